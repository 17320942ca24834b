/*
 * Covers three failure paths: a sign-up with no name, a server reply that refuses an add, and a
 * launch with the backend stopped. The first two go through startApp. The third builds
 * HomeActivity itself, because the server has to be down before the activity starts.
 */
package com.quaralio.djstevens_s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djstevens_s.app.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class ErrorPathsTest extends AppTestBase {

    @Test
    public void anEmptyNameStopsTheSignUp() {
        startApp();
        openFromDrawer("VIP Sign Up");
        ((EditText) screen().getView().findViewById(R.id.et_email)).setText("ana@example.com");
        ((EditText) screen().getView().findViewById(R.id.et_comment)).setText("Hi");
        // With the name left empty, the click must set the field's error and show no toast. This
        // shows validation stops the form before anything is sent.
        screen().getView().findViewById(R.id.btn_signup).performClick();
        waitFor(() -> true);
        assertEquals("Please Enter Name", ((EditText) screen().getView().findViewById(R.id.et_name)).getError().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aStatusZeroReplyIsShown() {
        startApp();
        // Song 21 is added on the server first. Row 0 of new releases is that song (ProfileJobTest
        // checks the same), so the app's own add is refused and the refusal message must reach a
        // toast.
        backend("User/add_to_favourite", "{\"u_id\":\"" + userId() + "\",\"s_id\":\"21\"}");
        RecyclerView releases = loadedList(R.id.rv_new_releases);
        rowAt(releases, 0).findViewById(R.id.iv_fav_option_menu).performClick();
        dialogWith(R.id.tv_custom_dilog_remove_from_fav).findViewById(R.id.tv_custom_dilog_remove_from_fav).performClick();
        waitFor(() -> "This song is already in your favourites".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withTheServerDownTheAppStartsAndSaysSo() {
        BackendServer.stop();
        // startApp is skipped here, so the secure ANDROID_ID is set by hand before the activity is
        // set up.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        waitFor(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        // With no reply from the server, the DJ name field stays empty.
        assertTrue(text(R.id.tv_dj_name).isEmpty());

        openFromDrawer("My Inbox");
        // Only the prefix of the failure toast is checked, so the rest of the message may vary.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
    }
}
