/*
 * Seeds an unread count of 3 in Prefs, then opens the inbox. It checks the three messages, that
 * the stored count is reset to "0", and that the last broadcast sent is a badge update carrying 0.
 */
package com.quaralio.djstevens_s;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djstevens_s.utility.Prefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class InboxJobTest extends AppTestBase {

    @Test
    public void messagesShowAndTheUnreadCountIsCleared() {
        startApp();
        // The count is stored after startup and before the inbox opens, so the reset seen later
        // comes from opening the inbox.
        Prefs.getPrefInstance().setValue(activity, "count", "3");
        openFromDrawer("My Inbox");
        RecyclerView messages = loadedList(R.id.rv_playlist_dj);
        assertEquals(3, messages.getAdapter().getItemCount());
        assertEquals("New mix out now: Sunday Reset Mix. Open the app and press play!", text(rowAt(messages, 0), R.id.tv_msg));
        assertEquals("0", Prefs.getPrefInstance().getValue(activity, "count", ""));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the latest broadcast is checked, so earlier broadcasts have no effect on the
        // result.
        Intent badge = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        // -1 is returned when the extra is missing, so a missing extra fails the test instead of
        // passing as 0.
        assertEquals(0, badge.getIntExtra("badge_count", -1));
    }
}
