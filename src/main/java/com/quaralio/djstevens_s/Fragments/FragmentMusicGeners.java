/*
 * Shows music genres as pages in a ViewPager, with a circle indicator under it. onCreateView
 * inflates the layout, sets the toolbar and then hides the shared header; it binds the buttons and
 * the item listener, and fetches data only when CheckNetwork reports a connection. getData posts
 * to the demo endpoint on a worker thread. Back on the UI thread, each object in the reply's data
 * array becomes one DJGen page of seven id, image and name triples, and the list is handed to
 * AdapterMusicGeners. The player button expands HomeActivity's sliding panel, and the menu button
 * opens the drawer.
 */
package com.quaralio.djstevens_s.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.quaralio.djstevens_s.Adapter.AdapterMusicGeners;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.customeview.ClickableViewPager;
import com.quaralio.djstevens_s.customeview.CustomHeader;
import com.quaralio.djstevens_s.models.DJGen;
import com.quaralio.djstevens_s.models.DJGenData;
import com.quaralio.djstevens_s.slidinguppanelhelper.SlidingUpPanelLayout;
import com.quaralio.djstevens_s.utility.CheckNetwork;
import com.quaralio.djstevens_s.utility.Utils;
import com.quaralio.djstevens_s.utility.WebInterface;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMusicGeners extends Fragment {
    private Context context;
    private CircleIndicator indicator;
    private ClickableViewPager viewPager;
    private RelativeLayout relativeLayoutHeader;
    private AdapterMusicGeners adapterMusicGeners;
    /**
     * Replaced with a new list at the start of each getData, so a second load does not append to
     * the first one's pages.
     */
    private ArrayList<DJGen> djGenArrayList;
    /**
     * Shown in onPreExecute and dismissed in onPostExecute; this field links the two callbacks.
     */
    private ProgressDialog mProgressDialog;



    private DrawerLayout drawerLayout;
    private RelativeLayout custom_header;
    private ImageView  iv_music_player;
    private Button iv_menu_player;
    private Toolbar toolbar;
    private View rootView;
    private ImageView btn_menu;

    /**
     * Stores the context, drawer and header; the header is hidden in onCreateView and later passed
     * to the adapter along with the drawer.
     */
    public FragmentMusicGeners(Context context, DrawerLayout drawerLayout, RelativeLayout customHeader) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.custom_header = customHeader;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Root view for initViews, which looks up the pager, the indicator and both buttons in it.
        rootView = inflater.inflate(R.layout.fragment_music_geners, container, false);
        CustomHeader.setToolbar(getActivity(), drawerLayout, custom_header, "Music Geners");
        initViews();
        listener();
        // Runs after setToolbar, so this screen is left with no shared header; its own layout
        // supplies the player and menu buttons.
        custom_header.setVisibility(View.GONE);

         // Without a connection no request is made, no adapter is set, and only a short toast
         // appears.
         if (CheckNetwork.isInternetAvailable(context)) {
                getData();
         }else {
              Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show(); 
         }


        return rootView;
    }


    /**
     * Binds the pager, the indicator and both header buttons; it must run before listener, which
     * uses viewPager.
     */
    private void initViews() {
        indicator = rootView.findViewById(R.id.indicator);
        viewPager = rootView.findViewById(R.id.viewPager);

        iv_music_player = rootView.findViewById(R.id.iv_music_player);
        iv_menu_player = rootView.findViewById(R.id.iv_menu_player);

        iv_music_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands the player panel only while HomeActivity reports it as not expanded; the
                // current page stays as it is.
                if (!HomeActivity.isExpand) {
                    HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }
        });
        iv_menu_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // START opens the drawer from the leading edge, which is the left in left-to-right
                // layouts.
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    private void listener() {
        viewPager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position is the page index reported by ClickableViewPager; the size check stops
                // get from running on a list that is still empty.
                if (djGenArrayList.size() > 0) {
                    int currentId;
                    currentId=viewPager.getCurrentItem();

                    String id=djGenArrayList.get(position).getDjGenData().getId1();

                }
            }
        });
    }


    private void getData() {
        // A fresh list is created before the task starts, so onPostExecute always has a list to
        // add to.
        djGenArrayList=new ArrayList<>();
        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Loading");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                // Back can cancel the dialog; an outside touch cannot.
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();

            }

            @Override
            protected String doInBackground(Void... voids) {
                String data = null;
                JSONObject jsonObject = new JSONObject();


                try {
                    // The body is the empty object "{}"; a thrown exception leaves data null,
                    // which onPostExecute treats as a failed load.
                    data = WebInterface.getInstance().doPostRequest(
                            "https://radio-app.example/api/Test/demo", jsonObject.toString());
                    Log.i("mytag", "Response : " + data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("mytag", " Final Response : " + data);

                return data;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                mProgressDialog.dismiss();
                try {
                    // null, an empty string, and the literal text "null" all count as no reply and
                    // lead to the retry toast.
                    if (response != null && !response.equals("") && !response.equals("null")) {

                        JSONObject jsonObject = new JSONObject(response);

                        // getJSONArray throws JSONException if "data" is missing; the catch below
                        // then means no adapter is set.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);

                            // All 21 keys, img1 to img7, name1 to name7 and id1 to id7, are
                            // required; one missing key aborts the loop, and the pages built so
                            // far are never shown.
                            String img1 = object.getString("img1");
                            String name1 = object.getString("name1");
                            String id1 = object.getString("id1");

                            String img2 = object.getString("img2");
                            String name2 = object.getString("name2");
                            String id2 = object.getString("id2");

                            String img3 = object.getString("img3");
                            String name3 = object.getString("name3");
                            String id3 = object.getString("id3");

                            String img4 = object.getString("img4");
                            String name4 = object.getString("name4");
                            String id4 = object.getString("id4");

                            String img5 = object.getString("img5");
                            String name5 = object.getString("name5");
                            String id5 = object.getString("id5");

                            String img6 = object.getString("img6");
                            String name6 = object.getString("name6");
                            String id6 = object.getString("id6");

                            String img7 = object.getString("img7");
                            String name7= object.getString("name7");
                            String id7 = object.getString("id7");


                            // The argument order is id, image, name for each of the seven slots.
                            DJGenData djGenData = new DJGenData(id1,img1,
                                    name1,id2,img2,name2,id3,
                                    img3,name3,id4,img4,name4,
                                    id5,img5,name5,id6,
                                    img6,name6,id7,img7,name7);
                            // One DJGen per array object; a data array of 3 objects gives 3 pages.
                            djGenArrayList.add(new DJGen(djGenData));
                        }
                        Utils.getInstance().d("size" + djGenArrayList.size());
                        // The adapter is built only after the whole array has been parsed, so the
                        // pager either shows every page or none.
                        adapterMusicGeners = new AdapterMusicGeners(djGenArrayList, context,false,drawerLayout,custom_header, getFragmentManager());
                        viewPager.setAdapter(adapterMusicGeners);
                        // The indicator reads the pager's adapter, so it is attached after
                        // setAdapter; it then shows one dot per page.
                        indicator.setViewPager(viewPager);

                    } else {
                        Toast.makeText(context, "Please Try Again..", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }.execute();
    }
}
