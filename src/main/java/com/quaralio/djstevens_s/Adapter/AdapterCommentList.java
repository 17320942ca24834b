/*
 * Binds a list of comment records into rows of the row_comment layout, putting the comment text in
 * one view and the user name in another. The list is read directly on every count and bind, and
 * addItem is the one path that both changes the list and triggers a redraw.
 */
package com.quaralio.djstevens_s.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.models.GsonComment2;

import java.util.ArrayList;

/**
 * Shows one row per comment: the comment text, and the user's name. The list
 * is kept as passed in, not copied, so changes made elsewhere appear only after a notify call.
 */
public class AdapterCommentList extends RecyclerView.Adapter<AdapterCommentList.ViewHolder> {
    /**
     * Same object the caller passed in, so its size and order drive getItemCount and every bind.
     */
    private ArrayList<GsonComment2> arrayList;
    private Context mContext;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_user_name, tv_comment;

        public ViewHolder(View view) {
            super(view);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            tv_comment = view.findViewById(R.id.tv_comment);
        }
    }

    public AdapterCommentList(ArrayList<GsonComment2> arrayList, Context context) {
        this.arrayList = arrayList;
        this.mContext = context;
    }

    @Override
    public AdapterCommentList.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                            int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_comment, viewGroup, false);
        return new AdapterCommentList.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterCommentList.ViewHolder holder,
                                 int position) {
        // The position comes from the RecyclerView. It stays within 0..size-1 only while every
        // change to the list is followed by a notify call.
        GsonComment2 bean = arrayList.get(position);
        holder.tv_comment.setText(bean.getComment());
        holder.tv_user_name.setText(bean.getUser_name());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Appends at the end, so the new comment becomes the last row. notifyDataSetChanged then
     * rebinds every visible row, not just the new one.
     */
    public void addItem(GsonComment2 item) {
        arrayList.add(item);
        notifyDataSetChanged();
    }

}
