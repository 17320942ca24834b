/*
 * Shows a web page, whose address the caller passes in, inside a WebView under an in-layout title.
 * onCreateView configures the shared header, and init hides it, loads the link and wires two
 * buttons. One button expands the music panel and pauses the page. The other replaces the whole
 * screen with FragmentSocialMedia after clearing the back stack. Links followed inside the page
 * stay in the same WebView because the client intercepts each load.
 */
package com.quaralio.djstevens_s.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.customeview.CustomHeader;
import com.quaralio.djstevens_s.slidinguppanelhelper.SlidingUpPanelLayout;
import com.quaralio.djstevens_s.utility.RestClient;
import com.quaralio.djstevens_s.utility.Utils;

public class FragmentGooglePlus extends Fragment {

    private WebView webView;
    private TextView tv_title;
    private View rootView;

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private RelativeLayout custom_header;
    private ImageView iv_music_player;
    private Context context;
    private ProgressDialog mProgressDialog;
    private ImageView btn_menu;

    String title;
    private String link;
    FragmentManager fm;
    private LinearLayout ll_header;
    RestClient restClient;

    /**
     * url becomes the page loaded in init. The drawer and header are kept for the header setup and
     * for the FragmentSocialMedia built by the menu button.
     */
    public FragmentGooglePlus(Context context, DrawerLayout drawerLayout, RelativeLayout custom_header,String title,String url) {

        this.context = context;
        this.drawerLayout = drawerLayout;
        this.custom_header = custom_header;
        this.title = title;
        this.link = url;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_social_media_data, container, false);
        CustomHeader.setInnerToolbar(getActivity(),drawerLayout,custom_header,"Sound Cloud");
        init();

        return rootView;

    }

    private void init() {

        webView = rootView.findViewById(R.id.webView);
        tv_title = rootView.findViewById(R.id.tv_title);
        // The shared header is hidden once the view exists, leaving tv_title and btn_menu from
        // this layout as the visible header.
        custom_header.setVisibility(View.GONE);
        iv_music_player = rootView.findViewById(R.id.iv_music_player);
        btn_menu = rootView.findViewById(R.id.btn_menu);

        tv_title.setText("Sound Cloud");
        Utils.getInstance().d("Sound Cloud : " + link);
        startWebView(link);

        iv_music_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!HomeActivity.isExpand) {
                    HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

                    // The WebView is paused only when this tap actually expanded the panel, so the
                    // page's extra processing does not keep running behind the player.
                    webView.onPause();
                }

            }
        });

        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false keeps the social-media screen off the back stack. Together with
                // the pop in pushFragment, this means back does not return here.
                pushFragment(new FragmentSocialMedia(context, drawerLayout,custom_header,getActivity().getSupportFragmentManager()), "social", false);
                CustomHeader.setInnerToolbar(getActivity(),drawerLayout,custom_header,"Sound Cloud");

            }
        });
    }

    private void pushFragment(Fragment fragment, String tag, boolean addToBackStack) {
        fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment, fragment, tag);
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry. Like the
        // transaction, this is queued rather than run at once.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (addToBackStack)
            ft.addToBackStack(tag);
        // commitAllowingStateLoss lets the switch happen even after the activity has saved its
        // state. The cost is that the change may be lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    private void startWebView(String url) {

        webView.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the requested url into the same view and returning true keeps navigation
                // inside this WebView instead of handing it to another app.
                view.loadUrl(url);

                return true;
            }

        });

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // JavaScript is switched on so pages that build their content with scripts can render.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

    }
}
