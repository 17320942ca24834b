/*
 * Sets up process-wide state once per launch: a main-thread Handler and the application Context in
 * static fields that other code reads, and the image loader's default configuration, which must
 * exist before any displayImage call.
 */
package com.quaralio.djstevens_s;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: a handler on the main looper for work posted from other threads, and the
 * one-time set-up of Universal Image Loader that the adapters use.
 */
public class DJStevens_s extends Application {

    public static Handler applicationHandler;
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationHandler = new Handler(Looper.getMainLooper());
        applicationContext = getApplicationContext();
        // The loader is configured only when nothing has configured it yet, so a second onCreate
        // leaves it as it is.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }
}
