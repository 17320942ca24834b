/*
 * Downloads the list of gallery image URLs in the background and shows them in a three-column
 * grid. onCreateView sets the shared header's title to "Gallery", hides the header, and calls
 * init. init wires the drawer and music-player buttons and starts the download only when a
 * connection is reported. getGalleryImages sends the request off the main thread. Back on the main
 * thread it turns each "image" field of the response's "data" array into a GalleryImages item and
 * hands the whole list to AdapterGalleryNew. The drawer, header and context come from the
 * constructor and are used from onCreateView onward.
 */
package com.quaralio.djstevens_s.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cleveroad.fanlayoutmanager.FanLayoutManager;
import com.quaralio.djstevens_s.Adapter.AdapterGalleryNew;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.customeview.CustomHeader;
import com.quaralio.djstevens_s.models.GalleryImages;
import com.quaralio.djstevens_s.slidinguppanelhelper.SlidingUpPanelLayout;
import com.quaralio.djstevens_s.utility.CheckNetwork;
import com.quaralio.djstevens_s.utility.Utils;
import com.quaralio.djstevens_s.utility.WebInterface;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentGalleryNew extends Fragment {

    private View rootView;

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private RecyclerView rv_gallery;
    private RelativeLayout custom_header;
    private ImageView iv_music_player;
    private Button iv_menu_player;
    private Context context;
    private ProgressDialog mProgressDialog;
    private ArrayList<GalleryImages> galleryImagesArrayList;
    private FanLayoutManager fanLayoutManager;
    private ImageView btn_menu;

    /**
     * The fragment keeps these references from its caller rather than reading them from arguments,
     * so it must be built through this constructor before it is attached.
     */
    public FragmentGalleryNew(Context context, DrawerLayout drawerLayout, RelativeLayout custom_header) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.custom_header = custom_header;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gallery_new, container, false);
        // The header gets its title first and is then hidden, so this screen relies on its own
        // in-layout buttons for the menu and the player.
        CustomHeader.setToolbar(getActivity(),drawerLayout,custom_header,"Gallery");
        custom_header.setVisibility(View.GONE);
        init();
        return rootView;
    }

    private void init() {
        rv_gallery = rootView.findViewById(R.id.rv_gallery);
        iv_music_player = rootView.findViewById(R.id.iv_music_player);
        iv_menu_player = rootView.findViewById(R.id.iv_menu_player);

        // Three columns fill row by row, so the fourth image starts the second row.
        rv_gallery.setLayoutManager(new GridLayoutManager(context,3));


        // With no connection reported, the grid gets no adapter and stays empty, and only a short
        // toast is shown. Nothing retries later.
        if (CheckNetwork.isInternetAvailable(context)) {
            getGalleryImages();
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        iv_menu_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        iv_music_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel is expanded only when HomeActivity.isExpand says it is not already
                // open, so a repeated tap does nothing.
                if (!HomeActivity.isExpand) {
                    HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }
        });

    }

    private void getGalleryImages() {

        // A fresh list is made on every call, so a repeated load never appends to an earlier
        // result.
        galleryImagesArrayList = new ArrayList<>();

        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setMessage("Loading");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                // The back key can dismiss the dialog, but that does not cancel the task, so
                // onPostExecute still runs and fills the grid.
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                // The response stays null if doGet throws. The exceptions are only printed, and
                // the null is passed on to onPostExecute.
                String Gallery_Response = null;
                try {
                    Gallery_Response = WebInterface.getInstance().doGet("https://djapp.example/api/Gallery/get_all_images");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Utils.getInstance().d("Geners Response:: " + Gallery_Response);

                return Gallery_Response;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // The dialog is dismissed before parsing, so it closes on every path, including
                // the parse failures handled by the catch below.
                mProgressDialog.dismiss();
                try {
                    // A null or non-JSON body throws here and falls to the catch, which shows the
                    // retry toast.
                    JSONObject object = new JSONObject(s);
                    // "msg" is read before the status check, so a response without it goes to the
                    // catch even when status is "1".
                    String msg = object.getString("msg");

                    if (object.getString("status").equals("1")) {
                        JSONArray jsonArray = object.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // optJSONObject gives null for a non-object entry, and the getString
                            // after it then throws. Because the adapter is set only after the
                            // loop, one bad entry means the catch runs and no images are shown.
                            JSONObject JObject = jsonArray.optJSONObject(i);

                            String image = JObject.getString("image");
                            galleryImagesArrayList.add(new GalleryImages(image));
                        }
                        rv_gallery.setAdapter(new AdapterGalleryNew(context,drawerLayout,toolbar,galleryImagesArrayList,getFragmentManager()));

                    } else {
                        // Any status other than the string "1" shows the server's own message as a
                        // long toast.
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Please Try Again..", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
