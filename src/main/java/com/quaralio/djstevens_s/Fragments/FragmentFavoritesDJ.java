/*
 * Fragment that shows the signed-in user's favourite songs in a RecyclerView. When its view is
 * created it sets the toolbar title, hides the custom header, wires two buttons, and, if the
 * device is online, runs an AsyncTask. The task posts the stored user id to the favourites
 * endpoint behind a progress dialog, then parses each returned row into a GsonGetFavPojo2. It
 * flags the row whose URL matches the song playing at the start of the load, and attaches a new
 * AdapterFavoritesDJ. onLoadSong later rewrites those flags on the same shared list, so it has
 * nothing to update until a load has filled it.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djstevens_s.Adapter.AdapterFavoritesDJ;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.customeview.CustomHeader;
import com.quaralio.djstevens_s.manager.MediaController;
import com.quaralio.djstevens_s.models.GsonGetFavPojo2;
import com.quaralio.djstevens_s.models.PojoFavoritesDJ;
import com.quaralio.djstevens_s.models.PojoSongForPlayer;
import com.quaralio.djstevens_s.slidinguppanelhelper.SlidingUpPanelLayout;
import com.quaralio.djstevens_s.utility.CheckNetwork;
import com.quaralio.djstevens_s.utility.Prefs;
import com.quaralio.djstevens_s.utility.RestClient;
import com.quaralio.djstevens_s.utility.Utils;
import com.quaralio.djstevens_s.utility.WebInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentFavoritesDJ extends Fragment {
    private RecyclerView rv_favorite_song_list_dj;
    private AdapterFavoritesDJ adapter;

    private ArrayList<PojoFavoritesDJ> pojoFavoritesDJArrayList = new ArrayList<>();
    private View rootView;
    private DrawerLayout drawerLayout;
    private RelativeLayout custom_header;
    private Context context;
    private ImageView iv_music_player,btn_menu;
    private LinearLayout ll_header;
    private Integer[] img = {R.drawable.st_app_logo};
    private String[] song_name = {
            "Playlist",
            "Load Cue",
            "Gallery",
            "Social Media",
            "Booking",
            "Setup",
            "Sign up"};

    private Button iv_menu_player;
    private PojoFavoritesDJ bean = new PojoFavoritesDJ();
    /**
     * Cleared and refilled by the load callback and only re-flagged by onLoadSong; this same list
     * object is handed to every adapter built here.
     */
    ArrayList<GsonGetFavPojo2> gsonGetFavPojo2ArrayList = new ArrayList<>();
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it lives for exactly one load.
     */
    private ProgressDialog mProgressDialog;
    RestClient restClient;
    FragmentManager fm;

    @SuppressLint("ValidFragment")
    public FragmentFavoritesDJ(Context mContext, DrawerLayout drawerLayout, RelativeLayout custom_header) {
        this.custom_header = custom_header;

        this.drawerLayout = drawerLayout;
        context = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorite_song_list_dj, container, false);
        CustomHeader.setToolbar(getActivity(), drawerLayout, custom_header, "My Favorites");
        // The header is hidden right after the toolbar is set, so this screen relies on the player
        // and menu buttons in its own layout.
        custom_header.setVisibility(View.GONE);
        init();
        return rootView;
    }

    private void init() {
        rv_favorite_song_list_dj = rootView.findViewById(R.id.rv_favorite_song_list_dj);
        rv_favorite_song_list_dj.setLayoutManager(new LinearLayoutManager(context));

        iv_music_player=rootView.findViewById(R.id.iv_music_player);
        iv_menu_player=rootView.findViewById(R.id.iv_menu_player);
        // Connectivity is checked once per view creation; when offline only a toast is shown, the
        // list stays empty and no later retry is made.
        if (CheckNetwork.isInternetAvailable(context)) {
            initRestClient();
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }

       iv_music_player.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // HomeActivity.isExpand is static state, so the panel is only told to expand when
               // it is not already marked expanded.
               if (!HomeActivity.isExpand) {
                   HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
               }
           }
       });
        iv_menu_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    /**
     * Compares every row's URL with url for exact equality, setting "1" on a match and "0"
     * otherwise; e.g. rows with URLs a, b, c and url b end as 0, 1, 0, and rows sharing a URL
     * would all get "1". With an empty list nothing is flagged and no adapter is set.
     */
    public void onLoadSong(String url) {
        Utils.getInstance().d("url" + url);
        for (GsonGetFavPojo2 gsonGetFavPojo : gsonGetFavPojo2ArrayList) {
            if (gsonGetFavPojo.getUrl().equals(url)) {
                gsonGetFavPojo.setNowPlaying("1");
            } else {
                gsonGetFavPojo.setNowPlaying("0");
            }
            adapter = new AdapterFavoritesDJ(context, drawerLayout, custom_header, gsonGetFavPojo2ArrayList, fm);
            rv_favorite_song_list_dj.setAdapter(adapter);

        }
    }

    private void initRestClient() {
        // Snapshot taken on the calling thread before the task starts, so the flags are judged
        // against the song playing then, not when the response arrives.
        PojoSongForPlayer pojoSongForPlayer = MediaController.getInstance().getPlayingSongDetail();
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                // Back can close the dialog, but that does not stop the task, and onPostExecute
                // still runs.
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                // Stays null if building the body or the request throws, which leads to the retry
                // toast below.
                String result = null;
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Sends the stored user_id as u_id, or an empty string when none is saved.
                    jsonObject.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    Utils.getInstance().d("mytag" + jsonObject.toString());

                    result = WebInterface.getInstance().doPostRequest("https://api.example/app/api/User/get_favourite", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("mytag", "RESPONSE : " + result);
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    // Inside the try: the dialog's window is gone if the screen was left meanwhile.
                    mProgressDialog.dismiss();
                    // Only a non-null body that is neither empty nor the literal text "null" is
                    // parsed.
                    if (result != null && !result.equals("") && !result.equals("null")) {
                        JSONObject jsonObject = new JSONObject(result);
                        // Both msg and status are required even on success; if either is absent
                        // the exception is only printed and no toast or list appears.
                        String msg = jsonObject.getString("msg");
                        String status = jsonObject.getString("status");
                        // Status is compared as the string "1"; any other value shows the server's
                        // msg.
                        if (status.equals("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Every field is read with getString, so one missing key in any row
                            // aborts the parse. Rows added before it stay in the list, but no
                            // adapter is set. Rows of an earlier load are cleared first.
                            gsonGetFavPojo2ArrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String like_status = jsonObject1.getString("like_status");
                                String totle_like = jsonObject1.getString("totle_like");
                                String song_time = jsonObject1.getString("song_time");
                                String song_id = jsonObject1.getString("song_id");
                                String song_name = jsonObject1.getString("song_name");
                                String song_url = jsonObject1.getString("song_url");
                                String image = jsonObject1.getString("image");
                                String artistsName = jsonObject1.getString("artists_name");
                                String nowPlaying = "0";
                                // A row is flagged only when something is playing and its s_url
                                // equals song_url exactly.
                                if (pojoSongForPlayer != null && pojoSongForPlayer.getS_url().equals(song_url)) {
                                    nowPlaying= "1";
                                }

                                gsonGetFavPojo2ArrayList.add(new GsonGetFavPojo2(song_id, song_name, song_url, image, like_status, totle_like, song_time, artistsName,nowPlaying));
                            }
                            adapter = new AdapterFavoritesDJ(context, drawerLayout, custom_header, gsonGetFavPojo2ArrayList, fm);
                            rv_favorite_song_list_dj.setAdapter(adapter);
                        } else {
                            mProgressDialog.dismiss();
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();

                        }
                    } else {
                        Toast.makeText(context, "Please Try Again..", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parse failures are printed and nothing else is shown to the user.
                    e.printStackTrace();
                }

            }
        }.execute();
    }
}
