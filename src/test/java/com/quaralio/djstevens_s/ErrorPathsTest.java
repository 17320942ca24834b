package com.quaralio.djstevens_s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class ErrorPathsTest extends AppTestBase {

    @Test
    public void anEmptyNameStopsTheSignUp() {
        startApp();
        openFromDrawer("VIP Sign Up");
        ((EditText) screen().getView().findViewById(R.id.et_email)).setText("ana@example.com");
        ((EditText) screen().getView().findViewById(R.id.et_comment)).setText("Hi");
        screen().getView().findViewById(R.id.btn_signup).performClick();
        waitFor(() -> true);
        assertEquals("Please Enter Name", ((EditText) screen().getView().findViewById(R.id.et_name)).getError().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aStatusZeroReplyIsShown() {
        startApp();
        backend("User/add_to_favourite", "{\"u_id\":\"" + userId() + "\",\"s_id\":\"21\"}");
        RecyclerView releases = loadedList(R.id.rv_new_releases);
        rowAt(releases, 0).findViewById(R.id.iv_fav_option_menu).performClick();
        dialogWith(R.id.tv_custom_dilog_remove_from_fav).findViewById(R.id.tv_custom_dilog_remove_from_fav).performClick();
        waitFor(() -> "This song is already in your favourites".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedRequestIsShown() {
        startApp();
        BackendServer.stop();
        openFromDrawer("My Inbox");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
    }
}
