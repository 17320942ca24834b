/*
 * Fragment that inflates the gallery layout and tags the shared header view with "inner" each time
 * its view is created; its init and listner steps are empty, so it adds no views or listeners of
 * its own.
 */
package com.quaralio.djstevens_s.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.quaralio.djstevens_s.R;

public class FragmentGallery extends Fragment {
    private View rootView;
    private LinearLayout ll_header;
    private Context context;
    ImageView img;

    public FragmentGallery() {

    }

    @SuppressLint("ValidFragment")
    public FragmentGallery(Context context, LinearLayout ll_header) {

        this.context = context;
        this.ll_header = ll_header;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gallery_dj, container, false);
        init();
        // The tag is set after inflation on every view creation, through the header passed to the
        // two-argument constructor.
        ll_header.setTag("inner");
        listner();
        return rootView;

    }

    private void init() {

    }

    private void listner() {

    }
}
