/*
 * Fetches genre counts from the server and lists them vertically. onCreateView sets the toolbar
 * title and calls init, which finds the list and starts the request at once, with no connectivity
 * check. The response arrives through a callback registered on the RestClient singleton. On
 * success, Gson maps the body to GsonCountGenres1, and its getData list is handed to
 * AdapterGenresDJ. Every callback path dismisses the loading dialog.
 */
package com.quaralio.djstevens_s.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quaralio.djstevens_s.Adapter.AdapterGenresDJ;
import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.customeview.CustomToolbar;
import com.quaralio.djstevens_s.models.GsonCountGenres1;
import com.quaralio.djstevens_s.models.GsonCountGenres2;
import com.quaralio.djstevens_s.models.GsonGetFavPojo2;
import com.quaralio.djstevens_s.models.PojoGenresDJ;
import com.quaralio.djstevens_s.utility.RestClient;
import com.quaralio.djstevens_s.utility.Utils;

import java.util.ArrayList;

public class FragmentGenresDJ extends Fragment {

    private View rootView;
    private Context context;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private ProgressDialog mProgressDialog;
    private RecyclerView rv_genres_dj;
    private ArrayList<PojoGenresDJ> pojoGenresDJArrayList = new ArrayList<>();
    private AdapterGenresDJ adapter;
    FragmentManager fm;
    private LinearLayout ll_header;
    RestClient restClient;
    ArrayList<GsonGetFavPojo2> gsonGetFavPojo2ArrayList = new ArrayList<>();

    /**
     * The context must be an Activity: it hosts the loading dialog and is cast to Activity for the
     * network-error toast.
     */
    public FragmentGenresDJ(Context context, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.context = context;
        this.toolbar = toolbar;
        this.drawerLayout = drawerLayout;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_genres_dj, container, false);
        CustomToolbar.setToolbar(getActivity(), toolbar, "CATEGORIES");
        init();
        return rootView;
    }

    private void init() {
        rv_genres_dj = rootView.findViewById(R.id.rv_genres_dj);
        initRestClient();
    }

    private void initRestClient() {

        // The dialog is built from the constructor's context rather than getActivity, so that
        // context must be able to show a dialog.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Loading");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();

        restClient = RestClient.getInstance();
        // The callback is registered through a static setter before the request is sent, so the
        // reply is delivered to this handler.
        RestClient.setRestClientInterface(new RestClient.getRestClientInterface() {
            @Override
            public void onSuccess(String rResponse) {
                // Gson fills GsonCountGenres1 from the body's field names. Its data list becomes
                // the rows shown, one per GsonCountGenres2.
                GsonCountGenres1 countgenresresponse = new Gson().fromJson(rResponse, GsonCountGenres1.class);
                ArrayList<GsonCountGenres2> gsonCountGenres2Arraylist = countgenresresponse.getData();

                // The layout manager is attached only when data arrives, so until a success the
                // list has none and shows nothing.
                rv_genres_dj.setLayoutManager(new LinearLayoutManager(context));
                adapter = new AdapterGenresDJ(context, drawerLayout, toolbar, gsonCountGenres2Arraylist,getFragmentManager());
                rv_genres_dj.setAdapter(adapter);
                mProgressDialog.dismiss();
            }

            @Override
            public void onFail(String rResponse) {
                // A failed response only closes the dialog and leaves the list empty, with no
                // message shown.
                mProgressDialog.dismiss();
            }

            @Override
            public void onNetworkError(String rResponse) {
                // The cast requires the constructor's context to be an Activity.
                Utils.getInstance().toast((Activity) context, rResponse);
                mProgressDialog.dismiss();

            }
        });

        restClient.doGetRequest(context, "https://djapp.example/api/Genres/count_generes");

    }


}
