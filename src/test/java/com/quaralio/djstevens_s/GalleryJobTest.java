/*
 * Opens the photo gallery, a 3-column grid of nine images, and taps the fifth image. It checks
 * that the slider opens on that image and that its right and left arrows move one image each way.
 * shownImage lays the slider out again, then takes the last visible position as the current image.
 */
package com.quaralio.djstevens_s;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class GalleryJobTest extends AppTestBase {

    private static int shownImage(RecyclerView slider) {
        // Lays the slider out again so that a scroll started by an arrow click shows up in the
        // visible positions before they are read.
        relayout(slider);
        return ((LinearLayoutManager) slider.getLayoutManager()).findLastVisibleItemPosition();
    }

    @Test
    public void gridThenSliderWithArrows() {
        startApp();
        openFromDrawer("Photo Gallery");
        RecyclerView grid = loadedList(R.id.rv_gallery);
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Row 4 is the fifth image, so the slider is expected to open at position 4.
        rowAt(grid, 4).findViewById(R.id.iv_gallery_image).performClick();
        Dialog slider = dialogWith(R.id.rv_image_gallery);
        RecyclerView images = slider.findViewById(R.id.rv_image_gallery);
        assertEquals(4, shownImage(images));
        slider.findViewById(R.id.iv_right).performClick();
        assertEquals(5, shownImage(images));
        slider.findViewById(R.id.iv_left).performClick();
        assertEquals(4, shownImage(images));
    }
}
