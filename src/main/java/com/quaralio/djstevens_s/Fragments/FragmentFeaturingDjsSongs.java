/*
 * Fragment that lists the songs of one genre, whose id and name come through the constructor. When
 * its view is created it sets an inner toolbar titled "Songs" and puts the genre name into two
 * text views. If the device is online it posts the user id and genre id to the genre endpoint and
 * builds a GsonFeaturingDjsSongs2 list, flagging the row that matches the current song, for an
 * AdapterFeaturingDjsSongs. The menu button swaps the whole screen for the genre list through
 * pushFragment, which clears the back stack. onLoadSong re-flags rows on the shared list when
 * another URL starts playing.
 */
package com.quaralio.djstevens_s.Fragments;

import android.annotation.SuppressLint;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quaralio.djstevens_s.Adapter.AdapterFeaturingDjsSongs;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.customeview.CustomHeader;
import com.quaralio.djstevens_s.manager.MediaController;
import com.quaralio.djstevens_s.models.GsonFeaturingDjsSongs2;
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

public class FragmentFeaturingDjsSongs extends Fragment {
    private RecyclerView rv_favorite_song_list_dj;
    private AdapterFeaturingDjsSongs adapter;
    private ImageView iv_music_player, btn_menu;
    private ImageView iv_favorite_img;
    private TextView tv_fav_title, tv_type, tv_title2;
    private View rootView;
    private DrawerLayout drawerLayout;
    private RelativeLayout custom_header;
    private Context context;
    private String Id;
    private String image;
    private String title;
    /**
     * Filled by the load callback and re-flagged by onLoadSong; each adapter built here receives
     * this same list object.
     */
    private ArrayList<GsonFeaturingDjsSongs2> gsonFeaturingDjsSongs2s = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    RestClient restClient;
    /**
     * Set inside pushFragment; each adapter receives whatever value the field holds when it is
     * built.
     */
    FragmentManager fm;
    private Toolbar toolbar;
    private String geners_id, geners_name, geners_image;
    private DisplayImageOptions options;

    @SuppressLint("ValidFragment")
    public FragmentFeaturingDjsSongs(Context mContext, DrawerLayout drawerLayout, RelativeLayout custom_header, String geners_id, String geners_name, String geners_image) {

        this.context = mContext;
        this.drawerLayout = drawerLayout;
        this.custom_header = custom_header;
        this.geners_id = geners_id;
        this.geners_name = geners_name;
        this.geners_image = geners_image;

        // One small placeholder covers the loading, empty-URI and failed states; images are cached
        // in memory and on disk and decoded as RGB_565, at two bytes per pixel.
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

        // Unlike the favourites screen, this one leaves the custom header visible.
        CustomHeader.setInnerToolbar(getActivity(), drawerLayout, custom_header, "Songs");
        init();
        return rootView;
    }

    private void init() {
        rv_favorite_song_list_dj = rootView.findViewById(R.id.rv_favorite_song_list_dj);

        iv_favorite_img = rootView.findViewById(R.id.iv_favorite_img);
        tv_fav_title = rootView.findViewById(R.id.tv_fav_title);
        tv_type = rootView.findViewById(R.id.tv_type);
        tv_title2 = rootView.findViewById(R.id.tv_title2);
        iv_music_player = rootView.findViewById(R.id.iv_music_player);
        btn_menu = rootView.findViewById(R.id.btn_menu);
        // Both text views show the genre name.
        tv_type.setText(geners_name);
        tv_title2.setText(geners_name);

        rv_favorite_song_list_dj.setLayoutManager(new LinearLayoutManager(context));

        // Checked once per view creation; when offline only a toast appears and the list stays
        // empty.
        if (CheckNetwork.isInternetAvailable(context)) {
            initRestClient();
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }

        iv_music_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HomeActivity.isExpand is static, so the panel expands only when it is not
                // already marked expanded.
                if (!HomeActivity.isExpand) {
                    HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }
        });
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing false means the genre list becomes the only entry, with nothing to go
                // back to.
                pushFragment(new FragmentMusicGeners(context, drawerLayout, custom_header), "Music Geners", false);
                // The transaction commits asynchronously, so this title change runs before the new
                // fragment's view is created.
                CustomHeader.setInnerToolbar(getActivity(), drawerLayout, custom_header, "Youtube");

            }
        });
    }

    /**
     * Replaces the content of R.id.fragment and first pops the entire back stack, so the new
     * fragment becomes the root. It is added to the stack only when addToBackStack is true.
     * commitAllowingStateLoss lets the commit run after the activity has saved its state, but the
     * change can be lost if the activity is restored.
     */
    private void pushFragment(Fragment fragment, String tag, boolean addToBackStack) {
        fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment, fragment, tag);
        // popBackStack is queued before commit, so the pop runs first and the replace then lands
        // on an empty stack.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }


    /**
     * Exact URL match sets "1" and every other row "0"; e.g. URLs x, y with url x give 1, 0. An
     * empty list sets no adapter.
     */
    public void onLoadSong(String url) {
        Utils.getInstance().d("url" + url);
        for (GsonFeaturingDjsSongs2 gsonFeaturingDjsSongs2 : gsonFeaturingDjsSongs2s) {
            if (gsonFeaturingDjsSongs2.getUrl().equals(url)) {
                gsonFeaturingDjsSongs2.setNowPlaying("1");
            } else {
                gsonFeaturingDjsSongs2.setNowPlaying("0");
            }

            adapter = new AdapterFeaturingDjsSongs(context, gsonFeaturingDjsSongs2s, fm);
            rv_favorite_song_list_dj.setAdapter(adapter);
        }
    }

    private void initRestClient() {
        // Captured before the task starts, so flags reflect the song playing when the load began.
        PojoSongForPlayer pojoSongForPlayer = MediaController.getInstance().getPlayingSongDetail();
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                // Back can close the dialog, but the task keeps running and its callback still
                // fires.
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                String result = null;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    // The body carries the stored user id, or an empty string if none is saved,
                    // plus the genre id given to the constructor.
                    jsonObject.put("genres_id", geners_id);
                    Utils.getInstance().d("mytag" + jsonObject.toString());

                    result = WebInterface.getInstance().doPostRequest("https://api.example/app/api/Genres/select_geners", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("mytag", "Response : " + result);
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    // Inside the try: the dialog's window is gone if the screen was left meanwhile.
                    mProgressDialog.dismiss();
                    // A null or non-JSON result throws here and is caught below, which shows the
                    // retry toast.
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("msg");
                    String status = jsonObject.getString("status");
                    // Status must be the string "1"; any other value shows the server's msg
                    // instead of a list.
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Every key, including genres_id and album_id, is read with getString, so
                        // a row missing any of them aborts the parse and no adapter is set. Rows of
                        // an earlier load are cleared first.
                        gsonFeaturingDjsSongs2s.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String song_id = jsonObject1.getString("song_id");
                            String like_status = jsonObject1.getString("like_status");
                            String song_time = jsonObject1.getString("song_time");
                            String totle_like = jsonObject1.getString("totle_like");
                            String song_name = jsonObject1.getString("song_name");
                            String song_url = jsonObject1.getString("song_url");
                            String image = jsonObject1.getString("image");
                            String genres_id = jsonObject1.getString("genres_id");
                            String album_id = jsonObject1.getString("album_id");
                            String artistsName = jsonObject1.getString("artists_name");
                            String nowPlaying = "0";
                            // A row is flagged only when a song is playing and its s_url equals
                            // song_url exactly.
                            if (pojoSongForPlayer != null && pojoSongForPlayer.getS_url().equals(song_url)) {
                                nowPlaying= "1";
                            }
                            gsonFeaturingDjsSongs2s.add(new GsonFeaturingDjsSongs2(song_id, song_name, song_url, image, like_status, totle_like, song_time, artistsName, nowPlaying));
                        }
                        adapter = new AdapterFeaturingDjsSongs(context, gsonFeaturingDjsSongs2s, fm);
                        rv_favorite_song_list_dj.setAdapter(adapter);

                    } else {
                        mProgressDialog.dismiss();
                        // getActivity() is used for this toast, while the other toasts use the
                        // stored context.
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure from the dismiss onward, including a missing key in any row,
                    // ends up here.
                    Toast.makeText(context, "Please Try Again..", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
