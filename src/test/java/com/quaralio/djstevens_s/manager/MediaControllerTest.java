/*
 * Drives the controller from MediaController.getInstance() on Robolectric's MediaPlayer shadow,
 * advancing the main looper by hand so playback time is exact. Each test builds four songs, passes
 * the list to setPlaylist, runs the looper, and then reads the playing song, pause state and
 * progress. Repeat and shuffle are written to Prefs before the list is set, because they decide
 * what completion does. The @After cleanup stops playback after every test.
 */
package com.quaralio.djstevens_s.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quaralio.djstevens_s.models.PojoSongForPlayer;
import com.quaralio.djstevens_s.utility.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The player under the host's MediaPlayer: every song is a 60 s track that takes 100 ms to prepare. */
@RunWith(RobolectricTestRunner.class)
public class MediaControllerTest {

    private final MediaController player = MediaController.getInstance();
    private final List<PojoSongForPlayer> songs = new ArrayList<>();

    @Before
    public void media() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60_000, 100));
        for (int i = 1; i <= 4; i++) {
            songs.add(song(i));
        }
    }

    @After
    public void stop() {
        player.cleanupPlayer(null, false, true);
    }

    private static PojoSongForPlayer song(int id) {
        // Songs are built fresh on each call, so assertEquals(song(2), …) and songs.contains rely
        // on PojoSongForPlayer equality, not identity. The id appears in the name, in the file URL
        // and as the last argument.
        return new PojoSongForPlayer("Song " + id, "60000", "http://djapp.example/files/" + id + ".mp3", "", "DJ", String.valueOf(id));
    }

    /**
     * Moves the paused main looper forward by millis, which also runs the shadow player's prepare
     * delay, completion and any progress updates posted in that span.
     */
    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void pref(String key, String value) {
        Prefs.getPrefInstance().setValue(RuntimeEnvironment.getApplication(), key, value);
    }

    @Test
    public void aListPlaysPausesAndResumes() {
        assertTrue("nothing loaded counts as paused", player.isAudioPaused());
        player.setPlaylist(songs, song(2), -1, -1);
        // 200 ms covers the 100 ms prepare delay, so playback has started by the time of the
        // check.
        run(200);
        assertTrue(player.isPlayingAudio(song(2)));
        assertFalse(player.isAudioPaused());
        player.pauseAudio(song(2));
        assertTrue(player.isAudioPaused());
        // While paused, 2 s of looper time must not move progress, which stays at 0 s.
        run(2000);
        assertEquals(0, player.getPlayingSongDetail().audioProgressSec);
        player.playAudio(song(2));
        // After resuming, 2 s of playback gives an audioProgressSec of 2.
        run(2000);
        assertFalse(player.isAudioPaused());
        assertEquals(2, player.getPlayingSongDetail().audioProgressSec);
        // The playing song is also stored as the last song in MusicPreferance.
        assertEquals(song(2), MusicPreferance.getLastSong(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void nextAndPreviousWrapAround() {
        player.setPlaylist(songs, song(4), -1, -1);
        // Next from song 4 of 4 wraps to song 1; two previous steps from song 1 go to 4 and then
        // to 3.
        player.playNextSong();
        assertEquals(song(1), player.getPlayingSongDetail());
        player.playPreviousSong();
        player.playPreviousSong();
        assertEquals(song(3), player.getPlayingSongDetail());
    }

    @Test
    public void completionPlaysTheNextSong() {
        // Both flags are written as "0" under these exact Prefs keys, so completion simply moves
        // to the next song.
        pref("isRepear", "0");
        pref("isdhuffel", "0");
        player.setPlaylist(songs, song(1), -1, -1);
        // 60 500 ms covers the 100 ms prepare and the 60 000 ms track, so completion has fired.
        run(60_500);
        assertEquals(song(2), player.getPlayingSongDetail());
    }

    @Test
    public void completionWithRepeatPlaysTheSongAgain() {
        pref("isRepear", "1");
        // With repeat and shuffle both on, the expected result is that repeat wins: song 1 plays
        // again and is not paused.
        pref("isdhuffel", "1");
        player.setPlaylist(songs, song(1), -1, -1);
        run(60_500);
        assertEquals(song(1), player.getPlayingSongDetail());
        assertFalse(player.isAudioPaused());
    }

    @Test
    public void completionWithShufflePlaysAnotherSongOfTheList() {
        pref("isRepear", "0");
        pref("isdhuffel", "1");
        player.setPlaylist(songs, song(1), -1, -1);
        // Six completions in a row must each land on a different song from the list, so shuffle
        // never picks the song that just ended.
        for (int i = 0; i < 6; i++) {
            PojoSongForPlayer before = player.getPlayingSongDetail();
            run(60_500);
            assertNotEquals(before, player.getPlayingSongDetail());
            assertTrue(songs.contains(player.getPlayingSongDetail()));
        }
    }

    @Test
    public void seekMovesThePosition() {
        player.setPlaylist(songs, song(1), -1, -1);
        run(200);
        // Half of the 60 s track is 30 s, and audioProgress holds the same point as the fraction
        // 0.5. Both are read without running the looper, so seeking updates them at call time.
        player.seekToProgress(song(1), 0.5f);
        assertEquals(30, player.getPlayingSongDetail().audioProgressSec);
        assertEquals(0.5f, player.getPlayingSongDetail().audioProgress, 0.01f);
    }

    @Test
    public void progressReachesObservers() {
        List<Integer> seen = new ArrayList<>();
        // The observer records ids in arrival order. newSongLoaded is recorded as newaudioloaded
        // too, so the order check holds whichever method delivers the load.
        NotificationManager.NotificationCenterDelegate observer = new NotificationManager.NotificationCenterDelegate() {
            @Override
            public void didReceivedNotification(int id, Object... args) {
                seen.add(id);
            }

            @Override
            public void newSongLoaded(Object... args) {
                seen.add(NotificationManager.newaudioloaded);
            }
        };
        for (int id : Arrays.asList(NotificationManager.newaudioloaded, NotificationManager.audioDidStarted, NotificationManager.audioProgressDidChanged)) {
            NotificationManager.getInstance().addObserver(observer, id);
        }
        player.setPlaylist(songs, song(1), -1, -1);
        run(1500);
        // The load must come first and the start second. Progress events can come many times, so
        // only their presence is checked.
        assertEquals(Arrays.asList(NotificationManager.newaudioloaded, NotificationManager.audioDidStarted), seen.subList(0, 2));
        assertTrue(seen.contains(NotificationManager.audioProgressDidChanged));
        // About 1.4 s into a 60 s track, the progress fraction is above zero (near 0.02).
        assertTrue(player.getPlayingSongDetail().audioProgress > 0);
    }
}
