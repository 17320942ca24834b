/*
 * Adds tap reporting and a swipe switch to ViewPager. Every touch first goes through a
 * GestureDetector, whose single-tap callback reports the current page, and only then through
 * normal dispatch. Paging is blocked by refusing to intercept or handle touches, which leaves
 * children and setCurrentItem working.
 */
package com.quaralio.djstevens_s.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that reports a tap on its current page, and whose swiping can be turned off while
 * setCurrentItem still works.
 */
public class ClickableViewPager extends ViewPager {

    private boolean pagingEnabled = true;
    private OnItemClickListener onItemClickListener;
    private final GestureDetector tapDetector;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ClickableViewPager(Context context) {
        this(context, null);
    }

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getCurrentItem());
                }
                // Returning false leaves the tap for the pager and its children.
                return false;
            }
        });
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        boolean handled = super.dispatchTouchEvent(ev);
        // Claiming the event when a listener is set keeps the gesture coming to this view, so the
        // detector sees the up event that completes a tap.
        return handled || onItemClickListener != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
