/*
 * Shows events as image rows, loading each image through Universal Image Loader, and opens a
 * single-event screen when a row is tapped. A tap builds FragmentSingleEventDJ from the context,
 * the drawer, the custom header and the tapped event. pushFragment then clears the fragment back
 * stack and swaps the new screen into R.id.fragment. The image options are built in
 * onCreateViewHolder and used by every later bind.
 */
package com.quaralio.djstevens_s.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralio.djstevens_s.Fragments.FragmentSingleEventDJ;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.models.GsonGetEvents2;

import java.util.ArrayList;

public class AdapterEventsDJ extends RecyclerView.Adapter<AdapterEventsDJ.ViewHolder> {
    private DrawerLayout drawerLayout;
    private RelativeLayout custom_header;
    private LinearLayout ll_header;
    private Toolbar toolbar;
    /**
     * The empty list here is replaced in the constructor by the caller's list, which is then read
     * directly.
     */
    private ArrayList<GsonGetEvents2> arrayList = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private DisplayImageOptions options;
    private LayoutInflater inflater;
    private GsonGetEvents2 bean;

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img, iv_events_arrow_dj;
        public TextView tv_events_heading_dj1, tv_events_address_dj2,
                tv_date_and_time;
        LinearLayout ll_whole_event_item;

        public ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.iv_events_img_dj);
            ll_whole_event_item = view.findViewById(R.id.ll_whole_event_item);
        }
    }

    public AdapterEventsDJ(Context context, DrawerLayout drawerLayout, RelativeLayout custom_header,
                           ArrayList<GsonGetEvents2> arrayList,
                           FragmentManager fragmentManager) {
        this.context = context;
        this.arrayList = arrayList;
        this.fragmentManager = fragmentManager;
        this.drawerLayout = drawerLayout;
        this.custom_header = custom_header;
    }

    @Override
    public AdapterEventsDJ.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                         int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_events_dj, viewGroup, false);
        inflater = LayoutInflater.from(context);
        // Rebuilt each time a row view is created. The same placeholder is used while loading, for
        // an empty URL and on failure. Images are cached in memory and on disk, and RGB_565 uses 2
        // bytes per pixel instead of the 4 of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.st_image_small)
                .showImageForEmptyUri(R.drawable.st_image_small)
                .showImageOnFail(R.drawable.st_image_small).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        return new AdapterEventsDJ.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterEventsDJ.ViewHolder holder, int position) {
        // Declared final so the click listener below captures this row's event. It shadows the
        // bean field of the same name.
        final GsonGetEvents2 bean = arrayList.get(position);
        ImageLoader.getInstance().displayImage(bean.getImage(), holder.img, options);

        holder.ll_whole_event_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag "Single Genre" names both the fragment and its back-stack entry.
                pushFragment(new FragmentSingleEventDJ(context, drawerLayout, custom_header, bean), "Single Genre", true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    private void pushFragment(Fragment frag, String tag, boolean shouldAdd) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment, frag, tag);
        // The inclusive pop is queued before the commit, so the whole back stack is cleared first.
        // When shouldAdd is true, the stack then holds only this new entry.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (shouldAdd)
            ft.addToBackStack(tag);
        // Lets the commit go through even after the activity has saved its state, at the price
        // that this change may be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }
}
