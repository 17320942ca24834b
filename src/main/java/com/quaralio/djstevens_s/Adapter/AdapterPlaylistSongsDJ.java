/*
 * Shows the songs of one playlist as RecyclerView rows and handles each row's actions: play or
 * pause, like, favorite, share, comments, adding the song to another playlist and removing it from
 * this one. onCreateViewHolder rebuilds sngList, a list of player entries kept in the same order
 * as arrayList, so one row position indexes both lists; removePosition removes from both at once
 * to keep them aligned. Each server action runs as an AsyncTask that posts a JSON body through
 * WebInterface, shows a ProgressDialog in onPreExecute, then updates views, the bean or the lists
 * in onPostExecute on the main thread. The playlist picker is the exception: it uses RestClient
 * with a callback registered just before the request. The dialogs chain together: the row menu
 * leads to a new-or-existing choice, and a successful create opens the existing-playlist list for
 * the same song.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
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
import com.quaralio.djstevens_s.models.GsonGetPlaylist1;
import com.quaralio.djstevens_s.models.GsonGetPlaylist2;
import com.quaralio.djstevens_s.models.GsonPlaylistSongs2;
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
 * Holds the row data, the parallel player list and the shared progress dialogs that the
 * asynchronous actions below show and dismiss.
 */
public class AdapterPlaylistSongsDJ extends RecyclerView.Adapter<AdapterPlaylistSongsDJ.ViewHolder> {
    /**
     * Stored as the caller's reference, so the removals in removePosition change the caller's list
     * too.
     */
    private ArrayList<GsonPlaylistSongs2> arrayList;
    private Context context;
    /**
     * Shared by every AsyncTask except doComment and by getExistingPlaylist; each one stores a new
     * dialog here when it starts and dismisses whatever dialog the field holds when it finishes.
     */
    private ProgressDialog mProgressDialog;
    private DisplayImageOptions options;
    private LayoutInflater inflater;
    /**
     * Player entries at the same indices as arrayList; it is rebuilt in onCreateViewHolder, so it
     * is only populated once at least one view holder has been created.
     */
    ArrayList<PojoSongForPlayer> sngList;
    private FragmentManager fragmentManager;
    /**
     * Kept apart from mProgressDialog because a successful doComment calls setRV, which stores its
     * own dialog in mProgressDialog; with a separate field, doComment's final dismiss closes only
     * its own dialog.
     */
    private ProgressDialog mCommentProgressDialog;
    /**
     * Sent only by removeFromPlaylist as the playlist the song is removed from.
     */
    private String playlist_id;
    /**
     * Assigned in getExistingPlaylist just before its request is made.
     */
    RestClient restClient;

    /**
     * Only stores its arguments; image options and the player list are built later, in
     * onCreateViewHolder.
     */
    public AdapterPlaylistSongsDJ(Context context, ArrayList<GsonPlaylistSongs2> arrayList, FragmentManager fragmentManager, String playlist_id) {
        this.context = context;
        this.arrayList = arrayList;
        this.fragmentManager = fragmentManager;
        this.playlist_id = playlist_id;
    }

    @NonNull
    @Override
    public AdapterPlaylistSongsDJ.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the returned row itself; the
        // parent is still passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_featuring_djs_song, viewGroup, false);
        inflater = LayoutInflater.from(context);
        // The app logo is shown while loading, for an empty URI and on failure. RGB_565 uses 2
        // bytes per pixel instead of 4, and the image is cached both in memory and on disk. The
        // options are rebuilt for every holder, but onBindViewHolder always uses the most recent
        // copy.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.st_app_logo)
                .showImageForEmptyUri(R.drawable.st_app_logo)
                .showImageOnFail(R.drawable.st_app_logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        //Prepare list for player
        sngList = new ArrayList<>();
        Log.d("mytag", "AdapterPlaylistSongsDJ size is----" + sngList.size());
        // Rebuilds the whole player list from arrayList each time a holder is created, so its
        // order and size match arrayList at that moment; the duration text is converted by
        // strToMilli and stored as a string of milliseconds.
        for (int j = 0; j < arrayList.size(); j++) {
            GsonPlaylistSongs2 gsonPlaylistSongs2 = arrayList.get(j);
            String duration = gsonPlaylistSongs2.getDuration();
            String milliSec = String.valueOf(Utils.getInstance().strToMilli(duration));
            // Argument order is name, milliseconds, song URL, image, artist, song id; a row tap
            // passes these entries to MediaController.
            PojoSongForPlayer pojoSongForPlayer = new PojoSongForPlayer(gsonPlaylistSongs2.getSong_name(), milliSec, gsonPlaylistSongs2.getSong_url(), gsonPlaylistSongs2.getImage(), gsonPlaylistSongs2.getArtists_name(), gsonPlaylistSongs2.getSong_id());
            sngList.add(pojoSongForPlayer);
        }
        return new AdapterPlaylistSongsDJ.ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // bean and position are captured by the listeners below. The like, comment and menu
        // listeners re-read arrayList.get(position) when tapped, while the favorite and share
        // listeners use the captured bean and names.
        GsonPlaylistSongs2 bean = arrayList.get(position);
        Log.d("mytag", "AdapterPlaylistSongsDJ size is----" + arrayList.size());
        String song_name = bean.getSong_name();
        String artist_name = bean.getArtists_name();
        holder.songName.setText(bean.getSong_name());
        // setSelected(true) is what lets a TextView with marquee ellipsizing scroll its text; the
        // same is done for the artist line below.
        holder.songName.setSelected(true);
        holder.tv_duration.setText(bean.getDuration());
        holder.tv_favorite_song_anme_dj2.setSelected(true);
        holder.tv_favorite_song_anme_dj2.setText(bean.getArtists_name());
        String nowPlaying = bean.getNowPlaying();
        // Loaded through Universal Image Loader with the options built in onCreateViewHolder; the
        // app logo stands in while loading or on failure.
        ImageLoader.getInstance().displayImage(bean.getImage(), holder.img, options);
        int totle_like = bean.getTotle_like();
        holder.tv_fav_like_count.setText(String.valueOf(totle_like));
        Log.d("mytag", "song id is----------------" + bean.getSong_id());

        //--------------Gif Now Playing---------------------------
        DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(holder.iv_gif_image);
        // The animated now-playing GIF is loaded into every row; whether it is visible depends on
        // nowPlaying further down.
        Glide.with(context).load(R.drawable.st_small_gif).fitCenter().transition(DrawableTransitionOptions.withCrossFade()).into(imageViewTarget);
        //--------------Set Like or Dislike---------------------------
        if (bean.getLike_status().equals("1")) {
            holder.iv_like.setImageResource(R.drawable.st_ic_like_on);
            holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.iv_like.setImageResource(R.drawable.like_fill);
            holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.white));
        }
        holder.iv_add_to_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isInternetAvailable(context)) {
                    // The heart view is passed along so AddToFav can switch it to the "on" icon
                    // once the server confirms.
                    AddToFav(bean, holder.iv_add_to_favorite);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // Uses the song and artist names captured when the row was bound, not values read
                // at tap time.
                String shareBody = "App Name: DJ Example" + "\n\nArtist Name : " + artist_name + "\n\nSong Name : " + song_name;

                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
        // nowPlaying must be non-null. INVISIBLE rather than GONE keeps the GIF's space, so the
        // row layout does not shift when playback moves to another song.
        if (nowPlaying.equals("1")) {
            holder.iv_gif_image.setVisibility(View.VISIBLE);
        } else {
            holder.iv_gif_image.setVisibility(View.INVISIBLE);
        }
        //--------Change like status---------------
        holder.rl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isInternetAvailable(context)) {
                    // The icon and the count view are passed so changeLikeStatus can repaint them
                    // from the server's reply.
                    changeLikeStatus(arrayList.get(position), holder.iv_like, holder.tv_fav_like_count);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //---------------Comments--------------------------------------
        holder.rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isInternetAvailable(context)) {
                    // Opens the full-screen comment dialog, which loads the existing comments
                    // right away.
                    showAndDoComments(arrayList.get(position));
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.iv_fav_option_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is passed so that a confirmed removal can drop this row from both
                // lists.
                showRemoveAndPlaylistDialog(arrayList.get(position), position);
            }
        });
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indexes sngList with the adapter position, which depends on sngList staying
                // aligned with arrayList.
                final PojoSongForPlayer mDetail = sngList.get(position);
                if (CheckNetwork.isInternetAvailable(context)) {
                    if (mDetail != null) {
                        // Playback is only started when the shared loader exists and is not
                        // already showing, so extra taps while it is visible do nothing.
                        final ProgressDialog progressDialog = BufferData.getInstance().getUniversalProgressLoader();
                        if (progressDialog != null) {
                            Utils.getInstance().d("not null");
                            if (!progressDialog.isShowing()) {
                                Utils.getInstance().d("not showing");
                                progressDialog.show();
                                // After a 1000 ms delay on the main thread: if this song is
                                // playing and not paused, it is paused; otherwise the whole row
                                // list is handed to MediaController to play, starting at the
                                // tapped song.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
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
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Opens the same dialog layout as showRemoveAndPlaylistDialog, with the third entry relabelled
     * "Add To Favorites". Only the playlist entry does anything here; the other two just close the
     * dialog.
     */
    private void showOptionDialog(GsonPlaylistSongs2 bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        // The transparent window background lets the layout's own shape show. The no-title feature
        // has to be requested before setContentView, because Android throws once content has been
        // added.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_platylist_favorite_remove_dialog);
        dialog.show();
        TextView tv_custom_dilog_add_cue = dialog.findViewById(R.id.tv_custom_dilog_add_cue);
        TextView tv_custom_dilog_add_playlist = dialog.findViewById(R.id.tv_custom_dilog_add_playlist);
        TextView tv_custom_dilog_remove_from_fav = dialog.findViewById(R.id.tv_custom_dilog_remove_from_fav);
        tv_custom_dilog_remove_from_fav.setText("Add To Favorites");
        tv_custom_dilog_add_cue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_custom_dilog_add_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open while offline, so the user can retry once connected.
                if (CheckNetwork.isInternetAvailable(context)) {
                    dialog.dismiss();
                    AddToPlaylist(bean);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
        tv_custom_dilog_remove_from_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Row option menu with two working entries: add to another playlist and remove from this one.
     */
    private void showRemoveAndPlaylistDialog(final GsonPlaylistSongs2 bean, int position) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_platylist_favorite_remove_dialog);
        dialog.show();
        TextView tv_remove_playlist = dialog.findViewById(R.id.tv_remove_playlist);
        // No network check here; AddToPlaylist checks the connection when the user picks one of
        // its options.
        dialog.findViewById(R.id.tv_custom_dilog_add_playlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AddToPlaylist(bean);
            }
        });

        tv_remove_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isInternetAvailable(context)) {
                    // The removal request starts before the dialog closes; the row itself goes
                    // only after a successful reply.
                    removeFromPlaylist(bean, position);
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Removes index position from both lists so they stay aligned, then animates the removal and
     * rebinds the rows from position onward. For example, removing index 1 of 5 moves the old rows
     * 2–4 to 1–3, and the rebind updates the positions their listeners capture. position must be
     * valid in both lists.
     */
    public void removePosition(int position) {
        arrayList.remove(position);
        sngList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, arrayList.size());
    }

    /**
     * Posts s_id and this adapter's playlist_id; the reply must be a JSON object with an int
     * status and a msg string.
     */
    private void removeFromPlaylist(final GsonPlaylistSongs2 bean, final int position) {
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
                // Stays null if the request throws, in which case building the JSONObject in
                // onPostExecute fails and the catch shows "Please Try Again..".
                String result = null;
                JSONObject object = new JSONObject();
                try {
                    object.put("s_id", bean.getSong_id());
                    object.put("playlist_id", playlist_id);
                    Utils.getInstance().d("mytag" + object.toString());
                    result = WebInterface.getInstance().doPostRequest("https://backend.example/api/Playlist/delete_playlist_song", object.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                mProgressDialog.dismiss();
                Log.d("Remove song from pList", String.valueOf(result));
                try {
                    JSONObject root = new JSONObject(result);
                    // getInt also accepts a numeric string such as "1", so both reply forms reach
                    // the comparison below.
                    int status = root.getInt("status");
                    Log.d("RemoveSongPList status:", "" + status);
                    String msg = root.getString("msg");
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    Log.d("RemoveSongPList Message", msg);
                    // Only status 1 removes the row; any other status just shows the server's
                    // message.
                    if (status == 1) {
                        mProgressDialog.dismiss();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        // The row goes only once the server has removed the song.
                        removePosition(position);

                    } else {
                        mProgressDialog.dismiss();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Please Try Again..", Toast.LENGTH_SHORT).show();
                }


            }
        }.execute();
    }

    /**
     * Adds the song to the user's favorites. The user id comes from Prefs with "" as the fallback,
     * so a missing id is sent as an empty string.
     */
    private void AddToFav(final GsonPlaylistSongs2 bean, final ImageView iv) {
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
                String result = null;
                JSONObject object = new JSONObject();
                try {
                    object.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    object.put("s_id", bean.getSong_id());
                    Utils.getInstance().d("mytag" + object.toString());
                    result = WebInterface.getInstance().doPostRequest("https://backend.example/api/User/add_to_favourite", object.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + result);
                try {
                    JSONObject root = new JSONObject(result);
                    // getString turns a numeric status into its text, so both 1 and "1" match. On
                    // success only the heart icon changes; the like count is left as it is.
                    if (root.getString("status").equals("1")) {
                        // The toast helper takes an Activity, so the adapter's context must be
                        // one; otherwise the cast throws and is swallowed by the catch below.
                        Utils.getInstance().toast((Activity) context, root.getString("msg"));
                        iv.setImageResource(R.drawable.st_ic_like_on);
                    } else {
                        Utils.getInstance().toast((Activity) context, root.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Offers two ways to add the song: pick an existing playlist, or create a new one and then
     * pick it.
     */
    private void AddToPlaylist(final GsonPlaylistSongs2 bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_playlist_opt);
        dialog.show();
        TextView tv_custom_dilog_existing_playlist = dialog.findViewById(R.id.tv_custom_dilog_existing_playlist);
        TextView tv_custom_dilog_new_playlist = dialog.findViewById(R.id.tv_custom_dilog_new_playlist);
        tv_custom_dilog_existing_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isInternetAvailable(context)) {
                    dialog.dismiss();
                    showExistingPlaylist(bean);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
        tv_custom_dilog_new_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isInternetAvailable(context)) {
                    dialog.dismiss();
                    createNewPlaylist(bean);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Asks for a name and creates the playlist. Only the exact empty string is rejected, so a name
     * made of spaces is accepted.
     */
    private void createNewPlaylist(final GsonPlaylistSongs2 bean) {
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
                if (!et_dialog_create_playlist.getText().toString().equals("")) {
                    dialog.dismiss();
                    if (CheckNetwork.isInternetAvailable(context)) {
                        // The dialog has already closed at this point, so going offline here drops
                        // the typed name.
                        callApiToCreateNewPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""), et_dialog_create_playlist.getText().toString(), bean);
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    et_dialog_create_playlist.setError("Please Enter Playlist Name");
                    et_dialog_create_playlist.requestFocus();
                }
            }
        });
    }

    /**
     * Creates a playlist from u_id and playlist_name only; the song is not sent. After a
     * successful reply, showExistingPlaylist is opened for the same song so the user can pick the
     * new playlist there.
     */
    private void callApiToCreateNewPlaylist(final String u_id, final String playlist_name, final GsonPlaylistSongs2 bean) {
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
                String result = null;
                JSONObject object = new JSONObject();
                try {
                    object.put("u_id", u_id);
                    object.put("playlist_name", playlist_name);
                    Utils.getInstance().d("mytag" + object.toString());
                    result = WebInterface.getInstance().doPostRequest("https://backend.example/api/Playlist/create_playlist", object.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + result);
                try {
                    JSONObject root = new JSONObject(result);
                    // Any status other than "1" only shows the server's message; no playlist list
                    // is opened.
                    if (root.getString("status").equals("1")) {
                        Utils.getInstance().toast((Activity) context, root.getString("msg"));
                        showExistingPlaylist(bean);
                    } else {
                        Utils.getInstance().toast((Activity) context, root.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Shows the dialog empty first; the list is filled later when the RestClient reply arrives.
     * While offline the empty dialog stays open.
     */
    private void showExistingPlaylist(GsonPlaylistSongs2 bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_existing_playlist);
        dialog.show();
        RecyclerView rv_existing_playlist = dialog.findViewById(R.id.rv_existing_playlist);
        rv_existing_playlist.setLayoutManager(new LinearLayoutManager(context));
        if (CheckNetwork.isInternetAvailable(context)) {
            getExistingPlaylist(rv_existing_playlist, bean, dialog);
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads the user's playlists into the dialog's list. The callback is registered through the
     * static setter before the request is sent, because the reply is delivered to whichever
     * interface was set last.
     */
    private void getExistingPlaylist(final RecyclerView rv_existing_playlist, final GsonPlaylistSongs2 bean, final AppCompatDialog dialog) {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Loading");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
        restClient = RestClient.getInstance();
        RestClient.setRestClientInterface(new RestClient.getRestClientInterface() {
            @Override
            public void onSuccess(String response) {
                // The reply must contain a data list; if getData returns null, the loop below
                // throws inside the callback.
                GsonGetPlaylist1 playlistBean = new Gson().fromJson(response, GsonGetPlaylist1.class);
                ArrayList<GsonGetPlaylist2> arrayList;
                ArrayList<PojoAddToPlaylist> addToPlaylistBeans = new ArrayList<>();
                arrayList = playlistBean.getData();
                for (int i = 0; i < arrayList.size(); i++) {
                    Utils.getInstance().d(i + " ---------------------------------------------------");
                    Utils.getInstance().d(arrayList.get(i).getPlaylist_id());
                    Utils.getInstance().d(arrayList.get(i).getPlaylist_name());
                    Utils.getInstance().d(arrayList.get(i).getTotal_count());
                    // Pairs every playlist with this song's id, so a choice in the dialog list
                    // refers to both the song and the target playlist.
                    PojoAddToPlaylist pojoAddToPlaylist = new PojoAddToPlaylist("123", bean.getSong_id(), arrayList.get(i).getPlaylist_id(), arrayList.get(i).getPlaylist_name());
                    addToPlaylistBeans.add(pojoAddToPlaylist);
                }
                rv_existing_playlist.setLayoutManager(new LinearLayoutManager(context));
                // The dialog is passed to the list adapter along with the song-playlist pairs.
                AdapterDialogPlaylistDJ adapterDialogPlaylistDJ = new AdapterDialogPlaylistDJ(addToPlaylistBeans, context, dialog);
                rv_existing_playlist.setAdapter(adapterDialogPlaylistDJ);
                mProgressDialog.dismiss();
            }

            @Override
            public void onFail(String response) {
                // A failed reply closes the picker entirely, while a network error below only
                // clears the loader and leaves the empty dialog open.
                Toast.makeText(context, "No Playlist Found", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                mProgressDialog.dismiss();
            }

            @Override
            public void onNetworkError(String message) {
                Utils.getInstance().toast((Activity) context, message);
                mProgressDialog.dismiss();
            }
        });
        JSONObject object = new JSONObject();
        try {
            object.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
            Utils.getInstance().d("mytag" + object.toString());
            // If building the body throws JSONException, no request is sent and the loader shown
            // above stays up.
            restClient.doPostRequest(context, "https://backend.example/api/Playlist/get_playlist", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a full-screen comment dialog, loads the song's comments into it at once, and lets the
     * user post new ones, after which the list is reloaded.
     */
    private void showAndDoComments(final GsonPlaylistSongs2 bean) {
        final AppCompatDialog dialogCommentList = new AppCompatDialog(context, R.style.dialogFullScreen);
        dialogCommentList.setContentView(R.layout.custom_dialog_comment_list);
        dialogCommentList.show();
        final RecyclerView rv_commentList = dialogCommentList.findViewById(R.id.rv_commentList);
        rv_commentList.setLayoutManager(new LinearLayoutManager(context));
        setRV(rv_commentList, bean.getSong_id());
        final EditText edt_comment = dialogCommentList.findViewById(R.id.edt_comment);
        ImageView iv_send = dialogCommentList.findViewById(R.id.iv_send);
        final TextView tv_send = dialogCommentList.findViewById(R.id.tv_send);
        ImageView iv_close_comment = dialogCommentList.findViewById(R.id.iv_close_comment);
        iv_close_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCommentList.dismiss();
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of whitespace is treated as empty.
                String comments = edt_comment.getText().toString().trim();
                if (!comments.equals("") && !comments.equals(null) && tv_send.isPressed()) {
                    // The field is cleared before the network check, so the text is also gone when
                    // the send fails because the device is offline.
                    edt_comment.setText(null);
                    if (CheckNetwork.isInternetAvailable(context)) {
                        doComment(Prefs.getPrefInstance().getValue(context, "user_id", ""), bean.getSong_id(), comments, rv_commentList);
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Please Enter Text", Toast.LENGTH_SHORT).show();
                    edt_comment.getText().clear();
                }
            }
        });
    }

    /**
     * Replaces the list's adapter with the song's comments. A status other than "1" sets an empty
     * adapter, clearing any shown comments.
     */
    private void setRV(final RecyclerView rv_commentList, final String s_id) {
        //Comment List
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
                String results = null;
                try {
                    JSONObject object = new JSONObject();
                    object.put("s_id", s_id);
                    Utils.getInstance().d("mytag" + object.toString());
                    results = WebInterface.getInstance().doPostRequest("https://backend.example/api/Song/get_comment", object.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.getInstance().d("Response:: " + results);
                return results;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + result);
                ArrayList<GsonComment2> arrayList = new ArrayList<>();
                try {
                    JSONObject root = new JSONObject(result);
                    if (root.getString("status").equals("1")) {
                        // data is read as text and parsed again; for a JSON array, getString
                        // returns its JSON form.
                        JSONArray jsonArray = new JSONArray(root.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = new JSONObject(jsonArray.get(i).toString());
                            // Every entry needs user_name and comment; if one is missing, the
                            // exception skips setAdapter and the old list stays.
                            GsonComment2 commentBean = new GsonComment2(object.getString("user_name"), object.getString("comment"));
                            arrayList.add(commentBean);
                        }

                    }
                    AdapterCommentList adapterCommentList = new AdapterCommentList(arrayList, context);
                    rv_commentList.setAdapter(adapterCommentList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissed after the try block, so the loader closes even when the reply cannot
                // be parsed.
                mProgressDialog.dismiss();
            }
        }.execute();
    }

    /**
     * Posts the comment with the user and song ids; on status "1" it reloads the whole list
     * through setRV instead of adding the new entry locally.
     */
    private void doComment(final String u_id, final String s_id, final String comment, final RecyclerView recyclerView) {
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
            protected String doInBackground(Void... voids) {
                String results = null;
                try {
                    JSONObject object = new JSONObject();
                    object.put("u_id", u_id);
                    object.put("s_id", s_id);
                    object.put("comment", comment);
                    Utils.getInstance().d("mytag" + object.toString());
                    results = WebInterface.getInstance().doPostRequest("https://backend.example/api/Song/add_comment", object.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.getInstance().d("Response:: " + results);
                return results;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + result);
                try {
                    JSONObject root = new JSONObject(result);
                    if (root.getString("status").equals("1")) {
                        setRV(recyclerView, s_id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closes only this task's dialog; the reload started by setRV manages its own in
                // mProgressDialog.
                mCommentProgressDialog.dismiss();
            }
        }.execute();
    }

    /**
     * Toggles the like: it sends status_id "0" when the bean is liked ("1") and "1" otherwise,
     * then repaints from the server's reply rather than from the sent value.
     */
    private void changeLikeStatus(final GsonPlaylistSongs2 bean, final ImageView iv, final TextView tv) {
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
                String results = null;
                try {
                    JSONObject object = new JSONObject();
                    object.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    object.put("s_id", bean.getSong_id());
                    if (bean.getLike_status().equals("1")) {
                        object.put("status_id", "0");
                    } else {
                        object.put("status_id", "1");
                    }
                    Utils.getInstance().d("mytag" + object.toString());
                    results = WebInterface.getInstance().doPostRequest("https://backend.example/api/Song/likes", object.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.getInstance().d("Geners Response:: " + results);
                return results;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + result);
                try {
                    final JSONObject root = new JSONObject(result);
                    // The reply's data field is an object given as a string, holding like_status
                    // and totle_like.
                    final JSONObject jsonObject = new JSONObject(root.getString("data"));
                    if (jsonObject.getString("like_status").equals("1")) {
                        iv.setImageResource(R.drawable.st_ic_like_on);
                        tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        iv.setImageResource(R.drawable.like_fill);
                        tv.setTextColor(context.getResources().getColor(R.color.white));
                    }
                    // The bean is updated too, so the next tap sends the opposite state and a
                    // later rebind shows the server's values.
                    bean.setLike_status(jsonObject.getString("like_status"));
                    // Shown as the reply's text and stored as an int; a non-numeric count throws
                    // at getInt after the text has already been set.
                    tv.setText(jsonObject.getString("totle_like"));
                    bean.setTotle_like(jsonObject.getInt("totle_like"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Please Try Again..", Toast.LENGTH_SHORT).show();
                }
                mProgressDialog.dismiss();
            }
        }.execute();
    }

    @Override
    public int getItemCount() {
        // Row count comes from arrayList only; sngList is assumed to match it.
        return arrayList.size();
    }

    /**
     * Looks up each row's views once, so onBindViewHolder can fill them without repeated
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_count_share;
        ImageView iv_share;
        ImageView img, iv_add_to_favorite, iv_gif_image, iv_fav_option_menu, iv_like;
        TextView songName, tv_duration, tv_favorite_song_anme_dj2, tv_fav_like_count;
        RelativeLayout rl_like, rl_share, rl_comment;
        LinearLayout ll_main;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            img = itemView.findViewById(R.id.iv_favorite_img_dj);
            iv_add_to_favorite = itemView.findViewById(R.id.iv_add_to_favorite);
            iv_gif_image = itemView.findViewById(R.id.iv_gif_image);
            songName = itemView.findViewById(R.id.tv_favorite_song_anme_dj);
            tv_favorite_song_anme_dj2 = itemView.findViewById(R.id.tv_favorite_song_anme_dj2);
            iv_fav_option_menu = itemView.findViewById(R.id.iv_fav_option_menu);
            rl_like = itemView.findViewById(R.id.rl_fav_like);
            rl_share = itemView.findViewById(R.id.rl_fav_share);
            rl_comment = itemView.findViewById(R.id.rl_fav_comment);
            ll_main = itemView.findViewById(R.id.ll_main);
            tv_fav_like_count = itemView.findViewById(R.id.tv_fav_like_count);
            iv_like = itemView.findViewById(R.id.iv_like);
        }
    }

    /**
     * Replaces the content of R.id.fragment, optionally under a back-stack tag. popBackStack with
     * a null name and INCLUSIVE clears the whole back stack; it is queued before the commit, so
     * the clearing runs first. commitAllowingStateLoss lets the commit go through even after the
     * state has been saved, at the cost of that change being lost on restore.
     */
    private void pushFragment(Fragment fragment, String tag, boolean addToStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment, fragment, tag);
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (addToStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }
}
