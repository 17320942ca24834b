/*
 * Builds the profile screen from three server replies fetched in one background task. The
 * biography fills the name, text and image, and two lists feed the new-release and featuring-DJ
 * adapters. The requests run one after another, and every reply passes through data, which turns a
 * null body or a non-1 status into an exception carrying the message to show. Because all three
 * replies are handled in one try block, the first failing reply stops the rest, so later sections
 * stay empty. The genres button swaps in an inner screen on the back stack.
 */
package com.quaralio.djstevens_s.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralio.djstevens_s.Adapter.AdapterFeaturingDjs;
import com.quaralio.djstevens_s.Adapter.AdapterNewRel;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.customeview.CustomHeader;
import com.quaralio.djstevens_s.models.GsonFeaturingDjs2;
import com.quaralio.djstevens_s.models.GsonGetNewRel2;
import com.quaralio.djstevens_s.slidinguppanelhelper.SlidingUpPanelLayout;
import com.quaralio.djstevens_s.utility.CheckNetwork;
import com.quaralio.djstevens_s.utility.Prefs;
import com.quaralio.djstevens_s.utility.Utils;
import com.quaralio.djstevens_s.utility.WebInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home screen and "Biography": the DJ's image, name and biography, the new releases, the
 * featuring DJs, and a way to the genres.<br/>
 * <b>Adapter used in fragment:</b> AdapterNewRel, AdapterFeaturingDjs<br/>
 * <b>Model used in fragment:</b> GsonGetNewRel2, GsonFeaturingDjs2<br/>
 * <b>API used in fragment:</b> Pages/biography, Song/new_release, Song/featuring_djs<br/>
 */
public class FragmentDJProfile extends Fragment {

    private View rootView;
    private Context context;
    private DrawerLayout drawerLayout;
    private RelativeLayout custom_header;
    private boolean isHome;
    private ImageView iv_dj_image, iv_music_player;
    private TextView tv_dj_name, tv_biography;
    private Button iv_menu_player, btn_genres;
    private RecyclerView rv_new_releases, rv_featuring_djs;
    private ProgressDialog mProgressDialog;

    public FragmentDJProfile(Context context, DrawerLayout drawerLayout, RelativeLayout custom_header, boolean isHome) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.custom_header = custom_header;
        this.isHome = isHome;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dj_profile, container, false);
        // Marks the shared header as a top-level screen with this title and then hides it, since
        // the layout has its own menu and player buttons.
        CustomHeader.setToolbar(getActivity(), drawerLayout, custom_header, "Biography");
        custom_header.setVisibility(View.GONE);
        init();
        return rootView;
    }

    private void init() {
        iv_dj_image = rootView.findViewById(R.id.iv_dj_image);
        tv_dj_name = rootView.findViewById(R.id.tv_dj_name);
        tv_biography = rootView.findViewById(R.id.tv_biography);
        rv_new_releases = rootView.findViewById(R.id.rv_new_releases);
        rv_featuring_djs = rootView.findViewById(R.id.rv_featuring_djs);
        // New releases scroll vertically, and featuring DJs scroll horizontally in one row.
        rv_new_releases.setLayoutManager(new LinearLayoutManager(context));
        rv_featuring_djs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        iv_music_player = rootView.findViewById(R.id.iv_music_player);
        iv_menu_player = rootView.findViewById(R.id.iv_menu_player);
        btn_genres = rootView.findViewById(R.id.btn_genres);

        iv_menu_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        iv_music_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expands the player panel only if HomeActivity says it is not already open.
                if (!HomeActivity.isExpand) {
                    HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }
        });
        btn_genres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An inner screen: the shared header shows its title and a back button.
                CustomHeader.setInnerToolbar(getActivity(), drawerLayout, custom_header, "Genres");
                // Replacing into the activity's container with a back-stack entry lets back return
                // to this profile.
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                // The genres screen receives null for its header; the header set-up just above is
                // applied to this fragment's header instead.
                ft.replace(R.id.fragment, new FragmentGenresDJ(context, drawerLayout, null), "Genres");
                ft.addToBackStack("Genres");
                ft.commitAllowingStateLoss();
            }
        });

        // Without a network only a toast is shown, and the lists stay without adapters.
        if (CheckNetwork.isInternetAvailable(context)) {
            loadProfile();
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadProfile() {
        new AsyncTask<Void, Void, String[]>() {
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
            protected String[] doInBackground(Void... voids) {
                // One slot per request, in the order biography, new releases, featuring DJs.
                String[] responses = new String[3];
                try {
                    // Only the new-release request carries the user id; the other two send an
                    // empty JSON object.
                    JSONObject user = new JSONObject();
                    user.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    responses[0] = WebInterface.getInstance().doPostRequest("https://djapp.example/api/Pages/biography", "{}");
                    responses[1] = WebInterface.getInstance().doPostRequest("https://djapp.example/api/Song/new_release", user.toString());
                    responses[2] = WebInterface.getInstance().doPostRequest("https://djapp.example/api/Song/featuring_djs", "{}");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An exception at one request skips the ones after it; for example, a failure on
                // the second request leaves slots 1 and 2 null, and data later reports them as
                // having no connection.
                return responses;
            }

            @Override
            protected void onPostExecute(String[] responses) {
                super.onPostExecute(responses);
                // The dialog is closed before any parsing, so it never stays up after a failure.
                mProgressDialog.dismiss();
                try {
                    // Only the first biography entry is used; an empty array leaves the name, text
                    // and image as the layout has them.
                    JSONArray biography = data(responses[0]);
                    if (biography.length() > 0) {
                        JSONObject dj = biography.getJSONObject(0);
                        tv_dj_name.setText(dj.getString("name"));
                        tv_biography.setText(dj.getString("description"));
                        ImageLoader.getInstance().displayImage(dj.getString("image"), iv_dj_image);
                    }
                    // Gson maps each element of the data array to a GsonGetNewRel2; the TypeToken
                    // carries the generic list type that a plain class literal would lose.
                    ArrayList<GsonGetNewRel2> newReleases = new Gson().fromJson(data(responses[1]).toString(),
                            new TypeToken<ArrayList<GsonGetNewRel2>>() {
                            }.getType());
                    // The adapter is given the drawer and this fragment's manager; the header is
                    // passed as null.
                    rv_new_releases.setAdapter(new AdapterNewRel(context, drawerLayout, null, newReleases, getFragmentManager()));
                    ArrayList<GsonFeaturingDjs2> featuringDjs = new Gson().fromJson(data(responses[2]).toString(),
                            new TypeToken<ArrayList<GsonFeaturingDjs2>>() {
                            }.getType());
                    rv_featuring_djs.setAdapter(new AdapterFeaturingDjs(context, drawerLayout, null, featuringDjs, getFragmentManager()));
                } catch (Exception e) {
                    // Shows the message of the first failure: the server's msg, the "No Internet
                    // Connection" text for a null reply, or a parse error's own message.
                    Utils.getInstance().toast((Activity) context, e.getMessage());
                }
            }
        }.execute();
    }

    /**
     * The data of a status "1" reply; otherwise its msg is thrown.
     */
    private static JSONArray data(String response) throws Exception {
        // A null body comes from doInBackground when its request threw or was never reached.
        if (response == null) {
            throw new Exception("No Internet Connection");
        }
        JSONObject object = new JSONObject(response);
        // The status is compared as a string, so the reply is accepted only when it reads exactly
        // 1.
        if (!object.getString("status").equals("1")) {
            throw new Exception(object.getString("msg"));
        }
        return object.getJSONArray("data");
    }
}
