/*
 * Shows the songs of one playlist under its banner image and title. The songs are fetched in an
 * AsyncTask that posts the user id and playlist id, shows a blocking progress dialog, and parses
 * the JSON reply by hand into gsonPlaylistSongs2s. Each entry gets a nowPlaying flag of "1" or
 * "0", chosen by comparing its URL with the song MediaController reports as playing when the load
 * starts. onLoadSong re-flags the same list for a new URL and rebinds the adapter. The menu button
 * swaps back to FragmentPlaylistDJ and clears the back stack.
 */
package com.quaralio.djstevens_s.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quaralio.djstevens_s.Adapter.AdapterPlaylistSongsDJ;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.customeview.CustomHeader;
import com.quaralio.djstevens_s.manager.MediaController;
import com.quaralio.djstevens_s.models.GsonPlaylistSongs2;
import com.quaralio.djstevens_s.models.PojoPlaylistDJ;
import com.quaralio.djstevens_s.models.PojoSongForPlayer;
import com.quaralio.djstevens_s.slidinguppanelhelper.SlidingUpPanelLayout;
import com.quaralio.djstevens_s.utility.BufferData;
import com.quaralio.djstevens_s.utility.CheckNetwork;
import com.quaralio.djstevens_s.utility.Prefs;
import com.quaralio.djstevens_s.utility.RestClient;
import com.quaralio.djstevens_s.utility.Utils;
import com.quaralio.djstevens_s.utility.WebInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentPlaylistSongs extends Fragment {

    private ImageView btn_menu;
    private RecyclerView rv_favorite_song_list_dj;
    private TextView tv_fav_title;
    private TextView tv_type;
    private TextView tv_title2;
    private LinearLayout ll_header;
    private ImageView iv_music_player;
    private ImageView iv_favorite_img;
    private View rootView;
    private Toolbar toolbar;
    private AdapterPlaylistSongsDJ adapter;
    private ArrayList<PojoPlaylistDJ> pojoPlaylistDJArrayList = new ArrayList<>();
    private String[] count = {"1", "2", "3", "4", "5", "6", "7"};
    private String[] list_name = {"Playlist", "Load Cue", "Gallery", "Social Media", "Booking", "Setup", "Sign up"};
    private PojoPlaylistDJ bean = new PojoPlaylistDJ();
    /**
     * Filled in onPostExecute and re-flagged in onLoadSong; every adapter in this class is built
     * from this one list.
     */
    private ArrayList<GsonPlaylistSongs2> gsonPlaylistSongs2s = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    FragmentManager fm;
    RestClient restClient;
    private Context context;
    private String title, playlist_id, banner_image;
    private DrawerLayout drawerLayout;
    private RelativeLayout custom_header;
    private DisplayImageOptions options;

    /**
     * Leaves every field null, including options and playlist_id.
     */
    public FragmentPlaylistSongs( ) {

    }
    /**
     * artist_name is stored as title and is shown in both tv_type and tv_title2.
     */
    public FragmentPlaylistSongs(Context context, DrawerLayout drawerLayout, RelativeLayout custom_header, String playlist_id, String artist_name, String banner_image) {
        this.context = context;
        this.title = artist_name;
        this.drawerLayout = drawerLayout;
        this.custom_header = custom_header;
        this.playlist_id = playlist_id;
        this.banner_image = banner_image;

        // The same small placeholder is used while loading, for an empty URI and on failure. The
        // image is cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of
        // ARGB_8888's 4.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.st_image_small)
                .showImageForEmptyUri(R.drawable.st_image_small)
                .showImageOnFail(R.drawable.st_image_small)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_featuring_djs_songs, container, false);
        CustomHeader.setInnerToolbar(getActivity(), drawerLayout, custom_header, "Playlist Songs");
        Log.d("mytag", "FragmentPlaylistSongs on create method called");
        init();
        return rootView;
    }

    private void init() {
        rv_favorite_song_list_dj = rootView.findViewById(R.id.rv_favorite_song_list_dj);
        tv_fav_title = rootView.findViewById(R.id.tv_fav_title);
        iv_favorite_img = rootView.findViewById(R.id.iv_favorite_img);
        // Loads asynchronously; a null or empty banner_image shows the placeholder because of
        // showImageForEmptyUri.
        ImageLoader.getInstance().displayImage(banner_image, iv_favorite_img, options);
        tv_type = rootView.findViewById(R.id.tv_type);
        tv_title2 = rootView.findViewById(R.id.tv_title2);
        iv_music_player = rootView.findViewById(R.id.iv_music_player);
        btn_menu = rootView.findViewById(R.id.btn_menu);
        tv_type.setText(title);
        tv_title2.setText(title);
        // The layout manager is set once, before any request, so an adapter set later in
        // onPostExecute or onLoadSong can lay out right away.
        rv_favorite_song_list_dj.setLayoutManager(new LinearLayoutManager(context));

        if (CheckNetwork.isInternetAvailable(context)) {
            initRestClient();

        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        iv_music_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HomeActivity.isExpand){
                    HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }

            }
        });

        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces this screen without adding a back-stack entry; the shared BufferData
                // loader is then closed if it is showing.
                pushFragment(new FragmentPlaylistDJ(context, drawerLayout, custom_header), "PLAYLIST", false);

                ProgressDialog progressDialog = BufferData.getInstance().getUniversalProgressLoader();
                if(progressDialog != null){
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Replaces the content of R.id.fragment with the given fragment under the tag fragment_name.
     * popBackStack with null and POP_BACK_STACK_INCLUSIVE removes every back-stack entry, so back
     * does not return here. commitAllowingStateLoss lets the commit go through even after the
     * activity has saved its state, at the cost of the change being lost on restore.
     */
    private void pushFragment(Fragment fragment, String fragment_name, boolean addToBackStack) {
        fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment, fragment, fragment_name);
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        if (addToBackStack) {
            ft.addToBackStack(fragment_name);
        }

        ft.commitAllowingStateLoss();
    }

    /**
     * Flags the entry whose song_url equals url with "1" and every other entry with "0". For
     * example, three songs where the second matches end up as 0, 1, 0. The adapter is rebuilt on
     * each pass, so the one left bound after the loop sees every flag. With an empty list no
     * adapter is set.
     */
    public void onLoadSong(String url) {

        Utils.getInstance().d("url" + url);

        for(GsonPlaylistSongs2 gsonPlaylistSongs2 : gsonPlaylistSongs2s) {

            if(gsonPlaylistSongs2.getSong_url().equals(url)) {
                gsonPlaylistSongs2.setNowPlaying("1");
            } else {
                gsonPlaylistSongs2.setNowPlaying("0");
            }

            adapter = new AdapterPlaylistSongsDJ(context, gsonPlaylistSongs2s, fm, playlist_id);
            rv_favorite_song_list_dj.setAdapter(adapter);
        }

    }

    private void initRestClient() {

        // The playing song is read once on the UI thread before the task starts; it stays fixed
        // for the whole parse even if playback changes meanwhile.
        final PojoSongForPlayer pojoSongForPlayer = MediaController.getInstance().getPlayingSongDetail();

        // onPreExecute and onPostExecute run on the UI thread; doInBackground runs the blocking
        // POST off it.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                // The dialog can be closed with back but not by touching outside it.
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();

            }

            @Override
            protected String doInBackground(Void... urls) {
                // Stays null if the request throws; parsing null in onPostExecute then fails into
                // its catch, which shows the retry toast.
                String result = null;
                try {

                    JSONObject jsonObject = new JSONObject();
                    // Same user id lookup as the playlist screen, with an empty string when none
                    // is stored, plus the playlist id given to the constructor.
                    jsonObject.put("u_id",Prefs.getPrefInstance().getValue(context, "user_id",""));
                    jsonObject.put("playlist_id", playlist_id);
                    Utils.getInstance().d("mytag" + jsonObject.toString());
                    result = WebInterface.getInstance().doPostRequest("https://playlist-api.example/api/Playlist/get_songs_by_playlist", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d("mytag", "RESPONSE : " + result);


                return result;

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // Dismissed before parsing, so the dialog closes whether or not the reply is
                // usable.
                mProgressDialog.dismiss();

                // These locals are overwritten on every loop pass; nowPlaying is set on every
                // path, so no value carries over from the previous song.
                String song_id = "";
                String like_status = "";
                int totle_like = 0;
                String song_name = "";
                String song_url = "";
                String image = "";
                String song_time = "";
                String artists_name = "";
                String nowPlaying = "";

                try {

                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");

                    // Any status other than "1" binds no adapter and shows no message.
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            song_id = jsonObject1.getString("song_id");
                            like_status = jsonObject1.getString("like_status");
                            // getInt throws if totle_like is missing or not numeric; the catch
                            // then shows the retry toast, and entries already added stay in the
                            // list without an adapter.
                            totle_like = jsonObject1.getInt("totle_like");
                            song_name = jsonObject1.getString("song_name");
                            song_url = jsonObject1.getString("song_url");
                            image = jsonObject1.getString("image");
                            song_time = jsonObject1.getString("song_time");
                            artists_name = jsonObject1.getString("artists_name");

                            // "1" only when a song was playing at load time and its URL equals
                            // this entry's song_url.
                            if (pojoSongForPlayer != null) {
                                if (pojoSongForPlayer.getS_url().equals(song_url)) {
                                    nowPlaying = "1";
                                } else {
                                    nowPlaying = "0";
                                }
                            } else {
                                nowPlaying = "0";
                            }

                            // Entries are appended in response order to the field list; nothing in
                            // this method clears that list first.
                            gsonPlaylistSongs2s.add(new GsonPlaylistSongs2(song_id, like_status, totle_like, song_name, song_url, image, song_time, artists_name, nowPlaying));

                            Log.d("mytag", "Platylist size is----" + gsonPlaylistSongs2s.size());
                        }

                        // Built once after the loop, so the adapter receives every parsed song,
                        // passed along with fm and playlist_id.
                        adapter = new AdapterPlaylistSongsDJ(context, gsonPlaylistSongs2s, fm, playlist_id);
                        rv_favorite_song_list_dj.setAdapter(adapter);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Please Try Again..", Toast.LENGTH_SHORT).show();
                }
            }

        }.execute();
    }
}
