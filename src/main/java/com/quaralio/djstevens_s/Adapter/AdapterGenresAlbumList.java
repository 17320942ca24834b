/*
 * Shows each album of a genre as a row with its name, and on a tap swaps the genre screen's list
 * over to that album's songs. The adapter is given the genre id and the screen's RecyclerView up
 * front. A row click passes the album id to setAlbumRv, which shows a progress dialog, registers a
 * reply callback on RestClient and posts the album, genre and user ids as JSON. A successful reply
 * is parsed with Gson and placed on that RecyclerView through a new song adapter, so the album
 * rows are replaced rather than added to.
 */
package com.quaralio.djstevens_s.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.models.GsonGenresAllAbums2;
import com.quaralio.djstevens_s.models.GsonGenresSelectAlbum1;
import com.quaralio.djstevens_s.models.GsonGenresSelectAlbum2;
import com.quaralio.djstevens_s.utility.Prefs;
import com.quaralio.djstevens_s.utility.RestClient;
import com.quaralio.djstevens_s.utility.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the albums of one genre. Tapping an album fetches its songs and puts a song adapter on
 * the genre screen's list (rv_in_genre_fragment).
 */
public class AdapterGenresAlbumList extends RecyclerView.Adapter<AdapterGenresAlbumList.ViewHolder> {

    private Context context;
    private
    DrawerLayout drawerLayout;
    private
    Toolbar toolbar;
    private
    ArrayList<GsonGenresAllAbums2> arrayList;
    private
    FragmentManager fragmentManager;
    private
    RecyclerView rv_in_genre_fragment;
    /**
     * Sent as genres_id in every song request, together with the tapped album's id.
     */
    String genresID;
    /**
     * Holds the songs of the last album loaded; each successful reply replaces the list, and the
     * new song adapter receives it.
     */
    ArrayList<GsonGenresSelectAlbum2> gsonGenresSelectAlbum2ArrayList = new ArrayList<>();
    /**
     * Created anew on every tap in setAlbumRv; each of the three reply callbacks dismisses it.
     */
    private ProgressDialog mProgressDialog;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private GsonGenresAllAbums2 bean;
    RestClient restClient;

    public AdapterGenresAlbumList(Context context, DrawerLayout drawerLayout, Toolbar toolbar, ArrayList<GsonGenresAllAbums2> arrayList, FragmentManager fragmentManager, RecyclerView rv_in_genre_fragment, String genres_id)
    {
        this.context = context;
        this.genresID = genres_id;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.arrayList = arrayList;
        this.fragmentManager = fragmentManager;
        this.rv_in_genre_fragment = rv_in_genre_fragment;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_whole_item;
        TextView tv_album_name_dj;
        ImageView iv_album_img;
        public ViewHolder(View view) {
            super(view);
            ll_whole_item =  view.findViewById(R.id.ll_album_whole_item);
            tv_album_name_dj =  view.findViewById(R.id.tv_album_name_dj);
            iv_album_img =  view.findViewById(R.id.iv_album_img);
        }
    }

    @Override
    public AdapterGenresAlbumList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_genre_album_list, parent, false);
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
        return new AdapterGenresAlbumList.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The row shows only the album name; the click listener looks the album id up again from
        // the list.
        bean = arrayList.get(position);
        holder.tv_album_name_dj.setText(bean.getAlbum_name());
        holder.ll_whole_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the album from arrayList at click time, using the position bound here. The
                // songs go to the genre screen's list, not into this adapter.
                setAlbumRv(rv_in_genre_fragment,arrayList.get(position).getAlbum_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    // Loads the songs of the selected album into the given list.
    private void setAlbumRv(final RecyclerView rv, String album_id) {
        // The back key can cancel the dialog, but touching outside it cannot; it spins until a
        // callback dismisses it.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Loading");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
        restClient = RestClient.getInstance();
        // The callback is handed to RestClient through a static setter before the post below, so
        // the reply to that post is delivered to this anonymous instance.
        RestClient.setRestClientInterface(new RestClient.getRestClientInterface() {
            @Override
            public void onSuccess(String response) {
                // Dismissed before parsing, so the dialog closes even when the reply cannot be
                // read.
                mProgressDialog.dismiss();
                try {
                    GsonGenresSelectAlbum1 gsonGenresSelectAlbum1 = new Gson().fromJson(response, GsonGenresSelectAlbum1.class);
                    // If getData returns null, the size call on the next line throws, and the
                    // catch shows the retry toast.
                    gsonGenresSelectAlbum2ArrayList = gsonGenresSelectAlbum1.getData();
                    Utils.getInstance().d("" + gsonGenresSelectAlbum2ArrayList.size());
                    // A new layout manager and adapter are set each time, so rv switches from
                    // album rows to this album's songs.
                    rv.setLayoutManager(new LinearLayoutManager(context));
                    AdapterGenreAlbumSongList  adapterGenreAlbumSongList = new AdapterGenreAlbumSongList(context, gsonGenresSelectAlbum2ArrayList, fragmentManager);
                    rv.setAdapter(adapterGenreAlbumSongList);
                } catch (Exception e) {
                    // A reply without the song list, or not in its form, leaves the list as it was.
                    e.printStackTrace();
                    // The cast requires context to be an Activity; the same holds in
                    // onNetworkError.
                    Utils.getInstance().toast((Activity) context, "Please Try Again..");
                }
            }

            @Override
            public void onFail(String response) {
                // A failed reply only closes the dialog; unlike a network error, no message is
                // shown.
                mProgressDialog.dismiss();
            }

            @Override
            public void onNetworkError(String response) {
                Utils.getInstance().toast((Activity) context, response);
                mProgressDialog.dismiss();
            }

        });
        // Request body: album_id, genres_id and u_id. u_id is the stored user_id preference, or an
        // empty string if none is saved.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("album_id", album_id);
            jsonObject.put("genres_id", genresID);
            jsonObject.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
            Utils.getInstance().d("mytag" + jsonObject.toString());
            // The post runs only if every put succeeded; a JSONException is printed and no request
            // is sent.
            restClient.doPostRequest(context, "https://api.example/app/api/Genres/geners_album_song", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

}
