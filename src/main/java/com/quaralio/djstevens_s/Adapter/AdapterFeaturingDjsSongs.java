/*
 * Shows a list of featured DJ songs as rows with artwork, title, artist, duration, like count and
 * a now-playing animation, and lets the user act on each song. Tapping a row hands sngList, a
 * player-ready copy of the beans built in onCreateViewHolder, to MediaController, starting from
 * the tapped song after a one-second delay. Like, favourite and comment actions run AsyncTasks
 * that post JSON through WebInterface and update the row views and the bean from the reply. The
 * playlist flow goes through a chain of dialogs: options, playlist choice, optional creation of a
 * new playlist, then a list of existing playlists fetched through RestClient. All requests except
 * comment posting share the mProgressDialog field, and every result handler casts context to
 * Activity, so the adapter must be built with an Activity context.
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
import com.quaralio.djstevens_s.models.GsonFeaturingDjsSongs2;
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
 * Adapter whose rows mirror arrayList index for index; the same index also selects the matching
 * entry in sngList when a row is tapped.
 */
public class AdapterFeaturingDjsSongs extends RecyclerView.Adapter<AdapterFeaturingDjsSongs.ViewHolder> {
    /**
     * Used for inflation, resources, toasts, dialogs and intents, and cast to Activity when a
     * server message is toasted, so it must be an Activity.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Image options for row artwork, created in onCreateViewHolder and shared by every row bound
     * afterwards.
     */
    private DisplayImageOptions options;
    /**
     * Player-ready copy of arrayList in the same order, so sngList.get(position) is the song shown
     * at that row; the duration string is converted through strToMilli and stored as text.
     */
    ArrayList<PojoSongForPlayer> sngList;
    RestClient restClient;
    private ArrayList<GsonFeaturingDjsSongs2> arrayList;
    /**
     * mProgressDialog always holds the dialog of the newest request that uses it. Comment posting
     * keeps its own dialog because its success path calls setRV, which replaces mProgressDialog
     * before the posting dialog is dismissed.
     */
    private ProgressDialog mProgressDialog, mCommentProgressDialog;
    private FragmentManager fragmentManager;

    /**
     * The list is kept by reference, not copied, so like status and like count written back into a
     * bean by changeLikeStatus are seen by later binds of that row.
     */
    public AdapterFeaturingDjsSongs(Context context, ArrayList<GsonFeaturingDjsSongs2> arrayList, FragmentManager fragmentManager) {
        this.context = context;
        this.arrayList = arrayList;
        this.fragmentManager = fragmentManager;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.row_featuring_djs_song, parent, false);
        inflater = LayoutInflater.from(context);

        // The same placeholder covers loading, an empty URI and a failed load; RGB_565 stores two
        // bytes per pixel instead of four, roughly halving the memory each thumbnail takes.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.st_image_small)
                .showImageForEmptyUri(R.drawable.st_image_small)
                .showImageOnFail(R.drawable.st_image_small)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Rebuilt from the whole of arrayList every time a holder is created, so it always has one
        // entry per bean in the same order. For example, tapping row 2 plays sngList.get(2) and
        // passes the full list, so playback can carry on from that song.
        sngList = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            GsonFeaturingDjsSongs2 bean = arrayList.get(i);
            String convertedTime = String.valueOf(Utils.getInstance().strToMilli(bean.getDuration()));
            sngList.add(new PojoSongForPlayer(bean.getName(), convertedTime, bean.getUrl(), bean.getImage(), bean.getArtists_name(), bean.getSong_id()));
        }
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // song_name and artist_name are captured here for the share text; the like, comment and
        // menu handlers instead read arrayList at the position given to this bind.
        GsonFeaturingDjsSongs2 bean = arrayList.get(position);
        String song_name = bean.getName();
        String artist_name = bean.getArtists_name();
        holder.songName.setText(bean.getName());
        // TextView marquee scrolling only runs while the view is selected, so setting it here lets
        // a long title scroll if the row layout uses marquee ellipsizing.
        holder.songName.setSelected(true);
        holder.tv_duration.setText(bean.getDuration());

        holder.tv_favorite_song_anme_dj2.setSelected(true);
        holder.tv_favorite_song_anme_dj2.setText(bean.getArtists_name());

        String play = bean.getNowPlaying();
        // Loads through the Universal Image Loader singleton with the shared options, so a missing
        // or failing image URL shows the small placeholder.
        ImageLoader.getInstance().displayImage(bean.getImage(), holder.img, options);
        holder.tv_fav_like_count.setText(bean.getTotle_like());

        // The animated image is loaded into every row; the nowPlaying check below only decides
        // whether it can be seen.
        DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(holder.iv_gif_image);
        Glide.with(context)
                .load(R.drawable.st_small_gif)
                .fitCenter()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageViewTarget);
        // A like status of "1" gives the filled icon and the primary colour for the count; any
        // other value gives the plain icon and white text.
        if (bean.getLike_status().equals("1")) {
            holder.iv_like.setImageResource(R.drawable.st_ic_like_on);
            holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.iv_like.setImageResource(R.drawable.like_fill);
            holder.tv_fav_like_count.setTextColor(context.getResources().getColor(R.color.white));
        }
        // The favourite icon is passed along so a successful reply can switch it to the liked
        // drawable without rebinding the row.
        holder.iv_add_to_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckNetwork.isInternetAvailable(context)) {
                    AddToFav(bean,holder.iv_add_to_favorite);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Builds a plain-text ACTION_SEND carrying the artist and song name, and wraps it in a
        // chooser so the user picks the target app each time.
        holder.rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = ("App Name: DJ Nightwave\n\n" + "Artist Name : " + artist_name + "\n\n" + "Song Name : "  + song_name);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
        // Only "1" shows the animation; INVISIBLE keeps the image's space so the row layout does
        // not move when playback changes.
        if (play.equals("1")) {
            holder.iv_gif_image.setVisibility(View.VISIBLE);
        } else {
            holder.iv_gif_image.setVisibility(View.INVISIBLE);
        }
        // Reads the bean at the bind position, then flips its like state on the server; the icon
        // and count views are passed so the reply can update them in place.
        holder.rl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckNetwork.isInternetAvailable(context)) {
                    changeLikeStatus(arrayList.get(position), holder.iv_like, holder.tv_fav_like_count);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckNetwork.isInternetAvailable(context)) {
                    showAndDoComments(arrayList.get(position));
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.iv_fav_option_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOptionDialog(arrayList.get(position));
            }
        });
        // A row tap does nothing while the shared progress loader is already showing, so repeated
        // taps cannot queue several delayed playback starts. Otherwise the loader is shown and the
        // playback decision runs one second later on this thread's Handler.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(CheckNetwork.isInternetAvailable(context)){
                    final PojoSongForPlayer mDetail = sngList.get(position);
                    if (mDetail != null) {
                        final ProgressDialog dialog = BufferData.getInstance().getUniversalProgressLoader();
                        if (dialog != null) {
                            if (!dialog.isShowing()) {
                                Utils.getInstance().d("not showing");
                                dialog.show();
                                Handler handler = new Handler();
                                // Toggle pause if this song is already playing, otherwise start the list from it
                                Runnable r = new Runnable() {
                                    public void run() {
                                        // Pausing happens only when this exact song is playing and
                                        // not paused; a different song, or this one while paused,
                                        // goes to setPlaylist, which receives the whole list plus
                                        // the tapped song.
                                        if (MediaController.getInstance().isPlayingAudio(mDetail) && !MediaController.getInstance().isAudioPaused()) {
                                            MediaController.getInstance().pauseAudio(mDetail);
                                        } else {
                                            MediaController.getInstance().setPlaylist(sngList,mDetail,-1,-1);

                                        }
                                    }
                                };
                                handler.postDelayed(r, 1000);
                            }

                        }
                    }
                }else {
                    Toast.makeText(context, "No Internet Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Small dialog with three choices for one song; only the playlist choice starts further work,
     * and every choice dismisses the dialog first.
     */
    private void showOptionDialog(GsonFeaturingDjsSongs2 bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        // A transparent window background lets the layout's own background show. The title feature
        // must be requested before setContentView, so this order has to stay.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_songs_options);
        dialog.show();
        // Looked up after setContentView and show so the views exist in the dialog's window.
        TextView cue = dialog.findViewById(R.id.tv_custom_dilog_add_cue);
        TextView add_to_playlist = dialog.findViewById(R.id.tv_custom_dilog_add_playlist);
        TextView remove_from_fav = dialog.findViewById(R.id.tv_custom_dilog_remove_from_fav);
        remove_from_fav.setText("Add To Favorites");
        cue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        add_to_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog is already dismissed, so when offline only the toast remains and the
                // user has to open the menu again.
                if (CheckNetwork.isInternetAvailable(context)) {
                    AddToPlaylist(bean);
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        remove_from_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

    }


    /**
     * Marks a song as a favourite for the stored user id. Any exception while posting leaves the
     * result null; a null or unparsable reply throws inside the try in onPostExecute and ends in
     * the "Please Try Again.." toast.
     */
    private void AddToFav(GsonFeaturingDjsSongs2 bean,ImageView iv) {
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
                // Runs on a background thread, so only the JSON body and the request are built
                // here; all view work waits for onPostExecute on the UI thread.
                String res = null;
                JSONObject object = new JSONObject();
                try {
                    object.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    object.put("s_id", bean.getSong_id());
                    Utils.getInstance().d("mytag" + object.toString());
                    res = WebInterface.getInstance().doPostRequest("https://backend.example/app/api/User/add_to_favourite", object.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return res;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:" + "FragmentGenresDJ" + " \t " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A status of "1" toasts the server message and switches the favourite icon;
                    // any other status only toasts the message, so the icon stays as it was.
                    if (jsonObject.getString("status").equals("1")) {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("msg"));
                        iv.setImageResource(R.drawable.st_ic_like_on);
                    } else {
                        Utils.getInstance().toast((Activity) context, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Please Try Again..", Toast.LENGTH_SHORT).show();

                }


            }
        }.execute();
    }

    /**
     * Asks whether to use an existing playlist or create a new one. The network is checked before
     * dismissing, so when offline the choice dialog stays open for another try.
     */
    private void AddToPlaylist(GsonFeaturingDjsSongs2 bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_playlist_opt);
        dialog.show();
        TextView existing_playlist = dialog.findViewById(R.id.tv_custom_dilog_existing_playlist);
        TextView new_playlist = dialog.findViewById(R.id.tv_custom_dilog_new_playlist);
        existing_playlist.setOnClickListener(new View.OnClickListener() {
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

        new_playlist.setOnClickListener(new View.OnClickListener() {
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
     * Asks for a playlist name. The check compares the raw text, so a name made only of spaces
     * passes; an empty field keeps the dialog open, shows an error on the field and moves focus
     * back to it.
     */
    private void createNewPlaylist(GsonFeaturingDjsSongs2 bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_create_new_playlist);
        dialog.show();
        Button create = dialog.findViewById(R.id.btn_dialog_create_playlist);
        EditText playList = dialog.findViewById(R.id.et_dialog_create_playlist);
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!playList.getText().toString().equals("")) {
                    dialog.dismiss();
                    if (CheckNetwork.isInternetAvailable(context)) {
                        String UserId = Prefs.getPrefInstance().getValue(context, "user_id", "");
                        // The user id is read from preferences at the moment of the tap, with an
                        // empty string as the default.
                        callApiToCreateNewPlaylist(UserId, playList.getText().toString(), bean);
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    playList.setError("Please Enter Playlist Name");
                    playList.requestFocus();
                }
            }
        });
    }

    /**
     * Creates a playlist named PlaylistName for UserId. On status "1" the existing-playlist dialog
     * opens straight away so the song can be placed in the new list; this request does not add the
     * song itself.
     */
    private void callApiToCreateNewPlaylist(final String UserId, final String PlaylistName, GsonFeaturingDjsSongs2 bean) {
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
                String res = null;
                JSONObject object = new JSONObject();
                try {
                    object.put("u_id", UserId);
                    object.put("playlist_name", PlaylistName);
                    Utils.getInstance().d("mytag" + object.toString());
                    res = WebInterface.getInstance().doPostRequest("https://backend.example/app/api/Playlist/create_playlist", object.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return res;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Dismissed before parsing, so a reply that fails to parse still closes the
                // loader, and only the stack trace is logged.
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:" + "FragmentGenresDJ" + " \t " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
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
     * The dialog is shown before any data arrives and is filled by getExistingPlaylist; when
     * offline the empty dialog stays open and only a toast is shown.
     */
    private void showExistingPlaylist(GsonFeaturingDjsSongs2 bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_existing_playlist);
        dialog.show();
        RecyclerView rv = dialog.findViewById(R.id.rv_existing_playlist);
        rv.setLayoutManager(new LinearLayoutManager(context));
        if (CheckNetwork.isInternetAvailable(context)) {
            getExistingPlaylist(rv, bean, dialog);
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the user's playlists and fills rv with one entry per playlist. The callback is
     * registered through the static RestClient.setRestClientInterface before the post is sent, so
     * the reply to this request reaches these handlers.
     */
    private void getExistingPlaylist(RecyclerView rv, GsonFeaturingDjsSongs2 bean, AppCompatDialog dialog) {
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
                ArrayList<PojoAddToPlaylist> addToPlaylistBeans = new ArrayList<>();
                // Gson maps the whole reply onto GsonGetPlaylist1; the playlists come from
                // getData.
                GsonGetPlaylist1 beans = new Gson().fromJson(response, GsonGetPlaylist1.class);
                ArrayList<GsonGetPlaylist2> beansPlaylist = beans.getData();
                // A status of "0" toasts and closes the playlist dialog, but the code below still
                // runs over whatever data came back and dismisses the loader at the end.
                if (beans.getStatus().equals("0")) {
                    Toast.makeText(context, "No Playlist Found", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
                for (int i = 0; i < beansPlaylist.size(); i++) {
                    Utils.getInstance().d(i + " " + "---------------------------------------------------");
                    Utils.getInstance().d(beansPlaylist.get(i).getPlaylist_id());
                    Utils.getInstance().d(beansPlaylist.get(i).getPlaylist_name());
                    Utils.getInstance().d(beansPlaylist.get(i).getTotal_count());
                    // Each entry joins the current user id and this song's id with one playlist's
                    // id and name, in server order; the dialog is also handed to
                    // AdapterDialogPlaylistDJ.
                    addToPlaylistBeans.add(new PojoAddToPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""), bean.getSong_id() ,beansPlaylist.get(i).getPlaylist_id(),beansPlaylist.get(i).getPlaylist_name()));
                }

                rv.setLayoutManager(new LinearLayoutManager(context));
                AdapterDialogPlaylistDJ adapterDialogPlaylistDJ = new AdapterDialogPlaylistDJ(addToPlaylistBeans, context, dialog);
                rv.setAdapter(adapterDialogPlaylistDJ);
                mProgressDialog.dismiss();
            }

            // A failed request closes both the playlist dialog and the loader.
            @Override
            public void onFail(String response) {
                Toast.makeText(context, "No Playlist Found", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                mProgressDialog.dismiss();
            }

            // On a network error the error text is toasted and the playlist dialog stays open,
            // empty.
            @Override
            public void onNetworkError(String error) {
                Utils.getInstance().toast((Activity) context, error);
                mProgressDialog.dismiss();
            }
        });
        // The request body carries only u_id; the song id is used only for the entries built in
        // onSuccess.
        JSONObject object = new JSONObject();
        try {
            object.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
            Utils.getInstance().d("mytag" + object.toString());
            restClient.doPostRequest(context, "https://backend.example/app/api/Playlist/get_playlist", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a full-screen comment dialog for one song and loads its comments at once through
     * setRV. Sending a comment posts it through doComment, which reloads the same RecyclerView on
     * success.
     */
    private void showAndDoComments(GsonFeaturingDjsSongs2 bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialogFullScreen);
        dialog.setContentView(R.layout.custom_dialog_comment_list);
        dialog.show();
        RecyclerView rv_commentList = dialog.findViewById(R.id.rv_commentList);
        rv_commentList.setLayoutManager(new LinearLayoutManager(context));
        setRV(rv_commentList, bean.getSong_id());
        EditText edt_comment = dialog.findViewById(R.id.edt_comment);
        ImageView iv_send = dialog.findViewById(R.id.iv_send);
        TextView tv_send = dialog.findViewById(R.id.tv_send);
        ImageView iv_close_comment = dialog.findViewById(R.id.iv_close_comment);
        iv_close_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = edt_comment.getText().toString().trim();
                // The trimmed text must be non-empty and the send view must report itself pressed;
                // otherwise a toast asks for text and the field is cleared.
                if (!comment.equals("") && !comment.equals(null) && tv_send.isPressed()) {
                    // The comment is already held in a local string, so the field can be cleared
                    // before the request starts.
                    edt_comment.setText(null);
                    if (CheckNetwork.isInternetAvailable(context)) {
                        doComment(Prefs.getPrefInstance().getValue(context, "user_id", ""), bean.getSong_id(), comment, rv_commentList);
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
     * Fetches all comments for s_id and replaces the adapter of rv_commentList. A status other
     * than "1" installs an adapter over an empty list, which clears the list; a parse failure
     * leaves the current adapter as it is.
     */
    private void setRV(RecyclerView rv_commentList, String s_id) {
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
                String res = null;
                JSONObject object = new JSONObject();
                try {
                    object.put("s_id", s_id);
                    Utils.getInstance().d("mytag" + object.toString());
                    res = WebInterface.getInstance().doPostRequest("https://backend.example/app/api/Song/get_comment", object.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.getInstance().d("Response:: " + res);
                return res;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Log.i("mytag", "inside class:" + "FragmentGenresDJ" + " \t " + s);
                JSONObject jsonObject = null;
                JSONArray jsonArray = null;
                ArrayList<GsonComment2> beans = new ArrayList<>();
                try {
                    jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        // The data value is read as a string and parsed again as an array, and
                        // each element is re-serialised and parsed as an object; for example, two
                        // records give two GsonComment2 entries in server order, each with
                        // user_name and comment.
                        jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject rec_jsonObject = new JSONObject(jsonArray.get(i).toString());
                            GsonComment2 bean = new GsonComment2(rec_jsonObject.getString("user_name"), rec_jsonObject.getString("comment"));
                            beans.add(bean);
                        }
                    }
                    AdapterCommentList adapterCommentList = new AdapterCommentList(beans, context);
                    rv_commentList.setAdapter(adapterCommentList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissed outside the try, so the loader closes whether parsing succeeded or
                // not.
                mProgressDialog.dismiss();
            }
        }.execute();
    }

    /**
     * Posts one comment for uId on s_id using mCommentProgressDialog. Only a status of "1"
     * triggers setRV to reload the full list, so a rejected comment leaves the shown list
     * unchanged.
     */
    private void doComment(String uId, String s_id, String comment, RecyclerView rv) {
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
                String res = null;
                JSONObject object = new JSONObject();
                try {
                    object.put("u_id", uId);
                    object.put("s_id", s_id);
                    object.put("comment", comment);
                    Utils.getInstance().d("mytag" + object.toString());
                    res = WebInterface.getInstance().doPostRequest("https://backend.example/app/api/Song/add_comment", object.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.getInstance().d("Response:: " + res);
                return res;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Log.i("mytag", "inside class:" + "FragmentGenresDJ" + " \t " + s);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        // setRV opens its own loader in mProgressDialog, which is why the line
                        // below dismisses only the comment dialog.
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
     * Flips the like state of one song. The status_id sent is the opposite of the bean's current
     * like_status, and the reply's data object then drives the icon, colour, count and bean
     * fields. For example, a bean with like_status "0" and count "5" sends "1"; a reply of
     * like_status "1" and totle_like "6" shows the filled icon, primary colour and "6", and the
     * next tap sends "0".
     */
    private void changeLikeStatus(GsonFeaturingDjsSongs2 bean,ImageView iv,TextView tv) {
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
                String res = null;
                JSONObject object = new JSONObject();
                try {
                    object.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    object.put("s_id", bean.getSong_id());
                    // Only "1" counts as liked; any other stored value sends "1", so unknown
                    // states are treated as not liked.
                    if (bean.getLike_status().equals("1")) {
                        object.put("status_id", "0");
                    } else {
                        object.put("status_id", "1");
                    }
                    Utils.getInstance().d("mytag" + object.toString());
                    res = WebInterface.getInstance().doPostRequest("https://backend.example/app/api/Song/likes", object.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utils.getInstance().d("Geners Response:: " + res);
                return res;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Log.i("mytag", "inside class:" + "FragmentGenresDJ" + " \t " + s);
                JSONObject jsonObject = null;
                JSONObject jsondata = null;
                try {
                    jsonObject = new JSONObject(s);
                    // The data value is read as a string and parsed a second time; a missing key
                    // throws and leaves both the views and the bean unchanged.
                    jsondata = new JSONObject(jsonObject.getString("data"));
                    if (jsondata.getString("like_status").equals("1")){
                        iv.setImageResource(R.drawable.st_ic_like_on);
                        tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));

                    }else {
                        iv.setImageResource(R.drawable.like_fill);
                        tv.setTextColor(context.getResources().getColor(R.color.white));
                    }
                    // Writing back into the bean keeps later binds and the next toggle in step
                    // with what the server reported, not with what was sent.
                    bean.setLike_status(jsondata.getString("like_status"));
                    tv.setText(jsondata.getString("totle_like"));
                    bean.setTotle_like(jsondata.getString("totle_like"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mProgressDialog.dismiss();
            }
        }.execute();
    }

    /**
     * Counts arrayList, the same list sngList is built from, so row positions and player positions
     * always line up.
     */
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    private void pushFragment(Fragment frag, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment, frag, tag);
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Looks up the row's views once per holder so binding does not search the hierarchy each time;
     * only the fields assigned in the constructor are used by onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView songName, tv_duration, tv_fav_like_count, tv_count_comment, tv_count_share,tv_favorite_song_anme_dj2;
        ImageView img, iv_gif_image, iv_add_to_favorite, iv_fav_option_menu, iv_like, iv_comment, iv_share;
        RelativeLayout rl_like, rl_comment, rl_share;
        LinearLayout ll_main;

        /**
         * Each field is bound to the view id given in its lookup; songName reads
         * tv_favorite_song_anme_dj and img reads iv_favorite_img_dj.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_duration = itemView.findViewById(R.id.tv_duration);
            this.img = itemView.findViewById(R.id.iv_favorite_img_dj);
            this.iv_add_to_favorite = itemView.findViewById(R.id.iv_add_to_favorite);
            this.iv_gif_image = itemView.findViewById(R.id.iv_gif_image);
            this.songName = itemView.findViewById(R.id.tv_favorite_song_anme_dj);
            this.tv_favorite_song_anme_dj2 = itemView.findViewById(R.id.tv_favorite_song_anme_dj2);
            this.iv_fav_option_menu = itemView.findViewById(R.id.iv_fav_option_menu);
            this.rl_like = itemView.findViewById(R.id.rl_fav_like);
            this.rl_share = itemView.findViewById(R.id.rl_fav_share);
            this.rl_comment = itemView.findViewById(R.id.rl_fav_comment);
            this.ll_main = itemView.findViewById(R.id.ll_main);
            this.tv_fav_like_count = itemView.findViewById(R.id.tv_fav_like_count);
            this.iv_like = itemView.findViewById(R.id.iv_like);
        }
    }
}
