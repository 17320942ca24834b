/*
 * Shows a screen of social-platform rows, loading the platform links from the server as soon as
 * the view is created. Most links from the response are saved to preferences under a key per
 * platform, while the row whose ID is "9" is kept in memory and passed to one of the opened
 * screens. Tapping a row first checks for internet and then swaps a platform-specific fragment
 * into the shared container with a back-stack entry. Two other buttons open the navigation drawer
 * and expand the home screen's sliding player panel through HomeActivity's static fields.
 */
package com.quaralio.djstevens_s.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.customeview.CustomHeader;
import com.quaralio.djstevens_s.slidinguppanelhelper.SlidingUpPanelLayout;
import com.quaralio.djstevens_s.utility.CheckNetwork;
import com.quaralio.djstevens_s.utility.Prefs;
import com.quaralio.djstevens_s.utility.Utils;
import com.quaralio.djstevens_s.utility.WebInterface;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick handles all ten views that listner registers, telling them apart by view id.
 */
public class FragmentSocialMedia extends Fragment implements View.OnClickListener {

    private Context context;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private View rootView;
    private ImageView btn_menu;
    private LinearLayout ll_fb, ll_insta, ll_twitter, ll_youtube, ll_sound_cloud, ll_mixes_cloud, ll_vimeo, ll_linkedin;
    /**
     * Filled by getdata; of these only google_plus is read again, when the sound cloud row is
     * tapped.
     */
    private String fb, insta, twit, you, linkedin, google_plus;
    private ImageView iv_music_player;
    private Button iv_menu_player;
    private RelativeLayout custom_header;
    /**
     * Supplied by the caller; pushInnerFragment commits through this manager, not through the
     * fragment's own.
     */
    private FragmentManager fragmentManager;
    private ProgressDialog mProgressDialog;

    /**
     * custom_header and fragmentManager must be non-null, since onCreateView hides the header and
     * every row tap commits through the manager.
     */
    public FragmentSocialMedia(Context context, DrawerLayout drawerLayout, RelativeLayout custom_header, FragmentManager fragmentManager) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.custom_header = custom_header;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_social_media, container, false);
        CustomHeader.setToolbar(getActivity(), drawerLayout, custom_header, "Social Media");
        // The shared header is configured with this screen's title and then hidden right away.
        custom_header.setVisibility(View.GONE);
        init();
        // The load is asynchronous, so taps made before the response arrives see google_plus still
        // null.
        getdata();
        // Listeners are attached after init has looked up every view they are set on.
        listner();
        return rootView;
    }


    private void init() {
        ll_fb = rootView.findViewById(R.id.ll_fb);
        ll_insta = rootView.findViewById(R.id.ll_insta);
        ll_twitter = rootView.findViewById(R.id.ll_twitter);
        ll_youtube = rootView.findViewById(R.id.ll_youtube);
        ll_sound_cloud = rootView.findViewById(R.id.ll_sound_cloud);
        ll_mixes_cloud = rootView.findViewById(R.id.ll_mixes_cloud);
        ll_linkedin = rootView.findViewById(R.id.ll_linkedin);
        ll_vimeo = rootView.findViewById(R.id.ll_vimeo);
        iv_music_player = rootView.findViewById(R.id.iv_music_player);
        iv_menu_player = rootView.findViewById(R.id.iv_menu_player);

    }

    private void listner() {
        ll_fb.setOnClickListener(this);
        ll_insta.setOnClickListener(this);
        ll_twitter.setOnClickListener(this);
        ll_youtube.setOnClickListener(this);
        ll_mixes_cloud.setOnClickListener(this);
        ll_vimeo.setOnClickListener(this);
        ll_sound_cloud.setOnClickListener(this);
        ll_linkedin.setOnClickListener(this);
        iv_music_player.setOnClickListener(this);
        iv_menu_player.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fb:
                // Without a connection each row shows a short toast and opens nothing.
                if (CheckNetwork.isInternetAvailable(context)) {
                    pushInnerFragment(new FragmentFacebook(context, drawerLayout, custom_header, "FACEBOOK"), "fb", true);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ll_insta:
                if (CheckNetwork.isInternetAvailable(context)) {
                    pushInnerFragment(new FragmentInstagram(context, drawerLayout, custom_header, "INSTAGRAM"), "insta", true);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ll_twitter:
                if (CheckNetwork.isInternetAvailable(context)) {
                    pushInnerFragment(new FragmentTwitter(context, drawerLayout, custom_header, "TWITTER"), "twit", true);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_youtube:
                if (CheckNetwork.isInternetAvailable(context)) {
                    pushInnerFragment(new FragmentYoutube(context, drawerLayout, custom_header, "YOUTUBE"), "you", true);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_sound_cloud:
                if (CheckNetwork.isInternetAvailable(context)) {
                    // The sound cloud row opens FragmentGooglePlus with the link stored for ID
                    // "9", or null if that link has not loaded.
                    pushInnerFragment(new FragmentGooglePlus(context, drawerLayout, custom_header, "Sound Cloud", google_plus), "GOOGLE PLUS", true);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_vimeo:
                if (CheckNetwork.isInternetAvailable(context)) {
                    pushInnerFragment(new FragmentWwbsite(context, drawerLayout, custom_header, "VIMEO"), "VIMEO", true);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_linkedin:
                if (CheckNetwork.isInternetAvailable(context)) {
                    pushInnerFragment(new FragmentLinkedIn(context, drawerLayout, custom_header, "LINKEDIN"), "LINKEDIN", true);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ll_mixes_cloud:
                if (CheckNetwork.isInternetAvailable(context)) {
                    // The mixes cloud row opens FragmentSound, titled "SOUND CLOUD".
                    pushInnerFragment(new FragmentSound(context, drawerLayout, custom_header, "SOUND CLOUD"), "sound", true);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_menu_player:
                // Opens the drawer from the start edge, which is left in left-to-right layouts.
                drawerLayout.openDrawer(Gravity.START);
                break;

            case R.id.iv_music_player:
                // Expands the panel only while HomeActivity reports it is not expanded; otherwise
                // the tap does nothing.
                if (HomeActivity.isExpand == false) {
                    HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
                break;
        }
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
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                String response = null;
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject();
                    // The request body is the empty object "{}"; any exception leaves response
                    // null.
                    response = WebInterface.getInstance().doPostRequest("https://radio.example/api/Pages/social_link", jsonObject.toString());
                    Log.i("mytag", "Response : " + response);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.i("mytag", " Final Response : " + response);
                return response;
            }

            @Override
            protected void onPostExecute(String serviceData) {
                super.onPostExecute(serviceData);
                // Dismissed before parsing so it closes on success, failure and bad responses
                // alike.
                mProgressDialog.dismiss();

                try {

                    JSONObject jsonObject = new JSONObject(serviceData);
                    // msg is read before status, so a response without msg throws and shows the
                    // retry toast even when status is "1".
                    String msg = jsonObject.getString("msg");
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // optJSONObject yields null for an element that is not an object; the
                            // next getString then throws and lands in the catch.
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            String id = jsonObject1.getString("ID");
                            String name = jsonObject1.getString("name");
                            String link = jsonObject1.getString("link");

                            // Each ID maps to one slot: {"ID":"3","link":L} sets twit to L and
                            // saves L under "twit". IDs "6", "7" and "8" save under "linked",
                            // "sound" and "web"; IDs with no branch, such as "5", are ignored.
                            if (id.equals("1")) {
                                fb = link;
                                Prefs.getPrefInstance().setValue(context, "fb", fb);
                            }
                            if (id.equals("2")) {
                                insta = link;
                                Prefs.getPrefInstance().setValue(context, "insta", insta);

                            }
                            if (id.equals("3")) {
                                twit = link;
                                Prefs.getPrefInstance().setValue(context, "twit", twit);

                            }
                            if (id.equals("4")) {
                                you = link;
                                Prefs.getPrefInstance().setValue(context, "you", you);
                            }
                            if (id.equals("6")) {
                                linkedin = link;
                                Prefs.getPrefInstance().setValue(context, "linked", linkedin);
                            }
                            if (id.equals("7")) {
                                Prefs.getPrefInstance().setValue(context, "sound", link);
                            }
                            if (id.equals("8")) {
                                Prefs.getPrefInstance().setValue(context, "web", link);
                            }
                            if (id.equals("9")) {
                                // ID "9" is only kept in this field and is not saved to
                                // preferences, so it is lost with the fragment.
                                google_plus = link;
                            }
                        }

                    } else {
                        // Shows the server's own msg text for any status other than "1".
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // A null response, bad JSON or a missing field all show this toast; links
                    // parsed before the failure stay saved.
                    Toast.makeText(context, "Please Try Again..", Toast.LENGTH_SHORT).show();

                }
            }
        }.execute();
    }

    private void getGalleryImages() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                String response = null;
                try {
                    response = WebInterface.getInstance().doGet("https://radio.example/api/Gallery/get_all_images");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Utils.getInstance().d("Geners Response:: " + response);
                return response;
            }

            @Override
            protected void onPostExecute(String serviceData) {
                super.onPostExecute(serviceData);

                try {
                    JSONObject jsonObject = new JSONObject(serviceData);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            String image = jsonObject1.getString("image");


                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.execute();

    }


    /**
     * Replaces whatever occupies the R.id.fragment container with the given fragment under the
     * given tag; every caller here passes true, so Back returns to this screen.
     */
    private void pushInnerFragment(Fragment fragment, String tag, boolean enableBackStack) {

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment, fragment, tag);
        if (enableBackStack) {
            // The same tag names the back-stack entry and the fragment, so either can be found
            // later by that string.
            ft.addToBackStack(tag);
        }
        // Commits even if the activity's state is already saved, instead of throwing; such a
        // transaction can be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }
}
