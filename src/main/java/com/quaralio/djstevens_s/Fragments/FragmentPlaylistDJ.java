/*
 * Shows the signed-in user's playlists in a vertical list. onCreateView sets up the shared
 * toolbar, hides the shared header, and calls init. When a connection is available, init registers
 * a success/fail/network-error listener on the RestClient singleton and then posts the stored user
 * id. A successful reply with status "1" is turned into an AdapterPlaylistDJ, which also receives
 * the banner image, the drawer, the header and the fragment manager. The shared progress loader
 * from BufferData is closed once the list is in place.
 */
package com.quaralio.djstevens_s.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quaralio.djstevens_s.Adapter.AdapterPlaylistDJ;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.customeview.CustomHeader;
import com.quaralio.djstevens_s.models.GsonGetPlaylist1;
import com.quaralio.djstevens_s.models.GsonGetPlaylist2;
import com.quaralio.djstevens_s.models.PojoPlaylistDJ;
import com.quaralio.djstevens_s.slidinguppanelhelper.SlidingUpPanelLayout;
import com.quaralio.djstevens_s.utility.BufferData;
import com.quaralio.djstevens_s.utility.CheckNetwork;
import com.quaralio.djstevens_s.utility.Prefs;
import com.quaralio.djstevens_s.utility.RestClient;
import com.quaralio.djstevens_s.utility.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPlaylistDJ extends Fragment {

    private ImageView btn_menu;
    private RecyclerView rv_playlist;
    private TextView tv_title;
    private Button iv_menu_player;
    private ImageView iv_music_player;
    private View rootView;
    private Toolbar toolbar;
    private AdapterPlaylistDJ adapter;
    private ArrayList<PojoPlaylistDJ> pojoPlaylistDJArrayList = new ArrayList<>();
    private PojoPlaylistDJ bean = new PojoPlaylistDJ();
    private DrawerLayout drawerLayout;
    private RelativeLayout custom_header;
    private ProgressDialog mProgressDialog;
    private Context context;
    RestClient restClient;

    /**
     * The drawer and header are owned by the host activity; this fragment only keeps references so
     * it can hide the header and open the drawer.
     */
    public FragmentPlaylistDJ(Context context, DrawerLayout drawerLayout, RelativeLayout custom_header) {
        this.drawerLayout = drawerLayout;
        this.custom_header = custom_header;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_playlist, container, false);
        CustomHeader.setToolbar(getActivity(), drawerLayout, custom_header, "My Playlist");
        Log.d("mytag", "FragmentPlaylistDJ on create method");
        // The header is hidden only after CustomHeader.setToolbar has run; this screen's title
        // comes from tv_title in its own layout.
        custom_header.setVisibility(View.GONE);
        init();
        return rootView;
    }

    private void init() {
        rv_playlist = rootView.findViewById(R.id.rv_playlist_dj);
        tv_title = rootView.findViewById(R.id.tv_title);
        iv_music_player = rootView.findViewById(R.id.iv_music_player);
        iv_menu_player = rootView.findViewById(R.id.iv_menu_player);
        tv_title.setText("My Playlist");

        // When offline, only a toast is shown and no request is sent, so the list stays empty; the
        // two click listeners below are still attached.
        if (CheckNetwork.isInternetAvailable(context)) {
            initRestClient();

        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        iv_music_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HomeActivity.isExpand and HomeActivity.mLayout are static state on the host
                // activity; the player panel is only asked to expand when it is not already marked
                // expanded.
                if (!HomeActivity.isExpand){
                    HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }

            }
        });

        iv_menu_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    private void initRestClient() {

        restClient = RestClient.getInstance();
        // The listener is registered through a static setter before doPostRequest is called below.
        RestClient.setRestClientInterface(new RestClient.getRestClientInterface() {

            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                GsonGetPlaylist1 gsonGetPlaylist1 = gson.fromJson(s, GsonGetPlaylist1.class);
                String status = gsonGetPlaylist1.getStatus();
                String msg = gsonGetPlaylist1.getMsg();

                // Only status "1" builds the list; any other status shows the server's msg as a
                // long toast and leaves the list unchanged.
                if (status.equals("1")) {
                    ArrayList<GsonGetPlaylist2> gsonGetPlaylist2s = gsonGetPlaylist1.getData();
                    String bannerImage = gsonGetPlaylist1.getBanner_image();
                    rv_playlist.setLayoutManager(new LinearLayoutManager(context));
                    // The banner image comes from the top-level response, not from each playlist
                    // entry, and is handed to the adapter as it is.
                    adapter = new AdapterPlaylistDJ(context, drawerLayout, custom_header, gsonGetPlaylist2s, getFragmentManager(), bannerImage);
                    rv_playlist.setAdapter(adapter);

                    // The loader is shared app-wide through BufferData; it is dismissed only when
                    // it exists and is showing, and only on the success path.
                    ProgressDialog progressDialog = BufferData.getInstance().getUniversalProgressLoader();
                    if(progressDialog != null){
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }

                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFail(String failReason) {
                Toast.makeText(getActivity(), failReason, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNetworkError(String msg) {
                // This cast requires the context passed to the constructor to be an Activity.
                Utils.getInstance().toast((Activity) context, msg);
            }
        });

        // The request body is {"u_id": stored user_id}; if no id is stored, the value is an empty
        // string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", Prefs.getPrefInstance().getValue(context, "user_id",""));
            Utils.getInstance().d("mytag" + jsonObject.toString());
            // The reply is delivered to the listener registered above, not returned here.
            restClient.doPostRequest(context, "https://playlist-api.example/api/Playlist/get_playlist", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
