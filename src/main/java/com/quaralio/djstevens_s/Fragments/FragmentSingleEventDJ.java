/*
 * Shows one event's title and description from a GsonGetEvents2 item, marks its address on an
 * embedded map and opens driving directions in the Google Maps app. The address text is geocoded
 * on a worker thread when the map becomes ready and again on each directions tap, and each run
 * stores its result in the shared eventLocation field. Separately, location permission is
 * requested, and a LocationTracker updates the latitude and longitude fields while the fragment is
 * resumed. The item must be given to the constructor, because init reads it. The menu button
 * replaces this screen with the events list after clearing the back stack.
 */
package com.quaralio.djstevens_s.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.customeview.CustomHeader;
import com.quaralio.djstevens_s.models.GsonGetEvents2;
import com.quaralio.djstevens_s.slidinguppanelhelper.SlidingUpPanelLayout;
import com.quaralio.djstevens_s.utility.Utils;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.TrackerSettings;

import java.util.List;
import java.util.Locale;

/**
 * Displays details (Title and Description) of a single event and
 * opens its address in google maps<br/>
 * <b>Adapter used in fragment:</b>  NA<br/>
 * <b>Model used in fragment:</b> GsonGetEvents2 <br/>
 * <b>API used in fragment:</b>  NA <br/>
 */
public class FragmentSingleEventDJ extends Fragment implements OnMapReadyCallback {

    private View rootView;
    private TextView tv_title_single_event;
    private ImageView iv_music_player;
    private DisplayImageOptions options;
    private ImageView iv_event_img;
    private TextView tv_description_single_event;
    private TextView tv_description;

    private Button btn_get_direction;
    private Context context;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private ImageView btn_menu;
    FragmentManager fm;
    private RelativeLayout custom_header;
    /**
     * loc_address is the text passed to the geocoder; title and description are shown as they are.
     */
    String description, title,loc_address;
    private GoogleMap mMap;
    /**
     * Written by getlatlongfromaddress on each geocoding run, and read again by the directions
     * handler after its run finishes.
     */
    LatLng eventLocation;
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Device position from the tracker, 0.0 until the first fix. The directions handler declares
     * local floats with the same names, so these fields are not what it sends.
     */
    double latitude,longitude;
    /**
     * Uses GPS, network and passive providers, and updates at most every 60 * 1000 ms (one minute)
     * and after 100 metres of movement.
     */
    private TrackerSettings settings = new TrackerSettings().setUseGPS(true).setUseNetwork(true).setUsePassive(true).setTimeBetweenUpdates(60 * 1000).setMetersBetweenUpdates(100);
    private GsonGetEvents2 bean;
    private LocationTracker tracker;

    public FragmentSingleEventDJ(Context context, DrawerLayout dl,
                                 RelativeLayout custom_header, GsonGetEvents2 listitem) {
        this.context = context;
        this.drawerLayout = dl;
        this.custom_header = custom_header;
        bean = listitem;
        latitude=0.0;
        longitude=0.0;


    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Tracking starts once location is granted (also from the permission dialog) and again after a
     * pause; it stops while the screen is paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        // loadLocation builds the tracker only when both location permissions are granted, so
        // tracker stays null and each resume retries. A grant made in the permission dialog
        // therefore starts tracking once the fragment resumes.
        if (tracker == null) {
            loadLocation();
        } else {
            tracker.startListening();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tracker != null) {
            // Stops updates while paused; onResume restarts the same tracker instead of building a
            // new one.
            tracker.stopListening();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_single_event, container, false);
        CustomHeader.setInnerToolbar(getActivity(), drawerLayout, custom_header, "Single Events");

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.st_app_logo)
                .showImageForEmptyUri(R.drawable.st_app_logo)
                .showImageOnFail(R.drawable.st_app_logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();


        init();
        listner();

        return rootView;
    }

    /**
     *
     * To check location access, initialize views and show the event details
     *
     */
    private void init() {

        // Runtime permission checks apply from API 23; below that, permissions are granted at
        // install, so tracking can start directly.
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermission();
        } else {
            loadLocation();
        }

        // If "gps" is not among the allowed providers, the location settings screen opens on top,
        // and setup continues behind it.
        String provider = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if(!provider.contains("gps")){

            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent );
        }

        // Only title, address and description are kept; the results of the other getter calls are
        // discarded.
        bean.getE_date();
        bean.getTime();
        title = bean.getTitle();
        loc_address = bean.getAddress();

        description = bean.getDescription();
        bean.getImage();


        btn_get_direction = rootView.findViewById(R.id.btn_get_direction);
        tv_description = rootView.findViewById(R.id.tv_description);
        tv_title_single_event = rootView.findViewById(R.id.tv_title_single_event);
        iv_music_player = rootView.findViewById(R.id.iv_music_player);
        btn_menu = rootView.findViewById(R.id.btn_menu);
        ((MapView) rootView.findViewById(R.id.map_view)).getMapAsync(this);

        tv_title_single_event.setText(title);
        tv_description.setText(description);

        iv_music_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!HomeActivity.isExpand) {
                    HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

                }
            }
        });

        btn_menu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Passes false, so returning to the events list adds no back-stack entry.
                pushFragment(new FragmentEventsDJ(context,drawerLayout,custom_header),"EVENTS",false);

            }
        });




    }

    /**
     * Puts frag in the R.id.fragment container. Popping with a null name and
     * POP_BACK_STACK_INCLUSIVE clears every back-stack entry. commitAllowingStateLoss lets the
     * commit run even after the activity saved its state, at the cost of the change possibly being
     * lost on restore.
     */
    private void pushFragment(Fragment frag, String tag, boolean addToBackStack) {
        fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(R.id.fragment, frag, tag);

        fm.popBackStack(null, fm.POP_BACK_STACK_INCLUSIVE);

        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    public void checkPermission() {
        int locationPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int coarse_location = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        // True only when both fine and coarse location are granted; the two outcomes take
        // different paths to requestPermissions.
        final boolean permission = (locationPermission == PackageManager.PERMISSION_GRANTED && coarse_location == PackageManager.PERMISSION_GRANTED);

        final String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        if (permission) {
            ActivityCompat.requestPermissions(getActivity(), permissions, 0);
        } else {
            // When the permissions are not yet granted, an explanation is shown first, and the
            // request goes out only when the user taps OK.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
            alertBuilder.setMessage("To receive relevant location based notifications you have to allow us access to your location.");
            alertBuilder.setTitle("Location Services");
            alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    ActivityCompat.requestPermissions(getActivity(), permissions, 0);

                }
            });

            alertBuilder.show();


        }

    }

    /**
     * Starts a tracker only if both permissions are granted. Each fix overwrites latitude and
     * longitude, and a timeout leaves the last values in place.
     */
    private void loadLocation() {

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            tracker = new LocationTracker(context, settings) {

                @Override
                public void onLocationFound(Location location) {
                    latitude= location.getLatitude();
                    longitude= location.getLongitude();
                    Utils.getInstance().d("lat" + latitude + " long" + longitude);
                }

                @Override
                public void onTimeout() {

                }
            };
            // Start listening for location updates
            tracker.startListening();
        } else {
            Utils.getInstance().d("Not");
        }

    }

    /**
     * Asks for at most one match. A null result sets eventLocation to null. An empty list makes
     * get(0) throw, and so does a geocoder failure; the catch then leaves eventLocation at its
     * previous value, which is returned.
     */
    private LatLng getlatlongfromaddress() {
        // getFromLocationName blocks while it resolves, so both callers run it in the background.
        Geocoder coder = new Geocoder(context);
        List<Address> address = null;


        try {
            address = coder.getFromLocationName(loc_address,1);
            Log.d("mytag", "location address--" + address);
            if (address==null){
                eventLocation = null;
            }
            else
                {

                Address location = address.get(0);
                Log.d("mytag", "location latitude from address--" + location.getLatitude());
                Log.d("mytag", "location longitude from address--" + location.getLongitude());

                eventLocation = new LatLng(location.getLatitude(), location.getLongitude() );
                Log.d("mytag", "p1 is -----" + eventLocation);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventLocation;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.d("map ready", "");
        mMap = googleMap;
        // The geocoder call cannot run on the main thread, so it runs in doInBackground and the
        // map is updated in onPostExecute.
        new AsyncTask<Void, Void, LatLng>() {
            @Override
            protected LatLng doInBackground(Void... params) {
                return getlatlongfromaddress();
            }

            @Override
            protected void onPostExecute(LatLng eventLatLng) {
                // When no location was found, the map is left without a marker.
                if (eventLatLng == null) {

                } else {

                    try {
                        Log.d("LatLong is:", "" + eventLatLng);
                        // Places a marker titled with the event, centres on it, then animates to
                        // zoom level 10; any exception from the map calls is caught and logged.
                        mMap.addMarker(new MarkerOptions().position(eventLatLng).title(bean.getTitle()));
                        mMap.moveCamera(CameraUpdateFactory.newLatLng(eventLatLng));
                        mMap.animateCamera(CameraUpdateFactory.zoomTo(10));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     *
     * To add listeners to redirect to google map application
     *
     */
    private void listner() {
        btn_get_direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Geocodes the address again on every tap rather than reusing the map's result.
                new AsyncTask<Void, Void, LatLng>() {
                    @Override
                    protected LatLng doInBackground(Void... params) {
                        return getlatlongfromaddress();
                    }

                    @Override
                    protected void onPostExecute(LatLng result) {
                        eventLocation = result;
                        // The task can finish after the fragment is detached; isAdded guards the
                        // getContext and startActivity calls below.
                        if (eventLocation==null || !isAdded()){

                        }
                        else {
                            String provider = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

                            // With GPS not among the allowed providers, the user is sent to
                            // location settings instead of Maps.
                            if (Double.valueOf(eventLocation.longitude) == null && Double.valueOf(eventLocation.latitude) == null || !provider.contains("gps")) {

                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            } else {
                                Log.d("", "ELSE");
                                float latitude = Float.parseFloat(String.valueOf(eventLocation.latitude));
                                Log.d("", "lat(" + eventLocation.latitude + ")");
                                float longitude = Float.parseFloat(String.valueOf(eventLocation.longitude));
                                Log.d("", "long(" + eventLocation.longitude + ")");

                                // Locale.ENGLISH keeps '.' as the decimal separator, and %f prints
                                // six decimals. For example, 51.5 and -0.12 give
                                // "daddr=51.500000,-0.120000".
                                String mapUrl = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f", eventLocation.latitude, eventLocation.longitude, latitude, longitude);
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(mapUrl));
                                // The explicit class name sends the intent to the Google Maps
                                // app's activity rather than letting the system choose a map app.
                                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                                startActivity(intent);
                            }
                        }

                    }
                }.execute();
            }
        });

    }

}
