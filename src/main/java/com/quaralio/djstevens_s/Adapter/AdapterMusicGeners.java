/*
 * Pages through genre groups in a ViewPager, where every page inflates row_music_geners and fills
 * its seven tiles from one DJGen's DJGenData: tile k shows getNamek and getImagek, and on click
 * uses getIdk. The adapter holds the caller's list, so addItem appends to that shared list and
 * then notifies the pager. Tapping a tile builds a FragmentFeaturingDjsSongs from the context,
 * drawer, header and that tile's id, title and image. pushFragment then swaps it into
 * R.id.fragment after clearing the back stack. Pages are keyed by their root View, which
 * instantiateItem returns and destroyItem removes.
 */
package com.quaralio.djstevens_s.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralio.djstevens_s.Fragments.FragmentFeaturingDjsSongs;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.models.DJGen;
import com.quaralio.djstevens_s.models.DJGenData;

import java.util.ArrayList;

public class AdapterMusicGeners extends PagerAdapter {

    private ArrayList<View> views = new ArrayList<View>();
    private Context context;
    private ArrayList<DJGen> imageArraylist;
    private boolean isScaleXY = false;
    private DisplayImageOptions options;
    private DrawerLayout drawerLayout;
    private RelativeLayout custom_header;
    private FragmentManager fragmentManager;


    /**
     * Keeps references to the list and the view objects rather than copies; drawerLayout and
     * custom_header are only passed on to each fragment created on click.
     */
    public AdapterMusicGeners(ArrayList<DJGen> imageArraylist, Context context, boolean isScaleXY, DrawerLayout drawerLayout, RelativeLayout custom_header, FragmentManager fragmentManager) {
        super();
        this.isScaleXY = isScaleXY;
        this.context = context;
        this.imageArraylist = imageArraylist;
        this.fragmentManager = fragmentManager;
        this.drawerLayout = drawerLayout;
        this.custom_header = custom_header;
    }

    /**
     * Appends to the same list the caller passed in, so the caller sees the new item too.
     * notifyDataSetChanged then makes ViewPager ask getCount and getItemPosition again, and it has
     * to be called on the main thread.
     */
    public void addItem(DJGen data) {
        imageArraylist.add(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One page per DJGen; an empty list gives zero pages and instantiateItem is never called.
        return imageArraylist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The key object for a page is its root View itself, so an identity comparison is enough.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false, so the view gets layout params from container but is not added
        // yet. The explicit addView below adds it, because PagerAdapter expects instantiateItem to
        // add its own page.
        View view = LayoutInflater.from(context).inflate(R.layout.row_music_geners, container, false);

        RelativeLayout relViewOne = view.findViewById(R.id.rel_view_one);
        RelativeLayout relViewTwo = view.findViewById(R.id.rel_view_two);
        RelativeLayout relViewThree = view.findViewById(R.id.rel_view_three);
        RelativeLayout relViewFour = view.findViewById(R.id.rel_view_four);
        RelativeLayout relViewFive = view.findViewById(R.id.rel_view_five);
        RelativeLayout relViewSix = view.findViewById(R.id.rel_view_six);
        RelativeLayout relViewSeven = view.findViewById(R.id.rel_view_seven);

        ImageView iv1 = view.findViewById(R.id.iv1);
        ImageView iv2 = view.findViewById(R.id.iv2);
        ImageView iv3 = view.findViewById(R.id.iv3);
        ImageView iv4 = view.findViewById(R.id.iv4);
        ImageView iv5 = view.findViewById(R.id.iv5);
        ImageView iv6 = view.findViewById(R.id.iv6);
        ImageView iv7 = view.findViewById(R.id.iv7);

        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tv3 = view.findViewById(R.id.tv3);
        TextView tv4 = view.findViewById(R.id.tv4);
        TextView tv5 = view.findViewById(R.id.tv5);
        TextView tv6 = view.findViewById(R.id.tv6);
        TextView tv7 = view.findViewById(R.id.tv7);

        // Declared final so the seven click listeners can capture it, and each listener reads its
        // tile's fields from this same object when tapped. The getter numbers must match the tile
        // numbers, e.g. tile three shows getName3 and getImage3 and opens getId3.
        final DJGenData djGenData = imageArraylist.get(position).getDjGenData();
        tv1.setText(djGenData.getName1());
        tv2.setText(djGenData.getName2());
        tv3.setText(djGenData.getName3());
        tv4.setText(djGenData.getName4());
        tv5.setText(djGenData.getName5());
        tv6.setText(djGenData.getName6());
        tv7.setText(djGenData.getName7());

        // ImageLoader is a process-wide singleton that must already be initialised with a
        // configuration, or displayImage throws; loads are asynchronous and fill iv1 to iv7 later.
        ImageLoader.getInstance().displayImage(djGenData.getImage1(), iv1);
        ImageLoader.getInstance().displayImage(djGenData.getImage2(), iv2);
        ImageLoader.getInstance().displayImage(djGenData.getImage3(), iv3);
        ImageLoader.getInstance().displayImage(djGenData.getImage4(), iv4);
        ImageLoader.getInstance().displayImage(djGenData.getImage5(), iv5);
        ImageLoader.getInstance().displayImage(djGenData.getImage6(), iv6);
        ImageLoader.getInstance().displayImage(djGenData.getImage7(), iv7);
        container.addView(view);

        // Every tile follows the same pattern and differs only in its slot number: for tile one
        // the fragment gets getId1 as id, getName1 as title and getImage1 as image.
        relViewOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = djGenData.getId1();
                String title = djGenData.getName1();
                String img = djGenData.getImage1();
                FragmentFeaturingDjsSongs featuringDjsSongs = new FragmentFeaturingDjsSongs(context, drawerLayout, custom_header, id, title, img);
                pushFragment(featuringDjsSongs, "Songs", true);
            }
        });
        relViewTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = djGenData.getId2();
                String title = djGenData.getName2();
                String img = djGenData.getImage2();
                FragmentFeaturingDjsSongs featuringDjsSongs = new FragmentFeaturingDjsSongs(context, drawerLayout, custom_header, id, title, img);
                pushFragment(featuringDjsSongs, "Songs", true);
            }
        });
        relViewThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = djGenData.getId3();
                String title = djGenData.getName3();
                String img = djGenData.getImage3();
                FragmentFeaturingDjsSongs featuringDjsSongs = new FragmentFeaturingDjsSongs(context, drawerLayout, custom_header, id, title, img);
                pushFragment(featuringDjsSongs, "Songs", true);
            }
        });
        relViewFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = djGenData.getId4();
                String title = djGenData.getName4();
                String img = djGenData.getImage4();
                FragmentFeaturingDjsSongs featuringDjsSongs = new FragmentFeaturingDjsSongs(context, drawerLayout, custom_header, id, title, img);
                pushFragment(featuringDjsSongs, "Songs", true);
            }
        });
        relViewFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = djGenData.getId5();
                String title = djGenData.getName5();
                String img = djGenData.getImage5();
                FragmentFeaturingDjsSongs featuringDjsSongs = new FragmentFeaturingDjsSongs(context, drawerLayout, custom_header, id, title, img);
                pushFragment(featuringDjsSongs, "Songs", true);
            }
        });
        relViewSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = djGenData.getId6();
                String title = djGenData.getName6();
                String img = djGenData.getImage6();
                FragmentFeaturingDjsSongs featuringDjsSongs = new FragmentFeaturingDjsSongs(context, drawerLayout, custom_header, id, title, img);
                pushFragment(featuringDjsSongs, "Songs", true);
            }
        });
        relViewSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = djGenData.getId7();
                String title = djGenData.getName7();
                String img = djGenData.getImage7();
                // Each click creates a new fragment instance, so repeated taps on a tile push a
                // fresh fragment each time.
                FragmentFeaturingDjsSongs featuringDjsSongs = new FragmentFeaturingDjsSongs(context, drawerLayout, custom_header, id, title, img);
                pushFragment(featuringDjsSongs, "Songs", true);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the View returned by instantiateItem, so the cast holds; removing it detaches
        // the page from the pager.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Any object not found in views maps to POSITION_NONE. That tells ViewPager to destroy the
        // page and call instantiateItem again after notifyDataSetChanged, e.g. after addItem.
        int index = views.indexOf(object);
        if (index == -1)
            index = POSITION_NONE;
        return index;
    }

    /**
     * Replaces whatever is in R.id.fragment with the new fragment under tag. popBackStack with a
     * null name and POP_BACK_STACK_INCLUSIVE empties the whole back stack, and it is queued before
     * the commit, so it runs first. The new transaction then becomes the only back stack entry,
     * named by tag when addToBackStack is true.
     */
    private void pushFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment, fragment, tag);
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // such a commit can be lost when the activity is later restored.
        ft.commitAllowingStateLoss();
    }
}
