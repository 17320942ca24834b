/*
 * Lazily created singleton of small helpers. strToMilli and milliToString convert between clock
 * text and milliseconds, and toast can be called from any thread.
 */
package com.quaralio.djstevens_s.utility;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

/**
 * Logging, toasts, the backend's song times and e-mail checks.
 */
public class Utils {

    private static Utils utils;

    public static Utils getInstance() {
        if (utils == null) {
            utils = new Utils();
        }
        return utils;
    }

    public void d(String message) {
        // String.valueOf logs a null message as "null" instead of failing.
        Log.d("mytag", String.valueOf(message));
    }

    public void toast(final Activity activity, final String message) {
        // runOnUiThread runs at once on the main thread and posts otherwise, so background
        // callbacks can call this method.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * "mm:ss" or "hh:mm:ss" to milliseconds; 0 for null, empty or bad text.
     */
    public long strToMilli(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        // Only two or three fields are accepted, so "45" and "1:2:3:4" both give 0.
        if (parts.length < 2 || parts.length > 3) {
            return 0;
        }
        long seconds = 0;
        try {
            for (String part : parts) {
                int value = Integer.parseInt(part.trim());
                if (value < 0) {
                    return 0;
                }
                // Each field multiplies the total so far by 60 before adding itself. "01:02:03"
                // gives 3600+120+3 = 3723 s, so 3723000 ms; "5:07" gives 307000 ms.
                seconds = seconds * 60 + value;
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds * 1000;
    }

    /**
     * Milliseconds to "HH:MM:SS".
     */
    public String milliToString(long millis) {
        long seconds = millis / 1000;
        // Hours are not wrapped: 3723000 ms gives "01:02:03", and 90000000 ms gives "25:00:00".
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    public boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
