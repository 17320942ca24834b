/*
 * Shows one genre's content in a single RecyclerView, switching it between the genre's songs and
 * its albums. The all-tracks path runs an AsyncTask that posts the genre id and stored user id,
 * then rebuilds the song list and flags the song the player is on. The all-albums path registers
 * callbacks with RestClient, posts the genre id and binds an album adapter to the same view. The
 * two paths share the RecyclerView and the progress-dialog field, and onLoadSong updates the
 * now-playing flags only while the song adapter is bound.
 */
package com.quaralio.djstevens_s.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quaralio.djstevens_s.Adapter.AdapterGenresAlbumList;
import com.quaralio.djstevens_s.Adapter.AdapterSingleGenreSong;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.customeview.CustomToolbar;
import com.quaralio.djstevens_s.manager.MediaController;
import com.quaralio.djstevens_s.models.GsonGenreWiseSong2;
import com.quaralio.djstevens_s.models.GsonGenresAllAbums1;
import com.quaralio.djstevens_s.models.GsonGenresAllAbums2;
import com.quaralio.djstevens_s.models.PojoSongForPlayer;
import com.quaralio.djstevens_s.utility.Prefs;
import com.quaralio.djstevens_s.utility.RestClient;
import com.quaralio.djstevens_s.utility.Utils;
import com.quaralio.djstevens_s.utility.WebInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSingleGenre extends Fragment {
    View rootView;
    /**
     * One view serves both lists: the song adapter and the album adapter replace each other here,
     * and onLoadSong checks the adapter's type to tell which list is showing.
     */
    RecyclerView rv_in_genre_fragment;
    RestClient restClient;
    FragmentManager fm;
    Button all_tracks, all_albums;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private Context context;
    private String Title;
    private LinearLayout ll_header;
    /**
     * Holds only the most recently created dialog; each load overwrites it, and the callbacks
     * dismiss whatever dialog the field holds when they run.
     */
    private ProgressDialog mProgressDialog;
    private String GenreId;
    /**
     * Cleared and refilled in place by every song load; onLoadSong then rewrites the nowPlaying
     * flag of each entry.
     */
    ArrayList<GsonGenreWiseSong2> gsonGenreWiseSong2ArrayList = new ArrayList<GsonGenreWiseSong2>();
    /**
     * Replaced as a whole by each album response rather than cleared.
     */
    ArrayList<GsonGenresAllAbums2> gsonGenresAllAbums2ArrayList = new ArrayList<GsonGenresAllAbums2>();

    /**
     * Leaves context, drawerLayout, toolbar, GenreId and Title null, yet init, both loaders and
     * the toolbar setup read them, so those paths need the five-argument constructor.
     */
    public FragmentSingleGenre() {

    }

    /**
     * Both loaders cast context to Activity to show toasts, so the context passed here must be an
     * Activity.
     */
    public FragmentSingleGenre(Context context, DrawerLayout drawerLayout, Toolbar toolbar, String GenreId, String Title) {
        this.Title = Title;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.context = context;
        this.GenreId = GenreId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated before init because init looks up its buttons and RecyclerView in
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_single_genre, container, false);
        CustomToolbar.setInnerToolbar(getActivity(), drawerLayout, toolbar, Title);
        init();
        listner();
        return rootView;
    }

    private void init() {
        all_tracks = rootView.findViewById(R.id.btn_all_tracks);
        all_albums = rootView.findViewById(R.id.btn_all_albums);
        rv_in_genre_fragment = rootView.findViewById(R.id.rv_in_genre_fragment);
        rv_in_genre_fragment.setLayoutManager(new LinearLayoutManager(context));
        // The screen opens on the all-tracks list; the load starts only after the RecyclerView has
        // a layout manager.
        initRestClient();
    }

    // Marks the song with the given url as now playing and refreshes the list
    public void onLoadSong(String url) {
        Utils.getInstance().d("url" + url);
        // Only the all-tracks list is marked; an album's list stays on screen.
        if (!(rv_in_genre_fragment.getAdapter() instanceof AdapterSingleGenreSong)) {
            return;
        }
        // For a list with urls a and b and url b, a gets "0" and b gets "1"; an exact string match
        // is required.
        for (GsonGenreWiseSong2 song : gsonGenreWiseSong2ArrayList) {
            if (song.getSong_url().equals(url)) {
                song.setNowPlaying("1");
            } else {
                song.setNowPlaying("0");
            }
            // The adapter is rebuilt from the same list so the new flags appear on screen.
            AdapterSingleGenreSong adapter = new AdapterSingleGenreSong(context, drawerLayout, toolbar, gsonGenreWiseSong2ArrayList, getFragmentManager());
            rv_in_genre_fragment.setAdapter(adapter);
        }
    }

    private void listner() {
        all_tracks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading tracks also binds the song adapter again, which lets onLoadSong mark
                // songs once more after albums were shown.
                initRestClient();
            }
        });

        all_albums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllAlbums();
            }
        });
    }

    private void getAllAlbums() {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Loading");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
        restClient = RestClient.getInstance();

        // The callbacks are registered through the static setter before the request is sent at the
        // end of this method.
        RestClient.setRestClientInterface(new RestClient.getRestClientInterface() {
            @Override
            public void onSuccess(String serviceData) {
                Gson gson = new Gson();
                GsonGenresAllAbums1 gsonGenresAllAbums1 = gson.fromJson(serviceData, GsonGenresAllAbums1.class);
                // The song list is left untouched, so switching back to tracks needs a fresh load,
                // not just an adapter swap.
                gsonGenresAllAbums2ArrayList = gsonGenresAllAbums1.getData();
                Utils.getInstance().d("" + gsonGenresAllAbums2ArrayList.size());


                rv_in_genre_fragment = rootView.findViewById(R.id.rv_in_genre_fragment);
                rv_in_genre_fragment.setLayoutManager(new LinearLayoutManager(context));
                // The album adapter is given the RecyclerView and GenreId; while it is bound,
                // onLoadSong returns at once.
                AdapterGenresAlbumList adapter = new AdapterGenresAlbumList(context, drawerLayout, toolbar, gsonGenresAllAbums2ArrayList, FragmentSingleGenre.this.getFragmentManager(), rv_in_genre_fragment, GenreId);
                rv_in_genre_fragment.setAdapter(adapter);
                mProgressDialog.dismiss();
            }

            @Override
            public void onFail(String serviceData) {
                mProgressDialog.dismiss();
            }

            @Override
            public void onNetworkError(final String message) {
                // Requires context to be an Activity, as the cast fails otherwise.
                Utils.getInstance().toast((Activity) context, message);
                mProgressDialog.dismiss();
            }
        });

        // If a put throws, the request is still sent with whatever the object holds, down to an
        // empty "{}" body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("genres_id", GenreId);
            Utils.getInstance().d("mytag" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        restClient.doPostRequest(context, "https://radio.example/api/Genres/demo", jsonObject.toString());
    }


    private void initRestClient() {
        // Read on the calling thread before the task starts, so the flags reflect the song playing
        // when the load began.
        final PojoSongForPlayer songForPlayer = MediaController.getInstance().getPlayingSongDetail();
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
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("genres_id", GenreId);
                    // Without a stored user id the body carries an empty u_id.
                    jsonObject.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    Utils.getInstance().d("mytag" + jsonObject.toString());
                    response = WebInterface.getInstance().doPostRequest("https://radio.example/api/Genres/select_geners", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("mytag", "Response : " + response);
                return response;
            }

            @Override
            protected void onPostExecute(String serviceData) {
                super.onPostExecute(serviceData);
                // Dismissed before parsing so the dialog closes on every path, including failures.
                mProgressDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(serviceData);
                    String status = jsonObject.getString("status");
                    // Any other status leaves the list and the bound adapter as they were, with no
                    // message shown.
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        gsonGenreWiseSong2ArrayList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // getString throws on a missing key, which ends the loop: rows parsed
                            // so far stay in the list and the retry toast appears.
                            String songId = jsonObject1.getString("song_id");
                            String like_status = jsonObject1.getString("like_status");
                            String song_time = jsonObject1.getString("song_time");
                            String totle_like = jsonObject1.getString("totle_like");
                            String song_name = jsonObject1.getString("song_name");
                            String song_url = jsonObject1.getString("song_url");
                            String image = jsonObject1.getString("image");
                            String genres_id = jsonObject1.getString("genres_id");
                            String album_id = jsonObject1.getString("album_id");
                            String artists_name = jsonObject1.getString("artists_name");
                            String nowPlaying = "0";
                            // With the player on url x, only a row whose song_url equals x gets
                            // "1"; with no song playing every row gets "0".
                            if (songForPlayer != null) {
                                if (songForPlayer.getS_url().equals(song_url)) {
                                    nowPlaying = "1";
                                }
                            }

                            gsonGenreWiseSong2ArrayList.add(new GsonGenreWiseSong2(songId, like_status, totle_like, song_name, song_url, image, genres_id, album_id, song_time, artists_name, nowPlaying));
                            // The adapter is bound inside the loop, so an empty data array binds
                            // no adapter and the previously shown list stays.
                            AdapterSingleGenreSong adapter = new AdapterSingleGenreSong(context, drawerLayout, toolbar, gsonGenreWiseSong2ArrayList, FragmentSingleGenre.this.getFragmentManager());
                            rv_in_genre_fragment.setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    // A null or malformed response and a missing field all end here.
                    e.printStackTrace();
                    Utils.getInstance().toast((Activity) context, "Please Try Again..");
                }
            }
        }.execute();
    }


}
