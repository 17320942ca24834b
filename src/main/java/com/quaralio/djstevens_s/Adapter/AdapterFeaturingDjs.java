/*
 * Shows featured DJ entries as rows with an image, a name and a track count. Images load through
 * Universal Image Loader with the app logo as the placeholder. Binding reads each entry by
 * position from the caller's list. pushFragment puts a name and an id into a Bundle on the target
 * fragment, clears the fragment back stack, and replaces the content of R.id.fragment.
 */
package com.quaralio.djstevens_s.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.models.GsonFeaturingDjs2;
import com.quaralio.djstevens_s.models.GsonGetPlaylist2;

import java.util.ArrayList;

public class AdapterFeaturingDjs extends RecyclerView.Adapter<AdapterFeaturingDjs.ViewHolder> {
    private Context context;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private LinearLayout ll_header;
    private GsonGetPlaylist2 bean;
    private FragmentManager fragmentManager;
    private DisplayImageOptions options;
    /**
     * Caller's list, kept as given, so its size and order decide the rows.
     */
    private ArrayList<GsonFeaturingDjs2> arrayList;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView playlistName, playlistCount;
        LinearLayout ll_playlist_whole_song;
        ImageView row_image;

        public ViewHolder(View view) {
            super(view);
            playlistName = view.findViewById(R.id.tv_playlist_name_dj);
            playlistCount = view.findViewById(R.id.tv_playlist_count_dj);
            row_image = view.findViewById(R.id.row_image);
            ll_playlist_whole_song = view
                    .findViewById(R.id.ll_playlist_whole_song);
        }
    }

    public AdapterFeaturingDjs(Context context, DrawerLayout drawerLayout, Toolbar toolbar,
                               ArrayList<GsonFeaturingDjs2> arrayList, FragmentManager fragmentManager) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.arrayList = arrayList;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public AdapterFeaturingDjs.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_featuring_djs, viewGroup, false);
        // Rebuilt for every new row view. The app logo shows while loading, for an empty URL and
        // on failure, and images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.st_app_logo)
                .showImageForEmptyUri(R.drawable.st_app_logo)
                .showImageOnFail(R.drawable.st_app_logo).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        return new AdapterFeaturingDjs.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterFeaturingDjs.ViewHolder holder,
                                 int position) {
        // Declared final, which shadows the bean field that has a different type.
        final GsonFeaturingDjs2 bean = arrayList.get(position);
        final String name = bean.getName();
        bean.getId();
        String count = bean.getCount();
        ImageLoader.getInstance().displayImage(bean.getImage(), holder.row_image, options);
        holder.playlistName.setText(name);
        // The suffix is fixed text, so a count of "12" shows "12 TRACK" and a count of "1" shows
        // "1 TRACK".
        holder.playlistCount.setText(count + " TRACK");
        holder.ll_playlist_whole_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Arguments are attached before the fragment is added, because setArguments throws once a
     * fragment's state has been saved. The keys "name" and "id" are what the target fragment
     * receives.
     */
    private void pushFragment(Fragment frag, String tag, boolean shouldAdd, String name, String id) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("id", id);
        frag.setArguments(args);
        ft.replace(R.id.fragment, frag, tag);
        // Queued before the commit, so the whole back stack is emptied before the replace takes
        // effect.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (shouldAdd)
            ft.addToBackStack(tag);
        // Commits even after the activity has saved its state, at the cost that the change can be
        // lost on restore.
        ft.commitAllowingStateLoss();
    }
}
