/*
 * Fills navigation drawer rows from a list of menu items, each row showing the item's label and an
 * icon. The caller's list replaces the empty list the field starts with, and every bind reads from
 * it by position.
 */
package com.quaralio.djstevens_s.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djstevens_s.R;
import com.quaralio.djstevens_s.models.PojoDrawerItem;

import java.util.ArrayList;

public class AdapterDrawer extends RecyclerView.Adapter<AdapterDrawer.ViewHolder> {
    private ArrayList<PojoDrawerItem> pojoDrawerItems = new ArrayList<>();
    private Context context;
    /**
     * Holds only the most recently bound item. Binding fetches the item from the list each time
     * and does not rely on this value.
     */
    private PojoDrawerItem drawerItem;

    public AdapterDrawer(ArrayList<PojoDrawerItem> pojoDrawerItems,
                         Context context) {
        this.pojoDrawerItems = pojoDrawerItems;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_menu;
        ImageView iv_menu1;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_menu = itemView.findViewById(R.id.tv_menu);
            iv_menu1 = itemView.findViewById(R.id.iv_menu1);
        }
    }

    @Override
    public AdapterDrawer.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.drawer_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterDrawer.ViewHolder holder,
                                 final int position) {
        drawerItem = pojoDrawerItems.get(position);
        holder.tv_menu.setText(drawerItem.getMenuitem());
        // getMenu_img must return a drawable resource id, because it goes straight to
        // setImageResource.
        holder.iv_menu1.setImageResource(drawerItem.getMenu_img());
    }

    @Override
    public int getItemCount() {
        return pojoDrawerItems.size();
    }
}
