/*
 * Scans a RecyclerView's laid-out children from the last index backward. It returns the adapter
 * position of the first child that overlaps the padded visible area, measured with an
 * OrientationHelper chosen by whether the layout manager scrolls vertically.
 */
package com.quaralio.djstevens_s.customeview;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds the last row of a RecyclerView that is at least partly on screen, along its scrolling
 * direction.
 */
public class RecyclerViewPositionHelper {

    private final RecyclerView recyclerView;

    private RecyclerViewPositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static RecyclerViewPositionHelper createHelper(RecyclerView recyclerView) {
        return new RecyclerViewPositionHelper(recyclerView);
    }

    /**
     * The adapter position of the last visible row, or -1 when none is.
     */
    public int findLastVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return -1;
        }
        // A layout manager that cannot scroll vertically is treated as horizontal.
        OrientationHelper helper = layoutManager.canScrollVertically()
                ? OrientationHelper.createVerticalHelper(layoutManager)
                : OrientationHelper.createHorizontalHelper(layoutManager);
        int start = helper.getStartAfterPadding();
        int end = helper.getEndAfterPadding();
        for (int i = layoutManager.getChildCount() - 1; i >= 0; i--) {
            View child = layoutManager.getChildAt(i);
            // Overlap test on decorated edges: with start 0 and end 1000, a row spanning 980 to
            // 1100 counts, but one spanning 1000 to 1100 does not.
            if (helper.getDecoratedStart(child) < end && helper.getDecoratedEnd(child) > start) {
                // This can itself be NO_POSITION (-1) when the child's adapter position is not
                // known.
                return recyclerView.getChildAdapterPosition(child);
            }
        }
        return -1;
    }
}
