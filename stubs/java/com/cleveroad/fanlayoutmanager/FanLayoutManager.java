// Stand-in for com.cleveroad.fanlayoutmanager.FanLayoutManager (not served): the app only declares a field of this type.
package com.cleveroad.fanlayoutmanager;

/**
 * An empty class here, unlike the library's, which extends RecyclerView.LayoutManager.
 */
public class FanLayoutManager {
}
