/*
 * Shows a list of songs as rows and turns each row's taps into server calls, dialogs and playback
 * commands. The same song objects feed both the rows and a parallel player list, kept index for
 * index, so a row tap can hand the whole list to MediaController starting from that song. Like,
 * favourite, playlist and comment actions each post a small JSON body built from the stored user
 * id and the song id. Each runs off the main thread and updates the row or a dialog from the JSON
 * reply. Most actions share one progress dialog field; the comment post uses its own so a
 * comment-list reload started from it cannot replace the dialog it must dismiss. Playlist actions
 * chain dialogs: option menu, then existing or new playlist, and after a successful create the
 * existing-playlist picker opens again.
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
import com.quaralio.djstevens_s.models.GsonGenreWiseSong2;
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
 * Rows read from and write back into the GsonGenreWiseSong2 objects in the list it was given, so
 * like changes made here are seen by anyone holding that list.
 */
public class AdapterSingleGenreSong extends RecyclerView.Adapter<AdapterSingleGenreSong.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Built in onCreateViewHolder, before any bind uses it, so the app logo shows while loading,
     * for an empty URI and on failure.
     */
    private DisplayImageOptions options;
    private LinearLayout ll_header;
    /**
     * Source for both the visible rows and sngList; getItemCount reports its size, so its order
     * decides row positions.
     */
    private ArrayList<GsonGenreWiseSong2> arrayList;
    private Context context;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private FragmentManager fragmentManager;
    /**
     * Shared by the like, favourite, playlist and comment-list tasks; each assigns a new dialog in
     * its pre-execute step, and the task then dismisses whatever this field holds when it
     * finishes.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set to the RestClient instance only when the existing playlists are fetched, and its
     * listener is replaced on every fetch.
     */
    RestClient restClient;
    private GsonGenreWiseSong2 bean;
    /**
     * One PojoSongForPlayer per entry of arrayList, in the same order, so sngList.get(position) is
     * the player form of row position.
     */
    ArrayList<PojoSongForPlayer> sngList;
    /**
     * Kept apart from mProgressDialog because a successful comment post starts setRV, which
     * reassigns mProgressDialog; with one shared field the comment task would dismiss the reload's
     * dialog instead of its own.
     */
    private ProgressDialog mCommentProgressDialog;

    public AdapterSingleGenreSong(Context context, DrawerLayout drawerLayout, Toolbar toolBar, ArrayList<GsonGenreWiseSong2> list, FragmentManager fragmentManager) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolBar;
        this.arrayList = list;
        this.fragmentManager = fragmentManager;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.row_favorite_song_dj, parent, false);
        inflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.st_app_logo)
                .showImageForEmptyUri(R.drawable.st_app_logo)
                .showImageOnFail(R.drawable.st_app_logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Rebuilt from scratch on each call, so it always holds exactly arrayList.size() entries,
        // taken from the list as it is at that moment.
        sngList = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            GsonGenreWiseSong2 bean = arrayList.get(i);
            String strDuration = bean.getDuration();
            // The row shows the duration text, but the player gets the strToMilli result turned
            // into a String.
            String duration = String.valueOf(Utils.getInstance().strToMilli(strDuration));

            // The argument order here is the constructor's order: name, duration, URL, image,
            // artist, id.
            PojoSongForPlayer pojo = new PojoSongForPlayer(bean.getSong_name(), duration, bean.getSong_url(), bean.getImage(),
                    bean.getArtists_name(), bean.getSong_id());
            sngList.add(pojo);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // bean, song_name and artist_name are final so the share listener below can capture them;
        // the other listeners read arrayList.get(position) again when clicked.
        final GsonGenreWiseSong2 bean = arrayList.get(position);
        final String song_name = bean.getSong_name();
        final String artist_name = bean.getArtists_name();

        holder.songName.setText(bean.getSong_name());
        // Selecting the TextView is what lets a marquee-style title scroll.
        holder.songName.setSelected(true);
        holder.tv_duration.setText(bean.getDuration());

        String nowPlaying = bean.getNowPlaying();

        // The animated GIF is loaded into every row, and its visibility is set further down from
        // nowPlaying.
        DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(holder.iv_gif_image);
        Glide.with(context)
                .load(R.drawable.st_small_gif)
                .fitCenter()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageViewTarget);
        ImageLoader.getInstance().displayImage(bean.getImage(), holder.img, options);

        holder.tv_count_like.setText(bean.getTotle_like());
        // A like_status of "1" paints the heart and count in colorPrimary; any other value paints
        // them white. changeLikeStatus uses the same colour rule when it gets a reply.
        if (bean.getLike_status().equals("1")) {
            holder.iv_like.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
            holder.tv_count_like.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.tv_count_like.setTextColor(context.getResources().getColor(R.color.white));
            holder.iv_like.setColorFilter(context.getResources().getColor(R.color.white));
        }
        holder.rl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views of this holder are passed in so the reply can recolour them in place
                // without rebinding the row.
                changeLikeStatus(arrayList.get(position), holder.iv_like, holder.tv_count_like);

            }
        });

        holder.rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAndDoComments(arrayList.get(position));
            }
        });

        holder.iv_fav_option_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionDialog(arrayList.get(position));
            }
        });

        holder.rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND)
                        .setType("text/plain");
                // The shared text is only the app label, the artist name and the song name; no
                // link or song id is added.
                String shareBody = "App Name: DJ Nova\n" +
                        "\nArtist Name : " + artist_name + "\n" + "\nSong Name : " + song_name;
                String shareSubject = "Subject Here";
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // createChooser makes the system show its app picker each time rather than reuse a
                // default share target.
                context.startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
        // Only the exact string "1" shows the playing GIF; any other value hides it with GONE, so
        // it takes no space in the row.
        if (nowPlaying.equals("1")) {
            holder.iv_gif_image.setVisibility(View.VISIBLE);
        } else {
            holder.iv_gif_image.setVisibility(View.GONE);
        }

        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the player entry at the same index as the row, which depends on sngList
                // and arrayList being in the same order.
                final PojoSongForPlayer mDetail = sngList.get(position);

                if (mDetail != null) {
                    ProgressDialog progress_loader = BufferData.getInstance().getUniversalProgressLoader();
                    // If BufferData has no loader, or it is already showing, the tap does nothing;
                    // the showing loader therefore blocks repeated taps until it is hidden.
                    if (progress_loader != null) {
                        Utils.getInstance().d("not null");
                        if (!progress_loader.isShowing()) {
                            Utils.getInstance().d("not showing");
                            progress_loader.show();
                            // Toggle pause for the current song, otherwise start this list from the tapped song
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // Pausing happens only when this song is the one playing and
                                    // playback is not already paused. A paused current song, or
                                    // any other song, goes to setPlaylist with the whole list and
                                    // the tapped entry.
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
    }

    private void showOptionDialog(final GsonGenreWiseSong2 bean) {
        // Dialog built fresh on each tap; the window background is cleared so the custom layout's
        // own shape shows, and the title bar is removed before the content is set.
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_songs_options);
        dialog.show();

        TextView tv_custom_dilog_add_cue = dialog.findViewById(R.id.tv_custom_dilog_add_cue);
        TextView tv_custom_dilog_add_playlist = dialog.findViewById(R.id.tv_custom_dilog_add_playlist);
        TextView tv_custom_dilog_remove_from_fav = dialog.findViewById(R.id.tv_custom_dilog_remove_from_fav);

        // The layout's third entry is relabelled here, so in this list it adds to favourites
        // instead of removing.
        tv_custom_dilog_remove_from_fav.setText("Add To Favorites");

        tv_custom_dilog_add_cue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The queue entry only closes the dialog; it starts no other action.
                dialog.dismiss();
            }
        });
        tv_custom_dilog_add_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismiss comes first, so the option dialog is gone before the playlist choice
                // dialog opens.
                AddToPlaylist(bean);

            }
        });
        tv_custom_dilog_remove_from_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AddToFav(bean);

            }
        });
    }

    /**
     * Posts the user id and song id once; the server's msg is toasted whether status is "1" or
     * not, so the server text is the only result the user sees.
     */
    private void AddToFav(final GsonGenreWiseSong2 bean) {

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
            protected String doInBackground(Void... params) {
                JSONObject jsonObject = new JSONObject();
                String responseStr = null;
                try {
                    // The user id comes from Prefs under "user_id", with an empty string when none
                    // is stored.
                    jsonObject.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    jsonObject.put("s_id", bean.getSong_id());
                    Utils.getInstance().d("mytag" + jsonObject.toString());

                    // Any exception here leaves responseStr null, and that null is what
                    // onPostExecute gets.
                    responseStr = WebInterface.getInstance().doPostRequest("https://music-portal.example/api/User/add_to_favourite",
                            jsonObject.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return responseStr;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + response);
                try {
                    // A null or non-JSON reply throws here, and the catch shows the generic retry
                    // toast; the progress dialog was already dismissed above.
                    JSONObject jsonRootObject = new JSONObject(response);
                    if (jsonRootObject.getString("status").equals("1")) {
                        // The cast means the context passed to the constructor must be an
                        // Activity, or this toast call throws a ClassCastException.
                        Utils.getInstance().toast((Activity) context, jsonRootObject.getString("msg"));
                    } else {
                        Utils.getInstance().toast((Activity) context, jsonRootObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.getInstance().toast((Activity) context, "Please Try Again..");
                }
            }
        }.execute();
    }

    /**
     * Only routes the user: the existing entry opens the playlist picker, the new entry opens the
     * name dialog; both close this dialog first.
     */
    private void AddToPlaylist(final GsonGenreWiseSong2 bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_playlist_opt);
        dialog.show();

        TextView tv_existing = dialog.findViewById(R.id.tv_custom_dilog_existing_playlist);
        TextView tv_new = dialog.findViewById(R.id.tv_custom_dilog_new_playlist);

        tv_existing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showExistingPlaylist(bean);
            }
        });
        tv_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                createNewPlaylist(bean);
            }
        });
    }

    /**
     * Opens the dialog with an empty list, then fills it once getExistingPlaylist gets the reply.
     */
    private void showExistingPlaylist(GsonGenreWiseSong2 bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_existing_playlist);
        dialog.show();

        RecyclerView rv = dialog.findViewById(R.id.rv_existing_playlist);
        rv.setLayoutManager(new LinearLayoutManager(context));
        getExistingPlaylist(rv, bean, dialog);
    }

    /**
     * Shows the shared progress dialog, registers the reply listener on RestClient, then posts the
     * user id; the listener is set before the request so the reply has somewhere to go.
     */
    private void getExistingPlaylist(final RecyclerView rv, final GsonGenreWiseSong2 bean, final AppCompatDialog dialog) {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Loading");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
        restClient = RestClient.getInstance();
        restClient.setRestClientInterface(new RestClient.getRestClientInterface() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                // The reply is parsed with Gson into GsonGetPlaylist1, and its data list gives one
                // row per playlist.
                GsonGetPlaylist1 playlistBean = gson.fromJson(response, GsonGetPlaylist1.class);
                ArrayList<PojoAddToPlaylist> arrayList = new ArrayList<>();

                ArrayList<GsonGetPlaylist2> mainArrayList = playlistBean.getData();
                for (int i = 0; i < mainArrayList.size(); i++) {

                    Utils.getInstance().d(i + " ---------------------------------------------------");
                    Utils.getInstance().d(mainArrayList.get(i).getPlaylist_id());
                    Utils.getInstance().d(mainArrayList.get(i).getPlaylist_name());
                    Utils.getInstance().d(mainArrayList.get(i).getTotal_count());
                    // Every row pairs this song's id with one playlist's id and name, so choosing
                    // a row in AdapterDialogPlaylistDJ names both the song and the target
                    // playlist.
                    PojoAddToPlaylist adapterBean = new PojoAddToPlaylist("123", bean.getSong_id(), mainArrayList.get(i).getPlaylist_id(),
                            mainArrayList.get(i).getPlaylist_name());
                    arrayList.add(adapterBean);
                }
                rv.setLayoutManager(new LinearLayoutManager(context));
                // The dialog is handed to the inner adapter so it can close the picker after a
                // choice.
                AdapterDialogPlaylistDJ adapterDialogPlaylistDJ = new AdapterDialogPlaylistDJ(arrayList, context, dialog);
                rv.setAdapter(adapterDialogPlaylistDJ);

                mProgressDialog.dismiss();
            }

            @Override
            public void onFail(String response) {
                // On a server failure the dialog only goes away; the picker stays open with no
                // rows and no message.
                mProgressDialog.dismiss();

            }

            @Override
            public void onNetworkError(String error) {
                Utils.getInstance().toast((Activity) context, error);
                mProgressDialog.dismiss();
            }
        });
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
            Utils.getInstance().d("mytag" + jsonObject.toString());
            restClient.doPostRequest(context, "https://music-portal.example/api/Playlist/get_playlist", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects a playlist name and checks only that it is not empty; a name made only of spaces
     * passes, since no trim is done.
     */
    private void createNewPlaylist(final GsonGenreWiseSong2 bean) {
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
                String playlistName = et_dialog_create_playlist.getText().toString();
                // An empty name keeps the dialog open and puts an error on the field instead of
                // calling the server.
                if (!playlistName.equals("")) {
                    dialog.dismiss();
                    // The text is read again from the field, which still holds the value checked
                    // above.
                    callApiToCreateNewPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""), et_dialog_create_playlist.getText().toString(), bean);
                } else {
                    et_dialog_create_playlist.setError("Please Enter Playlist Name");
                    et_dialog_create_playlist.requestFocus();
                }

            }
        });
    }

    /**
     * Sends the user id and the new name; the song is not sent here, and is added only through the
     * picker that opens on success.
     */
    private void callApiToCreateNewPlaylist(final String u_id, final String playlist_name, final GsonGenreWiseSong2 bean) {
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
            protected String doInBackground(Void... params) {
                JSONObject jsonObject = new JSONObject();
                String responseStr = null;
                try {
                    jsonObject.put("u_id", u_id);
                    jsonObject.put("playlist_name", playlist_name);
                    Utils.getInstance().d("mytag" + jsonObject.toString());

                    responseStr = WebInterface.getInstance().doPostRequest("https://music-portal.example/api/Playlist/create_playlist",
                            jsonObject.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return responseStr;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + response);
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    // On status "1" the server msg is toasted and the existing-playlist picker
                    // opens, so the user can add the song to the playlist just made.
                    if (jsonRootObject.getString("status").equals("1")) {
                        Utils.getInstance().toast((Activity) context, jsonRootObject.getString("msg"));
                        showExistingPlaylist(bean);
                    } else {
                        Utils.getInstance().toast((Activity) context, jsonRootObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }


    /**
     * Full-screen comment dialog: the list starts loading as soon as it opens, and each send
     * reloads it after the server accepts the comment.
     */
    private void showAndDoComments(final GsonGenreWiseSong2 bean) {

        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialogFullScreen);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_comment_list);
        dialog.show();

        final RecyclerView rv_commentList = dialog.findViewById(R.id.rv_commentList);
        rv_commentList.setLayoutManager(new LinearLayoutManager(context));
        // Passes the song id to setRV, which replaces this RecyclerView's adapter when the reply
        // arrives.
        setRV(rv_commentList, bean.getSong_id());
        final EditText edt_comment = dialog.findViewById(R.id.edt_comment);
        ImageView iv_send = dialog.findViewById(R.id.iv_send);
        // Only the send text view gets a listener; iv_send is looked up but given no click
        // handler.
        TextView tv_send = dialog.findViewById(R.id.tv_send);
        ImageView iv_close_comment = dialog.findViewById(R.id.iv_close_comment);

        iv_close_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment is trimmed, so text made only of whitespace is not sent.
                String comment = edt_comment.getText().toString().trim();
                if (!comment.equals("") && !comment.equals(null)) {
                    // The field is cleared before the request, so the text is gone even if the
                    // post fails.
                    edt_comment.setText(null);

                    doComment(Prefs.getPrefInstance().getValue(context, "user_id", ""), bean.getSong_id(), comment, rv_commentList);
                }
            }
        });
    }

    /**
     * Fetches all comments for one song and swaps in a new AdapterCommentList each time, so every
     * call redraws the whole list.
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
            protected String doInBackground(Void... params) {
                JSONObject jsonObject = new JSONObject();
                String responseStr = null;
                try {
                    jsonObject.put("s_id", s_id);
                    Utils.getInstance().d("mytag" + jsonObject.toString());

                    responseStr = WebInterface.getInstance().doPostRequest("https://music-portal.example/api/Song/get_comment",
                            jsonObject.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.getInstance().d("Response:: " + responseStr);
                return responseStr;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + response);
                ArrayList<GsonComment2> comment = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status "1" fills the list; any other status still installs an adapter,
                    // but with no comments.
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray jArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jArray.length(); i++) {
                            // Each array element is turned back into a string and parsed again,
                            // then only user_name and comment are kept.
                            JSONObject commentJson = new JSONObject(jArray.get(i).toString());
                            GsonComment2 commentdetail = new GsonComment2(commentJson.getString("user_name"), commentJson.getString("comment"));
                            comment.add(commentdetail);
                        }
                    }
                    AdapterCommentList adapterCommentList = new AdapterCommentList(comment, context);
                    rv.setAdapter(adapterCommentList);
                    // Scrolls to the last entry; for three comments that is getItemCount() 3 minus
                    // 1, position 2.
                    rv.scrollToPosition(adapterCommentList.getItemCount() - 1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissed after the try, so the dialog closes even when parsing throws.
                mProgressDialog.dismiss();
            }
        }.execute();
    }

    /**
     * Posts user id, song id and comment text; a reply with status "1" triggers setRV on the same
     * RecyclerView to show the updated list.
     */
    private void doComment(final String u_id, final String s_id, final String comment, final RecyclerView rv) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mCommentProgressDialog = new ProgressDialog(context);
                mCommentProgressDialog.setMessage("Loading");
                mCommentProgressDialog.setCanceledOnTouchOutside(false);
                mCommentProgressDialog.setIndeterminate(true);
                mCommentProgressDialog.setCancelable(true);
                mCommentProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... params) {
                JSONObject jsonObject = new JSONObject();
                String responseStr = null;
                try {
                    jsonObject.put("u_id", u_id);
                    jsonObject.put("s_id", s_id);
                    jsonObject.put("comment", comment);
                    Utils.getInstance().d("mytag" + jsonObject.toString());
                    responseStr = WebInterface.getInstance().doPostRequest("https://music-portal.example/api/Song/add_comment",
                            jsonObject.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.getInstance().d("Response:: " + responseStr);
                return responseStr;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a status of "1" reloads the list; any other status leaves the list as
                    // it was, with no message.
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
     * Toggles the like of one song on the server, then sets the row's colours, count and the bean
     * from the reply rather than from the local guess.
     */
    private void changeLikeStatus(final GsonGenreWiseSong2 bean, final ImageView iv_like, final TextView tv_count_like) {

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
            protected String doInBackground(Void... params) {
                JSONObject jsonObject = new JSONObject();
                String responseStr = null;
                try {
                    jsonObject.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    jsonObject.put("s_id", bean.getSong_id());
                    // The requested status is the opposite of the current one: a bean with
                    // like_status "1" sends status_id "0", and any other value sends "1".
                    if (bean.getLike_status().equals("1")) {
                        jsonObject.put("status_id", "0");
                    } else {
                        jsonObject.put("status_id", "1");
                    }
                    Utils.getInstance().d("mytag" + jsonObject.toString());

                    responseStr = WebInterface.getInstance().doPostRequest("https://music-portal.example/api/Song/likes",
                            jsonObject.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.getInstance().d("Geners Response:: " + responseStr);
                return responseStr;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + response);
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    // The like fields come from a nested data object, which is itself given as a
                    // JSON string and parsed again here.
                    JSONObject jsonObject = new JSONObject(jsonRootObject.getString("data"));
                    if (jsonObject.getString("like_status").equals("1")) {
                        iv_like.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
                        tv_count_like.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        tv_count_like.setTextColor(context.getResources().getColor(R.color.white));
                        iv_like.setColorFilter(context.getResources().getColor(R.color.white));
                    }
                    // Writing the reply back into the bean keeps the next bind and the next toggle
                    // in step with the server; if parsing fails earlier, the bean is left
                    // unchanged.
                    bean.setLike_status(jsonObject.getString("like_status"));
                    // The count shown is the server's totle_like string as is; no local counting
                    // is done.
                    tv_count_like.setText(jsonObject.getString("totle_like"));
                    bean.setTotle_like(jsonObject.getString("totle_like"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.getInstance().toast((Activity) context, "Please Try Again..");
                }
                mProgressDialog.dismiss();
            }
        }.execute();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the row views found once per inflated row, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_count_comment, tv_count_share;

        ImageView iv_comment, iv_share, img;
        TextView songName, tv_duration;
        RelativeLayout rl_share, rl_like, rl_comment;
        ImageView iv_like;
        TextView tv_count_like;
        ImageView iv_fav_option_menu;
        ImageView iv_gif_image;
        LinearLayout ll_main;

        /**
         * Looks up the row's views by id in the inflated row layout; the comment and share count
         * fields and iv_comment and iv_share are declared but not looked up here.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.iv_favorite_img_dj);
            iv_gif_image = itemView.findViewById(R.id.iv_gif_image);
            songName = itemView.findViewById(R.id.tv_favorite_song_anme_dj);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            rl_like = itemView.findViewById(R.id.rl_fav_like);
            rl_share = itemView.findViewById(R.id.rl_fav_share);
            rl_comment = itemView.findViewById(R.id.rl_fav_comment);
            iv_like = itemView.findViewById(R.id.iv_like);
            tv_count_like = itemView.findViewById(R.id.tv_fav_like_count);
            iv_fav_option_menu = itemView.findViewById(R.id.iv_fav_option_menu);
            ll_main = itemView.findViewById(R.id.ll_main);

        }
    }

    private void pushFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment, fragment, tag);
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }
}
