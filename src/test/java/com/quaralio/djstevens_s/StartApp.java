/*
 * Runs the app once under Robolectric, the way the launcher would, and reports its first screen.
 * The backend server starts first. It is stopped in the finally block, so a failure while
 * launching or drawing never leaves it running. The media player shadow and the ANDROID_ID are set
 * before the activity is built, so they are in place when the launch reads them. After about three
 * seconds of main-looper time, the decor view is walked for visible text and then drawn into a
 * PNG.
 */
package com.quaralio.djstevens_s;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The start command (see README): the backend stand-in, then the app as the launcher starts it;
 * prints what the first screen shows and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        try {
            // the device: an audio output for the songs, and its ANDROID_ID
            ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(180_000, 100));
            Application app = RuntimeEnvironment.getApplication();
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

            // The activity comes from the manifest's launcher entry, not from a class named here;
            // if there were none, launch would be null and the next line would throw.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // setup() runs create, start, post-create, resume and visible, which gives a shown
            // window whose decor view has been measured and can be drawn.
            Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            // 150 rounds of 20 ms move the paused main looper forward 3 s in total. The real sleep
            // in each round gives work on other threads, such as backend replies, time to post
            // back to the looper before the next round.
            for (int i = 0; i < 150; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }

            View screen = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
            printTexts(screen);
            // The bitmap takes the decor view's laid-out size in pixels; the NATIVE graphics mode
            // on the class is what lets draw() put real pixels into it.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // The relative path resolves against the working directory, and the target folder must
            // already exist, otherwise FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: target/start-screen.png");
        } finally {
            BackendServer.stop();
        }
    }

    /**
     * Walks the view tree depth-first in child order and prints each non-empty TextView text,
     * buttons included since they are TextViews. isShown() is false when the view or any ancestor
     * is not VISIBLE, so a hidden subtree is skipped whole.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
