/*
 * Loads the web page stored in preferences under fb into a WebView and keeps every followed link
 * inside it. The shared header is set as an inner screen with a back button, while the title
 * passed in is shown in the layout's own title view. The menu button leaves for the social media
 * list by replacing this screen and clearing the whole back stack, so back from that list does not
 * return here.
 */
package com.quaralio.djstevens_s.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.app.HomeActivity;
import com.quaralio.djstevens_s.customeview.CustomHeader;
import com.quaralio.djstevens_s.slidinguppanelhelper.SlidingUpPanelLayout;
import com.quaralio.djstevens_s.utility.Prefs;

/**
 * Shows the Facebook page stored in preferences in an in-app WebView, with a music-player button
 * and a menu button that leads to the social media list.
 */
public class FragmentFacebook extends Fragment {

    private View rootView;
    private RelativeLayout custom_header;
    private DrawerLayout drawerLayout;
    private ImageView iv_music_player, btn_menu;
    private TextView tv_title;
    private Context context;
    private WebView webView;
    /**
     * Shown in tv_title; the shared header always shows the fixed title set in onCreateView.
     */
    String title;
    FragmentManager fm;

    public FragmentFacebook(Context context, DrawerLayout drawerLayout, RelativeLayout custom_header, String title) {
        this.drawerLayout = drawerLayout;
        this.custom_header = custom_header;
        this.context = context;
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_social_media_data, container, false);
        CustomHeader.setInnerToolbar(getActivity(), drawerLayout, custom_header, "Facebook");
        init();

        return rootView;
    }

    private void init() {
        webView = rootView.findViewById(R.id.webView);
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        iv_music_player = rootView.findViewById(R.id.iv_music_player);
        btn_menu = rootView.findViewById(R.id.btn_menu);

        startWebView(Prefs.getPrefInstance().getValue(context, "fb", ""));
        iv_music_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HomeActivity.isExpand) {
                    HomeActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }
        });
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The social list is given the activity's fragment manager and is not added to the
                // back stack.
                pushFragment(new FragmentSocialMedia(context, drawerLayout, custom_header, getActivity().getSupportFragmentManager()), "social", false);
            }
        });
    }

    private void pushFragment(Fragment fragment, String tag, boolean addToBackStack) {
        fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment, fragment, tag);
        // popBackStack with a null name and INCLUSIVE removes every entry. It is queued before the
        // replace is committed, so the stack is emptied first and the new screen becomes its only
        // content.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // With false, as in the only call here, the new screen gets no entry, so back has no entry
        // that returns to this page.
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    private void startWebView(String url) {
        // Keep link navigation inside the WebView instead of an external browser
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading tells the WebView that the override has handled the
                // URL itself.
                view.loadUrl(url);
                return true;
            }
        });
        // Images load as the page loads, and scroll bars are drawn over the content instead of
        // taking width from it.
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }
}
