/*
 * Checks that an audio view intent resolves to HomeActivity. It then checks that launching with
 * that intent plays the file straight away, with the player expanded and not paused. The activity
 * is built with the intent instead of through startApp, so the secure ANDROID_ID is set by hand
 * first.
 */
package com.quaralio.djstevens_s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.manager.MediaController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OpenFileJobTest extends AppTestBase {

    @Test
    public void anAudioFileOpenedWithTheAppPlays() {
        Intent open = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///sdcard/Music/warehouse-set.mp3"), "audio/mpeg");
        // resolveActivity uses the manifest's intent filters, so this fails if HomeActivity stops
        // accepting audio/mpeg view intents.
        assertEquals(HomeActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0).activityInfo.name);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        controller = Robolectric.buildActivity(HomeActivity.class, open).setup();
        activity = controller.get();
        advance(200);
        // The played URL is the file URI's path. The name shown in the player is that path's last
        // segment.
        assertEquals("/sdcard/Music/warehouse-set.mp3", MediaController.getInstance().getPlayingSongDetail().getS_url());
        assertEquals("warehouse-set.mp3", text(R.id.tv_song_name_player));
        assertTrue(HomeActivity.isExpand);
        assertTrue(!MediaController.getInstance().isAudioPaused());
    }
}
