/*
 * Lets drawer children that ask for match_parent width fill the whole layout. DrawerLayout first
 * measures everything as usual, then each such drawer is measured again at the layout's full size
 * minus its margins.
 */
package com.quaralio.djstevens_s.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A DrawerLayout whose drawer may take the full width when it asks for match_parent.
 */
public class FullDrawerLayout extends DrawerLayout {

    public FullDrawerLayout(Context context) {
        super(context);
    }

    public FullDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass sets this layout's own measured size, which the re-measure below reads.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Gravity 0 marks the content child, so only drawers are re-measured. For example, a
            // 1080-pixel-wide layout with 16-pixel side margins gives the drawer exactly 1048.
            if (lp.gravity != 0 && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight() - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY));
            }
        }
    }
}
