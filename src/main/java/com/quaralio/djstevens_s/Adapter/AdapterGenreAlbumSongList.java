/*
 * Shows a genre album's songs in a RecyclerView and runs every per-row action: play or pause
 * through MediaController, share, like, comment, add to favourites and add to a new or existing
 * playlist. onCreateViewHolder builds the image options and a player queue, sngList, from the
 * whole list in list order, so one adapter position indexes both arrayList and sngList. Row taps
 * open AppCompatDialogs or start AsyncTasks whose doInBackground posts a JSON body with
 * WebInterface and whose onPostExecute parses the reply on the main thread, then updates views or
 * the bound bean. Loading dialogs live in shared fields that each task reassigns in onPreExecute
 * and dismisses when it finishes, and the user id always comes from Prefs under "user_id".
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.manager.MediaController;
import com.quaralio.djstevens_s.models.GsonComment2;
import com.quaralio.djstevens_s.models.GsonGenresSelectAlbum2;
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
 * Holds the album list by reference, so the like status and count that changeLikeStatus writes
 * into a bean are what later binds of that row show.
 */
public class AdapterGenreAlbumSongList extends RecyclerView.Adapter<AdapterGenreAlbumSongList.ViewHolder> {
    /**
     * Cast to Activity for every toast and used directly for startActivity, so the adapter has to
     * be created with an Activity context or those casts throw ClassCastException.
     */
    private Context context;
    private ArrayList<GsonGenresSelectAlbum2> arrayList;
    /**
     * mProgressDialog is reassigned by every task except doComment, which keeps its own
     * mCommentProgressDialog; doComment explains why the two must stay separate.
     */
    private ProgressDialog mProgressDialog,mCommentProgressDialog;
    private LayoutInflater inflater;
    /**
     * Assigned in onCreateViewHolder, which always runs before any bind, so it is non-null when
     * onBindViewHolder hands it to ImageLoader.
     */
    private DisplayImageOptions options;
    private GsonGenresSelectAlbum2 bean;
    private FragmentManager fragmentManager;
    /**
     * Parallel to arrayList: entry i is built from arrayList entry i, which is why the row tap can
     * look up its player entry by the same position.
     */
    ArrayList<PojoSongForPlayer> sngList;
    RestClient restClient;
    private DrawerLayout drawerLayout;
    private LinearLayout ll_header;


    /**
     * Stores the list by reference without copying; no network or view work happens until the
     * RecyclerView asks for holders.
     */
    public AdapterGenreAlbumSongList(Context context, ArrayList<GsonGenresSelectAlbum2> arrayList, FragmentManager fragmentManager) {
        this.context = context;
        this.arrayList = arrayList;
        this.fragmentManager = fragmentManager;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context so the row gets the RecyclerView's theme and layout
        // params; attachToRoot is false because RecyclerView attaches the row itself.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.row_favorite_song_dj, parent, false);
        inflater = LayoutInflater.from(context);
        // Every image shows the app logo while loading, for an empty URI and on failure, is cached
        // in memory and on disk, and is decoded as RGB_565 at two bytes per pixel instead of the
        // four used by ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.st_app_logo) // resource or drawable
                .showImageForEmptyUri(R.drawable.st_app_logo) // resource or drawable
                .showImageOnFail(R.drawable.st_app_logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Player queue built from the whole album list
        sngList = new ArrayList<>();
        // The queue is rebuilt from scratch on every holder creation, so it mirrors the list as it
        // stands at that moment; items added to arrayList later are only picked up when another
        // holder is created.
        for (int i = 0; i < arrayList.size(); i++) {
            GsonGenresSelectAlbum2 bean = arrayList.get(i);
            String duration = bean.getDuration();
            // PojoSongForPlayer takes the duration as a string of milliseconds, so the displayed
            // duration string goes through strToMilli and the resulting long is written back as a
            // decimal string.
            long l = Utils.getInstance().strToMilli(duration);
            String s = String.valueOf(l);
            PojoSongForPlayer obj_detail = new PojoSongForPlayer(bean.getSong_name(),
                    s,
                    bean.getSong_url(),
                    bean.getImage(),
                    bean.getArtists_name(),
                    bean.getSong_id());
            sngList.add(obj_detail);

        }
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listeners below read arrayList.get(position) again when tapped rather than
        // reusing this bean, while the share text uses names captured here at bind time.
        GsonGenresSelectAlbum2 bean = arrayList.get(position);

        final String song_name = bean.getSong_name();
        final String artist_name = bean.getArtists_name();

        holder.songName.setText(bean.getSong_name());
        // A TextView only runs a marquee ellipsize while selected, so this lets long titles scroll
        // when the row layout uses marquee.
        holder.songName.setSelected(true);
        holder.tv_duration.setText(bean.getDuration());
        ImageLoader.getInstance().displayImage(bean.getImage(), holder.img, options);
        holder.tv_count_like.setText(bean.getTotle_like());
        // A like_status of exactly "1" marks the song liked and tints icon and count with
        // colorPrimary; any other value, "0" included, shows them white. Both branches set both
        // views because holders are recycled, and a row reused from a liked song would otherwise
        // keep its tint.
        if (bean.getLike_status().equals("1")) {
            holder.iv_like.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
            holder.tv_count_like.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.tv_count_like.setTextColor(context.getResources().getColor(R.color.white));
            holder.iv_like.setColorFilter(context.getResources().getColor(R.color.white));
        }

        holder.rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends plain text to the system chooser; startActivity is called on the adapter's
                // context with no FLAG_ACTIVITY_NEW_TASK, which works only because that context is
                // an Activity.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "App Name: DJ Sample Radio" + "\n\n" +
                        "Artist Name : " + artist_name + "\n\n" +
                        "Song Name : " + song_name + "";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        holder.rl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's own views are passed along so changeLikeStatus can repaint exactly
                // this row when the server replies.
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

        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sngList is in arrayList's order, so the same position gives this row's player
                // entry.
                final PojoSongForPlayer mDetail = sngList.get(position);
                if (mDetail == null) {
                    return;
                }
                // Playback only starts when BufferData holds a loader and that loader is not
                // already on screen; a tap while it is visible does nothing, so repeated taps
                // cannot post several start requests.
                ProgressDialog d = BufferData.getInstance().getUniversalProgressLoader();
                if (d != null) {
                    Utils.getInstance().d("not null");
                    if (d.isShowing() == false) {
                        Utils.getInstance().d("not showing");
                        d.show();
                        // The Handler is created on the main thread and so bound to its looper,
                        // which makes the runnable run on the UI thread about 1000 ms after the
                        // loader appears.
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                                // Pause if this song is already playing, otherwise start the queue from it
                                if (MediaController.getInstance().isPlayingAudio(mDetail) && !MediaController.getInstance().isAudioPaused()) {
                                    MediaController.getInstance().pauseAudio(mDetail);
                                } else {
                                    // setPlaylist receives the whole album queue plus the tapped
                                    // entry, so playback starts at this song within the full list
                                    // rather than playing it alone.
                                    MediaController.getInstance().setPlaylist(sngList, mDetail, -1, -1);
                                }
                            }
                        };
                        handler.postDelayed(r, 1000);
                    }
                }
            }
        });

    }

    /**
     * Reuses the song options layout: the remove-from-favourites entry is relabelled "Add To
     * Favorites" and wired to AddToFav, and every entry closes the dialog before acting.
     */
    private void showOptionDialog(final GsonGenresSelectAlbum2 bean) {

        final AppCompatDialog optionsDialog = new AppCompatDialog(context, R.style.dialog);
        optionsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature has to come before setContentView, because Android throws once a
        // window feature is requested after content has been added.
        optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optionsDialog.setContentView(R.layout.custom_dialog_songs_options);
        optionsDialog.show();

        TextView tv_add_cue = optionsDialog.findViewById(R.id.tv_custom_dilog_add_cue);
        TextView tv_add_playlist = optionsDialog.findViewById(R.id.tv_custom_dilog_add_playlist);
        TextView main_tv_remove_fav = optionsDialog.findViewById(R.id.tv_custom_dilog_remove_from_fav);
        main_tv_remove_fav.setText("Add To Favorites");

        tv_add_cue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.dismiss();
            }
        });
        tv_add_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.dismiss();
                AddToPlaylist(bean);

            }
        });

        main_tv_remove_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.dismiss();
                AddToFav(bean);
            }
        });
    }

    /**
     * Posts the user id and song id to the add-to-favourite endpoint and shows the server's msg;
     * nothing on the row changes, since no bound view reflects favourite state.
     */
    private void AddToFav(final GsonGenresSelectAlbum2 bean) {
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

                JSONObject jObject = new JSONObject();
                // Stays null when the request throws, because both catch blocks only log.
                String response = null;
                try {
                    jObject.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    jObject.put("s_id", bean.getSong_id());
                    Utils.getInstance().d("mytag" + jObject.toString());
                    response = WebInterface.getInstance().doPostRequest("https://api.music-app.example/api/User/add_to_favourite", jObject.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                mProgressDialog.dismiss();

                Log.i("mytag", "inside class:" + "FragmentGenresDJ" + "\t " + result);
                try {

                    // Both status values show the same server msg; a null result, a body that is
                    // not JSON, or a reply missing status or msg lands in the catch and shows the
                    // generic retry toast instead.
                    JSONObject mainJson = new JSONObject(result);
                    if (mainJson.getString("status").equals("1")) {
                        Utils.getInstance().toast((Activity) context,mainJson.getString("msg"));
                    } else {
                        Utils.getInstance().toast((Activity) context,mainJson.getString("msg"));
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                    Utils.getInstance().toast((Activity) context, "Please Try Again..");
                }
            }
        }.execute();
    }

    /**
     * Asks whether the song goes into an existing playlist or a new one; each choice dismisses
     * this dialog before opening the next, so only one dialog is on screen at a time.
     */
    private void AddToPlaylist(final GsonGenresSelectAlbum2 bean) {
        final AppCompatDialog playlistDialog = new AppCompatDialog(context, R.style.dialog);
        playlistDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        playlistDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        playlistDialog.setContentView(R.layout.custom_dialog_playlist_opt);
        playlistDialog.show();
        TextView tv_existing_playlist = playlistDialog.findViewById(R.id.tv_custom_dilog_existing_playlist);
        TextView tv_new_playlist = playlistDialog.findViewById(R.id.tv_custom_dilog_new_playlist);

        tv_existing_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playlistDialog.dismiss();
                showExistingPlaylist(bean);
            }
        });
        tv_new_playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playlistDialog.dismiss();
                createNewPlaylist(bean);

            }
        });
    }

    /**
     * Opens a dialog around an empty RecyclerView and fills it asynchronously; the list gets its
     * adapter only once the playlist request succeeds.
     */
    private void showExistingPlaylist(final GsonGenresSelectAlbum2 bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_existing_playlist);
        dialog.show();

        RecyclerView rv_existing_playlist = dialog.findViewById(R.id.rv_existing_playlist);
        rv_existing_playlist.setLayoutManager(new LinearLayoutManager(context));
        getExistingPlaylist(rv_existing_playlist, bean, dialog);
    }

    /**
     * The callback is registered on RestClient before doPostRequest is called, so the reply
     * reaches this song, RecyclerView and dialog; every outcome, success, failure or network
     * error, closes the loading dialog.
     */
    private void getExistingPlaylist(final RecyclerView rv, final GsonGenresSelectAlbum2 bean, final AppCompatDialog dialog) {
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

                Gson gson = new Gson();
                // The reply is mapped with Gson onto GsonGetPlaylist1, and its data list becomes
                // one PojoAddToPlaylist per playlist, each pairing this song's id with that
                // playlist's id and name. A reply whose data is missing leaves playlists null, so
                // size() throws inside this callback.
                GsonGetPlaylist1 playlistBean = gson.fromJson(response, GsonGetPlaylist1.class);

                ArrayList<PojoAddToPlaylist> arr = new ArrayList<>();
                ArrayList<GsonGetPlaylist2> playlists = playlistBean.getData();

                for (int i = 0; i < playlists.size(); i++) {
                    Utils.getInstance().d(i + " ---------------------------------------------------");
                    Utils.getInstance().d(playlists.get(i).getPlaylist_id());
                    Utils.getInstance().d(playlists.get(i).getPlaylist_name());
                    Utils.getInstance().d(playlists.get(i).getTotal_count());
                    PojoAddToPlaylist adapterBean = new PojoAddToPlaylist("123",
                            bean.getSong_id(),
                            playlists.get(i).getPlaylist_id(),
                            playlists.get(i).getPlaylist_name());
                    arr.add(adapterBean);
                }
                rv.setLayoutManager(new LinearLayoutManager(context));
                // The row adapter gets the dialog as well as the rows, and the loader is dismissed
                // only after the list is attached.
                AdapterDialogPlaylistDJ adapterDialogPlaylistDJ = new AdapterDialogPlaylistDJ(arr, context, dialog);
                rv.setAdapter(adapterDialogPlaylistDJ);
                mProgressDialog.dismiss();
            }

            @Override
            public void onFail(String failureResponse) {
                // A server-side failure only closes the loader, leaving the dialog open with an
                // empty list.
                mProgressDialog.dismiss();
            }

            @Override
            public void onNetworkError(String error) {
                Utils.getInstance().toast((Activity) context,error);
                mProgressDialog.dismiss();
            }
        });
        JSONObject jObject = new JSONObject();
        try {
            // The request body carries only the user id read from Prefs; an unset id is sent as an
            // empty string.
            jObject.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
            Utils.getInstance().d("mytag" + jObject.toString());
            restClient.doPostRequest(context, "https://api.music-app.example/api/Playlist/get_playlist", jObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates the name locally: an empty field shows an inline error and keeps the dialog open,
     * otherwise the dialog closes and the create request starts.
     */
    private void createNewPlaylist(final GsonGenresSelectAlbum2 bean) {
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
                // The text is not trimmed here, so a name made only of spaces passes this check
                // and is sent as it is.
                if (!et_dialog_create_playlist.getText().toString().equals("")) {
                    dialog.dismiss();
                    callApiToCreateNewPlaylist(Prefs.getPrefInstance().getValue(context, "user_id", ""),
                            et_dialog_create_playlist.getText().toString(), bean);
                } else {
                    et_dialog_create_playlist.setError("Please Enter Playlist Name");
                    et_dialog_create_playlist.requestFocus();
                }
            }
        });
    }

    /**
     * Creates the playlist only, since the body holds just the user id and name, not the song. On
     * status "1" it opens the existing-playlist dialog so the song can then be added through the
     * refreshed list.
     */
    private void callApiToCreateNewPlaylist(final String u_id,
                                            final String playlist_name,
                                            final GsonGenresSelectAlbum2 bean) {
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

                JSONObject jObject = new JSONObject();
                String response = null;
                try {
                    jObject.put("u_id", u_id);
                    jObject.put("playlist_name", playlist_name);
                    Utils.getInstance().d("mytag" + jObject.toString());
                    response = WebInterface.getInstance().doPostRequest("https://api.music-app.example/api/Playlist/create_playlist", jObject.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // The loader is dismissed before showExistingPlaylist runs because
                // getExistingPlaylist replaces mProgressDialog with its own; dismissing after that
                // call would close the new loader and leave this one on screen.
                mProgressDialog.dismiss();

                Log.i("mytag", "inside class:" + "FragmentGenresDJ" + "\t " + result);
                try {

                    JSONObject mainJson = new JSONObject(result);
                    if (mainJson.getString("status").equals("1")) {
                        Utils.getInstance().toast((Activity) context,mainJson.getString("msg"));
                        showExistingPlaylist(bean);
                    } else {
                        Utils.getInstance().toast((Activity) context,mainJson.getString("msg"));
                    }


                } catch (Exception ex) {
                    // A null or malformed reply here only logs, with no toast, unlike AddToFav.
                    ex.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Full-screen comment dialog: comments load as soon as it opens, and each successful send
     * reloads the whole list into the same RecyclerView.
     */
    private void showAndDoComments(final GsonGenresSelectAlbum2 bean) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialogFullScreen);

        dialog.setContentView(R.layout.custom_dialog_comment_list);
        dialog.show();
        final RecyclerView rv_commentList = dialog.findViewById(R.id.rv_commentList);
        rv_commentList.setLayoutManager(new LinearLayoutManager(context));
        setRV(rv_commentList, bean.getSong_id());
        final EditText edt_comment = dialog.findViewById(R.id.edt_comment);
        TextView tv_send = dialog.findViewById(R.id.tv_send);
        ImageView iv_send = dialog.findViewById(R.id.iv_send);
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
                // The comment is trimmed, so blank or whitespace-only input is ignored without
                // feedback; the field is cleared before the request starts.
                String comment = edt_comment.getText().toString().trim();
                if(comment.equals("") || comment.equals(null)){
                }else {
                    edt_comment.setText(null);
                    doComment(Prefs.getPrefInstance().getValue(context, "user_id", ""),
                            bean.getSong_id(),
                            comment,
                            rv_commentList);
                }
            }
        });

    }

    /**
     * Fetches the song's comments and, whenever the reply parses, installs a new
     * AdapterCommentList; a status other than "1" gives an empty list, which clears any comments
     * shown before.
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
                JSONObject jObject = new JSONObject();
                String response = null;
                try {
                    jObject.put("s_id", s_id);
                    Utils.getInstance().d("mytag" + jObject.toString());
                    response = WebInterface.getInstance().doPostRequest("https://api.music-app.example/api/Song/get_comment", jObject.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Utils.getInstance().d("Response:: " + response);
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Log.i("mytag", "inside class:" + "FragmentGenresDJ" + "\t " + result);
                ArrayList<GsonComment2> arr_comment = new ArrayList<>();
                try {
                    JSONObject jobj_main = new JSONObject(result);
                    if (jobj_main.getString("status").equals("1")) {
                        // data is read as a string and parsed again as an array; each element is
                        // re-parsed from its string form and only user_name and comment are read,
                        // and one element missing either field drops the whole list into the
                        // catch.
                        JSONArray dataArray = new JSONArray(jobj_main.getString("data"));
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject c = new JSONObject(dataArray.get(i).toString());
                            GsonComment2 comment_bean = new GsonComment2(c.getString("user_name"),
                                    c.getString("comment"));
                            arr_comment.add(comment_bean);
                        }

                    }
                    AdapterCommentList adapter = new AdapterCommentList(arr_comment, context);
                    rv.setAdapter(adapter);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Placed after the try so the loader closes even when parsing fails.
                mProgressDialog.dismiss();
            }
        }.execute();
    }

    /**
     * Uses mCommentProgressDialog instead of mProgressDialog because on success it calls setRV,
     * whose onPreExecute runs synchronously inside execute() and replaces mProgressDialog. With
     * separate fields, the final dismiss here still closes this request's loader, while setRV's
     * loader stays up until the comments arrive.
     */
    private void doComment(final String u_id,
                           final String s_id,
                           final String comment,
                           final RecyclerView recyclerView) {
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
                JSONObject jObject = new JSONObject();
                String response = null;
                try {
                    jObject.put("u_id", u_id);
                    jObject.put("s_id", s_id);
                    jObject.put("comment", comment);
                    Utils.getInstance().d("mytag" + jObject.toString());
                    response = WebInterface.getInstance().doPostRequest("https://api.music-app.example/api/Song/add_comment", jObject.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Utils.getInstance().d("Response:: " + response);
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Log.i("mytag", "inside class:" + "FragmentGenresDJ" + "\t " + result);

                try {
                    JSONObject jobj_main = new JSONObject(result);
                    if (jobj_main.getString("status").equals("1")) {
                        // Refreshes the list from the server instead of appending locally, so the
                        // new comment appears with the user_name and position the server returns.
                        setRV(recyclerView, s_id);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                mCommentProgressDialog.dismiss();
            }
        }.execute();
    }

    /**
     * Toggles the like by sending the opposite of the bean's current status, then takes the
     * server's returned like_status and totle_like for both the views and the bean.
     */
    private void changeLikeStatus(final GsonGenresSelectAlbum2 bean, final ImageView iv, final TextView tv) {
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
                JSONObject jObject = new JSONObject();
                String response = null;
                try {
                    jObject.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    jObject.put("s_id", bean.getSong_id());
                    // Example: a bean with like_status "1" sends status_id "0" to unlike; "0" or
                    // any other value sends "1" to like.
                    if (bean.getLike_status().equals("1")) {
                        jObject.put("status_id", "0");
                    } else {
                        jObject.put("status_id", "1");
                    }
                    Utils.getInstance().d("mytag" + jObject.toString());
                    response = WebInterface.getInstance().doPostRequest("https://api.music-app.example/api/Song/likes", jObject.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Utils.getInstance().d("Geners Response:: " + response);
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Log.i("mytag", "inside class:" + "FragmentGenresDJ" + "\t " + result);

                try {

                    JSONObject mainJson = new JSONObject(result);
                    // data is read as a string and parsed again as an object; its like_status
                    // picks the tint and its totle_like replaces the shown count.
                    JSONObject dataJson = new JSONObject(mainJson.getString("data"));

                    if (dataJson.getString("like_status").equals("1")) {
                        iv.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
                        tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));

                    } else {
                        tv.setTextColor(context.getResources().getColor(R.color.white));
                        iv.setColorFilter(context.getResources().getColor(R.color.white));
                    }
                    // Writing the server values into the bean keeps the next bind and the next
                    // toggle in step with the server; without it a rebound row would show the old
                    // state and a second tap would send the same status_id again.
                    bean.setLike_status(dataJson.getString("like_status"));
                    tv.setText(dataJson.getString("totle_like"));
                    bean.setTotle_like(dataJson.getString("totle_like"));


                } catch (Exception ex) {
                    ex.printStackTrace();
                    Utils.getInstance().toast((Activity) context, "Please Try Again..");
                }
                // Outside the try so the loader closes whether or not the reply parsed.
                mProgressDialog.dismiss();
            }
        }.execute();
    }


    @Override
    public int getItemCount() {
        // Sized by arrayList alone; sngList has the same length when both are built from the same
        // list, so every position here has a player entry.
        return arrayList.size();
    }

    /**
     * Caches the row's views once per inflation so each bind skips findViewById; only fields
     * assigned in the constructor hold views, the rest stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView songName, tv_duration;
        ImageView img, iv_like, iv_comment, iv_share, iv_fav_option_menu;
        RelativeLayout rl_like, rl_comment, rl_share;
        TextView tv_count_like, tv_count_comment, tv_count_share;
        LinearLayout ll_main;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_favorite_img_dj);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            songName = itemView.findViewById(R.id.tv_favorite_song_anme_dj);
            rl_like = itemView.findViewById(R.id.rl_fav_like);
            rl_share = itemView.findViewById(R.id.rl_fav_share);
            rl_comment = itemView.findViewById(R.id.rl_fav_comment);
            iv_like = itemView.findViewById(R.id.iv_like);
            tv_count_like = itemView.findViewById(R.id.tv_fav_like_count);
            iv_fav_option_menu = itemView.findViewById(R.id.iv_fav_option_menu);
            ll_main = itemView.findViewById(R.id.ll_main);
        }
    }
}
