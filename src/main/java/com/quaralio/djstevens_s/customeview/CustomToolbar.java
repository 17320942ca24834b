/*
 * Sets titles on an optional Toolbar. The inner variant also tags the shared header view and sends
 * the Toolbar's navigation button to the activity's Back handling.
 */
package com.quaralio.djstevens_s.customeview;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.quaralio.djstevens_s.R;

/**
 * The same as CustomHeader for screens that bring their own Toolbar (which may be null). An inner
 * screen marks the shared header "Inner" so that Back goes back instead of asking to exit.
 */
public class CustomToolbar {

    public static void setToolbar(FragmentActivity activity, Toolbar toolbar, String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public static void setInnerToolbar(final FragmentActivity activity, DrawerLayout drawerLayout, Toolbar toolbar, String title) {
        // The header belongs to the activity layout, not to the toolbar, so it is looked up there.
        // A layout without it leaves the tag unset.
        View header = activity.findViewById(R.id.rl_fragments_header);
        if (header != null) {
            header.setTag(CustomHeader.INNER);
        }
        if (toolbar != null) {
            toolbar.setTitle(title);
            // Tapping navigation takes the same path as the system Back key, so whatever Back
            // handling the activity has applies here too.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }
    }
}
