/*
 * Opens the music genres screen and checks that its only pager page holds the genre tiles, from
 * House in tv1 to Drum & Bass in tv7. It taps the first tile and checks the song list it opens.
 * After the shared row checks on song 1, only row 0 is expected to show iv_gif_image.
 */
package com.quaralio.djstevens_s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quaralio.djstevens_s.Fragments.FragmentFeaturingDjsSongs;

import org.junit.Test;

public class GenreSongsJobTest extends AppTestBase {

    @Test
    public void aGenreTileOpensItsSongsAndTheRowJobsWork() throws Exception {
        startApp();
        openFromDrawer("Music Genres");
        ViewPager pages = screen().getView().findViewById(R.id.viewPager);
        // The pager's adapter appears asynchronously, so the test waits for it before counting
        // pages.
        waitFor(() -> pages.getAdapter() != null);
        assertEquals(1, pages.getAdapter().getCount());
        // With a single page, child 0 of the pager is that page.
        View page = pages.getChildAt(0);
        assertEquals("House", ((TextView) page.findViewById(R.id.tv1)).getText().toString());
        assertEquals("Drum & Bass", ((TextView) page.findViewById(R.id.tv7)).getText().toString());

        page.findViewById(R.id.rel_view_one).performClick();
        waitFor(() -> screen() instanceof FragmentFeaturingDjsSongs);
        RecyclerView songs = loadedList(R.id.rv_favorite_song_list_dj);
        assertEquals(3, songs.getAdapter().getItemCount());
        checkSongRowJobs(songs, "1", "Midnight Groove", true);
        // the song that plays is marked in the list
        assertEquals(View.VISIBLE, rowAt(songs, 0).findViewById(R.id.iv_gif_image).getVisibility());
        assertNotEquals(View.VISIBLE, rowAt(songs, 1).findViewById(R.id.iv_gif_image).getVisibility());
    }
}
