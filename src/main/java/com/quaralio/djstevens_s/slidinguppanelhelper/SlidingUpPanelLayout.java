/*
 * Lays out two children. The first is measured to the full height minus the collapsed strip. The
 * second is measured to the full height and placed at a top worked out from slideOffset.
 * setPanelState updates state and slideOffset, requests a layout and then notifies the listener;
 * onMeasure and onLayout read that shared state on the next pass.
 */
package com.quaralio.djstevens_s.slidinguppanelhelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The main content (first child) with a panel (second child) that slides up over it. Collapsed,
 * the panel shows only its top strip; expanded, it covers the content.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * Height of the visible strip in dp; the constructor converts it to pixels once.
     */
    private static final int COLLAPSED_HEIGHT_DP = 60;
    /**
     * The slideOffset used for ANCHORED, which puts the panel top halfway between the collapsed
     * top and the layout top.
     */
    private static final float ANCHOR_OFFSET = 0.5f;

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    private final int collapsedHeight;
    private PanelState state = PanelState.COLLAPSED;
    /**
     * 0 when collapsed or hidden, 0.5 when anchored and 1 when expanded; onLayout turns it into
     * the panel's top.
     */
    private float slideOffset = 0f;
    private PanelSlideListener listener;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to px by screen density, truncated: at density 2.0 the strip is 120 px, and
        // at 1.5 it is 90 px.
        collapsedHeight = (int) (COLLAPSED_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the panel to the state at once; DRAGGING is only reported, never set.
     */
    public void setPanelState(PanelState newState) {
        // A null, DRAGGING or unchanged state returns before anything changes, so a repeated call
        // neither relays out nor notifies twice.
        if (newState == null || newState == PanelState.DRAGGING || newState == state) {
            return;
        }
        state = newState;
        slideOffset = newState == PanelState.EXPANDED ? 1f : newState == PanelState.ANCHORED ? ANCHOR_OFFSET : 0f;
        requestLayout();
        View panel = getPanel();
        // State and offset are already updated, so the next layout uses them even with no listener
        // or no panel child.
        if (listener == null || panel == null) {
            return;
        }
        // HIDDEN gets only onPanelHidden. Every other state first reports its offset through
        // onPanelSlide, then gets its own callback.
        if (newState != PanelState.HIDDEN) {
            listener.onPanelSlide(panel, slideOffset);
        }
        switch (newState) {
            case EXPANDED:
                listener.onPanelExpanded(panel);
                break;
            case COLLAPSED:
                listener.onPanelCollapsed(panel);
                break;
            case ANCHORED:
                listener.onPanelAnchored(panel);
                break;
            // Only HIDDEN reaches this branch, because DRAGGING and null were turned away at the
            // top.
            default:
                listener.onPanelHidden(panel);
                break;
        }
    }

    private View getPanel() {
        // With fewer than two children there is no panel, and only the content is laid out.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (getChildCount() > 0) {
            // The content leaves room for the strip unless the panel is hidden. The max stops a
            // parent shorter than the strip from producing a negative height.
            int contentHeight = state == PanelState.HIDDEN ? height : Math.max(0, height - collapsedHeight);
            getChildAt(0).measure(widthSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
        View panel = getPanel();
        if (panel != null) {
            panel.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.layout(0, 0, width, content.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null) {
            int collapsedTop = height - collapsedHeight;
            // With height 1000 and a 120 px strip, collapsedTop is 880. The panel top is then 880
            // collapsed, 440 anchored and 0 expanded, and 1000 (just below the bottom edge) when
            // hidden.
            int top = state == PanelState.HIDDEN ? height : (int) (collapsedTop - slideOffset * collapsedTop);
            panel.layout(0, top, width, top + height);
        }
    }
}
