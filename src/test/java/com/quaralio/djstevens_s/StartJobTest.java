/*
 * Launches the app through AppTestBase and checks the first screen. It expects the profile
 * fragment, the expanded player, and a four-page slider that advances only while the activity is
 * resumed. It also checks device registration with the backend: sending the same id and token a
 * second time must get the reply for a user who is already known.
 */
package com.quaralio.djstevens_s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.quaralio.djstevens_s.Fragments.FragmentDJProfile;
import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.utility.Prefs;

import org.junit.Test;

public class StartJobTest extends AppTestBase {

    @Test
    public void startShowsHomeWithThePlayerAndRegisters() throws Exception {
        startApp();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("DJProfile") instanceof FragmentDJProfile);
        assertEquals("DJ Stevens", text(R.id.tv_dj_name));
        assertTrue(HomeActivity.isExpand);
        ViewPager slider = activity.findViewById(R.id.clickableviewpager);
        assertEquals(4, slider.getAdapter().getCount());
        // Reaching page 1 shows that the slider moves on by itself after start.
        waitFor(() -> slider.getCurrentItem() == 1);
        // away from the screen the slider stands still, and goes on when the screen is back
        controller.pause();
        // While paused, 5.5 s of wall time plus advance(100) pass, and the slider must still be on
        // page 1.
        Thread.sleep(5500);
        advance(100);
        assertEquals(1, slider.getCurrentItem());
        controller.resume();
        waitFor(() -> slider.getCurrentItem() == 2);

        // The user id must be the device's fixed ANDROID_ID value.
        assertEquals("9774d56d682e549c", userId());
        String token = Prefs.getPrefInstance().getValue(activity, "gcm", "");
        // Registering again with the stored gcm token must answer that the user is already
        // registered, which proves the app registered during startup.
        assertEquals("User already registered", backend("User/new_user",
                "{\"u_id\":\"" + userId() + "\",\"gcm_id\":\"" + token + "\",\"device_type\":\"android\"}").optString("msg"));
        // Waiting for googleadskey to be filled means the ad-key request has finished before the
        // banner is checked.
        waitFor(() -> !Prefs.getPrefInstance().getValue(activity, "googleadskey", "").isEmpty());
        // no ad loads here, so the banner stays hidden
        assertEquals(View.GONE, activity.findViewById(R.id.adViewContainer).getVisibility());
    }
}
