/*
 * Fetches a list of pages from a server and shows the link of the entry whose ID is the string "2"
 * in a WebView under the Videos toolbar. onCreateView inflates the layout, sets the toolbar and
 * wires the views in init. It starts getdata only when CheckNetwork reports a connection;
 * otherwise it shows a toast and the WebView stays blank. getdata's AsyncTask posts a JSON body
 * off the main thread, then parses the reply on the main thread and calls startWebView with the
 * chosen link. mProgressDialog is the state shared between the task's start and its end.
 */
package com.quaralio.djstevens_s.Fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.customeview.CustomHeader;
import com.quaralio.djstevens_s.slidinguppanelhelper.SlidingUpPanelLayout;
import com.quaralio.djstevens_s.utility.CheckNetwork;
import com.quaralio.djstevens_s.utility.RestClient;
import com.quaralio.djstevens_s.utility.WebInterface;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentVideosDJ extends Fragment {

    private RelativeLayout custom_header;
    private Context context;
    private DrawerLayout drawerLayout;
    private View rootView;
    private WebView webView;
    RestClient restClient;


    //init controls
    private TextView tv_title;
    private ImageView iv_music_player;
    private ImageView btn_menu;
    private Button iv_menu_player;
    private LinearLayout ll_header;

    /**
     * Set from the response just before it is loaded, so it always holds the most recently loaded
     * matching link.
     */
    private String link;
    private ProgressDialog mProgressDialog;
    String title;


    /**
     * Every collaborator arrives through this constructor and is kept only in fields; the lint
     * suppression silences the warning about fragments that take constructor arguments.
     */
    @SuppressLint("ValidFragment")
    public FragmentVideosDJ(Context context, DrawerLayout drawerLayout, RelativeLayout custom_header, String title) {
        this.drawerLayout = drawerLayout;
        this.custom_header = custom_header;
        this.context = context;
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_webview, container, false);

        CustomHeader.setToolbar(getActivity(), drawerLayout, custom_header, "Videos");
        // init runs before getdata, because onPostExecute calls startWebView, and that uses the
        // webView field assigned in init.
        init();
        if (CheckNetwork.isInternetAvailable(context)) {
            getdata();
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        // A static view owned by HomeActivity; it is made visible every time this fragment builds
        // its view, whether or not the fetch starts.
        HomeActivity.slidepanelchildtwo_topviewone.setVisibility(View.VISIBLE);

        return rootView;
    }


    private void init() {
        webView = rootView.findViewById(R.id.webView);
        tv_title = rootView.findViewById(R.id.tv_title);
        iv_music_player = rootView.findViewById(R.id.iv_music_player);
        iv_menu_player = rootView.findViewById(R.id.iv_menu_player);
        // The label is fixed at "Videos"; the title passed to the constructor is stored but is not
        // shown here.
        tv_title.setText("Videos");

        iv_music_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while HomeActivity.isExpand is false; it expands the shared sliding
                // panel and pauses the WebView through onPause.
                if (HomeActivity.isExpand == false) {
                    HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    webView.onPause();
                }
            }
        });



        iv_menu_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gravity.START opens the drawer from the leading edge, which is the left edge in
                // left-to-right layouts and the right edge in right-to-left ones.
                drawerLayout.openDrawer(Gravity.START);
            }
        });


    }







    private void getdata() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                mProgressDialog = new ProgressDialog(context);

                mProgressDialog.setMessage("Loading");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                // Back can cancel the dialog but a touch outside it cannot; cancelling only hides
                // the dialog and leaves the task running.
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();

            }

            @Override
            protected String doInBackground(Void... params) {

                JSONObject jsonObject = new JSONObject();
                String result = null;

                try {
                    // The body is an empty JSON object, "{}". Any exception leaves result null,
                    // and that null is still handed to onPostExecute.
                    result = WebInterface.getInstance().doPostRequest("https://radio.example/app/api/Pages/video", jsonObject.toString());
                    Log.i("mytag", "Response : " + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("mytag", " Final Response : " + result);

                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // Dismissed first, so the dialog closes on every outcome, including the failures
                // handled by the catch below.
                mProgressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // msg is read before status is checked, so a reply without "msg" throws here
                    // even when its status is "1", and it ends in the "Please Try Again.." toast.
                    String msg = jsonObject.getString("msg");
                    String responseStatus = jsonObject.getString("status");
                    // Status is compared as the string "1"; any other value shows the server's msg
                    // instead of loading a page.
                    if (responseStatus.equals("1")) {
                        JSONArray arrayData = jsonObject.getJSONArray("data");
                        for (int i = 0; i < arrayData.length(); i++) {
                            // optJSONObject returns null for an element that is not an object; the
                            // next getString then throws and the catch ends the loop.
                            JSONObject obj = arrayData.optJSONObject(i);
                            String ID = obj.getString("ID");
                            String name = obj.getString("name");
                            String link = obj.getString("link");
                            String status = obj.getString("status");

                            if (ID.equals("2")) {
                                FragmentVideosDJ.this.link = link;
                                Log.i("mytag", "Video Link : " + FragmentVideosDJ.this.link);
                                // Each match is loaded as soon as it is found, so with two entries
                                // whose ID is "2" the later load replaces the earlier one on
                                // screen.
                                startWebView(FragmentVideosDJ.this.link);

                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // A null result, invalid JSON or a missing key all end here, with one generic
                    // toast.
                    Toast.makeText(context, "Please Try Again..", Toast.LENGTH_SHORT).show();
                }

            }
        }.execute();
    }


    private void startWebView(String url) {

        // The client is set before loadUrl, so links followed from the first page already pass
        // through it.
        webView.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            // Loading the clicked url into this same view and returning true keeps navigation
            // inside the WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }

        });

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // JavaScript is switched on before the load starts, so scripts on the first page already
        // run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }


}
