/*
 * Fetches the event list once, when the view is built, and shows it in a vertical list. init wires
 * the menu and player buttons and, when a network is available, calls initRestClient. That method
 * shows a progress dialog, registers callbacks with RestClient and then posts the request. Each of
 * the three callbacks dismisses the dialog. Success parses the whole reply into GsonGetEvents1 and
 * hands its data to AdapterEventsDJ.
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

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quaralio.djstevens_s.Adapter.AdapterEventsDJ;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.customeview.CustomHeader;
import com.quaralio.djstevens_s.models.GsonGetEvents1;
import com.quaralio.djstevens_s.slidinguppanelhelper.SlidingUpPanelLayout;
import com.quaralio.djstevens_s.utility.CheckNetwork;
import com.quaralio.djstevens_s.utility.RestClient;
import com.quaralio.djstevens_s.utility.Utils;

/**
 * Lists the events; a row opens FragmentSingleEventDJ.<br/>
 * <b>Adapter used in fragment:</b> AdapterEventsDJ<br/>
 * <b>Model used in fragment:</b> GsonGetEvents1, GsonGetEvents2<br/>
 * <b>API used in fragment:</b> Events/get_events<br/>
 */
public class FragmentEventsDJ extends Fragment {

    private View rootView;
    private Context context;
    private DrawerLayout drawerLayout;
    private RelativeLayout custom_header;
    private RecyclerView rv_events_dj;
    private ImageView iv_music_player;
    private Button iv_menu_player;
    private ProgressDialog mProgressDialog;

    public FragmentEventsDJ(Context context, DrawerLayout drawerLayout, RelativeLayout custom_header) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.custom_header = custom_header;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_events_dj, container, false);
        // Sets the Top tag and the Events title on the shared header, then hides it, because this
        // layout has its own buttons.
        CustomHeader.setToolbar(getActivity(), drawerLayout, custom_header, "Events");
        custom_header.setVisibility(View.GONE);
        init();
        return rootView;
    }

    private void init() {
        rv_events_dj = rootView.findViewById(R.id.rv_events_dj);
        rv_events_dj.setLayoutManager(new LinearLayoutManager(context));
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
                // Expands the player only when it is not already expanded.
                if (!HomeActivity.isExpand) {
                    HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }
        });
        // With no network the dialog is never shown and the list stays empty.
        if (CheckNetwork.isInternetAvailable(context)) {
            initRestClient();
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void initRestClient() {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Loading");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(true);
        // Back can dismiss the dialog, but the request and its callbacks still go on.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();

        // The callbacks are registered before the request is sent, so its result has somewhere to
        // go.
        RestClient.setRestClientInterface(new RestClient.getRestClientInterface() {
            @Override
            public void onSuccess(String response) {
                // The whole reply body is mapped onto GsonGetEvents1, and only its data list
                // reaches the adapter, which also gets the shared header.
                GsonGetEvents1 events = new Gson().fromJson(response, GsonGetEvents1.class);
                rv_events_dj.setAdapter(new AdapterEventsDJ(context, drawerLayout, custom_header, events.getData(), getFragmentManager()));
                mProgressDialog.dismiss();
            }

            @Override
            public void onFail(String response) {
                // The fail text is shown as a plain long toast, while a network error goes through
                // Utils, which needs the context to be an Activity.
                Toast.makeText(context, response, Toast.LENGTH_LONG).show();
                mProgressDialog.dismiss();
            }

            @Override
            public void onNetworkError(String response) {
                Utils.getInstance().toast((Activity) context, response);
                mProgressDialog.dismiss();
            }
        });
        // The body is an empty JSON object; no user id is sent for the event list.
        RestClient.getInstance().doPostRequest(context, "https://djapp.example/api/Events/get_events", "{}");
    }
}
