/*
 * Configures the one header view shared by all screens: set shows it, stores a Top or Inner tag,
 * writes the title and replaces the click listener of its button. setToolbar makes the button open
 * the drawer, and setInnerToolbar makes it act as back through the activity. Each call overwrites
 * what the previous screen set, so the last screen to call decides the header.
 */
package com.quaralio.djstevens_s.customeview;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.quaralio.djstevens_s.R;

/**
 * The shared header above the fragments: its title, and a button that opens the drawer on a
 * top-level screen or goes back on an inner one. Its tag tells HomeActivity which one is showing.
 */
public class CustomHeader {

    public static final String TOP = "Top";
    public static final String INNER = "Inner";

    public static void setToolbar(FragmentActivity activity, final DrawerLayout drawerLayout, RelativeLayout header, String title) {
        set(header, title, TOP, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    public static void setInnerToolbar(final FragmentActivity activity, DrawerLayout drawerLayout, RelativeLayout header, String title) {
        set(header, title, INNER, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    private static void set(RelativeLayout header, String title, String tag, View.OnClickListener listener) {
        header.setVisibility(View.VISIBLE);
        // The tag is the only record of which mode is set, for code that reads it later.
        header.setTag(tag);
        ((TextView) header.findViewById(R.id.tv_header_title)).setText(title);
        header.findViewById(R.id.iv_header_menu).setOnClickListener(listener);
    }
}
