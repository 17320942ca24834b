/*
 * Opens an event from the events list and checks its detail title, its map marker and the
 * directions intent. The platform Geocoder is replaced by DeviceGeocoder, so the address lookup
 * returns a fixed location. The shadow's static fields are the channel between test and app: the
 * test sets found before opening the event, and the shadow records whether any lookup ran on the
 * main thread. These fields are never reset here, so a second test in this class would start from
 * the values the first one left.
 */
package com.quaralio.djstevens_s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.quaralio.djstevens_s.Fragments.FragmentSingleEventDJ;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@Config(shadows = EventsJobTest.DeviceGeocoder.class)
public class EventsJobTest extends AppTestBase {

    /** The device's geocoding service: the host has none, so it answers with the test's address. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Empty by default, so a lookup made before the test sets an address finds nothing.
         */
        static List<Address> found = Collections.emptyList();
        static boolean askedOnMainThread;

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            // Uses |= so that one main-thread call stays recorded even if later calls come from
            // another thread.
            askedOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
            return found;
        }
    }

    @Test
    public void anEventShowsItsDetailsMarkerAndDirections() {
        startApp();
        // the device's location and geocoding services
        shadowOf((LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Address brooklyn = new Address(Locale.US);
        brooklyn.setLatitude(40.7170);
        brooklyn.setLongitude(-73.9390);
        // These coordinates come back in the directions URL with six decimals: 40.7170 becomes
        // 40.717000 and -73.9390 becomes -73.939000.
        DeviceGeocoder.found = Collections.singletonList(brooklyn);

        openFromDrawer("Events");
        RecyclerView events = loadedList(R.id.rv_events_dj);
        assertEquals(5, events.getAdapter().getItemCount());
        rowAt(events, 0).findViewById(R.id.ll_whole_event_item).performClick();
        waitFor(() -> screen() instanceof FragmentSingleEventDJ);
        assertEquals("Brooklyn Steel Live", text(R.id.tv_title_single_event));

        MapView map = activity.findViewById(R.id.map_view);
        // Waits for exactly one marker instead of asserting at once, because the marker depends on
        // a lookup made off the main thread.
        waitFor(() -> map.getMap().getMarkers().size() == 1);

        activity.findViewById(R.id.btn_get_direction).performClick();
        // peek leaves the intent queued, so the getNextStartedActivity call that follows can take
        // it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("http://maps.google.com/maps?daddr=40.717000,-73.939000", directions.getDataString());
        // the lookup waits on the network: the screen does not
        assertFalse(DeviceGeocoder.askedOnMainThread);
    }
}
