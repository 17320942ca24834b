/*
 * Lists the notification messages the server returns for this device. Opening the screen first
 * resets the saved unread count and the launcher badge. Then, if a connection is reported, it
 * posts the device's stored push id and waits for the reply through a callback set on the
 * RestClient singleton. The reply's "data" array becomes Inbox items with message, date and time,
 * which AdapterInbox displays. The in-layout buttons open the drawer and expand the music-player
 * panel.
 */
package com.quaralio.djstevens_s.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djstevens_s.Adapter.AdapterInbox;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.customeview.CustomHeader;
import com.quaralio.djstevens_s.models.Inbox;
import com.quaralio.djstevens_s.slidinguppanelhelper.SlidingUpPanelLayout;
import com.quaralio.djstevens_s.utility.BadgeUtils;
import com.quaralio.djstevens_s.utility.CheckNetwork;
import com.quaralio.djstevens_s.utility.Prefs;
import com.quaralio.djstevens_s.utility.RestClient;
import com.quaralio.djstevens_s.utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentInbox extends Fragment {

    private View rootView;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private RecyclerView rv_playlist;
    private ImageView iv_music_player;
    private Button iv_menu_player;
    private AdapterInbox adapter;
    private ProgressDialog mProgressDialog;
    RestClient restClient;
    private Context context;
    private ImageView btn_menu;

    /**
     * The custom_header is hidden as soon as the view is created. The context must be an Activity,
     * because the network-error path casts it and it hosts the progress dialog.
     */
    public FragmentInbox(Context context, DrawerLayout drawerLayout, RelativeLayout custom_header) {
        this.drawerLayout = drawerLayout;
        this.custom_header = custom_header;
        this.context = context;
    }

    private RelativeLayout custom_header;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_inbox, container, false);
        CustomHeader.setToolbar(getActivity(), drawerLayout, custom_header, "My Inbox");
        custom_header.setVisibility(View.GONE);
        init();
        // listner has an empty body, so all click handling is set up inside init.
        listner();
        return rootView;
    }

    private void listner() {

    }

    private void init() {
        // Opening the inbox clears the unread counter and the launcher badge
        Prefs.getPrefInstance().setValue(context, "count", "0");
        BadgeUtils.setBadge(context, 0);

        rv_playlist = rootView.findViewById(R.id.rv_playlist_dj);
        // The count and badge reset above runs even offline, so the badge clears although no
        // messages are loaded.
        if (CheckNetwork.isInternetAvailable(context)) {
            initRestClient();
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        iv_music_player = rootView.findViewById(R.id.iv_music_player);
        iv_menu_player = rootView.findViewById(R.id.iv_menu_player);
        iv_menu_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        iv_music_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!HomeActivity.isExpand) {
                    HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }
        });
    }

    private void initRestClient() {

        // The callback captures this local list, so each request starts from an empty list.
        ArrayList<Inbox> InboxArrayList = new ArrayList<>();

        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Loading");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();

        restClient = RestClient.getInstance();
        RestClient.setRestClientInterface(new RestClient.getRestClientInterface() {
            @Override
            public void onSuccess(String rResponse) {
                try {

                    JSONObject object = new JSONObject(rResponse);
                    // A missing or non-array "data" throws JSONException, which is only printed.
                    // Execution then continues below with whatever items were added before the
                    // failure.
                    JSONArray jsonArray = object.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optJSONObject gives null for a non-object entry, and the getString after
                        // it then throws into the same catch.
                        JSONObject JObject = jsonArray.optJSONObject(i);

                        String message = JObject.getString("message");
                        String date = JObject.getString("date");
                        String time = JObject.getString("time");

                        InboxArrayList.add(new Inbox(message, date, time));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This runs even after a parse failure, so the list is always given an adapter,
                // which may be empty or partial.
                rv_playlist.setLayoutManager(new LinearLayoutManager(context));
                adapter = new AdapterInbox(context, drawerLayout, toolbar, InboxArrayList,getFragmentManager());
                rv_playlist.setAdapter(adapter);

                mProgressDialog.dismiss();
            }

            @Override
            public void onFail(String rResponse) {
                // A failure shows the server's text as a long toast and leaves the list without an
                // adapter.
                Toast.makeText(getActivity(), rResponse, Toast.LENGTH_LONG).show();
                mProgressDialog.dismiss();
            }

            @Override
            public void onNetworkError(String rResponse) {
                // The cast requires the constructor's context to be an Activity.
                Utils.getInstance().toast((Activity) context, rResponse);
                mProgressDialog.dismiss();

            }
        });

        JSONObject object = new JSONObject();
        try {
            // The push id stored under the "gcm" preference is sent as "fcm_id". The "data" array
            // in the reply is what onSuccess lists.
            object.put("fcm_id", Prefs.getPrefInstance().getValue(context, "gcm", ""));
            Utils.getInstance().d("mytag" + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request is sent after the callback is registered, so the reply reaches the handler
        // above.
        restClient.doPostRequest(context, "https://djapp.example/api/Notification_ios", object.toString());

    }
}
