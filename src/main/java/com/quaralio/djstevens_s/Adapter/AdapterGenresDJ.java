/*
 * Lists genres as rows with an image, a name and a count, and opens the single-genre screen for a
 * tapped row. Binding reads each GsonCountGenres2 for its id, name, image URL and total. A click
 * passes the id and name to a new FragmentSingleGenre, along with the context, drawer and toolbar
 * this adapter was built with. pushFragment then clears the whole back stack and puts that
 * fragment in the R.id.fragment container as the only back stack entry.
 */
package com.quaralio.djstevens_s.Adapter;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralio.djstevens_s.Fragments.FragmentSingleGenre;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.models.GsonCountGenres2;
import com.quaralio.djstevens_s.utility.Utils;

import java.util.ArrayList;

public class AdapterGenresDJ extends RecyclerView.Adapter<AdapterGenresDJ.ViewHolder> {

    private Context context;
    private
    DrawerLayout drawerLayout;
    private
    Toolbar toolbar;
    private
    ArrayList<GsonCountGenres2> arrayList;
    private
    FragmentManager fragmentManager;
    private
    GsonCountGenres2 bean;
    private
    LinearLayout ll_header;
    private DisplayImageOptions options;

    public AdapterGenresDJ(Context context, DrawerLayout drawerLayout, Toolbar toolbar, ArrayList<GsonCountGenres2> arrayList, FragmentManager fragmentManager) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.arrayList = arrayList;
        this.fragmentManager = fragmentManager;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout whole_layout;
        public TextView genreName, genreCount;
        public ImageView iv_album_img;

        public ViewHolder(View view) {
            super(view);

            iv_album_img = view.findViewById(R.id.iv_album_img);
            genreName = view.findViewById(R.id.tv_genre_name_dj);
            genreCount = view.findViewById(R.id.tv_genre_count_dj);
            whole_layout = view.findViewById(R.id.ll_genres_whole);


        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_genres_list_item_dj, parent, false);
        // Rebuilt each time a row view is created. The app logo stands in while an image loads,
        // when the URL is empty and when loading fails. Images are cached in memory and on disk
        // and decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.st_app_logo)
                .showImageForEmptyUri(R.drawable.st_app_logo)
                .showImageOnFail(R.drawable.st_app_logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        GsonCountGenres2 gsonCountGenres2 = arrayList.get(position);
        // Kept in final locals so the click listener below captures the values of this bind.
        final String id = gsonCountGenres2.getGenres_id();
        final String name = gsonCountGenres2.getGenres_name();
        String image_url = gsonCountGenres2.getImage();

        // ImageLoader loads the URL into the row's image view using the options built in
        // onCreateViewHolder.
        ImageLoader.getInstance().displayImage(image_url, holder.iv_album_img, options);
        holder.genreName.setText(gsonCountGenres2.getGenres_name());
        holder.genreCount.setText(gsonCountGenres2.getTotal_genres());
        holder.whole_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().d("name"+name);
                // The fragment's tag and its back stack name are both the string Single Genre.
                pushFragment(new FragmentSingleGenre(context, drawerLayout, toolbar, id, name), "Single Genre", true);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Replaces the container's fragment under the given tag and, if asked, records it on the back
     * stack under the same name.
     */
    private void pushFragment(Fragment fragment, String fragmentName, boolean addToBackStack) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment, fragment, fragmentName);
        // Passing null with POP_BACK_STACK_INCLUSIVE pops every entry. The pop is queued before
        // this transaction commits, so afterwards the stack holds at most this new entry.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (addToBackStack)
            ft.addToBackStack(fragmentName);
        // Commits even after the activity's state is saved; in that case the change can be lost if
        // the activity is restored.
        ft.commitAllowingStateLoss();

    }

}
