/*
 * Shows a web page inside a WebView, taking its address from stored preferences under the key
 * "sound", with the shared header hidden and the layout's own title bar used instead. onCreateView
 * inflates the layout, sets up the toolbar and calls init, which finds the views, starts loading
 * and wires two buttons. One button expands the activity's sliding player panel and pauses the
 * WebView. The other swaps the whole container to the social-media fragment through pushFragment.
 * getdata posts to a pages endpoint and records the link of the entry whose ID is "2" in the link
 * field, but it never loads that link.
 */
package com.quaralio.djstevens_s.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.customeview.CustomHeader;
import com.quaralio.djstevens_s.slidinguppanelhelper.SlidingUpPanelLayout;
import com.quaralio.djstevens_s.utility.Prefs;
import com.quaralio.djstevens_s.utility.RestClient;
import com.quaralio.djstevens_s.utility.WebInterface;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentSound extends Fragment
{

    private View rootView;
    private ProgressDialog mProgressDialog;
    private WebView webView;
    private TextView tv_title;
    private Toolbar toolbar;
    private ImageView iv_music_player, btn_menu;
    RestClient restClient;
    private DrawerLayout drawerLayout;
    private RelativeLayout custom_header;
    private LinearLayout ll_header;
    private String link;
    private Context context;
    FragmentManager fm;
    String title;

    /**
     * Keeps the caller's context, drawer, header and title. onCreateView and both click handlers
     * read these fields, so they must be non-null before the view is created.
     */
    public FragmentSound(Context context, DrawerLayout drawerLayout, RelativeLayout custom_header, String title)
    {
        this.drawerLayout = drawerLayout;
        this.custom_header = custom_header;
        this.context = context;
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_social_media_data, container, false);

        // The header is set up in inner-toolbar style and then hidden on the next line, so only
        // the title bar inside the inflated layout is visible.
        CustomHeader.setInnerToolbar(getActivity(), drawerLayout, custom_header, "Sound Cloud");
        custom_header.setVisibility(View.GONE);
        init();

        return rootView;
    }

    private void init()
    {

        webView = rootView.findViewById(R.id.webView);
        tv_title = rootView.findViewById(R.id.tv_title);
        iv_music_player = rootView.findViewById(R.id.iv_music_player);
        btn_menu = rootView.findViewById(R.id.btn_menu);

        tv_title.setText("Sound Cloud");

        // The URL has to have been saved under "sound" beforehand; otherwise the WebView gets the
        // default value given here.
        startWebView(Prefs.getPrefInstance().getValue(context, "sound", ""));

        iv_music_player.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Acts only while HomeActivity reports the panel as collapsed. Expanding the panel
                // also pauses the WebView, and nothing in this fragment resumes it.
                if (HomeActivity.isExpand == false)
                {
                    HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    webView.onPause();
                }
            }
        });


        btn_menu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Passing false adds no back-stack entry, so Back cannot return here. The toolbar
                // is set up again afterwards in the same inner style.
                pushFragment(new FragmentSocialMedia(context, drawerLayout, custom_header, getActivity().getSupportFragmentManager()), "social", false);
                CustomHeader.setInnerToolbar(getActivity(), drawerLayout, custom_header, "Sound Cloud");
            }
        });
    }

    /**
     * Builds a replace transaction on the R.id.fragment container and pops every back-stack entry
     * first, because a null name with POP_BACK_STACK_INCLUSIVE clears them all. The new fragment
     * is then the only destination. When addToBackStack is true, the single entry added carries
     * the tag. commitAllowingStateLoss lets the commit run even after state was saved, and in that
     * case the change can be lost on restore.
     */
    private void pushFragment(Fragment fragment, String tag, boolean addToBackStack)
    {

        fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment, fragment, tag);
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        if (addToBackStack)
            ft.addToBackStack(tag);

        ft.commitAllowingStateLoss();
    }

    /**
     * The progress dialog is shown on the UI thread, the POST runs on a background thread, and
     * parsing runs back on the UI thread, where only the link field is updated.
     */
    private void getdata()
    {

        class FetchVideoLink extends AsyncTask<Void, Void, String>
        {

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... voids)
            {
                // Stays null if the request throws. onPostExecute then fails to build a
                // JSONObject, and its catch leaves link unchanged.
                String response = null;
                try
                {
                    JSONObject jsonObj = new JSONObject();
                    response = WebInterface.getInstance().doPostRequest("https://backend.example/app/api/Pages/video", jsonObj.toString());
                    Log.i("mytag", "Response : " + response);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                Log.i("mytag", " Final Response : " + response);
                return response;
            }

            @Override
            protected void onPostExecute(String response)
            {
                super.onPostExecute(response);
                mProgressDialog.dismiss();
                try
                {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("status");

                    // Any status other than "1" leaves link untouched. Each element needs ID,
                    // name, link and status as keys, or getString throws and the loop stops at
                    // that element.
                    if (status.equals("1"))
                    {
                        JSONArray jsonArray = obj.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            // optJSONObject yields null for an element that is not an object. The
                            // next getString then throws, and the catch below handles it.
                            JSONObject jsonObject = jsonArray.optJSONObject(i);

                            String id = jsonObject.getString("ID");
                            String name = jsonObject.getString("name");
                            String link = jsonObject.getString("link");
                            String status1 = jsonObject.getString("status");

                            // The loop does not break on a match, so if two entries carry ID "2"
                            // the later link overwrites the earlier one.
                            if (id.equals("2"))
                            {
                                FragmentSound.this.link = link;
                                Log.i("mytag", "Video Link : " + FragmentSound.this.link);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                }
            }
        }

        new FetchVideoLink().execute();
    }

    private void startWebView(String url)
    {

        webView.setWebViewClient(new WebViewClient()
        {
            private ProgressDialog progressDialog;
            // If you will not use this method url links are opeen in new brower not in webview

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
        });

        // Javascript inabled on webview
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);

        // The settings are applied before loadUrl, so the first page already loads with JavaScript
        // and automatic image loading.
        webView.loadUrl(url);

    }

}
