/*
 * Shows a web page in a WebView under the inner toolbar, which is titled "Linked In". After
 * inflation, init binds the views, reads the address stored under the "linked" key in Prefs and
 * passes it to startWebView, which sets up the WebView and loads the address. The player button
 * expands HomeActivity's shared sliding panel and pauses the page. The menu button puts
 * FragmentSocialMedia in place of this screen and empties the back stack. getdata posts to a
 * server in the background and, on the UI thread, may store one entry's link in a field.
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

public class FragmentLinkedIn extends Fragment {

    /**
     * Inflated in onCreateView; init reads all of its views from here, so that order is required.
     */
    private View rootView;
    private RelativeLayout custom_header;
    private DrawerLayout drawerLayout;
    private ImageView iv_music_player,btn_menu;
    private TextView tv_title;
    RestClient restClient;
    /**
     * Supplied at construction; the Prefs lookup and the loading dialog use it rather than
     * getActivity.
     */
    private Context context;
    /**
     * Shared by onPreExecute, which creates and shows it, and onPostExecute, which dismisses it.
     */
    private ProgressDialog mProgressDialog;

    private WebView webView;
    /**
     * Set only by getdata's reply handler; init loads a local value of the same name from Prefs
     * instead.
     */
    private String link;
    private LinearLayout ll_header;
    String title;



    FragmentManager fm;

    /**
     * Keeps the arguments for later; title goes into tv_title in init, while the drawer and header
     * are passed on to CustomHeader and FragmentSocialMedia.
     */
    public FragmentLinkedIn(Context context, DrawerLayout drawerLayout, RelativeLayout custom_header,String title) {
        this.drawerLayout = drawerLayout;
        this.custom_header = custom_header;
        this.context = context;
        this.title=title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Same layout as FragmentInstagram; not attached to the container here, since the
        // FragmentManager attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_social_media_data, container, false);
        CustomHeader.setInnerToolbar(getActivity(), drawerLayout, custom_header, "Linked In");
        // Has to come after the inflate above, since every findViewById in init uses rootView.
        init();

        return rootView;
    }

    private void init() {
        webView = rootView.findViewById(R.id.webView);
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        iv_music_player = rootView.findViewById(R.id.iv_music_player);
        btn_menu = rootView.findViewById(R.id.btn_menu);

        // The "linked" key is read with an empty string as the fallback argument for Prefs.
        String link = Prefs.getPrefInstance().getValue(context, "linked", "");
        startWebView(link);
        iv_music_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while HomeActivity reports the panel as not expanded. This view's
                // WebView is then paused, and stays on screen.
                if (!HomeActivity.isExpand) {
                    HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    webView.onPause();
                }
            }
        });
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces this screen with no back stack entry, so Back cannot bring this page
                // back.
                pushFragment(new FragmentSocialMedia(context,drawerLayout,custom_header,getActivity().getSupportFragmentManager()),"social",false);
                CustomHeader.setInnerToolbar(getActivity(), drawerLayout, custom_header, "Youtube");
            }
        });
    }
    /**
     * Puts the fragment into R.id.fragment under tag and clears the back stack; the tag is added
     * to the back stack only when addToBackStack is true.
     */
    private void pushFragment(Fragment fragment, String tag, boolean addToBackStack){
        fm=getActivity().getSupportFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        ft.replace(R.id.fragment, fragment, tag);
        // Null with POP_BACK_STACK_INCLUSIVE removes all entries; because this is queued before
        // the commit, the stack is cleared first.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if(addToBackStack) {
            ft.addToBackStack(tag);
        }
        // Goes through even after the activity's state is saved, at the cost that the change may
        // be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Posts to the pages endpoint off the UI thread behind a loading dialog, then parses the reply
     * on the UI thread.
     */
    private void getdata() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading");
                // An outside touch does not close the dialog, but Back can cancel it.
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();

            }

            @Override
            protected String doInBackground(Void... voids) {
                String data = null;
                JSONObject jsonObject = new JSONObject();

                try {

                    // Sends "{}" as the body; on any exception the method returns null.
                    data = WebInterface.getInstance().doPostRequest(
                            "https://radio-app.example/api/Pages/video", jsonObject.toString());
                    Log.i("mytag", "Response : " + data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("mytag", " Final Response : " + data);

                return data;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                // Closing the dialog first means it closes whether or not parsing succeeds.
                mProgressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // Only status "1" leads into the data array; otherwise nothing changes.
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // A non-object entry yields null here; that error, like a missing key,
                            // lands in the empty catch and stops the loop.
                            JSONObject c = jsonArray.optJSONObject(i);
                            String id = c.getString("ID");
                            String name = c.getString("name");
                            String link = c.getString("link");
                            String status1 = c.getString("status");

                            // Picks the entry whose ID is "2"; with two such entries the later
                            // link overwrites the earlier one.
                            if (id.equals("2")) {
                                FragmentLinkedIn.this.link = link;
                                Log.i("mytag", "Video Link : " + FragmentLinkedIn.this.link);
                            }
                        }

                    }
                } catch (Exception e) {

                }
            }
        }.execute();
    }

    private void startWebView(String url) {

        webView.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            // Keep link navigation inside the WebView instead of an external browser
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }


        });


        //Enable javascript
        webView.getSettings().setLoadsImagesAutomatically(true);
        // The overlay style draws scroll bars on top of the content inside the padding.
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Script-dependent pages need this to run.
        webView.getSettings().setJavaScriptEnabled(true);

        //Load url in webview
        webView.loadUrl(url);

    }

}
