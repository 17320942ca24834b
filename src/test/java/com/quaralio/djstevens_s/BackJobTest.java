/*
 * Drives the hardware back key on the home screen and checks the exit sequence. The first press
 * only collapses the player and opens no dialog. The second press raises an exit dialog: its
 * negative button keeps the activity running, and a positive answer on a later press finishes it.
 * HomeActivity.isExpand is static, so the collapsed state is read from the class, not from the
 * activity instance.
 */
package com.quaralio.djstevens_s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.quaralio.djstevens_s.app.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BackJobTest extends AppTestBase {

    /**
     * Sends a full down/up key pair, then returns the latest dialog if it is an AlertDialog, or
     * null if it is some other kind.
     */
    private AlertDialog pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // An always-true condition makes waitFor return at its first check, so it is called here
        // only for whatever work it runs before that check.
        waitFor(() -> true);
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void backOnTheHomeScreenLeavesOnlyThroughYes() {
        startApp();
        // Counts the dialogs shown before the press. An unchanged count afterwards proves the
        // first back press opened no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        pressBack();
        assertEquals("the first back collapses the player", dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(HomeActivity.isExpand);
        assertFalse(activity.isFinishing());

        AlertDialog exit = pressBack();
        assertTrue(exit.isShowing());
        assertFalse(activity.isFinishing());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !exit.isShowing());
        assertFalse(activity.isFinishing());

        pressBack().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
    }
}
