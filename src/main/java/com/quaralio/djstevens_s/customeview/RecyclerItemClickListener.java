/*
 * Watches a RecyclerView's touch stream without taking it over. A gesture detector recognizes a
 * single tap, and on that event the row under the finger is looked up and reported to the callback
 * with its adapter position.
 */
package com.quaralio.djstevens_s.customeview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap on a RecyclerView row with the row's view and adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final OnItemClickListener listener;
    private final GestureDetector tapDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // Because onSingleTapUp returns true, onTouchEvent reports true on the up event of a tap
        // and false on every other event, such as scrolling or a long press.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        boolean tap = tapDetector.onTouchEvent(e);
        // The row is found from the event's coordinates, so a tap on padding or on a gap between
        // rows finds nothing and reports nothing.
        View row = view.findChildViewUnder(e.getX(), e.getY());
        if (tap && row != null && listener != null) {
            int position = view.getChildAdapterPosition(row);
            // NO_POSITION comes back when the row is being removed or when the adapter changed and
            // layout has not run yet.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(row, position);
            }
        }
        // Never intercepting leaves scrolling and the rows' own click handling to the
        // RecyclerView, which is why onTouchEvent below stays empty.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
