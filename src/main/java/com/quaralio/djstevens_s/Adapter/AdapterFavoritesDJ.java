/*
 * Shows a user's favourite songs in a RecyclerView and handles each row's actions: play or pause,
 * like, comment, share, remove from favourites and add to a playlist. Rows come from a list of
 * GsonGetFavPojo2 that the caller supplies, and a parallel list of PojoSongForPlayer built from it
 * is handed to MediaController so playback can run through the whole favourites list. Each server
 * action is a JSON POST made off the main thread, through AsyncTask or through RestClient for
 * playlists, behind a progress dialog. Its reply then updates the row or opens the next dialog in
 * the chain: options, then playlist choice, then a new or existing playlist. The two lists must
 * stay index-aligned, and the context must be an Activity because replies cast it to show toasts.
 */
package com.quaralio.djstevens_s.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.manager.MediaController;
import com.quaralio.djstevens_s.models.GsonComment2;
import com.quaralio.djstevens_s.models.GsonGetFavPojo2;
import com.quaralio.djstevens_s.models.GsonGetPlaylist1;
import com.quaralio.djstevens_s.models.GsonGetPlaylist2;
import com.quaralio.djstevens_s.models.PojoAddToPlaylist;
import com.quaralio.djstevens_s.models.PojoSongForPlayer;
import com.quaralio.djstevens_s.utility.BufferData;
import com.quaralio.djstevens_s.utility.CheckNetwork;
import com.quaralio.djstevens_s.utility.Prefs;
import com.quaralio.djstevens_s.utility.RestClient;
import com.quaralio.djstevens_s.utility.Utils;
import com.quaralio.djstevens_s.utility.WebInterface;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds one row per favourite song and owns the dialogs and network calls that the row's buttons
 * start; all state below is shared by every row.
 */
public class AdapterFavoritesDJ extends RecyclerView.Adapter<AdapterFavoritesDJ.ViewHolder>
{
    /**
     * Used for inflation, dialogs, resources and preferences, and cast to Activity in the reply
     * handlers, so callers must pass an Activity.
     */
    private Context context;
    RestClient restClient;

    private DrawerLayout drawerLayout;
    private RelativeLayout custom_header;
    /**
     * Kept by reference, not copied, so removing a row here also shrinks the caller's list.
     */
    private ArrayList<GsonGetFavPojo2> arrayList;
    private LayoutInflater inflater;

    private FragmentManager fragmentManager;
    private DisplayImageOptions options;
    /**
     * Each request overwrites mProgressDialog with a new dialog and dismisses whatever the field
     * holds when its reply arrives. Comment posting uses its own field so that the comment reload
     * it starts does not share one dialog with it.
     */
    private ProgressDialog mProgressDialog, mCommentProgressDialog;
    /**
     * Holds the model of the row bound most recently, not of any particular clicked row.
     */
    private GsonGetFavPojo2 bean;

    int pos = 0;
    /**
     * The player's view of the favourites, built in onCreateViewHolder with the same index order
     * as arrayList; the play click looks rows up here by adapter position.
     */
    ArrayList<PojoSongForPlayer> sngList;
    String song_id;


    /**
     * Only stores the references; the image options and the player list are built later, when view
     * holders are created.
     */
    public AdapterFavoritesDJ(Context context, DrawerLayout drawerLayout, RelativeLayout custom_header, ArrayList<GsonGetFavPojo2> arrayList, FragmentManager fragmentManager)
    {

        this.context = context;

        this.drawerLayout = drawerLayout;
        this.custom_header = custom_header;
        this.arrayList = arrayList;
        this.fragmentManager = fragmentManager;
    }


    /**
     * Besides inflating a row, rebuilds the display options and the whole player list each time a
     * holder is created, so sngList always mirrors arrayList as it is at that moment.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

        ViewHolder viewHolder = new ViewHolder(layoutInflater.inflate(R.layout.row_favorite_djs_song, viewGroup, false));

        inflater = LayoutInflater.from(context);

        // The small placeholder image is shown while loading, for an empty URI and on failure;
        // RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.st_image_small)
                .showImageForEmptyUri(R.drawable.st_image_small)
                .showImageOnFail(R.drawable.st_image_small)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Starting from a fresh list keeps sngList the same length as arrayList; appending to the
        // old one would shift every index after the first rebuild.
        sngList = new ArrayList<>();

        for (int index = 0; index < arrayList.size(); index++) {

            GsonGetFavPojo2 gsonGetFavPojo2 = arrayList.get(index);
            String durationText = gsonGetFavPojo2.getDuration();
            long durationMillis = Utils.getInstance().strToMilli(durationText);
            String duration = String.valueOf(durationMillis);
            // The duration text is turned into milliseconds by strToMilli and stored as a string,
            // which is the form PojoSongForPlayer takes; the row text still shows the original
            // duration.
            PojoSongForPlayer songForPlayer = new PojoSongForPlayer(gsonGetFavPojo2.getName(), duration, gsonGetFavPojo2.getUrl(), gsonGetFavPojo2.getImage(), gsonGetFavPojo2.getArtists_name(), gsonGetFavPojo2.getSong_id());
            sngList.add(songForPlayer);
        }

        return viewHolder;
    }

    /**
     * The position i is captured by every listener set here, so a click acts on the position the
     * row had when it was last bound. That is why removals notify the adapter and cause the rows
     * to rebind.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // Stores the model in the shared field as well as using it locally, so the field always
        // ends up holding the last row bound.
        bean = arrayList.get(i);

        final String song_name = bean.getName();

        final String artist_name = bean.getArtists_name();

        viewHolder.songName.setText(bean.getName());
        viewHolder.songName.setSelected(true);

        // Shows the server's duration text unchanged, unlike the millisecond value given to the
        // player.
        viewHolder.tv_duration.setText(bean.getDuration());

        viewHolder.artist_name.setSelected(true);
        viewHolder.artist_name.setText(bean.getArtists_name());

        String nowPlaying = bean.getNowPlaying();

        String image = bean.getImage();

        // The animated gif is loaded into every row through a Glide target; whether it is seen is
        // decided by the now-playing check below.
        DrawableImageViewTarget target = new DrawableImageViewTarget(viewHolder.iv_gif_image);

        Glide.with(context).load(R.drawable.st_small_gif).fitCenter().transition(DrawableTransitionOptions.withCrossFade()).into(target);// set gif anime

        // Universal Image Loader fetches the cover using the shared options, so the placeholder
        // also covers a missing image URL.
        ImageLoader.getInstance().displayImage(image, viewHolder.img, options);

        viewHolder.tv_count_like.setText(bean.getTotle_like());

        // A like status of "1" shows the filled icon with a count in the primary colour; any other
        // value shows the plain icon with a white count. changeLikeStatus repeats this mapping
        // when the server replies.
        if (bean.getLike_status().equals("1"))
        {
            viewHolder.iv_like.setImageResource(R.drawable.st_ic_like_on);
            viewHolder.tv_count_like.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        else
        {
            viewHolder.iv_like.setImageResource(R.drawable.like_fill);
            viewHolder.tv_count_like.setTextColor(context.getResources().getColor(R.color.white));
        }


        // Only a now-playing flag of "1" shows the gif. INVISIBLE rather than GONE keeps the row's
        // layout the same whether or not the song is playing.
        if (nowPlaying.equals("1"))
        {
            viewHolder.iv_gif_image.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.iv_gif_image.setVisibility(View.INVISIBLE);
        }


        // Sends plain text through the system chooser; the artist and song names are the values
        // captured when this row was bound.
        viewHolder.rl_share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "App Name: DJ Sample" + "\n" + "\n" + "Artist Name : " + artist_name + "\n" + "\n" + "Song Name : " + song_name;

                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        // Removes the song from the server's favourites; the row itself leaves the list only after
        // the server confirms, inside RemoveFromFav.
        viewHolder.iv_add_to_favorite.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                song_id = bean.getSong_id();
                Log.d("mytag", "song id is-------" + song_id);

                if (CheckNetwork.isInternetAvailable(context)) //returns true if internet available
                {
                    // The id sent comes from arrayList at the bound position, while the song_id
                    // field above only feeds the log line.
                    RemoveFromFav(arrayList.get(i).getSong_id(),i);
                    notifyDataSetChanged();


                    Log.d("mytag", "RemoveFromFav position  is-------" + i);
                    Log.d("mytag", "RemoveFromFav position  is-------" + song_id);

                }
                else
                {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }



            }
        });

        // Tapping the row plays the song, or pauses it if it is already playing.
        viewHolder.ll_main.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Indexes the player list with the adapter position, which relies on sngList and
                // arrayList being in the same order.
                final PojoSongForPlayer mDetail = sngList.get(i);


                if (CheckNetwork.isInternetAvailable(context)) //returns true if internet available
                {
                    if (mDetail != null)
                    {
                        // The shared loader from BufferData gates playback. If it is null or
                        // already showing, the tap does nothing, so a second tap cannot start a
                        // second playback request.
                        ProgressDialog progressLoader = BufferData.getInstance().getUniversalProgressLoader();
                        if (progressLoader != null)
                        {
                            Utils.getInstance().d("not null");
                            if (!progressLoader.isShowing()) {
                                Utils.getInstance().d("not showing");
                                progressLoader.show();
                                // Playback starts 1000 ms after the loader appears, on the main
                                // thread's looper.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        // If this song is the one playing and is not paused, it is
                                        // paused. Otherwise the whole favourites list goes to the
                                        // player with this song as the start, so next and previous
                                        // move through the favourites. The two -1 arguments are
                                        // passed as given.
                                        if (MediaController.getInstance().isPlayingAudio(mDetail) && !MediaController.getInstance().isAudioPaused()) {
                                            MediaController.getInstance().pauseAudio(mDetail);
                                        } else {
                                            MediaController.getInstance().setPlaylist(sngList, mDetail, -1, -1);
                                        }
                                    }
                                }, 1000);
                            }
                        }

                    }
                }
                else
                {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }



            }
        });


        //like request
        viewHolder.rl_like.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (CheckNetwork.isInternetAvailable(context)) //returns true if internet available
                {
                    // Passes the live model and this holder's views, so the reply can update the
                    // model and the icon and count without rebinding the row.
                    changeLikeStatus(arrayList.get(i), viewHolder.iv_like, viewHolder.tv_count_like);
                }
                else
                {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }



            }
        });

        //comment request
        viewHolder.rl_comment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (CheckNetwork.isInternetAvailable(context)) //returns true if internet available
                {
                    // Opens the full-screen comment dialog for this row's song; comments are
                    // loaded as soon as it appears.
                    showAndDoComments(arrayList.get(i));
                }
                else
                {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }



            }
        });


        viewHolder.iv_fav_option_menu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Opens the options dialog with the model and position; the dialog itself does not
                // check the network, only its playlist entry does.
                showOptionDialog(arrayList.get(i),i);

            }
        });
    }

    /**
     * Keeps arrayList and sngList aligned by removing the same index from both. An index below 0
     * or not below the size is ignored: with 3 rows, 3 or -1 changes nothing. The full refresh
     * rebinds every row so the positions captured by the listeners match the shortened list.
     */
    public void removeItem(int i)
    {
        if (arrayList != null && (i>=0) && i < arrayList.size()) {

            arrayList.remove(i);
            sngList.remove(i);
            notifyDataSetChanged();

        }
    }

    /**
     * Removes from arrayList only, and has no bounds check, so a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public void removePosition(int position) {
        arrayList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one are rebound with their new positions; without this their
        // listeners would keep their old, now shifted, indexes.
        notifyItemRangeChanged(position, arrayList.size());
        Log.d("mytag", "removePosition method arraylist position is-------------" + position);
    }

    /**
     * The first dialog in the playlist chain. The cue entry only closes the dialog, and the
     * playlist entry moves on to AddToPlaylist when the network is up.
     */
    private void showOptionDialog(GsonGetFavPojo2 gsonGetFavPojo2, int i)
    {

        AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_songs_options);  //inflate dialog view
        dialog.show();

        TextView tv_cue,tv_playlist;

        tv_cue = dialog.findViewById(R.id.tv_custom_dilog_add_cue);
        tv_playlist = dialog.findViewById(R.id.tv_custom_dilog_add_playlist);


        // Closes the dialog without any other action.
        tv_cue.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });


        // Dismisses this dialog before opening the next, so only one dialog in the chain is on
        // screen at a time.
        tv_playlist.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (CheckNetwork.isInternetAvailable(context)) //returns true if internet available
                {
                    dialog.dismiss();
                    AddToPlaylist(gsonGetFavPojo2);
                }
                else
                {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }



            }
        });

    }


    /**
     * Posts the current user's id and the song id to the add-to-favourites endpoint and shows the
     * server's message; it does not change the list.
     */
    private void AddToFav(String song_id)
    {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();

                // Replaces the shared dialog field; cancelable by back but not by a touch outside,
                // so a stray tap does not hide the wait.
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();

            }

            @Override
            protected String doInBackground(Void... params)
            {
                String response = null;

                JSONObject requestData = new JSONObject();
                try {
                    // The user id comes from preferences under "user_id", falling back to an empty
                    // string when none is stored.
                    requestData.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    requestData.put("s_id", song_id);

                    Utils.getInstance().d("mytag" + requestData.toString());

                    response = WebInterface.getInstance().doPostRequest(
                            "https://music-api.example/api/User/add_to_favourite", requestData.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return response;
            }

            // Runs on the main thread. A null response, from a failed request, makes the
            // JSONObject constructor throw, and the catch below only prints it.
            @Override
            protected void onPostExecute(String data) {
                super.onPostExecute(data);
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + data);

                try
                {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");

                    // Both branches show the server's "msg", so the user sees the server's own
                    // wording whatever the status.
                    if (status.equals("1"))
                    {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("msg"));
                    }
                    else
                    {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("msg"));

                    }

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Asks the server to drop the song from the user's favourites and, on success, removes the
     * matching rows locally; position is only logged.
     */
    private void RemoveFromFav(String song_id, final int position)
    {
        new AsyncTask<Void, Void, String>()
        {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();

                // Shown before the request and dismissed in onPostExecute whether or not the reply
                // can be parsed.
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();

            }

            @Override
            protected String doInBackground(Void... params)
            {
                String response = null;

                JSONObject requestData = new JSONObject();
                try {
                    requestData.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    requestData.put("s_id", song_id);

                    Utils.getInstance().d("mytag" + requestData.toString());

                    response = WebInterface.getInstance().doPostRequest(
                            "https://music-api.example/api/User/remove_from_favourite", requestData.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return response;
            }

            @Override
            protected void onPostExecute(String data)
            {
                super.onPostExecute(data);
                mProgressDialog.dismiss();
                Log.d("mytag", "inside class:FragmentGenresDJ \t " + data);

                try
                {
                    JSONObject jsonObject = new JSONObject(data);

                    String message = jsonObject.getString("msg");


                    String status = jsonObject.getString("status");

                    // A status of "1" counts as success. Any other status keeps the row and shows
                    // "Failed", and an unparsable reply shows "Please Try Again..".
                    if (status.equals("1"))
                    {
                        Utils.getInstance().toast((Activity) context, "Removed Successfully");

                        // Found again by its song: an earlier removal may have moved the row.
                        for (int p = 0; p < arrayList.size(); p++) {
                            if (arrayList.get(p).getSong_id().equals(song_id)) {
                                removeItem(p);
                            }
                        }

                        Log.d("mytag", "RemoveFromFav remove from position is-------" + position);
                    }
                    else 
                    {
                        // The server's message is only logged on failure; the user sees the fixed
                        // "Failed" toast.
                        Log.d("mytag", "remove from favorite message---------" + message);

                        Utils.getInstance().toast((Activity) context, "Failed");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached for a null response or a reply missing "msg" or "status"; no row is
                    // removed in that case.
                    Toast.makeText(context, "Please Try Again..", Toast.LENGTH_SHORT).show();
                }

            }
        }.execute();

    }


    /**
     * The second dialog in the playlist chain: choose an existing playlist or create a new one for
     * the song. Each choice checks the network before dismissing.
     */
    private void AddToPlaylist(GsonGetFavPojo2 gsonGetFavPojo2)
    {
        AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_playlist_opt);  //inflate dialog view
        dialog.show();
        
        TextView tv_playlist_existing, tv_playlist_new;
        
        tv_playlist_existing = dialog.findViewById(R.id.tv_custom_dilog_existing_playlist);
        tv_playlist_new = dialog.findViewById(R.id.tv_custom_dilog_new_playlist);
        
        // The dialog stays open when offline, so the user can retry after the toast.
        tv_playlist_existing.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {

                if (CheckNetwork.isInternetAvailable(context)) //returns true if internet available
                {
                    dialog.dismiss();

                    showExistingPlaylist(gsonGetFavPojo2);
                }
                else
                {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }



            }
        });
        
        
        // Leads to the name dialog; after a new playlist is created, the existing-playlist list is
        // opened so the song can be placed in it.
        tv_playlist_new.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if (CheckNetwork.isInternetAvailable(context)) //returns true if internet available
                {
                    dialog.dismiss();

                    createNewPlaylist(gsonGetFavPojo2);
                }
                else
                {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }



            }
        });
    }

    /**
     * Asks for a playlist name. An empty field shows an inline error and keeps the dialog open,
     * while a non-empty name closes it and calls the create API.
     */
    private void createNewPlaylist(GsonGetFavPojo2 gsonGetFavPojo2)
    {
        AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_create_new_playlist);  //inflate dialog view
        dialog.show();

        EditText et_dialog_create_playlist;
        Button btn_dialog_create_playlist;

        et_dialog_create_playlist = dialog.findViewById(R.id.et_dialog_create_playlist);
        btn_dialog_create_playlist = dialog.findViewById(R.id.btn_dialog_create_playlist);

        btn_dialog_create_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // Compares the raw text, so the check is only for a completely empty field.
                if (!et_dialog_create_playlist.getText().toString().equals(""))
                    {
                        dialog.dismiss();

                        if (CheckNetwork.isInternetAvailable(context)) //returns true if internet available
                        {
                            // The dialog is already dismissed, so when offline the typed name is
                            // lost and the flow must be started again.
                            callApiToCreateNewPlaylist("123", et_dialog_create_playlist.getText().toString(),gsonGetFavPojo2);

                        }
                        else
                        {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }




                    }

                    else {

                        et_dialog_create_playlist.setError("Please Enter Playlist Name");
                        et_dialog_create_playlist.requestFocus();
                    }
                }

        });

    }

    /**
     * Posts the new playlist's name with the stored user id; the u_id argument is not the value
     * sent. On status "1" it shows the message and opens the existing-playlist dialog, and on any
     * other status it only shows the message.
     */
    private void callApiToCreateNewPlaylist(String u_id, String playlist_name, GsonGetFavPojo2 gsonGetFavPojo2) 
    {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();

                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();

            }

            @Override
            protected String doInBackground(Void... params)
            {
                String response = null;

                JSONObject requestData = new JSONObject();
                try {
                    // The user id is read from preferences, the same source as every other request
                    // in this adapter.
                    requestData.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    requestData.put("playlist_name", playlist_name);

                    Utils.getInstance().d("mytag" + requestData.toString());

                    response = WebInterface.getInstance().doPostRequest(
                            "https://music-api.example/api/Playlist/create_playlist", requestData.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return response;
            }

            @Override
            protected void onPostExecute(String data) {
                super.onPostExecute(data);
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + data);

                try
                {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");

                    // Only success continues the chain; the server's message is shown in both
                    // cases.
                    if (status.equals("1"))
                    {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("msg"));

                        // Chains into the existing-playlist picker, which fetches the list fresh
                        // and so includes the playlist just created.
                        showExistingPlaylist(gsonGetFavPojo2);
                    }
                    else
                    {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("msg"));

                    }

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }.execute();
    }


    /**
     * Opens the playlist picker dialog and fills it through getExistingPlaylist. When offline, the
     * empty dialog stays open after the toast.
     */
    private void showExistingPlaylist(GsonGetFavPojo2 gsonGetFavPojo2)
    {
        AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_existing_playlist);  //inflate dialog view
        dialog.show();

        RecyclerView rv_existing_playlist = dialog.findViewById(R.id.rv_existing_playlist);
        rv_existing_playlist.setLayoutManager(new LinearLayoutManager(context));

        // The dialog is shown before this check, so the picker appears even when no list can be
        // loaded.
        if (CheckNetwork.isInternetAvailable(context))
        {
            getExistingPlaylist(rv_existing_playlist, gsonGetFavPojo2, dialog);
        }
        else
        {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Fetches the user's playlists through RestClient and fills the dialog's list. The listener is
     * registered before doPostRequest is called so the reply reaches these callbacks.
     */
    private void getExistingPlaylist(RecyclerView rv_existing_playlist, GsonGetFavPojo2 gsonGetFavPojo2, AppCompatDialog dialog)
    {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Loading");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();

        // The progress dialog is already shown; each of the three callbacks below dismisses it.
        restClient = RestClient.getInstance();
        RestClient.setRestClientInterface(new RestClient.getRestClientInterface()
        {

            @Override
            public void onSuccess(String response) {
                GsonGetPlaylist1 gsonGetPlaylist1 = new Gson().fromJson(response, GsonGetPlaylist1.class);

                ArrayList<PojoAddToPlaylist> playlistItems = new ArrayList<>();

                ArrayList<GsonGetPlaylist2> data = gsonGetPlaylist1.getData();

                for (int i = 0; i < data.size(); i++)
                {
                    Utils.getInstance().d(i+" ---------------------------------------------------");

                    Utils.getInstance().d(data.get(i).getPlaylist_id());
                    Utils.getInstance().d(data.get(i).getPlaylist_name());
                    Utils.getInstance().d(data.get(i).getTotal_count());

                    // Each playlist row carries the song id together with the playlist's id and
                    // name, so tapping a row in AdapterDialogPlaylistDJ has everything it needs
                    // for the request.
                    PojoAddToPlaylist playlistItem = new PojoAddToPlaylist("123", gsonGetFavPojo2.getSong_id(), data.get(i).getPlaylist_id(), data.get(i).getPlaylist_name());
                    playlistItems.add(playlistItem);
                }

                rv_existing_playlist.setLayoutManager(new LinearLayoutManager(context));
                // The dialog is passed on so that the row adapter can close the picker.
                AdapterDialogPlaylistDJ adapterDialogPlaylistDJ = new AdapterDialogPlaylistDJ(playlistItems, context, dialog);
                rv_existing_playlist.setAdapter(adapterDialogPlaylistDJ);

                mProgressDialog.dismiss();
            }

            // Closes the picker as well as the spinner, because there is no list to show.
            @Override
            public void onFail(String response) {
                Toast.makeText(context, "No Playlist Found", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                mProgressDialog.dismiss();
            }

            // Leaves the picker open and shows the text the RestClient passes.
            @Override
            public void onNetworkError(String response) {
                Utils.getInstance().toast((Activity) context, response);
                mProgressDialog.dismiss();
            }

        });

        // A JSONException while building the body skips the request, so no callback runs and the
        // progress dialog stays on screen.
        JSONObject requestData = new JSONObject();

        try {

            requestData.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));

            Utils.getInstance().d("mytag" + requestData.toString());
            restClient.doPostRequest(context, "https://music-api.example/api/Playlist/get_playlist", requestData.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a full-screen dialog that lists the song's comments and lets the user post one. After
     * a post succeeds, the list is reloaded from the server rather than having the new comment
     * appended.
     */
    private void showAndDoComments(GsonGetFavPojo2 gsonGetFavPojo)
    {

        AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialogFullScreen);
        dialog.setContentView(R.layout.custom_dialog_comment_list);
        dialog.show();

        RecyclerView rv_commentList;

        rv_commentList = dialog.findViewById(R.id.rv_commentList);
        rv_commentList.setLayoutManager(new LinearLayoutManager(context));

        // Starts loading the comments at once, into the list that doComment later reloads.
        setRV(rv_commentList, gsonGetFavPojo.getSong_id());

        EditText edt_comment;
        ImageView iv_send, iv_close_comment;
        TextView tv_send;

        edt_comment = dialog.findViewById(R.id.edt_comment);
        iv_send = dialog.findViewById(R.id.iv_send);
        tv_send = dialog.findViewById(R.id.tv_send);
        iv_close_comment = dialog.findViewById(R.id.iv_close_comment);

        iv_close_comment.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {

                // Trimming means a comment made only of spaces counts as empty.
                String text = edt_comment.getText().toString().trim();

                // Also requires the send view to be in its pressed state when the click is
                // handled.
                if (!text.equals("") && !text.equals(null) && tv_send.isPressed())
                {
                    // The field is cleared before the request, so the typed text is gone even if
                    // posting fails.
                    edt_comment.setText(null);

                    if (CheckNetwork.isInternetAvailable(context)) //returns true if internet available
                    {
                        doComment("123", gsonGetFavPojo.getSong_id(), text,rv_commentList);
                    }
                    else
                    {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }


                }
                else
                {
                    Toast.makeText(context, "Please Enter Text", Toast.LENGTH_SHORT).show();
                    edt_comment.getText().clear();
                }


            }
        });
    }


    /**
     * Fetches the song's comments and replaces the list's adapter with a new one. It runs when the
     * dialog opens and again after each successful post.
     */
    private void setRV(RecyclerView rv_commentList, String song_id)
    {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();

                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();

            }

            @Override
            protected String doInBackground(Void... params)
            {
                String response = null;

                JSONObject requestData = new JSONObject();
                try {
                    // Only the song id is sent; comments are not filtered by user.
                    requestData.put("s_id", song_id);

                    Utils.getInstance().d("mytag" + requestData.toString());

                    response = WebInterface.getInstance().doPostRequest(
                            "https://music-api.example/api/Song/get_comment", requestData.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Utils.getInstance().d("Response:: " + response);
                return response;
            }

            @Override
            protected void onPostExecute(String data)
            {
                super.onPostExecute(data);

                Log.i("mytag", "inside class:FragmentGenresDJ \t " + data);

                ArrayList<GsonComment2> itemComment2s = new ArrayList<>();

                try
                {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");

                    // On any status other than "1" the list is empty, and it still replaces the
                    // old adapter, so stale comments are cleared.
                    if (status.equals("1"))
                    {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject commentobject = new JSONObject(jsonArray.get(i).toString());
                            GsonComment2 gsonComment2 = new GsonComment2(commentobject.getString("user_name"), commentobject.getString("comment"));
                            itemComment2s.add(gsonComment2);
                        }
                    }

                    // Skipped when the reply cannot be parsed, which leaves the previous list on
                    // screen.
                    AdapterCommentList adapterCommentList = new AdapterCommentList(itemComment2s, context);
                    rv_commentList.setAdapter(adapterCommentList);
                    // Jumps to the last entry, which in the server's order is the end of the list.
                    rv_commentList.scrollToPosition(adapterCommentList.getItemCount()-1);

                } catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Outside the try, so the spinner is dismissed even when parsing fails.
                mProgressDialog.dismiss();
            }
        }.execute();
    }

    /**
     * Posts a comment with the stored user id, the song id and the trimmed text; the u_id argument
     * is not the value sent. On status "1" it reloads the comment list.
     */
    private void doComment(String u_id, String song_id, String text, RecyclerView rv_commentList)
    {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();

                // Uses the separate comment dialog field because setRV, started from this reply,
                // puts its own dialog in mProgressDialog.
                mCommentProgressDialog = new ProgressDialog(context);
                mCommentProgressDialog.setMessage("Loading");
                mCommentProgressDialog.setCanceledOnTouchOutside(false);
                mCommentProgressDialog.setIndeterminate(true);
                mCommentProgressDialog.setCancelable(true);
                mCommentProgressDialog.show();

            }

            @Override
            protected String doInBackground(Void... params)
            {
                String response = null;

                JSONObject requestData = new JSONObject();
                try {
                    requestData.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    requestData.put("s_id", song_id);
                    requestData.put("comment", text);

                    Utils.getInstance().d("mytag" + requestData.toString());

                    response = WebInterface.getInstance().doPostRequest(
                            "https://music-api.example/api/Song/add_comment", requestData.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Utils.getInstance().d("Response:: " + response);
                return response;
            }

            @Override
            protected void onPostExecute(String data)
            {
                super.onPostExecute(data);

                Log.i("mytag", "inside class:FragmentGenresDJ \t " + data);

                try
                {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");

                    // The reload runs only on success, so a failed post leaves the list as it was.
                    if (status.equals("1"))
                    {
                        setRV(rv_commentList, song_id);
                    }


                } catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Dismisses only the posting dialog; the reload's dialog is dismissed by setRV
                // when its own reply arrives.
                mCommentProgressDialog.dismiss();
            }
        }.execute();
    }

    /**
     * Toggles the like for one song on the server, then sets the icon, count colour and count from
     * the server's reply, and writes the new state back into the model so a rebind shows the same
     * thing.
     */
    private void changeLikeStatus(GsonGetFavPojo2 gsonGetFavPojo2, ImageView iv_like, TextView tv_count_like)
    {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();

                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();

            }

            @Override
            protected String doInBackground(Void... params)
            {
                String response = null;

                JSONObject requestData = new JSONObject();
                try {
                    requestData.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    requestData.put("s_id", gsonGetFavPojo2.getSong_id());

                    // Asks for the opposite of the current state. A model with like status "1"
                    // sends status_id "0", and anything else sends "1".
                    if (gsonGetFavPojo2.getLike_status().equals("1"))
                    {
                        requestData.put("status_id", "0");

                    }
                    else
                    {
                        requestData.put("status_id", "1");

                    }

                    Utils.getInstance().d("mytag" + requestData.toString());

                    response = WebInterface.getInstance().doPostRequest(
                            "https://music-api.example/api/Song/likes", requestData.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Utils.getInstance().d("Geners Response:: " + response);
                return response;
            }

            @Override
            protected void onPostExecute(String data) {
                super.onPostExecute(data);
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + data);

                try
                {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject dataObject = new JSONObject(jsonObject.getString("data"));

                    // The view follows the state the server returns, not the one requested. For
                    // example, with status "1" and a count of "5", the request sends "0"; a reply
                    // of like_status "0" and totle_like "4" shows the plain icon, a white count
                    // and "4".
                    if (dataObject.getString("like_status").equals("1"))
                    {
                        iv_like.setImageResource(R.drawable.st_ic_like_on);
                        tv_count_like.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    }
                    else
                    {
                        tv_count_like.setTextColor(context.getResources().getColor(R.color.white));
                        iv_like.setImageResource(R.drawable.like_fill);
                    }

                    // Storing both values in the model keeps onBindViewHolder and the next toggle
                    // in step with the server.
                    gsonGetFavPojo2.setLike_status(dataObject.getString("like_status"));
                    tv_count_like.setText(dataObject.getString("totle_like"));
                    gsonGetFavPojo2.setTotle_like(dataObject.getString("totle_like"));


                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Dismissed after the try, so a failed or unparsable reply still removes the
                // spinner and leaves the row unchanged.
                mProgressDialog.dismiss();
            }
        }.execute();
    }

    /**
     * Counts arrayList, so removals from it take effect in the list after the next notify.
     */
    @Override
    public int getItemCount()
    {
        return arrayList.size();
    }

    /**
     * Replaces the content of R.id.fragment with the given fragment under the tag; the transaction
     * is added to the back stack only when backStack is true.
     */
    private void pushFragment(Fragment fragment, String tag, boolean backStack) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment, fragment, tag);
        // Clears the whole back stack. The pop is queued before the commit below, so the stack is
        // emptied first and the new entry added after it.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (backStack) {
            transaction.addToBackStack(tag);
        }
        // Commits even after the activity's state has been saved, at the cost of the change being
        // lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }
    
    /**
     * Holds the views of one row, looked up once per inflation. Views that are never looked up
     * here stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder 
    {
        ImageView img, iv_like, iv_add_to_favorite,iv_gif_image, iv_fav_option_menu;
        TextView songName,tv_count_like,artist_name,tv_duration, tv_count_comment, tv_count_share;
        RelativeLayout rl_like, rl_share,rl_comment;
        ImageView iv_comment, iv_share;

        LinearLayout ll_main;
        TextView tv_favorite_song_anme_dj2;
        public ViewHolder(View itemView)
        {
            super(itemView);
            songName = itemView.findViewById(R.id.tv_favorite_song_anme_dj);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            // The artist's name goes into the view whose id ends in "dj2", below the song name.
            artist_name = itemView.findViewById(R.id.tv_favorite_song_anme_dj2);
            iv_gif_image = itemView.findViewById(R.id.iv_gif_image);

            iv_fav_option_menu = itemView.findViewById(R.id.iv_fav_option_menu);

            rl_like = itemView.findViewById(R.id.rl_fav_like);
            rl_share = itemView.findViewById(R.id.rl_fav_share);
            rl_comment = itemView.findViewById(R.id.rl_fav_comment);

            ll_main = itemView.findViewById(R.id.ll_main);

            tv_count_like = itemView.findViewById(R.id.tv_fav_like_count);

            img = itemView.findViewById(R.id.iv_favorite_img_dj);
            iv_add_to_favorite = itemView.findViewById(R.id.iv_add_to_favorite);

            iv_like = itemView.findViewById(R.id.iv_like);


        }
    }
}
