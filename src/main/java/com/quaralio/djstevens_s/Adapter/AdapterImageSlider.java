/*
 * Feeds a ViewPager slider with one page per SliderImages entry. instantiateItem inflates a page,
 * loads the entry's image URL with Glide into the large image view and adds the page to the
 * container. That same view is returned as the page's key object, which isViewFromObject matches
 * by identity and destroyItem removes.
 */
package com.quaralio.djstevens_s.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.models.SliderImages;

import java.util.ArrayList;

public class AdapterImageSlider extends PagerAdapter {

    private ArrayList<View> views = new ArrayList<>();
    private boolean isFragmentLoaded = false;
    private RelativeLayout rl_fragments, rl_fragments_header, rl_player;
    private Context context;
    private ArrayList<SliderImages> imageArraylist;
    private FragmentManager fm;

    public AdapterImageSlider(ArrayList<SliderImages> imageArraylist, Context context) {
        this.context = context;
        this.imageArraylist = imageArraylist;
    }

    @Override
    public int getCount() {
        return imageArraylist.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, because the view is added to the container by hand below.
        View view = inflater.inflate(R.layout.row_image_slider, container, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        ImageView iv_slider = view.findViewById(R.id.iv_slider);
        ImageView iv_slider_big_image = view.findViewById(R.id.iv_slider_big_image);
        SliderImages sliderImages = imageArraylist.get(position);

        // Glide shows the app logo until the image arrives and then cross-fades it in.
        Glide.with(context).load(sliderImages.getImage_url()).placeholder(R.mipmap.st_app_logo).transition(DrawableTransitionOptions.withCrossFade()).into(iv_slider_big_image);

        // Returning the added view itself is what lets isViewFromObject match a page by reference.
        container.addView(view);
        return view;

    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so it can be cast back and
        // removed.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = views.indexOf(object);
        if (index == -1)
            return POSITION_NONE;
        else
            return index;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
