/*
 * Base for Robolectric tests that drive HomeActivity through its real views against BackendServer.
 * Before each test the server starts and media is provided; the test then calls startApp and works
 * through the helpers. These tap or click views, run the main looper with waitFor until a
 * condition holds, and read the server's state with backend. closeApp waits for pending requests,
 * then takes down the activity and the player. checkSongRowJobs walks one song-list row through
 * every action and checks each effect both on screen and on the server.
 */
package com.quaralio.djstevens_s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.manager.MediaController;
import com.quaralio.djstevens_s.utility.BufferData;
import com.quaralio.djstevens_s.utility.Prefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A fresh backend stand-in for each test, and the app started as the launcher does; the host's
 * MediaPlayer gets three-minute media for every song url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Null until startApp runs; closeApp then skips the lifecycle teardown.
     */
    protected ActivityController<HomeActivity> controller;
    protected HomeActivity activity;

    /** start() resets the backend's state. */
    @Before
    public void startBackendAndGiveMedia() {
        BackendServer.start();
        // Every data source reports 180000 ms of media and takes 100 ms of looper time to prepare,
        // so one advance(1200) is enough to start a song.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(180_000, 100));
    }

    @AfterClass
    public static void stopBackend() {
        // Runs once after all tests of the class, while start() runs before each test.
        BackendServer.stop();
    }

    /** Waits until the app's requests still under way have finished (their answers are then posted). */
    protected static void waitForRequests() {
        // AsyncTask.THREAD_POOL_EXECUTOR is a ThreadPoolExecutor, and zero active threads means no
        // request task is running.
        waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
    }

    @After
    public void closeApp() {
        // the app's requests still under way finish while it is there to take their answers
        waitForRequests();
        if (controller != null) {
            // Pause, stop and destroy, in the order the system uses.
            controller.pause().stop().destroy();
        }
        // MediaController is a singleton that outlives the activity, so without this call its
        // player state would carry into the next test.
        MediaController.getInstance().cleanupPlayer(null, false, true);
    }

    protected HomeActivity startApp() {
        // Every device has an ANDROID_ID; the host leaves it empty.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // setup() runs create, start, post-create, resume and visible, so the views exist before
        // the wait begins.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        // The DJ name, the view pager's adapter and the saved "gcm" value all come from startup
        // work, so a test begins only once all three are in place.
        waitFor(() -> text(R.id.tv_dj_name).length() > 0
                && ((ViewPager) activity.findViewById(R.id.clickableviewpager)).getAdapter() != null
                && !Prefs.getPrefInstance().getValue(activity, "gcm", "").isEmpty());
        return activity;
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** Opens the drawer with the panel's menu button and taps the item, as a user does. */
    protected Fragment openFromDrawer(String item) {
        activity.findViewById(R.id.iv_menu_player).performClick();
        RecyclerView menu = activity.findViewById(R.id.rv_menu);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View row = rowAt(menu, i);
            if (((TextView) row.findViewById(R.id.tv_menu)).getText().toString().equals(item)) {
                // Delivered as touch events to the list, so the list sees the tap as it would a
                // user's.
                tap(menu, row);
                // a user's next tap comes later than a double tap would
                advance(500);
                return screen();
            }
        }
        throw new AssertionError("no drawer item " + item);
    }

    /** The row of that adapter position, scrolled into view. */
    protected static View rowAt(RecyclerView list, int position) {
        // Scroll, then lay out again, because findViewHolderForAdapterPosition finds only bound,
        // laid-out rows and returns null otherwise.
        list.scrollToPosition(position);
        relayout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the view out again at its size, as the next frame would. */
    protected static void relayout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        // Uses the same bounds as before, so only the children are placed again.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** A finger down and up on the middle of a child, delivered to its parent (the child is pressed while its click runs). */
    protected static void tap(ViewGroup parent, View child) {
        // getLeft and getTop are relative to the parent, so these give the child's centre in the
        // parent's coordinates, which is where dispatchTouchEvent expects them.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // Released 50 ms after the press, well short of a long press.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        parent.dispatchTouchEvent(down);
        parent.dispatchTouchEvent(up);
    }

    /** Lets the app's clock run on (players, delayed taps, timers). */
    protected static void advance(long millis) {
        // idleFor moves the paused main looper's clock forward and runs every task that falls due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Posts to the backend stand-in, as a second client would, to see what it holds. */
    protected static JSONObject backend(String endpoint, String json) {
        // Uses its own OkHttpClient, so reading the server's state never goes through RestClient
        // or its listener.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("https://djapp.example/api/" + endpoint)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute()) {
            return new JSONObject(response.body().string());
        } catch (Exception e) {
            // Any failure, whether network or JSON, fails the test at once.
            throw new AssertionError(e);
        }
    }

    protected String userId() {
        return Prefs.getPrefInstance().getValue(activity, "user_id", "");
    }

    /** The newest open dialog that holds the view (progress dialogs come and go in between). */
    protected static Dialog dialogWith(int id) {
        // A one-slot array lets the lambda hand back what it found.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Searched newest first and stopped at the first match, so a newer dialog with the
            // same view wins over an older one.
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                    found[0] = shown.get(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for a list on the current screen to fill. */
    protected RecyclerView loadedList(int id) {
        waitFor(() -> {
            // Looked up again on every check, because the screen and its view can change while the
            // wait runs.
            RecyclerView list = screen().getView().findViewById(id);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return screen().getView().findViewById(id);
    }

    /**
     * The song-row jobs on the first row of a song list: like, comments (read and add), share,
     * add to favourites (not in the favourites list itself), add to a new playlist, play and pause.
     */
    protected void checkSongRowJobs(RecyclerView list, String songId, String songName, boolean addsToFavourites) throws Exception {
        View row = rowAt(list, 0);
        row.findViewById(R.id.rl_fav_like).performClick();
        // The count reads "1" after a single like, which needs a song nobody has liked since the
        // server was reset.
        waitFor(() -> ((TextView) rowAt(list, 0).findViewById(R.id.tv_fav_like_count)).getText().toString().equals("1"));

        rowAt(list, 0).findViewById(R.id.rl_fav_comment).performClick();
        Dialog comments = dialogWith(R.id.edt_comment);
        ((EditText) comments.findViewById(R.id.edt_comment)).setText("Great track");
        View send = comments.findViewById(R.id.tv_send);
        tap((ViewGroup) send.getParent(), send);
        RecyclerView commentList = comments.findViewById(R.id.rv_commentList);
        waitFor(() -> commentList.getAdapter() != null && commentList.getAdapter().getItemCount() == 1);
        // Checks the server, not only the screen: the song's first comment must be the one just
        // sent.
        assertEquals("Great track", backend("Song/get_comment", "{\"s_id\":\"" + songId + "\"}")
                .getJSONArray("data").getJSONObject(0).getString("comment"));
        comments.dismiss();

        rowAt(list, 0).findViewById(R.id.rl_fav_share).performClick();
        // The app starts a chooser, and the share intent itself travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(songName));

        String user = "{\"u_id\":\"" + userId() + "\"}";
        if (addsToFavourites) {
            View addToFavourites = rowAt(list, 0).findViewById(R.id.iv_add_to_favorite);
            // Some lists show a direct add button; others offer the action in the row's option
            // dialog, whose item is found by its view id.
            if (addToFavourites != null && addToFavourites.hasOnClickListeners()) {
                addToFavourites.performClick();
            } else {
                rowAt(list, 0).findViewById(R.id.iv_fav_option_menu).performClick();
                dialogWith(R.id.tv_custom_dilog_remove_from_fav).findViewById(R.id.tv_custom_dilog_remove_from_fav).performClick();
            }
            // Polled until the server's favourites list holds this song id.
            waitFor(() -> backend("User/get_favourite", user).toString().contains("\"song_id\":\"" + songId + "\""));
        }

        rowAt(list, 0).findViewById(R.id.iv_fav_option_menu).performClick();
        dialogWith(R.id.tv_custom_dilog_add_playlist).findViewById(R.id.tv_custom_dilog_add_playlist).performClick();
        dialogWith(R.id.tv_custom_dilog_new_playlist).findViewById(R.id.tv_custom_dilog_new_playlist).performClick();
        Dialog create = dialogWith(R.id.et_dialog_create_playlist);
        // Named after the adapter class, so each list's playlist can be told apart from others
        // made in the same test.
        String name = "Mix " + list.getAdapter().getClass().getSimpleName();
        ((EditText) create.findViewById(R.id.et_dialog_create_playlist)).setText(name);
        create.findViewById(R.id.btn_dialog_create_playlist).performClick();
        waitFor(() -> !create.isShowing());
        RecyclerView playlists = dialogWith(R.id.rv_existing_playlist).findViewById(R.id.rv_existing_playlist);
        waitFor(() -> playlists.getAdapter() != null && playlists.getAdapter().getItemCount() > 0);
        // The new playlist is expected to be last in the dialog's list, and last in the server's
        // list read below.
        int last = playlists.getAdapter().getItemCount() - 1;
        TextView newest = rowAt(playlists, last).findViewById(R.id.tv_playlist_name_dialog);
        assertEquals(name, newest.getText().toString());
        newest.performClick();
        JSONArray mine = backend("Playlist/get_playlist", user).getJSONArray("data");
        // The newest playlist on the server is taken to be the one just created.
        String playlistId = mine.getJSONObject(mine.length() - 1).getString("playlist_id");
        // Polled until the song appears in that playlist on the server.
        waitFor(() -> backend("Playlist/get_songs_by_playlist", "{\"u_id\":\"" + userId() + "\",\"playlist_id\":\""
                + playlistId + "\"}").toString().contains("\"song_id\":\"" + songId + "\""));

        rowAt(list, 0).findViewById(R.id.ll_main).performClick();
        // the loader covers the list until the song starts
        assertTrue(BufferData.getInstance().getUniversalProgressLoader().isShowing());
        // Looper time for the song to prepare and start.
        advance(1200);
        assertEquals(songName, MediaController.getInstance().getPlayingSongDetail().getS_name());
        assertFalse(MediaController.getInstance().isAudioPaused());
        // A second tap on the playing row pauses it rather than restarting it.
        rowAt(list, 0).findViewById(R.id.ll_main).performClick();
        advance(1200);
        assertTrue(MediaController.getInstance().isAudioPaused());
    }

    protected String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper until the condition holds (the backend answers on other threads); the
     * app's clock moves on with it, so frames are drawn.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline uses wall-clock time, because advance moves the looper's clock and that
        // clock would not measure real waiting.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs due tasks before each check, so answers the server has already posted get
            // handled.
            advance(10);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // A real sleep gives the OkHttp and BackendServer threads time to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
