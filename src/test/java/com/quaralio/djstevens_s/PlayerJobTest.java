/*
 * Exercises the player panel of HomeActivity: play, pause, next and previous, seek, volume and
 * mute, repeat and shuffle, collapse and expand, and the shortcut buttons. It also checks that the
 * last song is shown again after a restart. Most tests start with playFromPanel, which presses
 * play with nothing loaded and waits until MediaController reports a playing song. MediaController
 * is reached through getInstance, and HomeActivity.isExpand is static, so their state is not tied
 * to any one activity instance. Time moves only through advance, so positions such as 00:00:03 are
 * exact.
 */
package com.quaralio.djstevens_s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;

import com.quaralio.djstevens_s.Fragments.FragmentMusicGeners;
import com.quaralio.djstevens_s.Fragments.FragmentPlaylistDJ;
import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.manager.MediaController;
import com.quaralio.djstevens_s.utility.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PlayerJobTest extends AppTestBase {

    private void playFromPanel() {
        activity.findViewById(R.id.iv_play_pause_black).performClick();
        waitFor(() -> MediaController.getInstance().getPlayingSongDetail() != null);
        // The extra 200 ms gives the panel time to show the song's name and duration after the
        // song is set.
        advance(200);
    }

    @Test
    public void playWithNothingLoadedPlaysTheFirstSongThenPausesAndResumes() {
        startApp();
        playFromPanel();
        assertEquals("Midnight Groove", text(R.id.tv_song_name_player));
        assertEquals("DJ Stevens", text(R.id.txt_songartistname));
        // The total is shown as hh:mm:ss, so a 4 min 12 s song reads 00:04:12.
        assertEquals("00:04:12", text(R.id.slidepanel_time_total));
        assertTrue(activity.findViewById(R.id.iv_play_pause_black).isSelected());
        assertFalse(MediaController.getInstance().isAudioPaused());

        advance(3000);
        // 3000 ms of clock shows as 00:00:03.
        assertEquals("00:00:03", text(R.id.slidepanel_time_progress));

        // Pauses from the bottom bar and resumes from the panel button, so both buttons must drive
        // the same player state.
        activity.findViewById(R.id._iv_play_pause_bottom).performClick();
        assertTrue(MediaController.getInstance().isAudioPaused());
        assertFalse(activity.findViewById(R.id.iv_play_pause_black).isSelected());
        activity.findViewById(R.id.iv_play_pause_black).performClick();
        assertFalse(MediaController.getInstance().isAudioPaused());
    }

    @Test
    public void thePanelsFavouriteButtonAddsThePlayingSong() {
        startApp();
        playFromPanel();
        activity.findViewById(R.id.iv_add_to_fav).performClick();
        // The add is confirmed by polling the server's favourites until the playing song's name
        // appears in them.
        waitFor(() -> backend("User/get_favourite", "{\"u_id\":\"" + userId() + "\"}").toString().contains("Midnight Groove"));
    }

    @Test
    public void nextAndPreviousChangeTheSongShown() {
        startApp();
        playFromPanel();
        activity.findViewById(R.id.btn_forward).performClick();
        advance(1500);
        // Next after Midnight Groove gives Back to the Floor. Previous is then checked in a
        // different text view, txt_playesongname.
        assertEquals("Back to the Floor", text(R.id.tv_song_name_player));
        activity.findViewById(R.id.btn_bottom_backward).performClick();
        advance(1500);
        assertEquals("Midnight Groove", text(R.id.txt_playesongname));
    }

    @Test
    public void seekMovesThePlayer() {
        startApp();
        playFromPanel();
        SeekBar seekBar = activity.findViewById(R.id.audio_progress_seekbar);
        seekBar.setProgress(50);
        // The seek is sent by calling the listener's onStopTrackingTouch directly, as the end of a
        // drag would.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        advance(600);
        assertEquals("00:01:30", text(R.id.slidepanel_time_progress));
    }

    @Test
    public void volumeBarPlusOneAndMute() {
        startApp();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        SeekBar volume = activity.findViewById(R.id.volume_seekbar);
        // Progress 4 sets the music stream to 4 and iv_volume adds one, giving 5. Mute drops it to
        // 0, and a second mute restores 5, so the level from before muting is kept.
        volume.setProgress(4);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.findViewById(R.id.iv_volume).performClick();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.findViewById(R.id.iv_mute).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.findViewById(R.id.iv_mute).performClick();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void repeatAndShuffleAreKeptInPrefs() {
        startApp();
        activity.findViewById(R.id.iv_repeat).performClick();
        activity.findViewById(R.id.iv_shuffel).performClick();
        // The keys must be spelled as stored, "isRepear" and "isdhuffel". Any other spelling reads
        // back the default "".
        assertEquals("1", Prefs.getPrefInstance().getValue(activity, "isRepear", ""));
        assertEquals("1", Prefs.getPrefInstance().getValue(activity, "isdhuffel", ""));
        assertTrue(activity.findViewById(R.id.iv_repeat).isSelected());
        // A second press turns repeat off, stored as "0".
        activity.findViewById(R.id.iv_repeat).performClick();
        assertEquals("0", Prefs.getPrefInstance().getValue(activity, "isRepear", ""));
    }

    @Test
    public void collapseExpandAndShortcuts() {
        startApp();
        // topviewtwo collapses the player and shows the bottom bar rl_bottom_play. topviewone
        // expands it again and hides that bar.
        activity.findViewById(R.id.slidepanelchildtwo_topviewtwo).performClick();
        assertFalse(HomeActivity.isExpand);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bottom_play).getVisibility());
        activity.findViewById(R.id.slidepanelchildtwo_topviewone).performClick();
        assertTrue(HomeActivity.isExpand);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_bottom_play).getVisibility());

        // Opening genres from the shortcut collapses the player, and iv_music_player expands it
        // again.
        activity.findViewById(R.id.rel_genres_image).performClick();
        waitFor(() -> screen() instanceof FragmentMusicGeners);
        assertFalse(HomeActivity.isExpand);
        activity.findViewById(R.id.iv_music_player).performClick();
        assertTrue(HomeActivity.isExpand);
        activity.findViewById(R.id.lin_right_image).performClick();
        waitFor(() -> screen() instanceof FragmentPlaylistDJ);
    }

    @Test
    public void lastSongIsShownAgainOnResume() {
        startApp();
        playFromPanel();
        // The old activity is fully torn down and a new one built. The song name shown afterwards
        // must therefore come from state kept outside the old activity.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        assertEquals("Midnight Groove", text(R.id.tv_song_name_player));
    }
}
