/*
 * Seeds two favourites on the server (songs 4 and 5), opens the favourites screen and runs the
 * shared song-row checks on the first row. It then removes that row and checks that the remaining
 * row plays its own song. Both names are read before the removal, because the second song moves
 * into row 0 afterwards.
 */
package com.quaralio.djstevens_s;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djstevens_s.manager.MediaController;

import org.junit.Test;

public class FavoritesJobTest extends AppTestBase {

    @Test
    public void listRowJobsAndRemove() throws Exception {
        startApp();
        backend("User/add_to_favourite", "{\"u_id\":\"" + userId() + "\",\"s_id\":\"4\"}");
        backend("User/add_to_favourite", "{\"u_id\":\"" + userId() + "\",\"s_id\":\"5\"}");
        openFromDrawer("My Favorites");
        RecyclerView favourites = loadedList(R.id.rv_favorite_song_list_dj);
        assertEquals(2, favourites.getAdapter().getItemCount());
        String first = text(rowAt(favourites, 0), R.id.tv_favorite_song_anme_dj);
        String second = text(rowAt(favourites, 1), R.id.tv_favorite_song_anme_dj);
        // Song id "4" is expected in row 0, matching the first add above.
        checkSongRowJobs(favourites, "4", first, false);

        rowAt(favourites, 0).findViewById(R.id.iv_add_to_favorite).performClick();
        waitFor(() -> favourites.getAdapter().getItemCount() == 1);
        // The removal is checked against the server's favourites as well as the list.
        assertEquals(1, backend("User/get_favourite", "{\"u_id\":\"" + userId() + "\"}").getJSONArray("data").length());

        // the row left in first place plays its own song
        rowAt(favourites, 0).findViewById(R.id.ll_main).performClick();
        // Moves the clock 1200 ms so playback has started before the playing song is read.
        advance(1200);
        assertEquals(second, MediaController.getInstance().getPlayingSongDetail().getS_name());
    }
}
