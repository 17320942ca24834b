/*
 * Shows gallery images as rows of a RecyclerView, each row holding one image view. The display
 * options are built once in the constructor and shared by every bind. Each bind hands the image
 * URL from its GalleryImages entry to ImageLoader.
 */
package com.quaralio.djstevens_s.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.models.GalleryImages;

import java.util.ArrayList;

public class AdapterImagesGallerySlider extends RecyclerView.Adapter<AdapterImagesGallerySlider.ViewHolder> {

    private Context context;
    private
    DrawerLayout drawerLayout;
    private
    Toolbar toolbar;
    private
    ArrayList<GalleryImages> arrayList;
    private
    FragmentManager fragmentManager;
    private DisplayImageOptions options;

    public AdapterImagesGallerySlider(Context context, ArrayList<GalleryImages> arrayList) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.arrayList = arrayList;
        this.fragmentManager = fragmentManager;
        // Built once and reused for all rows. The app logo shows while loading, for an empty URL
        // and on failure. Decoded images are cached in memory and on disk and use RGB_565 to save
        // memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.st_app_logo)
                .showImageForEmptyUri(R.drawable.st_app_logo)
                .showImageOnFail(R.drawable.st_app_logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_gallery_image;


        public ViewHolder(View view) {
            super(view);
            iv_gallery_image = view.findViewById(R.id.iv_gallery_image);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached; RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_image_slider_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GalleryImages bean = arrayList.get(position);
        String image_name = bean.getImage();
        // Rows are recycled, so each bind sets the image again from the URL at the new position.
        ImageLoader.getInstance().displayImage(image_name, holder.iv_gallery_image, options);

        holder.iv_gallery_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is stored by reference, not copied, so the count follows any change the caller
        // makes to it; the views refresh only after a notify call.
        return arrayList.size();
    }

    private void showImagesPopup() {
        final AppCompatDialog appCompatDialog = new AppCompatDialog(context);
        appCompatDialog.setContentView(R.layout.custom_dialog_image_gallery);
        appCompatDialog.show();
        RecyclerView rv_image_gallery;
        rv_image_gallery = appCompatDialog.findViewById(R.id.rv_image_gallery);
        rv_image_gallery.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
