/*
 * Runs the app's main screen: a side drawer swaps content screens in and out of one container, a
 * sliding-up player panel drives playback, a timer pages through server-supplied slider images, a
 * banner ad sits in a hidden container, and the device registers with the server using its push
 * token. Playback state lives in the MediaController singleton. This activity pushes user actions
 * into it and, between onResume and onPause, hears back through NotificationManager events that
 * refresh titles, progress and play/pause icons. onCreate must run initSlidingUpPanel before init
 * and listner, because those two use views and fields the panel setup finds. Several views and the
 * panel's expanded flag are public statics shared with other classes.
 */
package com.quaralio.djstevens_s.app;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.iid.FirebaseInstanceId;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quaralio.djstevens_s.Adapter.AdapterDrawer;
import com.quaralio.djstevens_s.Adapter.AdapterImageSlider;
import com.quaralio.djstevens_s.DJStevens_s;
import com.quaralio.djstevens_s.Fragments.FragmentBookingDJ;
import com.quaralio.djstevens_s.Fragments.FragmentDJProfile;
import com.quaralio.djstevens_s.Fragments.FragmentEventsDJ;
import com.quaralio.djstevens_s.Fragments.FragmentFavoritesDJ;
import com.quaralio.djstevens_s.Fragments.FragmentFeaturingDjsSongs;
import com.quaralio.djstevens_s.Fragments.FragmentGalleryNew;
import com.quaralio.djstevens_s.Fragments.FragmentInbox;
import com.quaralio.djstevens_s.Fragments.FragmentMusicGeners;
import com.quaralio.djstevens_s.Fragments.FragmentPlaylistDJ;
import com.quaralio.djstevens_s.Fragments.FragmentPlaylistSongs;
import com.quaralio.djstevens_s.Fragments.FragmentSignUpDJ;
import com.quaralio.djstevens_s.Fragments.FragmentSingleGenre;
import com.quaralio.djstevens_s.Fragments.FragmentSocialMedia;
import com.quaralio.djstevens_s.Fragments.FragmentStevensWebDJ;
import com.quaralio.djstevens_s.Fragments.FragmentSupportDJ;
import com.quaralio.djstevens_s.Fragments.FragmentVideosDJ;
import com.quaralio.djstevens_s.Lib.GifImageView;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.customeview.ClickableViewPager;
import com.quaralio.djstevens_s.customeview.CustomHeader;
import com.quaralio.djstevens_s.customeview.FullDrawerLayout;
import com.quaralio.djstevens_s.customeview.RecyclerItemClickListener;
import com.quaralio.djstevens_s.customeview.RecyclerViewPositionHelper;
import com.quaralio.djstevens_s.manager.MediaController;
import com.quaralio.djstevens_s.manager.MusicPreferance;
import com.quaralio.djstevens_s.manager.NotificationManager;
import com.quaralio.djstevens_s.models.PojoDrawerItem;
import com.quaralio.djstevens_s.models.PojoSongForPlayer;
import com.quaralio.djstevens_s.models.SliderImages;
import com.quaralio.djstevens_s.slidinguppanelhelper.SlidingUpPanelLayout;
import com.quaralio.djstevens_s.utility.BufferData;
import com.quaralio.djstevens_s.utility.CheckNetwork;
import com.quaralio.djstevens_s.utility.Prefs;
import com.quaralio.djstevens_s.utility.RestClient;
import com.quaralio.djstevens_s.utility.Utils;
import com.quaralio.djstevens_s.utility.WebInterface;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the player buttons and the NotificationManager
 * delegate for audio events. The date and time picker callbacks are empty.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, NotificationManager.NotificationCenterDelegate, TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {
    private static final String TAG = "ActivityHome";
    /**
     * These statics hold views from the current layout so other classes can reach the player GIFs,
     * play/pause icons and panel. A new onCreate overwrites them.
     */
    public static GifImageView gif_slide_panel;
    public static GifImageView iv_main_player_gifview;
    public static RelativeLayout slidepanelchildtwo_topviewone;
    public static ImageView iv_play_pause_black;
    public static ImageView _iv_play_pause_bottom;
    public static SlidingUpPanelLayout mLayout;
    /**
     * Mirrors whether the player panel is open. The slide listener sets it, and the ad listener,
     * back handling and every menu pick read it to decide whether to collapse the panel first.
     */
    public static boolean isExpand = false;

    /**
     * Guards creating and cancelling sliderTimer, so onPause and startImageSliderTimer can't both
     * replace the timer at once.
     */
    private final Object sliderTimerSync = new Object();
    /**
     * Taken only inside the slider timer task, around posting the page step to the handler.
     */
    private final Object sync = new Object();
    /**
     * The code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 121;

    PojoDrawerItem BeanDrawerItem;
    ArrayList<PojoDrawerItem> pojoDrawerItems = new ArrayList<>();
    /**
     * The song last pushed into the player views, set on resume, when songs are fetched and when a
     * new song loads.
     */
    private PojoSongForPlayer songDetail = null;
    private AdapterImageSlider adapter;
    /**
     * Both are filled in the Firebase callback before userRegister runs, which sends them from a
     * background thread.
     */
    private String android_id, token;
    private ImageView iv_volume, iv_mute, iv_music_player;
    private ImageView iv_add_to_fav, iv_open_playlist;
    private SeekBar sb_volume;
    private RecyclerView rv_images_slider;
    private LinearLayout lin_right_image;

    /**
     * True while the user holds the progress bar thumb, so updateProgress stops moving it and the
     * seek is applied only on release.
     */
    private boolean isDragingStart = false;
    /**
     * The progress bar value as a percentage, 0 to 100, taken from the song's fractional progress.
     */
    private int progressValue = 0;
    private int TAG_Observer;
    private RecyclerViewPositionHelper mRecyclerViewHelper;
    private AudioManager audioManager = null;

    private RelativeLayout custom_header;
    private RelativeLayout rl_bottom_play, rl_menu;

    private ImageView iv_plus;
    private RelativeLayout slidepanelchildtwo_topviewtwo;
    private FullDrawerLayout drawerLayout;
    private ActionBarDrawerToggle toggle;

    private RecyclerView rv_menu;
    private AdapterDrawer adapterDrawer;

    private ProgressDialog mProgressDialog;
    private Timer sliderTimer = null;

    private TextView txt_playesongname, txt_songartistname;
    private TextView txt_timeprogress, txt_timetotal;

    private Button imgbtn_backward, btn_bottom_forward, btn_bottom_backward;
    private Button iv_menu_player, imgbtn_forward;
    private ClickableViewPager clickableViewPager;
    private SeekBar audio_seekbar;
    private RelativeLayout rel_genres_image;
    private ImageView iv_repeat, iv_shuffel;
    private TextView tv_song_name_player, tv_artist_name_player;
    private Context context;
    FragmentManager fm;
    /**
     * "1" means sound is on and "0" means muted by the mute button. prog keeps the volume index
     * from before the mute so it can be restored.
     */
    private String Mute = "1";
    private int prog;

    /**
     * Display names for the drawer, paired by index with menu_imgs. The drawer click handler
     * switches on these exact strings, so a renamed entry needs a matching case.
     */
    private String[] menu_names = new String[]{"Biography", "Music Genres", "My Favorites"
            , "Playlist", "Events", "Photo Gallery", "Videos", "Social Media", "VIP Sign Up", "Bookings", "My Inbox"
            , "Dj Example Web", "Support"};

    /**
     * Icons for the drawer, one per menu_names entry. Both arrays must have the same length, or
     * init's loop fails or drops items.
     */
    private Integer[] menu_imgs = new Integer[]{R.drawable.st_icon_biography, R.drawable.st_icon_music_geners
            , R.drawable.st_icon_myfav, R.drawable.st_icon_playlist, R.drawable.st_icon_events, R.drawable.st_icon_gallery
            , R.drawable.st_icon_video, R.drawable.st_icon_social, R.drawable.st_icon_signup, R.drawable.st_icon_bookings
            , R.drawable.st_icon_inbox, R.drawable.st_icon_web, R.drawable.st_icon_seetings};

    private LinearLayout adViewContainer;
    private ProgressDialog universalProgressLoader;

    /**
     * Posts with no delay to the shared applicationHandler; the slider timer uses this to get its
     * page step off the Timer thread.
     */
    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    /**
     * A delay of 0 uses post; any other value uses postDelayed with that many milliseconds.
     */
    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0) {
            DJStevens_s.applicationHandler.post(runnable);
        } else {
            DJStevens_s.applicationHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * Image options for the loader: the default album art shows for an empty or failed URI, and
     * images are cached in memory and on disk and downsampled by powers of two.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.bg_default_album_art)
            .showImageOnFail(R.drawable.bg_default_album_art).cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).build();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screens are built anew below (init), not restored: they take the activity's views.
        super.onCreate(null);
        setContentView(R.layout.activity_home);

        // Starts the Mobile Ads SDK with the app id before any banner is built in listner.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Points the hardware volume keys at the music stream, the same stream the volume seekbar
        // sets, so both control one level.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // context must be set before googleAdview and the panel setup, which use it for network
        // checks, toasts and dialogs.
        context = this;
        googleAdview();

        // Fetching the token is asynchronous, so this callback runs after the setup below. On
        // failure it returns silently, and neither user_id nor gcm is stored and no registration
        // is sent.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        return;
                    }

                    // The device id becomes the "user_id" preference that addToFav later sends.
                    // Until this callback runs, addToFav sends the preference's empty default.
                    android_id = Settings.Secure.getString(this.getContentResolver(),
                            Settings.Secure.ANDROID_ID);

                    Log.d("mytag", "u id: " + android_id);
                    Prefs.getPrefInstance().setValue(HomeActivity.this, "user_id", android_id);

                    // requireNonNull throws if the task succeeded with no result, ending the
                    // callback before the token is stored.
                    token = Objects.requireNonNull(task.getResult()).getToken();
                    Log.d("mytag", "Refreshed token received");
                    Prefs.getPrefInstance().setValue(HomeActivity.this, "gcm", token);
                    // Registration is tried only if the network is up when the callback fires.
                    // Otherwise a toast shows and there is no retry.
                    if (CheckNetwork.isInternetAvailable(context)) {
                        userRegister();
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }

                });
        // The order matters: init hides rl_bottom_play and reads context-built views, and listner
        // attaches to audio_seekbar, sb_volume and adViewContainer, which these calls find first.
        initSlidingUpPanel();
        init();
        getIntentData();
        listner();

        // The whole GIF asset is read into one buffer sized by available() and shared by both GIF
        // views. If opening fails, bytes stays a zero-length array and both views get no frames.
        byte[] bytes = new byte[0];
        try {
            InputStream stream = getAssets().open("new_full.gif");
            int size = stream.available();
            bytes = new byte[size];
            stream.read(bytes);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        iv_main_player_gifview = findViewById(R.id.iv_main_player_gifview);
        gif_slide_panel = findViewById(R.id.gif_slide_panel);
        iv_main_player_gifview.setBytes(bytes);
        gif_slide_panel.setBytes(bytes);

        // Both GIFs start stopped. The onResume that follows may start them again through
        // loadAlreadyPlaying if a song is already playing.
        iv_main_player_gifview.stopAnimation();
        gif_slide_panel.stopAnimation();


    }

    private void init() {
        Utils.getInstance().d("count in home " + Prefs.getPrefInstance().getValue(HomeActivity.this, "count", ""));

        // Runtime permissions exist only from API 23, so older devices skip the check.
        if (Build.VERSION.SDK_INT >= 23) {
            CheckPermission();
        }
        // One shared loading dialog, handed to BufferData so other screens and the forward and
        // back buttons show and dismiss the same instance. Back cancels it; a touch outside does
        // not.
        universalProgressLoader = new ProgressDialog(context);
        universalProgressLoader.setMessage("Loading");
        universalProgressLoader.setCanceledOnTouchOutside(false);
        universalProgressLoader.setIndeterminate(true);
        universalProgressLoader.setCancelable(true);
        BufferData.getInstance().setUniversalProgressLoader(universalProgressLoader);

        adViewContainer = findViewById(R.id.adViewContainer);
        // Stays hidden until an ad loads while the panel is expanded.
        adViewContainer.setVisibility(View.GONE);

        drawerLayout = findViewById(R.id.drawer_layout);
        custom_header = findViewById(R.id.rl_fragments_header);
        rv_menu = findViewById(R.id.rv_menu);
        rv_menu.setLayoutManager(new LinearLayoutManager(this));
        // The first screen is the profile with its last flag true, and it is not put on the back
        // stack. The drawer's Biography entry builds the same fragment with false.
        pushFragment(new FragmentDJProfile(HomeActivity.this, drawerLayout, custom_header, true), "DJProfile", false);

        // initSlidingUpPanel made the mini player bar visible, but the panel starts expanded, so
        // the bar is hidden here until the panel collapses.
        rl_bottom_play.setVisibility(View.GONE);

        // Builds one drawer item per index from the two parallel arrays. listner then hands the
        // list to the drawer adapter.
        for (int i = 0; i < menu_names.length; i++) {
            BeanDrawerItem = new PojoDrawerItem(menu_imgs[i], menu_names[i]);
            pojoDrawerItems.add(BeanDrawerItem);
        }
    }

    /**
     * Only READ_PHONE_STATE is checked. On first ask, with no rationale needed, addPermission
     * returns false, "Phone" is added, and the dialog "You need to grant access to Phone" shows
     * before the request. After a denial that needs a rationale, the request goes out directly. If
     * the permission is granted, both lists stay empty and nothing happens.
     */
    private void CheckPermission() {
        List<String> permissionsList = new ArrayList<String>();
        List<String> permissionsNeeded = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add("Phone");
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // Need Rationale
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                // Joins further names with ", ", so a list of "Phone" and "Camera" would read "You
                // need to grant access to Phone, Camera".
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                            }
                        });
                // Returns after showing the dialog; the request is made only from its OK button.
                return;
            }
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return;
        }
    }
    /**
     * Cancel has no listener, so cancelling just closes the dialog and the permission is never
     * requested this launch.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Adds the permission to the list when it isn't granted. It returns false only when the
     * permission is missing and no rationale should be shown, which is how CheckPermission decides
     * to explain first.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Utils.getInstance().d("permision in Home");
        Utils.getInstance().d("permision in Home code " + requestCode);
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // The map is seeded as granted, so when the result arrays come back empty, as
                // Android does for an interrupted request, the permission counts as granted and no
                // toast shows.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                // A denial only shows a toast; nothing else in the screen depends on this
                // permission.
                if (perms.get(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // Permission Denied
                    Toast.makeText(context, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void listner() {

        // The banner is built in code as a smart banner and loaded at once into the container init
        // hid.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adViewContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container is shown only if the panel is open when the ad finishes loading.
                // An ad that loads while the panel is collapsed stays hidden, because the slide
                // listener never changes the container.
                if (isExpand) {
                    adViewContainer.setVisibility(View.VISIBLE);
                    Log.d("mytag", "Ad is loaded");
                    Log.d("mytag", "layout is expanaded " + isExpand);
                }
            }

            @Override
            public void onAdClosed() {
                // Closing, failing to load and leaving the app all hide the container again.
                adViewContainer.setVisibility(View.GONE);
                super.onAdClosed();
                Log.d("mytag", "Ad is closed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adViewContainer.setVisibility(View.GONE);
                Log.d("mytag", "Ad is Failed to load");
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                adViewContainer.setVisibility(View.GONE);
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d("mytag", "Ad is opened");
            }
        });
        // Backed by the list init filled, so init must run before this.
        adapterDrawer = new AdapterDrawer(pojoDrawerItems, this);
        rv_menu.setAdapter(adapterDrawer);
        rv_menu.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The item is chosen by its display name, so each case string must equal a
                // menu_names entry. A name with no case only closes the drawer.
                String menuitem = pojoDrawerItems.get(position).getMenuitem();
                // Highlights the tapped row. A Handler on this thread clears the highlight one
                // second later.
                final RelativeLayout rl_main = view.findViewById(R.id.rl_main);
                rl_main.setPressed(true);
                switch (menuitem) {
                    case "Biography":
                        // Each case swaps in a new screen and collapses the panel if it is open,
                        // so the new screen isn't hidden behind the player.
                        pushFragment(new FragmentDJProfile(HomeActivity.this, drawerLayout, custom_header, false), "BIOGRAPHY", false);
                        if (isExpand) {
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }

                        break;

                    case "Music Genres":
                        pushFragment(new FragmentMusicGeners(HomeActivity.this, drawerLayout, custom_header), "Music Geners", false);
                        if (isExpand) {
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }

                        break;

                    case "My Favorites":
                        pushFragment(new FragmentFavoritesDJ(HomeActivity.this, drawerLayout, custom_header), "MY FAVORITES", false);
                        if (isExpand) {
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                        break;

                    case "Playlist":
                        pushFragment(new FragmentPlaylistDJ(HomeActivity.this, drawerLayout, custom_header), "PLAYLIST", false);
                        if (isExpand) {
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                        break;

                    case "Events":
                        pushFragment(new FragmentEventsDJ(HomeActivity.this, drawerLayout, custom_header), "EVENTS", false);
                        if (isExpand) {
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                        break;

                    case "Photo Gallery":
                        // The one menu entry added to the back stack. pushFragment clears the
                        // stack first, so back from the gallery returns to the screen it replaced.
                        pushFragment(new FragmentGalleryNew(HomeActivity.this, drawerLayout, custom_header), "Gallery", true);
                        if (isExpand) {
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                        break;

                    case "Videos":
                        pushFragment(new FragmentVideosDJ(HomeActivity.this, drawerLayout, custom_header, "VIDEOS"), "VIDEOS", false);
                        if (isExpand) {
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                        break;

                    case "Social Media":
                        // This screen is also given the activity's fragment manager.
                        pushFragment(new FragmentSocialMedia(HomeActivity.this, drawerLayout, custom_header, getSupportFragmentManager()), "social", false);
                        if (isExpand) {
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                        break;

                    case "VIP Sign Up":
                        pushFragment(new FragmentSignUpDJ(HomeActivity.this, drawerLayout, custom_header), "SIGN UP", false);
                        if (isExpand) {
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                        break;

                    case "Bookings":
                        pushFragment(new FragmentBookingDJ(HomeActivity.this, drawerLayout, custom_header), "BOOKING", false);
                        if (isExpand) {
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                        break;
                    case "My Inbox":
                        pushFragment(new FragmentInbox(HomeActivity.this, drawerLayout, custom_header), "Inbox", false);
                        if (isExpand) {
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                        break;
                    case "Dj Example Web":
                        pushFragment(new FragmentStevensWebDJ(HomeActivity.this, drawerLayout, custom_header, "Dj Example Web"), "Dj Example Web", false);
                        if (isExpand) {
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                        break;

                    case "Support":
                        pushFragment(new FragmentSupportDJ(HomeActivity.this, drawerLayout, custom_header, "SUPPORT"), "Support", false);
                        if (isExpand) {
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                        break;
                }

                // The drawer closes after every pick, including one with no matching case.
                drawerLayout.closeDrawer(Gravity.START);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl_main.setPressed(false);
                    }
                }, 1000);
            }
        }));

        // Music seekbar listener
        audio_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Freezes updateProgress on the thumb while dragging.
                isDragingStart = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isDragingStart = false;
                // Progress runs 0 to 100 and is sent as a fraction: a release at 37 seeks the
                // playing song to 0.37 of its length.
                int progress = seekBar.getProgress();
                MediaController.getInstance().seekToProgress(MediaController.getInstance().getPlayingSongDetail(), (float) progress / 100.0f);
            }
        });

        // Volume seekbar listener
        sb_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar's max equals the stream's max index, so progress maps one to one onto
                // the volume level. The flag 0 shows no system volume UI. This also fires for
                // setProgress calls from the mute and plus buttons, which is how they change the
                // real volume.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("mytag", "onResume called");
        addObserver();
        loadAlreadyPlaying();
        if (adapter != null) {
            startImageSliderTimer();
        }
    }


    @Override
    protected void onPause() {
        // Removing observers here stops audio events from touching views while the screen is away.
        Log.d("mytag", "onPause called");
        super.onPause();
        removeObserver();
        // The slider stops while the screen is away; onResume starts it again.
        synchronized (sliderTimerSync) {
            if (sliderTimer != null) {
                sliderTimer.cancel();
                sliderTimer = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        Log.d("mytag", "onDestroy called");
        // In the normal lifecycle onPause has already removed these; this repeats it in case
        // destruction comes another way.
        removeObserver();

        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // An open player panel takes the back press and only collapses. Otherwise the default
        // handling pops the back stack or finishes, with the exit transition turned off.
        if (isExpand) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With an inner header, back collapses an open panel and then falls through to the default
        // handling, so onBackPressed still runs. On any other header the key is consumed: it
        // collapses the panel or asks whether to exit. A header with no tag throws here, and the
        // catch hands the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (custom_header.getTag().equals(CustomHeader.INNER)) {

                    if (isExpand) {
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }

                } else {
                    if (isExpand) {
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    } else {
                        // Confirming finishes the activity; NO only dismisses the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.app_name);
                        builder.setMessage("Are you sure want to exit?");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                    return true;
                }
            } catch (Exception e) {
                return super.onKeyDown(keyCode, event);
            } catch (Throwable w) {
                return super.onKeyDown(keyCode, event);
            }
        }


        return super.onKeyDown(keyCode, event);
    }

    /**
     * Swaps the screen in the single fragment container. The pop of the whole back stack is queued
     * before the commit, so it runs first, and afterward the stack holds at most this one
     * transaction. commitAllowingStateLoss lets the swap run even after state is saved; the swap
     * is then lost if the activity is restored.
     */
    private void pushFragment(Fragment fragment, String tag, boolean addtoBackStack) {
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment, fragment, tag);
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (addtoBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Reads the data Uri of the launching intent. Only file Uris act: they stop the current player
     * and play the file. http and content Uris are only logged. A Uri with no scheme throws, and
     * the catch swallows it.
     */
    private void getIntentData() {
        try {
            Uri data = getIntent().getData();
            if (data != null) {
                if (data.getScheme().equalsIgnoreCase("file")) {
                    String path = data.getPath();

                    if (!TextUtils.isEmpty(path)) {
                        MediaController.getInstance().cleanupPlayer(context, true, true);
                        // Arguments follow the order in getAllSongs: name from the last path
                        // segment, duration "0" (shown as 00:00:00), the file path as the URL,
                        // then empty image, artist and id.
                        MediaController.getInstance().playAudio(new PojoSongForPlayer(data.getLastPathSegment(), "0", path, "", "", ""));
                        updateTitle(false);
                        // Opens the panel so the newly played file is in view.
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    }
                }

                if (data.getScheme().equalsIgnoreCase("http")) {

                    Utils.getInstance().d(data.getPath());
                }

                if (data.getScheme().equalsIgnoreCase("content")) {
                    Utils.getInstance().d(data.getPath());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the player panel's views and wires their handlers. It also starts the slider image
     * fetch, which needs network, and opens the panel, so isExpand starts true.
     */
    private void initSlidingUpPanel() {
        rl_bottom_play = findViewById(R.id.rl_bottom_play);
        rl_bottom_play.setVisibility(View.VISIBLE);

        if (CheckNetwork.isInternetAvailable(context)) {
            getSliderImages();
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        mLayout = findViewById(R.id.sliding_layout);
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        isExpand = true;

        iv_play_pause_black = findViewById(R.id.iv_play_pause_black);
        _iv_play_pause_bottom = findViewById(R.id._iv_play_pause_bottom);

        iv_menu_player = findViewById(R.id.iv_menu_player);
        rl_menu = findViewById(R.id.rl_menu);

        rel_genres_image = findViewById(R.id.rel_genres_image);
        lin_right_image = findViewById(R.id.lin_right_image);

        iv_repeat = findViewById(R.id.iv_repeat);
        iv_shuffel = findViewById(R.id.iv_shuffel);
        iv_mute = findViewById(R.id.iv_mute);
        iv_volume = findViewById(R.id.iv_volume);
        iv_plus = findViewById(R.id.iv_volume);
        iv_music_player = findViewById(R.id.iv_music_player);
        iv_add_to_fav = findViewById(R.id.iv_add_to_fav);
        // Adds the playing song to favorites by its id. With nothing playing, the tap does
        // nothing.
        iv_add_to_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MediaController.getInstance().getPlayingSongDetail() != null) {
                    addToFav(MediaController.getInstance().getPlayingSongDetail().getS_id());
                }
            }
        });

        // Toggles mute through the volume bar. Muting saves the current index in prog and sets the
        // bar to 0, which the bar's listener applies to the stream. Unmuting puts the bar back.
        // Example: at level 9, a tap stores 9 and goes silent; the next tap restores 9. If the bar
        // is moved while muted, Mute stays "0" and the next tap still restores the old 9.
        iv_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Mute.equals("1")) {
                    prog = sb_volume.getProgress();

                    Log.d("mytag", "button mute clicked position : " + sb_volume.getProgress());
                    sb_volume.setProgress(0);
                    Mute = "0";
                    Log.d("mytag", "Mute Value : " + Mute);
                } else {
                    sb_volume.setProgress(prog);
                    Mute = "1";
                }

            }
        });


        // Acts only with the panel open: it collapses the panel and opens the genres screen.
        rel_genres_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("mytag", "Click Image");

                if (isExpand) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    pushFragment(new FragmentMusicGeners(HomeActivity.this, drawerLayout, custom_header), "Music Geners", false);
                }
            }
        });

        // Same pattern as the genres image, but it opens the playlist screen.
        lin_right_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("mytag", "Click Image");
                if (isExpand) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    pushFragment(new FragmentPlaylistDJ(HomeActivity.this, drawerLayout, custom_header), "Music Geners", false);
                }
            }
        });

        // Raises the bar by one step. SeekBar clamps at its max, and the bar's listener sets the
        // real volume.
        iv_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = sb_volume.getProgress();
                sb_volume.setProgress(i + 1);
            }
        });

        txt_timeprogress = findViewById(R.id.slidepanel_time_progress);
        txt_timetotal = findViewById(R.id.slidepanel_time_total);

        imgbtn_backward = findViewById(R.id.btn_backward);
        imgbtn_forward = findViewById(R.id.btn_forward);
        btn_bottom_forward = findViewById(R.id.btn_bottom_forward);
        btn_bottom_backward = findViewById(R.id.btn_bottom_backward);
        audio_seekbar = findViewById(R.id.audio_progress_seekbar);
        // Progress is a percentage from 0 to 100. BufferData shares the bar so other code can
        // reach it.
        audio_seekbar.setMax(100);
        audio_seekbar.setProgress(0);
        BufferData.getInstance().setSb_progress(audio_seekbar);

        sb_volume = findViewById(R.id.volume_seekbar);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The bar's range is the device's music stream range, and it starts at the current level.
        sb_volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sb_volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        imgbtn_backward.setOnClickListener(this);
        imgbtn_forward.setOnClickListener(this);
        btn_bottom_backward.setOnClickListener(this);
        btn_bottom_forward.setOnClickListener(this);
        iv_menu_player.setOnClickListener(this);
        iv_play_pause_black.setOnClickListener(this);
        _iv_play_pause_bottom.setOnClickListener(this);
        iv_play_pause_black.setSelected(false);
        _iv_play_pause_bottom.setSelected(false);
        iv_repeat.setOnClickListener(this);
        iv_shuffel.setOnClickListener(this);

        // Repeat and shuffle persist as "1" for on. Any other value, including the empty default
        // on first run, means off. These keys must match the ones onClick writes.
        String isRepeat = Prefs.getPrefInstance().getValue(this, "isRepear", "");
        String isShuffel = Prefs.getPrefInstance().getValue(this, "isdhuffel", "");

        if (isRepeat.equals("1")) {
            iv_repeat.setSelected(true);
        } else {
            iv_repeat.setSelected(false);
        }
        if (isShuffel.equals("1")) {
            iv_shuffel.setSelected(true);
        } else {
            iv_shuffel.setSelected(false);
        }

        txt_playesongname = findViewById(R.id.txt_playesongname);
        txt_songartistname = findViewById(R.id.txt_songartistname);

        tv_artist_name_player = findViewById(R.id.tv_artist_name_player);
        tv_song_name_player = findViewById(R.id.tv_song_name_player);
        // Selecting these text views lets a marquee ellipsize, where one is set, scroll long
        // names.
        tv_artist_name_player.setSelected(true);
        tv_song_name_player.setSelected(true);
        txt_songartistname.setSelected(true);
        txt_playesongname.setSelected(true);

        iv_music_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isExpand) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }
        });

        // The first top bar expands the panel and the second collapses it. The slide listener
        // switches the second bar's visibility as the panel moves.
        slidepanelchildtwo_topviewone = findViewById(R.id.slidepanelchildtwo_topviewone);
        slidepanelchildtwo_topviewtwo = findViewById(R.id.slidepanelchildtwo_topviewtwo);
        slidepanelchildtwo_topviewone.setVisibility(View.VISIBLE);
        slidepanelchildtwo_topviewtwo.setVisibility(View.INVISIBLE);
        slidepanelchildtwo_topviewone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });
        slidepanelchildtwo_topviewtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        mLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {

                // Only an offset of exactly 0 counts as collapsed; any other offset, even partway
                // through a drag, is treated as open. Collapsed shows the mini player bar and
                // hides the drawer button row and the collapse bar; open does the opposite.
                if (slideOffset == 0.0f) {
                    isExpand = false;
                    AdRequest adRequest = new AdRequest.Builder().build();

                    rl_bottom_play.setVisibility(View.VISIBLE);
                    slidepanelchildtwo_topviewone.setVisibility(View.VISIBLE);

                    rl_menu.setVisibility(View.GONE);
                    slidepanelchildtwo_topviewtwo.setVisibility(View.GONE);
                } else {
                    isExpand = true;
                    rl_menu.setVisibility(View.VISIBLE);

                    rl_bottom_play.setVisibility(View.GONE);
                    slidepanelchildtwo_topviewone.setVisibility(View.VISIBLE);
                    slidepanelchildtwo_topviewtwo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPanelExpanded(View panel) {
                Log.i(TAG, "onPanelExpanded");
                isExpand = true;

            }

            @Override
            public void onPanelCollapsed(View panel) {
                Log.i(TAG, "onPanelCollapsed");
                isExpand = false;
            }

            @Override
            public void onPanelAnchored(View panel) {
                Log.i(TAG, "onPanelAnchored");
            }

            @Override
            public void onPanelHidden(View panel) {
                Log.i(TAG, "onPanelHidden");
            }
        });
    }


    /**
     * Fetches slider image URLs in the background behind a loading dialog. With status "1" it
     * fills the pager with non-swipeable pages and starts the auto-advance timer. Any other status
     * leaves the slider empty. A missing or malformed response throws during parsing and lands in
     * the catch, which shows a retry toast.
     */
    private void getSliderImages() {
        final ArrayList<SliderImages> sliderImagesArrayList = new ArrayList<>();

        new AsyncTask<Void, Void, String>() {
            protected void onPreExecute() {

                super.onPreExecute();

                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();

            }

            ;

            @Override
            protected String doInBackground(Void... params) {

                String tempResponce = null;
                // Slider image list endpoint; the response is JSON with status and a data array of
                // objects holding "image".
                String url = "https://djapp.example/api/Pages/slider_images";

                try {

                    tempResponce = WebInterface.getInstance().doGet(url);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Utils.getInstance().d(" image Final Response : " + tempResponce);
                return tempResponce;
            }

            protected void onPostExecute(String tempResponce) {
                super.onPostExecute(tempResponce);

                mProgressDialog.dismiss();

                try {
                    JSONObject jsonobj = new JSONObject(tempResponce);

                    String status = jsonobj.getString("status");
                    if (status.equals("1")) {
                        JSONArray jdata = jsonobj.getJSONArray("data");

                        for (int i = 0; i < jdata.length(); i++) {

                            String p_imgURL = jdata.getJSONObject(i).getString("image");
                            sliderImagesArrayList.add(new SliderImages(p_imgURL));
                            mProgressDialog.dismiss();

                        }

                        adapter = new AdapterImageSlider(sliderImagesArrayList, HomeActivity.this);
                        clickableViewPager = findViewById(R.id.clickableviewpager);
                        clickableViewPager.setAdapter(adapter);
                        clickableViewPager.setPagingEnabled(false);
                        startImageSliderTimer();
                    }

                } catch (Exception e) {
                    Toast.makeText(context, "Please Try Again..", Toast.LENGTH_SHORT).show();
                }
            }

            ;

        }.execute();

    }

    /**
     * Replaces any running timer with a new one that fires at once and then every 5000 ms, so the
     * pager moves a page right after starting. The page step runs through runOnUIThread. It needs
     * adapter and clickableViewPager set, which the slider fetch does before calling this.
     */
    private void startImageSliderTimer() {
        synchronized (sliderTimerSync) {
            if (sliderTimer != null) {
                try {
                    sliderTimer.cancel();
                    sliderTimer = null;
                } catch (Exception e) {
                }
            }
            sliderTimer = new Timer();

            sliderTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (sync) {
                        HomeActivity.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {

                                // Advances one page and wraps at the end: with 3 slides, item 2
                                // becomes 3, which equals the count, so it jumps back to 0.
                                int imagePosition = clickableViewPager.getCurrentItem();
                                int numSlides = adapter.getCount();
                                imagePosition++;
                                if (imagePosition == numSlides) {
                                    clickableViewPager.setCurrentItem(0);
                                } else {
                                    clickableViewPager.setCurrentItem(imagePosition);
                                }
                            }
                        });
                    }
                }
            }, 0, 5000);
        }
    }

    /**
     * Brings the player views in line with MediaController. shutdown true with no song skips
     * everything. Otherwise the progress, play/pause selection (selected means playing), names and
     * total time are refreshed.
     */
    private void updateTitle(boolean shutdown) {

        PojoSongForPlayer audio = MediaController.getInstance().getPlayingSongDetail();

        if (audio == null && shutdown) {
            return;
        }

        updateProgress(audio);


        if (MediaController.getInstance().isAudioPaused()) {
            iv_play_pause_black.setSelected(false);
            _iv_play_pause_bottom.setSelected(false);
        } else {
            iv_play_pause_black.setSelected(true);
            _iv_play_pause_bottom.setSelected(true);
        }

        PojoSongForPlayer song_detail = MediaController.getInstance().getPlayingSongDetail();
        loadSongsDetails(song_detail);

        if (txt_timetotal != null) {
            // Duration is stored as milliseconds in a string. Long.valueOf throws on a non-numeric
            // value, and "0" shows as 00:00:00.
            long duration = Long.valueOf(song_detail.getS_duration());
            if (duration != 0) {
                txt_timetotal.setText(Utils.getInstance().milliToString(duration));
            } else {
                txt_timetotal.setText("00:00:00");
            }
        }
    }


    /**
     * On resume, fills the player views from the last saved song, but only when playback isn't
     * paused, and restarts both GIFs to match.
     */
    private void loadAlreadyPlaying() {
        Log.d("mytag","load already play called");
        boolean is_stop = MediaController.getInstance().isAudioPaused();

        PojoSongForPlayer song_detail = MusicPreferance.getLastSong(context);

        if (song_detail != null && !is_stop) {

            songDetail = song_detail;
            updateTitle(false);
            loadSongsDetails(song_detail);
            iv_main_player_gifview.startAnimation();
            gif_slide_panel.startAnimation();
        }
    }

    /**
     * Registers this device with the server, sending the device id, the push token and the
     * platform, which the Firebase callback stored first. Status "1" only logs the returned ids.
     * Any other status dismisses the shared loading dialog if it is showing. A null response or
     * missing key throws and is caught.
     */
    private void userRegister() {

        new AsyncTask<Void, Void, String>() {
            protected void onPreExecute() {
                super.onPreExecute();
            }

            protected String doInBackground(Void... params) {

                String tempResponce = null;
                JSONObject jsonobj = new JSONObject();
                String URL = "https://djapp.example/api/User/new_user";
                try {

                    jsonobj.put("u_id", android_id);
                    jsonobj.put("gcm_id", token);
                    jsonobj.put("device_type", "android");
                    Utils.getInstance().d("etag" + jsonobj.toString());
                    tempResponce = WebInterface.getInstance().doPostRequest(URL, jsonobj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return tempResponce;
            }

            protected void onPostExecute(String tempResponce) {

                super.onPostExecute(tempResponce);
                Log.i("mytag", "register user response is----\t " + tempResponce);

                try {
                    JSONObject jsonobj = new JSONObject(tempResponce);
                    String status = jsonobj.getString("status");
                    String msg = jsonobj.getString("msg");
                    Log.d("mytag", "register user status is" + status);
                    Log.d("mytag", "register user data is" + jsonobj);
                    if (status.equals("1")) {

                        JSONArray jsonarray = jsonobj.getJSONArray("data");
                        JSONObject jdata;
                        for (int i = 0; i < jsonarray.length(); i++) {
                            jdata = jsonarray.getJSONObject(i);
                            String u_id = jdata.getString("gcm_id");
                            Log.d("mytag", "gcm id is----" + u_id);

                        }
                    } else {
                        Log.d("mytag", "status 0");
                        ProgressDialog universalProgressLoader = BufferData.getInstance().getUniversalProgressLoader();
                        if (universalProgressLoader != null) {
                            if (universalProgressLoader.isShowing())
                                universalProgressLoader.dismiss();
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }.execute();
    }

    /**
     * Runs when play is pressed with nothing loaded. It fetches the full song list and makes it
     * the playlist. The loading dialog shows first, and the RestClient callback is set before the
     * request is sent, so this callback is the one registered when the request goes out.
     */
    private void getAllSongs() {

        final ArrayList<PojoSongForPlayer> songList = new ArrayList<>();


        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Loading");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();

        RestClient.getInstance().setRestClientInterface(new RestClient.getRestClientInterface() {
            @Override
            public void onSuccess(String res) {

                try {

                    JSONObject jsonobj = new JSONObject(res);
                    JSONArray jsonArray = jsonobj.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jobj = jsonArray.optJSONObject(i);

                        String pSongID = jobj.getString("song_id");
                        String p_songName = jobj.getString("song_name");
                        String p_songURL = jobj.getString("song_url");
                        String p_songTime = jobj.getString("song_time");
                        String p_imgURL = jobj.getString("image");
                        String genresID = jobj.getString("genres_id");
                        String albumId = jobj.getString("album_id");
                        String artistName = jobj.getString("artists_name");
                        // song_time is turned into milliseconds and stored as a string, the form
                        // updateTitle and loadSongsDetails parse back with Long.valueOf.
                        long tempDurS = Utils.getInstance().strToMilli(p_songTime);
                        String durS = String.valueOf(tempDurS);


                        // Constructor order: name, duration in milliseconds, stream URL, image
                        // URL, artist, id.
                        songList.add(new PojoSongForPlayer(p_songName, durS, p_songURL, p_imgURL, artistName, pSongID));
                    }

                    if (songList.size() > 0) {
                        PojoSongForPlayer song = songList.get(0);
                        if (song != null) {

                            // Only the first song is checked. If it isn't playing, or playback is
                            // paused, the whole list becomes the playlist starting at it; if it is
                            // playing, it is paused instead. The views then show that song.
                            boolean isPlayingSong = MediaController.getInstance().isPlayingAudio(song);
                            if (!isPlayingSong || MediaController.getInstance().isAudioPaused()) {
                                MediaController.getInstance().setPlaylist(songList, song, -1, -1);
                            } else {
                                MediaController.getInstance().pauseAudio(song);
                            }
                            songDetail = song;
                            updateTitle(false);
                            loadSongsDetails(song);
                            mProgressDialog.dismiss();

                        }

                    }
                } catch (JSONException e) {
                    // Only JSONException is caught, for example a missing field. The dialog is
                    // still dismissed after the catch.
                    e.printStackTrace();
                }

                mProgressDialog.dismiss();

            }

            @Override
            public void onFail(String res) {

                mProgressDialog.dismiss();
            }

            @Override
            public void onNetworkError(String res) {

                // context holds this activity, so the cast holds.
                Utils.getInstance().toast((Activity) context, res);
                mProgressDialog.dismiss();
            }
        });

        String URL = "https://djapp.example/api/Song/get_all_song";
        RestClient.getInstance().doGetRequest(context, URL);


    }


    @Override
    public void newSongLoaded(Object... args) {

        // args[0] is the newly loaded song. The GIFs start, and the song's URL goes to onLoadSong
        // of the current screen, but only when that screen is one of the four song-list types
        // below.
        songDetail = (PojoSongForPlayer) args[0];
        iv_main_player_gifview.startAnimation();
        gif_slide_panel.startAnimation();

        Fragment currentFrag = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (currentFrag instanceof FragmentSingleGenre) {
            Utils.getInstance().d("url" + songDetail.getS_url());
            ((FragmentSingleGenre) currentFrag).onLoadSong(songDetail.getS_url());
        }
        if (currentFrag instanceof FragmentFeaturingDjsSongs) {
            Utils.getInstance().d("url" + songDetail.getS_url());
            ((FragmentFeaturingDjsSongs) currentFrag).onLoadSong(songDetail.getS_url());
        }
        if (currentFrag instanceof FragmentPlaylistSongs) {
            Utils.getInstance().d("url" + songDetail.getS_url());
            ((FragmentPlaylistSongs) currentFrag).onLoadSong(songDetail.getS_url());
        }
        if (currentFrag instanceof FragmentFavoritesDJ) {
            Utils.getInstance().d("url" + songDetail.getS_url());
            ((FragmentFavoritesDJ) currentFrag).onLoadSong(songDetail.getS_url());
        }
    }


    /**
     * Registers for the five audio events that didReceivedNotification handles. onResume calls
     * this and onPause undoes it, so each resume adds once and each pause removes once.
     */
    public void addObserver() {
        TAG_Observer = MediaController.getInstance().generateObserverTag();
        NotificationManager.getInstance().addObserver(this, NotificationManager.audioDidReset);
        NotificationManager.getInstance().addObserver(this, NotificationManager.audioPlayStateChanged);
        NotificationManager.getInstance().addObserver(this, NotificationManager.audioDidStarted);
        NotificationManager.getInstance().addObserver(this, NotificationManager.audioProgressDidChanged);
        NotificationManager.getInstance().addObserver(this, NotificationManager.newaudioloaded);
    }

    /**
     * Removes all five registrations; it is called from onPause and again from onDestroy.
     */
    public void removeObserver() {
        NotificationManager.getInstance().removeObserver(this, NotificationManager.audioDidReset);
        NotificationManager.getInstance().removeObserver(this, NotificationManager.audioPlayStateChanged);
        NotificationManager.getInstance().removeObserver(this, NotificationManager.audioDidStarted);
        NotificationManager.getInstance().removeObserver(this, NotificationManager.audioProgressDidChanged);
        NotificationManager.getInstance().removeObserver(this, NotificationManager.newaudioloaded);
    }


    /**
     * Fills both the expanded player and the mini bar with name and artist, sets the total time
     * the same way updateTitle does, then refreshes progress. A null song throws here.
     */
    public void loadSongsDetails(PojoSongForPlayer song_detail) {

        tv_song_name_player.setText(song_detail.getS_name());
        tv_artist_name_player.setText(song_detail.getArtist());
        tv_artist_name_player.setSelected(true);
        tv_song_name_player.setSelected(true);
        txt_playesongname.setText(song_detail.getS_name());
        txt_songartistname.setText(song_detail.getArtist());
        if (txt_timetotal != null) {
            long duration = Long.valueOf(song_detail.getS_duration());
            if (duration != 0) {
                txt_timetotal.setText(Utils.getInstance().milliToString(duration));
            } else {
                txt_timetotal.setText("00:00:00");
            }
        }

        updateProgress(song_detail);

    }

    /**
     * The progress bar takes audioProgress, a fraction, as a percentage: 0.42 becomes 42. It is
     * left alone while the user drags. The elapsed time is split into H:M:S: 3725 s gives seconds
     * 5, minutes 62, hours 1, shown as 01:02:05. The null check on the bar also covers the time
     * label, since both are found in the panel setup.
     */
    private void updateProgress(PojoSongForPlayer song_detail) {

        if (audio_seekbar != null) {
            if (!isDragingStart) {
                progressValue = (int) (song_detail.audioProgress * 100);
                audio_seekbar.setProgress(progressValue);
            }


            int AudioCurrentPosition = song_detail.audioProgressSec;
            int seconds = AudioCurrentPosition % 60;
            int minutes = AudioCurrentPosition / 60;
            int hours = minutes / 60;

            String time_progress = String.format("%02d:%02d:%02d", hours, minutes % 60, seconds);
            txt_timeprogress.setText(time_progress);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both play/pause buttons toggle the current song. With no song loaded they fetch the
            // song list instead, if the network is up.
            case R.id.iv_play_pause_black:
                if (MediaController.getInstance().getPlayingSongDetail() != null) {
                    PlayPauseEvent(v);
                } else {

                    if (CheckNetwork.isInternetAvailable(context)) {
                        getAllSongs();
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }

                }
                break;

            case R.id._iv_play_pause_bottom:
                if (MediaController.getInstance().getPlayingSongDetail() != null) {
                    PlayPauseEvent(v);
                } else {
                    if (CheckNetwork.isInternetAvailable(context)) {
                        getAllSongs();
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            // Next song: it shows the shared loading dialog and, one second later, moves to the
            // next song and refreshes the views. A tap while the dialog is already showing does
            // nothing, so repeated taps don't skip several songs. This case does not dismiss the
            // dialog.
            case R.id.btn_forward:
                if (CheckNetwork.isInternetAvailable(context)) {
                    if (MediaController.getInstance().getPlayingSongDetail() != null) {
                        final ProgressDialog universalProgressLoader = BufferData.getInstance().getUniversalProgressLoader();
                        if (universalProgressLoader != null) {

                            Utils.getInstance().d("not null");
                            if (!universalProgressLoader.isShowing()) {
                                Utils.getInstance().d("not showing");
                                universalProgressLoader.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MediaController.getInstance().playNextSong();
                                        loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
                                    }
                                }, 1000);


                            }
                        }
                    }
                } else {
                    // Offline, any showing loader is dismissed and a toast explains why nothing
                    // happened.
                    final ProgressDialog universalProgressLoader = BufferData.getInstance().getUniversalProgressLoader();
                    if (universalProgressLoader.isShowing() && universalProgressLoader != null) {
                        universalProgressLoader.dismiss();
                    }
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

                break;
            // The mini bar's forward button, with the same flow as the panel's.
            case R.id.btn_bottom_forward:
                if (CheckNetwork.isInternetAvailable(context)) {
                    if (MediaController.getInstance().getPlayingSongDetail() != null) {
                        final ProgressDialog universalProgressLoader = BufferData.getInstance().getUniversalProgressLoader();
                        if (universalProgressLoader != null) {

                            Utils.getInstance().d("not null");
                            if (!universalProgressLoader.isShowing()) {
                                Utils.getInstance().d("not showing");
                                universalProgressLoader.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MediaController.getInstance().playNextSong();
                                        loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
                                    }
                                }, 1000);


                            }
                        }
                    }
                } else {
                    final ProgressDialog universalProgressLoader = BufferData.getInstance().getUniversalProgressLoader();
                    if (universalProgressLoader.isShowing() && universalProgressLoader != null) {
                        universalProgressLoader.dismiss();
                    }
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

                break;

            // The player's menu button opens the side drawer.
            case R.id.iv_menu_player:
                drawerLayout.openDrawer(Gravity.START);
                break;

            // The mini bar's back button: the same delayed flow as forward, but it moves to the
            // previous song.
            case R.id.btn_bottom_backward:
                if (CheckNetwork.isInternetAvailable(context)) {
                    if (MediaController.getInstance().getPlayingSongDetail() != null) {
                        final ProgressDialog universalProgressLoader = BufferData.getInstance().getUniversalProgressLoader();
                        if (universalProgressLoader != null) {

                            Utils.getInstance().d("not null");
                            if (!universalProgressLoader.isShowing()) {
                                Utils.getInstance().d("not showing");
                                universalProgressLoader.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MediaController.getInstance().playPreviousSong();
                                        loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
                                    }
                                }, 1000);


                            }
                        }
                    }

                } else {
                    final ProgressDialog universalProgressLoader = BufferData.getInstance().getUniversalProgressLoader();
                    if (universalProgressLoader.isShowing() && universalProgressLoader != null) {
                        universalProgressLoader.dismiss();
                    }
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

                break;

            // The panel's back button, with the same flow as the mini bar's.
            case R.id.btn_backward:
                if (CheckNetwork.isInternetAvailable(context)) {
                    if (MediaController.getInstance().getPlayingSongDetail() != null) {
                        final ProgressDialog universalProgressLoader = BufferData.getInstance().getUniversalProgressLoader();
                        if (universalProgressLoader != null) {

                            Utils.getInstance().d("not null");
                            if (!universalProgressLoader.isShowing()) {
                                Utils.getInstance().d("not showing");
                                universalProgressLoader.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MediaController.getInstance().playPreviousSong();
                                        loadSongsDetails(MediaController.getInstance().getPlayingSongDetail());
                                    }
                                }, 1000);


                            }
                        }
                    }

                } else {
                    final ProgressDialog universalProgressLoader = BufferData.getInstance().getUniversalProgressLoader();
                    if (universalProgressLoader.isShowing() && universalProgressLoader != null) {
                        universalProgressLoader.dismiss();
                    }
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

                break;

            // Flips the repeat icon and saves the new state as "1" or "0" under the key the panel
            // setup reads on the next launch.
            case R.id.iv_repeat:
                if (iv_repeat.isSelected()) {
                    iv_repeat.setSelected(!iv_repeat.isSelected());
                    Prefs.getPrefInstance().setValue(HomeActivity.this, "isRepear", "0");
                } else {
                    iv_repeat.setSelected(!iv_repeat.isSelected());
                    Prefs.getPrefInstance().setValue(HomeActivity.this, "isRepear", "1");
                }
                break;


            // Flips shuffle the same way, saved under its own key.
            case R.id.iv_shuffel:
                if (iv_shuffel.isSelected()) {
                    iv_shuffel.setSelected(!iv_shuffel.isSelected());
                    Prefs.getPrefInstance().setValue(HomeActivity.this, "isdhuffel", "0");
                } else {
                    iv_shuffel.setSelected(!iv_shuffel.isSelected());
                    Prefs.getPrefInstance().setValue(HomeActivity.this, "isdhuffel", "1");

                }

                break;
        }
    }

    /**
     * Posts the stored user id and the song id to the favorites endpoint behind a loading dialog,
     * then toasts the server's msg for success and failure alike. The dialog is dismissed before
     * parsing, so a null or malformed response only logs and shows no toast.
     */
    private void addToFav(final String songId) {


        new AsyncTask<Void, Void, String>() {
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            ;

            protected String doInBackground(Void... params) {

                String tempResponce = null;
                JSONObject jsonobj = new JSONObject();
                String URL = "https://djapp.example/api/User/add_to_favourite";
                try {

                    jsonobj.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    jsonobj.put("s_id", songId);
                    Utils.getInstance().d("mytag" + jsonobj.toString());
                    tempResponce = WebInterface.getInstance().doPostRequest(URL, jsonobj.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return tempResponce;
            }

            protected void onPostExecute(String tempResponce) {

                super.onPostExecute(tempResponce);
                mProgressDialog.dismiss();
                Log.i("mytag", "inside class:FragmentGenresDJ \t " + tempResponce);

                try {
                    JSONObject jsonobj = new JSONObject(tempResponce);
                    String status = jsonobj.getString("status");
                    if (status.equals("1")) {
                        Utils.getInstance().toast((Activity) context, jsonobj.getString("msg"));
                    } else {
                        Utils.getInstance().toast((Activity) context, jsonobj.getString("msg"));


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception w) {
                    w.printStackTrace();
                }

            }

            ;

        }.execute();
    }

    /**
     * Resumes the current song when paused, marking both buttons selected and starting the GIFs.
     * When playing, it pauses and clears the selection; if both GIFs are animating they are
     * stopped.
     */
    private void PlayPauseEvent(View v) {

        Log.d("mytag","play pause methos called");
        if (MediaController.getInstance().isAudioPaused()) {
            Log.d("mytag","play  start called");
            MediaController.getInstance().playAudio(MediaController.getInstance().getPlayingSongDetail());
            iv_play_pause_black.setSelected(true);
            _iv_play_pause_bottom.setSelected(true);
            iv_main_player_gifview.startAnimation();
            gif_slide_panel.startAnimation();

        } else {
            MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());
            Log.d("mytag","play stop called");
            iv_play_pause_black.setSelected(false);
            _iv_play_pause_bottom.setSelected(false);
            if (iv_main_player_gifview.isAnimating() && gif_slide_panel.isAnimating()) {
                iv_main_player_gifview.stopAnimation();
                gif_slide_panel.stopAnimation();
            } else {
                iv_main_player_gifview.startAnimation();
                gif_slide_panel.startAnimation();
            }
        }
    }


    @Override
    public void didReceivedNotification(int id, Object... args) {

        // Start, play-state change and reset all refresh the whole player. shutdown is true only
        // for a reset whose second argument is true; the && keeps that cast from running for other
        // events. Progress events only move the bar and elapsed time.
        if (id == NotificationManager.audioDidStarted || id == NotificationManager.audioPlayStateChanged || id == NotificationManager.audioDidReset) {
            updateTitle(id == NotificationManager.audioDidReset && (Boolean) args[1]);
        } else if (id == NotificationManager.audioProgressDidChanged) {
            updateProgress(MediaController.getInstance().getPlayingSongDetail());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A tap outside the focused text field clears its focus and hides the keyboard.
        // getGlobalVisibleRect gives screen coordinates, matching the raw touch point. The event
        // is always passed on, so the tap still reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent( event );
    }

    /**
     * Fetches an ads key from the server with OkHttp in the background. Any network or read error
     * gives null and is ignored. With status 1, the key is stored in the "googleadskey"
     * preference.
     */
    private class FetchGoogleAdsKey extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String adResponce = null;

            String adUrl = "https://djapp.example/api/Googleads";
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(adUrl)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                adResponce = response.body().string();
            } catch (Exception e) {
                return null;
            }
            return adResponce;
        }

        @Override
        protected void onPostExecute(String adResponce) {
            super.onPostExecute(adResponce);
            Log.d("urtag", "add Response is------------------- : " + adResponce);

            if (adResponce != null) {
                try {
                    JSONObject jsonObj = new JSONObject(adResponce);
                    int adstatus = jsonObj.getInt("status");
                    Log.d("mytag", "status is---" + adstatus);
                    Log.d("mytag", "message is---" + jsonObj.getString("msg"));
                    if (adstatus == 1) {
                        String tempkey = jsonObj.getString("android_key");
                        Log.d("mytag", "my ad key is-----" + tempkey);
                        Prefs.getPrefInstance().setValue(context, "googleadskey", tempkey);
                    }
                    System.out.println(adResponce);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Starts the ads key fetch only when the network is up; otherwise it shows a long toast.
     */
    public void googleAdview() {

        if (CheckNetwork.isInternetAvailable(context)) {
            new FetchGoogleAdsKey().execute();
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fades an image in only the first time its URI finishes loading. The URI list is static, so
     * it is shared by all instances and lasts for the process. It is synchronized for loader
     * threads, and the contains check keeps duplicates out.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                if (!displayedImages.contains(imageUri)) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }


    /**
     * Required by DatePickerDialog.OnDateSetListener; picking a date here changes nothing.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }

    /**
     * Required by TimePickerDialog.OnTimeSetListener; picking a time here changes nothing.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

    }
}
