/*
 * Shows gallery thumbnails and, when one is tapped, opens a dialog with a horizontal slider of the
 * same images, starting at the tapped one. Thumbnails load through Universal Image Loader with
 * options built once in the constructor. showImagesPopup builds the dialog and gives the same list
 * to AdapterImagesGallerySlider. It wraps the slider in a RecyclerViewPositionHelper kept in a
 * field and wires left and right arrows. Each arrow scrolls one item from the position that helper
 * reports as last visible.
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
import com.quaralio.djstevens_s.customeview.RecyclerViewPositionHelper;
import com.quaralio.djstevens_s.models.GalleryImages;

import java.util.ArrayList;

public class AdapterGalleryNew extends RecyclerView.Adapter<AdapterGalleryNew.ViewHolder> {
    private Context context;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private ArrayList<GalleryImages> arrayList;
    private FragmentManager fragmentManager;
    private DisplayImageOptions options;
    /**
     * Replaced each time a popup opens. The arrow listeners read this field, so they use the
     * helper of the most recently opened popup.
     */
    private RecyclerViewPositionHelper mRecyclerViewHelper;

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_gallery_image;

        public ViewHolder(View view) {
            super(view);
            iv_gallery_image = view.findViewById(R.id.iv_gallery_image);
        }
    }

    public AdapterGalleryNew(Context context, DrawerLayout drawerLayout, Toolbar toolbar,
                             ArrayList<GalleryImages> arrayList, FragmentManager fragmentManager) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.arrayList = arrayList;
        this.fragmentManager = fragmentManager;
        // Built once here and used for every thumbnail. The same placeholder shows while loading,
        // for an empty URL and on failure.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.st_image_small)
                .showImageForEmptyUri(R.drawable.st_image_small)
                .showImageOnFail(R.drawable.st_image_small).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public AdapterGalleryNew.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                           int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_gallery_new, viewGroup, false);
        return new AdapterGalleryNew.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterGalleryNew.ViewHolder holder,
                                 final int position) {
        String url = arrayList.get(position).getImage();
        ImageLoader.getInstance().displayImage(url, holder.iv_gallery_image, options);

        holder.iv_gallery_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time as the slider's starting image.
                showImagesPopup(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    private void showImagesPopup(final int position) {
        final AppCompatDialog dialog = new AppCompatDialog(context);
        dialog.setContentView(R.layout.custom_dialog_image_gallery);
        dialog.show();

        // Found through the dialog, because the slider and both arrows belong to
        // custom_dialog_image_gallery and not to the row layout.
        final RecyclerView rv_image_gallery = dialog.findViewById(R.id.rv_image_gallery);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_image_gallery.setLayoutManager(layoutManager);

        // The slider gets the same list object, so a thumbnail's position is also its index in the
        // slider.
        final AdapterImagesGallerySlider adapter = new AdapterImagesGallerySlider(context, arrayList);
        rv_image_gallery.setAdapter(adapter);
        mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(rv_image_gallery);

        final ImageView iv_right = dialog.findViewById(R.id.iv_right);
        final ImageView iv_left = dialog.findViewById(R.id.iv_left);

        // Jumps straight to the tapped image without animating. Tapping the third thumbnail, for
        // example, passes position 2.
        rv_image_gallery.scrollToPosition(position);

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getItemCount();
                int leftPosition = mRecyclerViewHelper.findLastVisibleItemPosition();
                // At position 0 the click does nothing. A reported position of 3 scrolls to 2.
                if (leftPosition != 0)
                    rv_image_gallery.scrollToPosition(leftPosition - 1);
            }
        });

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemCount = adapter.getItemCount();
                int rightPosition = mRecyclerViewHelper.findLastVisibleItemPosition();
                // With 5 images and a reported position of 3, the slider scrolls to 4.
                if (rightPosition < itemCount) {
                    rv_image_gallery.scrollToPosition(rightPosition + 1);
                }
            }
        });
    }
}
