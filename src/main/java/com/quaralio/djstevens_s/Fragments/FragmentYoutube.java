/*
 * Shows a web page in an embedded WebView whose address comes from stored preferences, inside a
 * screen with its own title bar, music button and menu button. The activity's shared header is
 * hidden while this screen shows. The music button opens the shared sliding player panel and
 * pauses the page. The menu button swaps this screen for the social media list and empties the
 * back stack. A background POST can fetch a list of pages and keep the link of the entry whose ID
 * is "2" in the link field.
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

public class FragmentYoutube extends Fragment {


    private Context context;
    private View rootView;
    private WebView webView;
    private DrawerLayout drawerLayout;
    private RelativeLayout custom_header;
    private Toolbar toolbar;
    private TextView tv_title;
    private ImageView iv_music_player, btn_menu;
    String title;
    RestClient restClient;


    FragmentManager fm;
    private String link;
    private ProgressDialog mProgressDialog;
    private LinearLayout ll_header;


    /**
     * Keeps the caller's context, drawer, shared header and title; the text shown in the title bar
     * is set separately in init.
     */
    public FragmentYoutube(Context context, DrawerLayout drawerLayout, RelativeLayout custom_header, String title) {
        this.drawerLayout = drawerLayout;
        this.custom_header = custom_header;
        this.context = context;
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_social_media_data, container, false);

        // Runs before init, which then hides custom_header, so the shared header set up here ends
        // up hidden while this screen shows.
        CustomHeader.setInnerToolbar(getActivity(), drawerLayout, custom_header, "Youtube");

        init();

        return rootView;
    }

    private void init() {


        webView = rootView.findViewById(R.id.webView);
        tv_title = rootView.findViewById(R.id.tv_title);
        // Hides the activity's shared header so only this layout's own title bar and buttons are
        // visible.
        custom_header.setVisibility(View.GONE);
        iv_music_player = rootView.findViewById(R.id.iv_music_player);
        btn_menu = rootView.findViewById(R.id.btn_menu);

        tv_title.setText("Youtube");

        // The preference key "you" holds the page address; when nothing is stored, the default
        // given here is passed straight to loadUrl.
        startWebView(Prefs.getPrefInstance().getValue(context, "you", ""));


        iv_music_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Acts only while the player panel is not already expanded. Pausing the WebView
                // stops the page before the player opens.
                if (!HomeActivity.isExpand) {
                    // mLayout and isExpand are static state on HomeActivity, shared by every
                    // screen that opens the player panel.
                    HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    webView.onPause();
                }
            }
        });

        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passing false means no back-stack entry is added, so Back will not return to
                // this screen.
                pushFragment(new FragmentSocialMedia(context, drawerLayout, custom_header, getActivity().getSupportFragmentManager()), "social", false);
                CustomHeader.setInnerToolbar(getActivity(), drawerLayout, custom_header, "Youtube");
            }
        });


    }

    /**
     * Replaces whatever is in the R.id.fragment container and removes every back-stack entry, so
     * the new fragment becomes the root screen.
     */
    private void pushFragment(Fragment fragment, String tag, boolean addToBackStack) {

        fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.replace(R.id.fragment, fragment, tag);

        // POP_BACK_STACK_INCLUSIVE with a null name pops all entries, not just the top one.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }


        // Allows the commit even after the activity has saved its state, at the cost that the
        // change may be lost if that state is restored.
        transaction.commitAllowingStateLoss();

    }

    /**
     * onPreExecute shows a dialog on the UI thread, doInBackground sends the request off it, and
     * onPostExecute parses the reply back on the UI thread.
     */
    private void getdata() {
        new AsyncTask<Void, Void, String>() {

            protected void onPreExecute() {
                super.onPreExecute();

                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                // Back can dismiss the dialog, but a touch outside it cannot.
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            protected String doInBackground(Void... params) {
                // Stays null if the request throws; parsing a null reply then fails, and the empty
                // catch leaves link unchanged.
                String response = null;

                JSONObject jsonObject = new JSONObject();
                try {
                    // Sends an empty JSON object, "{}", as the body.
                    response = WebInterface.getInstance().doPostRequest("https://apps.example/app/api/Pages/video", jsonObject.toString());

                    Log.i("mytag", "Response : " + response);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("mytag", " Final Response : " + response);
                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Dismissed before parsing, so the dialog closes even when parsing throws.
                mProgressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // A non-object element yields null here, and the next getString then
                            // throws, ending the loop.
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            String id = jsonObject1.getString("ID");
                            // These values are discarded, but getString still throws when a key is
                            // missing, which stops the loop before any later entries.
                            jsonObject1.getString("name");
                            String link = jsonObject1.getString("link");
                            jsonObject1.getString("status");

                            // For data [{"ID":"1",…},{"ID":"2","link":"x",…}] link becomes "x"; if
                            // several entries have ID "2", the last one wins.
                            if (id.equals("2")) {
                                FragmentYoutube.this.link = link;
                                Log.i("mytag", "Video Link : " + FragmentYoutube.this.link);
                            }
                        }

                    }
                } catch (Exception ex) {

                }

            }
        }.execute();
    }


    private void startWebView(String url) {
        webView.setWebViewClient(new WebViewClient() {

            ProgressDialog progressDialog;

            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Keep links inside this WebView instead of opening an external browser
                view.loadUrl(url);

                // Returning true tells the WebView the load was handled here, so it does not also
                // pass the URL to another app.
                return true;
            }
        });

        webView.getSettings().setLoadsImagesAutomatically(true);


        // Scrollbars are drawn over the page content inside the padding.
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Scripts on the loaded pages run only with this setting on.
        webView.getSettings().setJavaScriptEnabled(true);


        webView.loadUrl(url);
    }
}
