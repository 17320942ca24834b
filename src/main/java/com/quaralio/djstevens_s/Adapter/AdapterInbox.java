/*
 * Lists inbox messages, one row per Inbox entry, showing the message text above its date and time.
 * removeItem lets the owner drop a message by position. After a removal, every row is rebound from
 * the shortened list, which is the same list object the caller passed in.
 */
package com.quaralio.djstevens_s.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.models.GsonGetPlaylist2;
import com.quaralio.djstevens_s.models.Inbox;

import java.util.ArrayList;

public class AdapterInbox extends RecyclerView.Adapter<AdapterInbox.ViewHolder> {

    private Context context;
    private
    DrawerLayout drawerLayout;
    private
    Toolbar toolbar;
    private
    ArrayList<Inbox> arrayList;
    private
    FragmentManager fragmentManager;
    private
    GsonGetPlaylist2 bean;
    private
    LinearLayout ll_header;
    private ProgressDialog mProgressDialog, mProgressDialog1;

    public AdapterInbox(Context context, DrawerLayout drawerLayout, Toolbar toolbar, ArrayList<Inbox> arrayList, FragmentManager fragmentManager) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.arrayList = arrayList;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Does nothing when the list is null or the position is out of range. For a list of 3,
     * positions 0 to 2 are removed, while 3 or -1 are ignored.
     */
    public void removeItem(int position) {
        if (arrayList != null && position >= 0 && position < arrayList.size()) {
            arrayList.remove(position);
            // notifyDataSetChanged rebinds all rows rather than animating a single removal, so
            // each remaining row shows the message now at its position.
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_msg;
        public TextView tv_date_and_time;

        public ViewHolder(View view) {
            super(view);
            tv_msg = view.findViewById(R.id.tv_msg);
            tv_date_and_time = view.findViewById(R.id.tv_date_and_time);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_inbox, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Reads from the shared list, so removals made through removeItem are reflected here.
        final Inbox inbox = arrayList.get(position);
        String msg = inbox.getMsg();
        String date = inbox.getDate();
        String time = inbox.getTime();
        holder.tv_msg.setText(msg);
        // Joined with one space, so a date d and a time t show as "d t". Through string
        // concatenation, a null part appears as the text null.
        holder.tv_date_and_time.setText(date + " " + time);
    }

    @Override
    public int getItemCount() {
        // Reads the list size live, so the count stays correct after removeItem.
        return arrayList.size();
    }

    private void pushFragment(Fragment fragment, String fragmentName, boolean addToBackStack) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment, fragment, fragmentName);
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (addToBackStack)
            ft.addToBackStack(fragmentName);
        ft.commitAllowingStateLoss();

    }
}
