/*
 * Checks the home profile screen that startApp opens: biography text, six featuring DJs and 21 new
 * releases, with the shared song-row checks on the newest release. The second test walks from
 * genres to one genre's tracks, then to its albums and one album's tracks. It then presses back
 * once and expects to land on the profile screen, past all the inner screens.
 */
package com.quaralio.djstevens_s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djstevens_s.Fragments.FragmentDJProfile;
import com.quaralio.djstevens_s.Fragments.FragmentGenresDJ;
import com.quaralio.djstevens_s.Fragments.FragmentSingleGenre;

import org.junit.Test;

public class ProfileJobTest extends AppTestBase {

    @Test
    public void homeShowsBiographyNewReleasesAndFeaturingDjs() throws Exception {
        startApp();
        assertTrue(text(R.id.tv_biography).length() > 0);
        RecyclerView featuring = loadedList(R.id.rv_featuring_djs);
        assertEquals(6, featuring.getAdapter().getItemCount());
        assertEquals("DJ Stevens", text(rowAt(featuring, 0), R.id.tv_playlist_name_dj));
        // The count label holds the number and the upper-case word as one string: "7 TRACK".
        assertEquals("7 TRACK", text(rowAt(featuring, 0), R.id.tv_playlist_count_dj));

        RecyclerView releases = loadedList(R.id.rv_new_releases);
        assertEquals(21, releases.getAdapter().getItemCount());
        assertEquals("Sunday Reset Mix", text(rowAt(releases, 0), R.id.tv_favorite_song_anme_dj));
        // Row 0 is song 21, the highest of the 21 ids, so the newest release is listed first.
        checkSongRowJobs(releases, "21", "Sunday Reset Mix", true);
    }

    @Test
    public void genresWithCountsThenTracksAlbumsAndBack() throws Exception {
        startApp();
        // The player is collapsed with topviewtwo before the genres button is pressed.
        activity.findViewById(R.id.slidepanelchildtwo_topviewtwo).performClick();
        activity.findViewById(R.id.btn_genres).performClick();
        waitFor(() -> screen() instanceof FragmentGenresDJ);
        RecyclerView genres = loadedList(R.id.rv_genres_dj);
        assertEquals(7, genres.getAdapter().getItemCount());
        assertEquals("House", text(rowAt(genres, 0), R.id.tv_genre_name_dj));

        rowAt(genres, 0).findViewById(R.id.ll_genres_whole).performClick();
        waitFor(() -> screen() instanceof FragmentSingleGenre);
        RecyclerView tracks = loadedList(R.id.rv_in_genre_fragment);
        assertEquals(3, tracks.getAdapter().getItemCount());
        checkSongRowJobs(tracks, "1", "Midnight Groove", true);

        screen().getView().findViewById(R.id.btn_all_albums).performClick();
        // The all-albums button refills the same RecyclerView, so the test waits for its count to
        // become 2 instead of looking up a new list.
        waitFor(() -> tracks.getAdapter().getItemCount() == 2);
        assertEquals("Sunrise Sessions", text(rowAt(tracks, 1), R.id.tv_album_name_dj));
        rowAt(tracks, 1).findViewById(R.id.ll_album_whole_item).performClick();
        // Album tracks use a different row layout. The wait ends when row 0 has rl_fav_like, which
        // shows the track rows have replaced the album rows.
        waitFor(() -> rowAt(tracks, 0).findViewById(R.id.rl_fav_like) != null);
        checkSongRowJobs(tracks, "3", "Golden Hour", true);

        // back leaves the inner screens
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A single back press is enough to return to the profile screen.
        waitFor(() -> screen() instanceof FragmentDJProfile);
    }
}
