// Stand-in for fr.quentinklein.slt.LocationTracker (SimpleLocationTracker, not served): listens to android.location.LocationManager.
package fr.quentinklein.slt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks LocationManager for updates from each provider the settings enable (and the device has),
 * at the settings' interval and distance, and hands each fix to onLocationFound. If no provider
 * can be listened to, onTimeout is called at once.
 */
public abstract class LocationTracker {
    private final LocationManager manager;
    private final TrackerSettings settings;
    private boolean listening;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocationFound(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationTracker(Context context, TrackerSettings settings) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.settings = settings;
    }

    public abstract void onLocationFound(Location location);

    public abstract void onTimeout();

    @SuppressLint("MissingPermission")
    public void startListening() {
        if (listening) {
            return;
        }
        List<String> providers = new ArrayList<>();
        if (settings.useGPS) providers.add(LocationManager.GPS_PROVIDER);
        if (settings.useNetwork) providers.add(LocationManager.NETWORK_PROVIDER);
        if (settings.usePassive) providers.add(LocationManager.PASSIVE_PROVIDER);
        List<String> present = manager == null ? new ArrayList<>() : manager.getAllProviders();
        for (String provider : providers) {
            if (!present.contains(provider)) {
                continue;
            }
            manager.requestLocationUpdates(provider, settings.timeBetweenUpdates,
                    settings.metersBetweenUpdates, listener, Looper.getMainLooper());
            listening = true;
        }
        // This stub calls onTimeout only here, at once, when no provider could be registered, and
        // never reads a timeout from the settings; the library also calls onTimeout later, once
        // its timeout has passed with no fix received.
        if (!listening) {
            onTimeout();
        }
    }

    public void stopListening() {
        if (listening) {
            manager.removeUpdates(listener);
            listening = false;
        }
    }
}
