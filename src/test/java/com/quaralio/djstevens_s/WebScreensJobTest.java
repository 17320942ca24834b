/*
 * Opens the web-backed screens and checks which URL each WebView last loaded, using Robolectric's
 * WebView shadow rather than real page loads. After each page, the test opens the player over it
 * and collapses the player again, which proves the page's WebView is not destroyed by that. The
 * social media screen fills its rows from the backend, so the test waits for a stored link before
 * clicking. After each row it goes back to the list.
 */
package com.quaralio.djstevens_s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.quaralio.djstevens_s.Fragments.FragmentSocialMedia;
import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.slidinguppanelhelper.SlidingUpPanelLayout;
import com.quaralio.djstevens_s.utility.Prefs;

import org.junit.Test;

public class WebScreensJobTest extends AppTestBase {

    /**
     * Only valid while the current screen holds a view with R.id.webView; on any other screen web
     * is null.
     */
    private String loadedUrl() {
        WebView web = screen().getView().findViewById(R.id.webView);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The page's player button opens the player over it; the page lives on for when the player closes. */
    private void openThePlayerOverThePage() {
        WebView web = screen().getView().findViewById(R.id.webView);
        screen().getView().findViewById(R.id.iv_music_player).performClick();
        assertTrue(HomeActivity.isExpand);
        assertFalse(shadowOf(web).wasDestroyCalled());
        // Collapsing the panel returns it to the state the next screen in the loop starts from.
        HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Test
    public void videosWebAndSupportLoadTheirPages() {
        startApp();
        // Each pair is a drawer label and the URL its screen must load. The loop opens them one
        // after another without going back, so each drawer item is opened from the previous web
        // screen with the player collapsed.
        String[][] screens = {{"Videos", "https://www.youtube.com/@djstevens/videos"},
                {"Dj Example Web", "https://djstevens.example/"}, {"Support", "https://djstevens.example/support"}};
        for (String[] item : screens) {
            openFromDrawer(item[0]);
            waitFor(() -> item[1].equals(loadedUrl()));
            openThePlayerOverThePage();
        }
    }

    @Test
    public void socialRowsOpenTheirLinks() {
        startApp();
        openFromDrawer("Social Media");
        // The fb preference being set shows that the links reply has arrived; the test waits for
        // it so the rows have links to open.
        waitFor(() -> !Prefs.getPrefInstance().getValue(activity, "fb", "").isEmpty());
        // rows[i] must open links[i]: the two arrays are matched by index, so their order and
        // length must agree.
        int[] rows = {R.id.ll_fb, R.id.ll_insta, R.id.ll_twitter, R.id.ll_youtube, R.id.ll_linkedin,
                R.id.ll_mixes_cloud, R.id.ll_vimeo, R.id.ll_sound_cloud};
        String[] links = {"https://www.facebook.com/djstevens", "https://www.instagram.com/djstevens",
                "https://twitter.com/djstevens", "https://www.youtube.com/@djstevens", "https://www.linkedin.com/in/djstevens",
                "https://soundcloud.com/djstevens", "https://djstevens.example/", "https://plus.google.com/+djstevens"};
        for (int i = 0; i < rows.length; i++) {
            screen().getView().findViewById(rows[i]).performClick();
            // A row click replaces the social screen with a web screen; waiting until the social
            // screen is gone makes loadedUrl read the new screen.
            waitFor(() -> !(screen() instanceof FragmentSocialMedia));
            assertEquals(links[i], loadedUrl());
            openThePlayerOverThePage();
            // Back returns to the social list for the next row.
            activity.onBackPressed();
            waitFor(() -> screen() instanceof FragmentSocialMedia);
        }
    }
}
