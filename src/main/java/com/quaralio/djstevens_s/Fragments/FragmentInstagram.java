/*
 * Shows a web page in a WebView beneath the app's inner toolbar. onCreateView inflates the layout
 * and sets the toolbar, then init binds the views. init reads the page address stored under the
 * "insta" key in Prefs and passes it to startWebView, which sets up the WebView and loads the
 * address. One button expands HomeActivity's shared sliding player panel and pauses the page; the
 * other replaces this screen, and empties the whole back stack, with FragmentSocialMedia. getdata
 * runs a POST in the background, then parses the reply on the UI thread and can set the link
 * field.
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

public class FragmentInstagram extends Fragment {

    /**
     * Set in onCreateView; every findViewById in init reads from it, so init can only run after
     * inflation.
     */
    private View rootView;
    private RelativeLayout custom_header;
    private DrawerLayout drawerLayout;
    private ImageView iv_music_player,btn_menu;
    private TextView tv_title;
    RestClient restClient;
    /**
     * Held from the constructor rather than taken from getActivity; the Prefs read and the
     * ProgressDialog both use it.
     */
    private Context context;


    private Toolbar toolbar;
    private WebView webView;
    /**
     * Written only in getdata's onPostExecute; init reads the address into a local variable of the
     * same name instead.
     */
    private String link;
    private LinearLayout ll_header;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread, so this field
     * carries the dialog from one callback to the other.
     */
    private ProgressDialog mProgressDialog;
    String title;



    FragmentManager fm;

    /**
     * Only stores its arguments; title is shown in tv_title by init, and the drawer and header are
     * passed on to CustomHeader and FragmentSocialMedia.
     */
    public FragmentInstagram(Context context, DrawerLayout drawerLayout, RelativeLayout custom_header,String title) {
        this.drawerLayout = drawerLayout;
        this.custom_header = custom_header;
        this.context = context;
        this.title=title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The same layout as FragmentLinkedIn; attachToRoot is false because the FragmentManager
        // attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_social_media_data, container, false);
        CustomHeader.setInnerToolbar(getActivity(), drawerLayout, custom_header, "Instagram");
        // Must follow the inflate above, because init looks up its views in rootView.
        init();

        return rootView;
    }

    private void init() {
        webView = rootView.findViewById(R.id.webView);
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        iv_music_player = rootView.findViewById(R.id.iv_music_player);
        btn_menu = rootView.findViewById(R.id.btn_menu);

        // The last argument is the fallback handed to Prefs for the "insta" key.
        String link = Prefs.getPrefInstance().getValue(context, "insta", "");
        startWebView(link);
        iv_music_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while HomeActivity reports the sliding panel as not expanded. The page
                // is paused, and stays on screen, while the player opens.
                if (!HomeActivity.isExpand) {
                    HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    webView.onPause();
                }
            }
        });
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new screen receives the activity's support FragmentManager and no back stack
                // entry is added, so Back does not return to this page.
                pushFragment(new FragmentSocialMedia(context,drawerLayout,custom_header,getActivity().getSupportFragmentManager()),"social",false);
                CustomHeader.setInnerToolbar(getActivity(), drawerLayout, custom_header, "Youtube");
            }
        });
    }
    /**
     * Replaces whatever is in R.id.fragment with the given fragment under the given tag, clearing
     * the back stack in the same step.
     */
    private void pushFragment(Fragment fragment, String tag, boolean addToBackStack){
        fm=getActivity().getSupportFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        ft.replace(R.id.fragment, fragment, tag);
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; the pop is queued before the
        // commit below, so the stack is empty before the replacement takes effect.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if(addToBackStack) {
            ft.addToBackStack(tag);
        }
        // Allowing state loss lets the commit go through even after the activity has saved its
        // state, but the change can then be lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows a loading dialog, posts to the pages endpoint on a worker thread, and back on the UI
     * thread may store a link taken from the reply.
     */
    private void getdata() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading");
                // The dialog cannot be dismissed by touching outside it, but Back can cancel it.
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

                    // The body is an empty JSON object, "{}"; if the request throws, data stays
                    // null and null is returned.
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
                // Dismissed before parsing, so the dialog closes even when the reply cannot be
                // read.
                mProgressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // The array is read only when status is "1"; any other status leaves link
                    // unchanged.
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // optJSONObject gives null for an entry that is not an object; that
                            // failure, or a missing key, is caught below, ends the loop and leaves
                            // link as it was.
                            JSONObject c = jsonArray.optJSONObject(i);
                            String id = c.getString("ID");
                            String name = c.getString("name");
                            String link = c.getString("link");
                            String status1 = c.getString("status");

                            // Entry ID "2" is chosen; if several entries match, the last one wins.
                            // For IDs "1", "2", "2", link comes from the third entry.
                            if (id.equals("2")) {
                                FragmentInstagram.this.link = link;
                                Log.i("mytag", "Video Link : " + FragmentInstagram.this.link);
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
        // Scroll bars are drawn over the content inside the padding and take no layout space.
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Pages that need script would not render properly without this.
        webView.getSettings().setJavaScriptEnabled(true);

        //Load url in webview
        webView.loadUrl(url);

    }

}
