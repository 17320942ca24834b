/*
 * Opens each navigation drawer entry by its visible label and checks which fragment class becomes
 * the screen. It then checks that recreating the activity with any of those screens open brings it
 * back to FragmentDJProfile. The items array and the local screens array are parallel: index i of
 * one must match index i of the other. A new drawer entry must therefore go into both arrays at
 * the same position.
 */
package com.quaralio.djstevens_s;

import static org.junit.Assert.assertEquals;

import com.quaralio.djstevens_s.Fragments.FragmentBookingDJ;
import com.quaralio.djstevens_s.Fragments.FragmentDJProfile;
import com.quaralio.djstevens_s.Fragments.FragmentEventsDJ;
import com.quaralio.djstevens_s.Fragments.FragmentFavoritesDJ;
import com.quaralio.djstevens_s.Fragments.FragmentGalleryNew;
import com.quaralio.djstevens_s.Fragments.FragmentInbox;
import com.quaralio.djstevens_s.Fragments.FragmentMusicGeners;
import com.quaralio.djstevens_s.Fragments.FragmentPlaylistDJ;
import com.quaralio.djstevens_s.Fragments.FragmentSignUpDJ;
import com.quaralio.djstevens_s.Fragments.FragmentSocialMedia;
import com.quaralio.djstevens_s.Fragments.FragmentStevensWebDJ;
import com.quaralio.djstevens_s.Fragments.FragmentSupportDJ;
import com.quaralio.djstevens_s.Fragments.FragmentVideosDJ;

import org.junit.Test;

public class DrawerJobTest extends AppTestBase {

    /**
     * Labels are matched by text, so each must equal the drawer's menu text exactly, including
     * case.
     */
    private static final String[] items = {"Biography", "Music Genres", "My Favorites", "Playlist", "Events", "Photo Gallery",
            "Videos", "Social Media", "VIP Sign Up", "Bookings", "My Inbox", "Dj Example Web", "Support"};

    @Test
    public void eachItemOpensItsScreen() {
        startApp();
        Class<?>[] screens = {FragmentDJProfile.class, FragmentMusicGeners.class, FragmentFavoritesDJ.class,
                FragmentPlaylistDJ.class, FragmentEventsDJ.class, FragmentGalleryNew.class, FragmentVideosDJ.class,
                FragmentSocialMedia.class, FragmentSignUpDJ.class, FragmentBookingDJ.class, FragmentInbox.class,
                FragmentStevensWebDJ.class, FragmentSupportDJ.class};
        for (int i = 0; i < items.length; i++) {
            // The label is the assertion message, so a failure names the entry that opened the
            // wrong screen.
            assertEquals(items[i], screens[i], openFromDrawer(items[i]).getClass());
        }
    }

    /** The system recreates the app (rotation, or coming back after it was killed): it opens at home again. */
    @Test
    public void anOpenScreenGivesWayToHomeWhenTheAppIsRecreated() {
        startApp();
        for (String item : items) {
            openFromDrawer(item);
            // Pending requests are drained and the clock moved 100 ms, so the opened screen has
            // finished its startup work when the activity is recreated.
            waitForRequests();
            advance(100);
            controller.recreate();
            // recreate replaces the activity instance. Without re-reading it, later checks would
            // query the destroyed one.
            activity = controller.get();
            waitFor(() -> screen() instanceof FragmentDJProfile);
        }
    }
}
