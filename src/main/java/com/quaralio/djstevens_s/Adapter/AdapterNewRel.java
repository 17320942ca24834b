/*
 * Shows a list of newly released songs, one row per song, with its name, artist, duration, cover
 * art, like count and a now-playing indicator. Tapping a row starts or pauses playback through
 * MediaController, using a player list built in parallel with the row data. The like, comment and
 * option controls open dialogs or send background POST requests whose JSON bodies carry the user
 * id stored in Prefs, then update the row's views or show a toast with the server's "msg". Every
 * request except comment posting stores its loading dialog in the shared mProgressDialog field,
 * which is created in onPreExecute and dismissed when the response arrives. Playlist handling is a
 * chain of dialogs: options, then new or existing playlist, and creating a playlist leads on to
 * the existing-playlist picker.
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

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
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
import com.quaralio.djstevens_s.models.GsonGetNewRel2;
import com.quaralio.djstevens_s.models.GsonGetPlaylist1;
import com.quaralio.djstevens_s.models.GsonGetPlaylist2;
import com.quaralio.djstevens_s.models.PojoAddToPlaylist;
import com.quaralio.djstevens_s.models.PojoSongForPlayer;
import com.quaralio.djstevens_s.utility.BufferData;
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
 * Each row's buttons work through their own private helper, and every helper that talks to the
 * server runs the request on a background thread and touches views only in the UI-thread callback.
 */
public class AdapterNewRel extends RecyclerView.Adapter<AdapterNewRel.ViewHolder> {

    /**
     * Used for inflating, resources and dialogs, and also cast to Activity for every toast, so the
     * adapter must be built with an Activity.
     */
    private Context context;
    private FragmentManager fragmentManager;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;

    private GsonGetFavPojo2 bean;

    /**
     * mProgressDialog is reassigned by each favourite, playlist, like and comment-list request,
     * and each of these dismisses whatever the field holds when it finishes.
     * mCommentProgressDialog is kept apart so that posting a comment and the comment-list reload
     * it triggers each dismiss their own dialog.
     */
    private ProgressDialog mProgressDialog, mCommentProgressDialog;

    private LayoutInflater inflater;

    private LinearLayout ll_header;

    /**
     * Display settings for the cover images, built in onCreateViewHolder and used by every bind.
     */
    private DisplayImageOptions options;

    /**
     * Holds the list passed to the constructor by reference, so item changes made here (like
     * status, like count) are visible to the caller's list too.
     */
    private ArrayList<GsonGetNewRel2> arrayList = new ArrayList<>();

    RestClient restClient;

    int pos=0;

    /**
     * Player-side copy of arrayList, with the same order and size, so an adapter position indexes
     * both lists.
     */
    ArrayList<PojoSongForPlayer> sngList;

    /**
     * Only stores its arguments; the image options and the player list are built later, when the
     * first view holder is created.
     */
    public AdapterNewRel(Context context,
                            DrawerLayout drawerLayout,
                            Toolbar toolbar,
                            ArrayList<GsonGetNewRel2> arrayList,
                            FragmentManager fragmentManager) {

        this.context = context;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.arrayList = arrayList;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        // attachToRoot is false because the RecyclerView adds the row view itself; passing the
        // parent still lets the layout params in the row XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_featuring_djs_song, parent, false);

        inflater = LayoutInflater.from(context);

        // The app logo serves as placeholder while loading, for an empty URI and on failure.
        // RGB_565 uses two bytes per pixel instead of four, halving bitmap memory at the cost of
        // the alpha channel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.st_app_logo)
                .showImageForEmptyUri(R.drawable.st_app_logo)
                .showImageOnFail(R.drawable.st_app_logo)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();


        // Rebuilt from the whole arrayList each time a holder is created, so it tracks any item
        // added to the list before the newest holder was made.
        sngList = new ArrayList<>();

        for (int x = 0; x < arrayList.size(); x++) {


            GsonGetNewRel2 bean = arrayList.get(x);

            String durationText = bean.getDuration();
            // Row data keeps the duration as display text. The player item instead gets the
            // millisecond value from Utils.strToMilli, turned back into a String.
            String duration = String.valueOf(Utils.getInstance().strToMilli(durationText));

            // Argument order is name, duration in milliseconds, stream URL, image, artist name,
            // song id.
            PojoSongForPlayer data = new PojoSongForPlayer(bean.getName(), duration, bean.getUrl(), bean.getImage(), bean.getArtists_name(), bean.getSong_id());


            sngList.add(data);
        }


        return new AdapterNewRel.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {


        // This local bean hides the field of the same name; all listeners below close over this
        // per-row item.
        final GsonGetNewRel2 bean = arrayList.get(position);

        final String song_name = bean.getName();
        final String artist_name = bean.getArtists_name();

        viewHolder.songName.setText(bean.getName());
        // Selecting the TextView is what lets a marquee-ellipsized label scroll, so long song
        // names can run across the row.
        viewHolder.songName.setSelected(true);

        viewHolder.tv_duration.setText(bean.getDuration());

        viewHolder.tv_favorite_song_anme_dj2.setText(bean.getArtists_name());

        // The now-playing view always gets the app logo through Glide with a cross-fade; whether
        // it is shown is decided below from the now-playing flag.
        DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(viewHolder.iv_gif_image);
        Glide.with(context).load(R.mipmap.st_app_logo).fitCenter().transition(DrawableTransitionOptions.withCrossFade()).into(imageViewTarget);

        final String nowPlay = bean.getNowPlaying();

        // Loads the cover asynchronously with the shared options, so a recycled row shows the logo
        // until the new image arrives.
        ImageLoader.getInstance().displayImage(bean.getImage(), viewHolder.img, options);

        viewHolder.tv_count_like.setText(bean.getTotle_like());

        // A like_status of "1" marks the song as liked by this user: filled heart and
        // primary-colour count; any other value gives the outline heart and black count.
        if (bean.getLike_status().equals("1")) {

            viewHolder.iv_like.setImageResource(R.drawable.ic_action_favorite_on);
            viewHolder.tv_count_like.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        } else {

            viewHolder.iv_like.setImageResource(R.drawable.ic_action_favorite);
            viewHolder.tv_count_like.setTextColor(context.getResources().getColor(R.color.black));

        }


        // Sharing builds a plain-text message from the song and artist names captured at bind time
        // and lets the user pick the receiving app from a chooser.
        viewHolder.rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Example: artist "A" and song "B" produce a body whose last two blocks are
                // "Artist Name : A" and "Song Name : B", each block separated by a blank line.
                String shareBody = "App Name: DJ Nova" + "\n\n" + "Artist Name : " + artist_name + "\n\n" + "Song Name : " + song_name;
                // Add data to the intent, the receiving app will decide
                // what to do with it.
                share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(share, "Share via"));

            }
        });

        // Only "1" shows the now-playing indicator; GONE rather than INVISIBLE lets the row close
        // up the space.
        if (nowPlay.equals("1")) {

            viewHolder.iv_gif_image.setVisibility(View.VISIBLE);

        } else {


            viewHolder.iv_gif_image.setVisibility(View.GONE);

        }


        // A row tap toggles playback for that song, using the player list built in
        // onCreateViewHolder.
        viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Relies on sngList having the same order as arrayList, so the adapter position
                // picks the matching player item.
                final PojoSongForPlayer mDetail = sngList.get(position);

                if (mDetail != null) {


                    // The shared loader from BufferData acts as a guard: the tap does nothing if
                    // there is no loader or it is already showing, which stops repeated taps from
                    // queueing more playback calls.
                    ProgressDialog universalProgressLoader = BufferData.getInstance().getUniversalProgressLoader();
                    if (universalProgressLoader != null) {


                        Utils.getInstance().d("not null");

                        if (!universalProgressLoader.isShowing()) {

                            Utils.getInstance().d("not showing");

                            universalProgressLoader.show();

                            // MediaController is called one second after the loader appears, on
                            // the UI thread, since the Handler is created there.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // If this song is the one playing and it is not paused, the
                                    // tap pauses it. Otherwise the whole list is handed to the
                                    // controller with this song as the starting item, which covers
                                    // both starting a new song and resuming a paused one.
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
        });

        // The row's heart and count views are passed along so the response can update them
        // directly, without rebinding the row.
        viewHolder.rl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changeLikeStatus(arrayList.get(position), viewHolder.iv_like, viewHolder.tv_count_like);

            }
        });

        // Comments open in a full-screen dialog tied to this song's id.
        viewHolder.rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showAndDoComments(arrayList.get(position));

            }
        });

        // The overflow icon opens the per-song options dialog.
        viewHolder.iv_fav_option_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showOptionDialog(arrayList.get(position));

            }
        });


    }

    /**
     * Shows the song options dialog. The layout's remove-from-favourites entry is relabelled so
     * that here it adds the song to favourites.
     */
    private void showOptionDialog(final GsonGetNewRel2 bean) {

        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        // The transparent window background lets the layout's own background shape show without
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_songs_options);
        dialog.show();

        TextView tv_add_to_cue = dialog.findViewById(R.id.tv_custom_dilog_add_cue);
        TextView tv_add_to_playlist = dialog.findViewById(R.id.tv_custom_dilog_add_playlist);
        TextView tv_add_to_fav = dialog.findViewById(R.id.tv_custom_dilog_remove_from_fav);

        tv_add_to_fav.setText("Add To Favorites");


        // The queue option only closes the dialog.
        tv_add_to_cue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        // Each option dismisses this dialog before opening the next step, so only one dialog from
        // the chain is on screen.
        tv_add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                AddToPlaylist(bean);

            }
        });

        tv_add_to_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                AddToFav(bean);

            }
        });


    }

    /**
     * Posts the user id and song id to the add-to-favourite endpoint and toasts whatever message
     * the server sends back.
     */
    private void AddToFav(final GsonGetNewRel2 bean) {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // A fresh dialog per request, cancellable by back press but not by touching
                // outside.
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

                JSONObject jO = new JSONObject();


                try {


                    // The user id comes from Prefs with an empty-string default, so a user who has
                    // no stored id sends "".
                    jO.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    jO.put("s_id", bean.getSong_id());

                    Utils.getInstance().d("mytag" + jO.toString());

                    // A blocking call, allowed here only because doInBackground runs off the UI
                    // thread. Any exception is logged and leaves response null.
                    response = WebInterface.getInstance().doPostRequest("https://musicapp.example/api/User/add_to_favourite", jO.toString());

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // The dialog is dismissed before parsing, so it closes on success and on failure
                // alike.
                mProgressDialog.dismiss();

                Log.i("mytag", "inside class:FragmentGenresDJ \t " + s);

                JSONObject jsonObject;


                try {

                    // A null or non-JSON response makes this parse throw, and the catch below
                    // shows the retry toast instead.
                    jsonObject = new JSONObject(s);

                    // Both outcomes show the server's msg field, so the wording for success and
                    // refusal comes entirely from the server.
                    if (jsonObject.getString("status").equals("1")) {

                        Utils.getInstance().toast((Activity) context, jsonObject.getString("msg"));


                    } else {

                        Utils.getInstance().toast((Activity) context, jsonObject.getString("msg"));

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.getInstance().toast((Activity) context, "Please Try Again..");
                }


            }
        }.execute();

    }

    /**
     * Same request shape as AddToFav, sent to the remove-from-favourite endpoint, but it shows
     * fixed success and failure toasts. A parse error is only logged and shows no toast.
     */
    private void RemoveFromFav(final GsonGetNewRel2 bean) {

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

                JSONObject jO = new JSONObject();


                try {


                    jO.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    jO.put("s_id", bean.getSong_id());

                    Utils.getInstance().d("mytag" + jO.toString());

                    // Exceptions leave response null; onPostExecute then fails to parse it and
                    // logs the error.
                    response = WebInterface.getInstance().doPostRequest("https://musicapp.example/api/User/remove_from_favourite", jO.toString());

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                mProgressDialog.dismiss();

                Log.i("mytag", "inside class:FragmentGenresDJ \t " + s);

                JSONObject jsonObject;


                try {

                    jsonObject = new JSONObject(s);

                    if (jsonObject.getString("status").equals("1")) {

                        Utils.getInstance().toast((Activity) context, "Removed Successfully");


                    } else {

                        Utils.getInstance().toast((Activity) context, "Failed");

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }.execute();

    }

    /**
     * Asks whether the song goes into an existing playlist or a new one. Both paths carry the song
     * bean forward so its id is available when the playlist is picked.
     */
    private void AddToPlaylist(final GsonGetNewRel2 bean) {

        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_playlist_opt);
        dialog.show();

        TextView tv_existing_playlist = dialog.findViewById(R.id.tv_custom_dilog_existing_playlist);
        TextView tv_new_playlist = dialog.findViewById(R.id.tv_custom_dilog_new_playlist);

        tv_existing_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                showExistingPlaylist(bean);

            }
        });

        tv_new_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                createNewPlaylist(bean);

            }
        });

    }

    /**
     * Collects a playlist name. The dialog stays open with an inline error until something is
     * typed.
     */
    private void createNewPlaylist(final GsonGetNewRel2 bean) {

        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_create_new_playlist);
        dialog.show();

        final EditText et_dialog_create_playlist = dialog.findViewById(R.id.et_dialog_create_playlist);
        Button btn_dialog_create_playlist = dialog.findViewById(R.id.btn_dialog_create_playlist);

        btn_dialog_create_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a completely empty field is rejected; a name made only of spaces is
                // accepted and sent untrimmed.
                if (!et_dialog_create_playlist.getText().toString().equals("")) {

                    dialog.dismiss();

                    callApiToCreateNewPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""), et_dialog_create_playlist.getText().toString(), bean);

                } else {

                    et_dialog_create_playlist.setError("Please Enter Playlist Name");
                    et_dialog_create_playlist.requestFocus();

                }


            }
        });


    }

    /**
     * Creates the playlist on the server. On success it opens the existing-playlist picker, so the
     * song is added as a second step from that list, and bean is used only for that.
     */
    private void callApiToCreateNewPlaylist(final String u_id, final String playlist_name, final GsonGetNewRel2 bean) {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Shares mProgressDialog with the other requests; the picker opened after success
                // replaces it with its own dialog.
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

                JSONObject jO = new JSONObject();


                try {

                    jO.put("u_id", u_id);
                    jO.put("playlist_name", playlist_name);

                    Utils.getInstance().d("mytag" + jO.toString());

                    response = WebInterface.getInstance().doPostRequest("https://musicapp.example/api/Playlist/create_playlist", jO.toString());

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                mProgressDialog.dismiss();

                Log.i("mytag", "inside class:FragmentGenresDJ \t " + s);

                JSONObject jsonObject;

                try {

                    jsonObject = new JSONObject(s);

                    // Status "1" means the playlist was created; any other status only shows the
                    // server's message, and the user stays out of the picker.
                    if (jsonObject.getString("status").equals("1")) {

                        Utils.getInstance().toast((Activity) context, jsonObject.getString("msg"));

                        showExistingPlaylist(bean);


                    } else {


                        Utils.getInstance().toast((Activity) context, jsonObject.getString("msg"));

                    }


                } catch (Exception e) {

                    e.printStackTrace();
                }


            }
        }.execute();

    }

    /**
     * Opens the playlist picker dialog and starts loading its rows; the list stays empty until the
     * response arrives.
     */
    private void showExistingPlaylist(GsonGetNewRel2 bean) {

        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_existing_playlist);
        dialog.show();

        final RecyclerView rv_existing_playlist = dialog.findViewById(R.id.rv_existing_playlist);

        // Set here so the empty list can lay out at once; onSuccess sets a new manager again
        // before attaching the adapter.
        rv_existing_playlist.setLayoutManager(new LinearLayoutManager(context));

        getExistingPlaylist(rv_existing_playlist, bean, dialog);


    }

    /**
     * Loads the user's playlists through RestClient rather than AsyncTask. The listener is
     * registered through a static setter before the request is sent, so it must be in place before
     * doPostRequest for the response to reach it.
     */
    private void getExistingPlaylist(final RecyclerView rv, final GsonGetNewRel2 bean, final AppCompatDialog dialog) {

        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Loading");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();

        restClient = RestClient.getInstance();


        RestClient.setRestClientInterface(new RestClient.getRestClientInterface() {
            @Override
            public void onSuccess(String responseBody) {

                // Gson maps the whole body onto GsonGetPlaylist1, whose data list holds one
                // GsonGetPlaylist2 per playlist.
                GsonGetPlaylist1 playlistResponse = new Gson().fromJson(responseBody, GsonGetPlaylist1.class);

                ArrayList<PojoAddToPlaylist> arrayList = new ArrayList<>();

                ArrayList<GsonGetPlaylist2> playlists = playlistResponse.getData();

                // Every playlist becomes a row carrying this song's id together with that
                // playlist's id and name.
                for (int x = 0; x < playlists.size(); x++) {


                    Utils.getInstance().d(x + " ---------------------------------------------------");

                    Utils.getInstance().d(playlists.get(x).getPlaylist_id());
                    Utils.getInstance().d(playlists.get(x).getPlaylist_name());
                    Utils.getInstance().d(playlists.get(x).getTotal_count());

                    // The constructor arguments are the literal "123", the song id, the playlist
                    // id and the playlist name, in that order.
                    PojoAddToPlaylist pojoAddToPlaylist = new PojoAddToPlaylist("123", bean.getSong_id(), playlists.get(x).getPlaylist_id(), playlists.get(x).getPlaylist_name());

                    arrayList.add(pojoAddToPlaylist);


                }


                rv.setLayoutManager(new LinearLayoutManager(context));

                // The picker dialog is handed to the row adapter along with the rows.
                AdapterDialogPlaylistDJ adapterDialogPlaylistDJ = new AdapterDialogPlaylistDJ(arrayList, context, dialog);

                rv.setAdapter(adapterDialogPlaylistDJ);

                // Dismissed only after the adapter is attached, so the loader covers the whole
                // build of the list.
                mProgressDialog.dismiss();

            }

            @Override
            public void onFail(String message) {

                // A server-side failure closes the loader with no message; only network errors are
                // toasted.
                mProgressDialog.dismiss();

            }

            @Override
            public void onNetworkError(String message) {

                Utils.getInstance().toast((Activity) context, message);

                mProgressDialog.dismiss();

            }

        });


        // The request body carries only the user id. A JSONException from put means nothing is
        // sent, and the loader already shown stays open.
        JSONObject jObject = new JSONObject();

        try {
            jObject.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
            Utils.getInstance().d("mytag" + jObject.toString());
            restClient.doPostRequest(context, "https://musicapp.example/api/Playlist/get_playlist", jObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the full-screen comment dialog, loads the song's comments into it at once, and posts
     * new comments from the send text.
     */
    private void showAndDoComments(final GsonGetNewRel2 bean) {

        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialogFullScreen);
        dialog.setContentView(R.layout.custom_dialog_comment_list);
        dialog.show();

        final RecyclerView rv_commentList = dialog.findViewById(R.id.rv_commentList);
        rv_commentList.setLayoutManager(new LinearLayoutManager(context));

        // The comment list is fetched as soon as the dialog opens, with the shared loader over it.
        setRV(rv_commentList, bean.getSong_id());

        final EditText edt_comment = dialog.findViewById(R.id.edt_comment);
        ImageView iv_send = dialog.findViewById(R.id.iv_send);
        TextView tv_send = dialog.findViewById(R.id.tv_send);


        ImageView iv_close_comment = dialog.findViewById(R.id.iv_close_comment);

        iv_close_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });


        // Posting is bound to the send text; the send icon is looked up but gets no listener here.
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String myComment = edt_comment.getText().toString().trim();

                // Trimming first means a comment made only of spaces is not sent.
                if (!myComment.equals("") && !myComment.equals(null)) {

                    // The input is cleared before the request, so the typed text is gone even if
                    // the post fails.
                    edt_comment.setText(null);

                    doComment(Prefs.getPrefInstance().getValue(context, "user_id", ""), bean.getSong_id(), myComment, rv_commentList);

                }


            }
        });
    }

    /**
     * Fetches all comments for a song id and swaps in a new AdapterCommentList. It serves both the
     * first load and the reload after posting.
     */
    private void setRV(final RecyclerView rv, final String s_id) {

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

                JSONObject jO = new JSONObject();


                try {


                    jO.put("s_id", s_id);


                    Utils.getInstance().d("mytag" + jO.toString());

                    // Exceptions are logged and leave response null, which onPostExecute cannot
                    // parse.
                    response = WebInterface.getInstance().doPostRequest("https://musicapp.example/api/Song/get_comment", jO.toString());

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Utils.getInstance().d("Response:: " + response);


                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                Log.i("mytag", "inside class:FragmentGenresDJ \t " + s);

                JSONObject jsonObject;

                // Starts empty, so a non-"1" status still attaches an empty adapter and clears any
                // comments on screen.
                ArrayList<GsonComment2> arrayList = new ArrayList<>();

                try {

                    jsonObject = new JSONObject(s);

                    if (jsonObject.getString("status").equals("1")) {

                        // data is read as a string and parsed again as an array, so the code
                        // accepts the field whether the server sends an array or an array encoded
                        // as text.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                        for (int q = 0; q < jsonArray.length(); q++) {

                            JSONObject commentObject = new JSONObject(jsonArray.get(q).toString());


                            // Each comment needs both user_name and comment keys. A missing key
                            // throws and drops the whole list, leaving the previous adapter in
                            // place.
                            GsonComment2 bean = new GsonComment2(commentObject.getString("user_name"), commentObject.getString("comment"));

                            arrayList.add(bean);


                        }


                    }


                    AdapterCommentList adapterCommentList = new AdapterCommentList(arrayList, context);

                    rv.setAdapter(adapterCommentList);


                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Placed after the try so the loader closes whether or not parsing succeeded.
                mProgressDialog.dismiss();

            }
        }.execute();

    }

    /**
     * Posts one comment with the user id, song id and text. On status "1" it reloads the list
     * through setRV, which shows its own loader while this one is dismissed.
     */
    private void doComment(final String u_id, final String s_id, final String comment, final RecyclerView rv) {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Uses its own dialog field because the reload started in onPostExecute reassigns
                // mProgressDialog.
                mCommentProgressDialog = new ProgressDialog(context);
                mCommentProgressDialog.setMessage("Loading");
                mCommentProgressDialog.setCanceledOnTouchOutside(false);
                mCommentProgressDialog.setIndeterminate(true);
                mCommentProgressDialog.setCancelable(true);
                mCommentProgressDialog.show();


            }

            @Override
            protected String doInBackground(Void... voids) {

                String response = null;

                JSONObject jO = new JSONObject();


                try {


                    jO.put("u_id", u_id);
                    jO.put("s_id", s_id);
                    jO.put("comment", comment);


                    Utils.getInstance().d("mytag" + jO.toString());

                    response = WebInterface.getInstance().doPostRequest("https://musicapp.example/api/Song/add_comment", jO.toString());

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Utils.getInstance().d("Response:: " + response);


                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                Log.i("mytag", "inside class:FragmentGenresDJ \t " + s);

                JSONObject jsonObject;

                try {

                    jsonObject = new JSONObject(s);

                    // Anything other than "1", or a response that cannot be parsed, leaves the
                    // list as it was, and the typed text is already cleared.
                    if (jsonObject.getString("status").equals("1")) {

                        setRV(rv, s_id);


                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                mCommentProgressDialog.dismiss();

            }
        }.execute();

    }

    /**
     * Toggles the like for one song. The request asks for the opposite of the bean's current
     * state, and the server's answer decides the icon, the count colour and the count shown.
     */
    private void changeLikeStatus(final GsonGetNewRel2 bean, final ImageView iv, final TextView tv) {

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

                JSONObject jO = new JSONObject();


                try {


                    jO.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    jO.put("s_id", bean.getSong_id());


                    // Example: like_status "1" sends status_id "0" (unlike), and any other value
                    // sends "1" (like).
                    if (bean.getLike_status().equals("1")) {

                        jO.put("status_id", "0");

                    } else {

                        jO.put("status_id", "1");

                    }


                    Utils.getInstance().d("mytag" + jO.toString());

                    response = WebInterface.getInstance().doPostRequest("https://musicapp.example/api/Song/likes", jO.toString());

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Utils.getInstance().d("Geners Response:: " + response);


                return response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                Log.i("mytag", "inside class:FragmentGenresDJ \t " + s);

                JSONObject jsonObject;

                try {

                    jsonObject = new JSONObject(s);

                    // The response's data field is parsed again as its own object, which must hold
                    // like_status and totle_like.
                    JSONObject dataObject = new JSONObject(jsonObject.getString("data"));

                    // The server's like_status, not the value sent, decides the visuals. If the
                    // server refuses, the row shows whatever state it reports.
                    if (dataObject.getString("like_status").equals("1")) {

                        iv.setImageResource(R.drawable.ic_action_favorite_on);
                        tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));

                    } else {

                        tv.setTextColor(context.getResources().getColor(R.color.black));

                        iv.setImageResource(R.drawable.ic_action_favorite);

                    }

                    // Writing the result into the bean keeps later binds of this row and the next
                    // tap's toggle direction in step with the server. Example: a bean at "0" with
                    // count "4" becomes "1" with the count the server returns.
                    bean.setLike_status(dataObject.getString("like_status"));

                    tv.setText(dataObject.getString("totle_like"));

                    bean.setTotle_like(dataObject.getString("totle_like"));

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any missing key or unparseable response leaves the bean and the views as
                    // they were and asks the user to retry.
                    Utils.getInstance().toast((Activity) context, "Please Try Again..");
                }

                // Placed after the try so the loader closes even when the response could not be
                // used.
                mProgressDialog.dismiss();

            }
        }.execute();

    }

    /**
     * The count comes from arrayList, the same list sngList is built from, so both stay aligned.
     */
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the row's views once by id so each bind only fills in values. The ids come from the
     * row layout inflated in onCreateViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        LinearLayout ll_main;

        protected TextView tv_count_comment, tv_duration;

        protected ImageView iv_gif_image, iv_fav_option_menu;

        protected RelativeLayout rl_like, rl_comment;
        private ImageView iv_like;
        private TextView tv_count_like;

        private RelativeLayout rl_share;

        private ImageView iv_share, iv_comment, img;

        protected TextView songName, tv_count_share, tv_favorite_song_anme_dj2;

        public ViewHolder(View v) {
            super(v);

            ll_main = v.findViewById(R.id.ll_main);
            tv_duration = v.findViewById(R.id.tv_duration);

            tv_favorite_song_anme_dj2 = v.findViewById(R.id.tv_favorite_song_anme_dj2);

            // The image view under the favourite-image id holds the song cover loaded through
            // ImageLoader.
            img = v.findViewById(R.id.iv_favorite_img_dj);
            songName = v.findViewById(R.id.tv_favorite_song_anme_dj);

            // The like, share and comment areas are the click targets. The heart icon and count
            // inside the like area are updated by the like response.
            rl_like = v.findViewById(R.id.rl_fav_like);

            rl_share = v.findViewById(R.id.rl_fav_share);

            rl_comment = v.findViewById(R.id.rl_fav_comment);

            iv_like = v.findViewById(R.id.iv_like);
            iv_gif_image = v.findViewById(R.id.iv_gif_image);
            tv_count_like = v.findViewById(R.id.tv_fav_like_count);

            iv_fav_option_menu = v.findViewById(R.id.iv_fav_option_menu);


        }


    }

    /**
     * Replaces the content of the fragment container. The back stack is cleared entirely before
     * the commit, so the new fragment is at most one back press deep, and only when isBack is
     * true.
     */
    private void pushFragment(Fragment targetedFragment, String tag, boolean isBack) {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.replace(R.id.fragment, targetedFragment, tag);

        // Popping with a null name and the inclusive flag removes every entry on the back stack,
        // not just the top one.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (isBack)
            ft.addToBackStack(tag);
        // Allows the commit even after the activity has saved its state, accepting that this
        // change may be lost on restore.
        ft.commitAllowingStateLoss();
    }


}
