/*
 * Adapts a list of DashBoard_Model items to dashboard cards. Each row is inflated from
 * dashboard_list_row and filled with the item's module text and drawable, and its card forwards
 * taps to a MenuItemClickInterface along with the row position. The listener can be replaced later
 * through setItemClickListener.
 */
package com.belleno.sap_cvp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.interfaces.MenuItemClickInterface;
import com.belleno.sap_cvp.models.DashBoard_Model;

import java.util.Collections;
import java.util.List;

public class Dashboard_Menu_Recyclerview extends RecyclerView.Adapter<Dashboard_Menu_Recyclerview.Dashboard_Menu_ViewHolder_Adapter>{

    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list reference;
     * getItemCount and binding read that list on every call.
     */
    List<DashBoard_Model> list = Collections.emptyList();
    Context context;
    MenuItemClickInterface listener;

    public Dashboard_Menu_Recyclerview(List<DashBoard_Model> list, Context context,MenuItemClickInterface listener) {
        this.list = list;
        this.context = context;
        this.listener=listener;
    }

    /**
     * Click handlers read this field when a tap happens, so a new listener also applies to rows
     * that are already bound.
     */
    public void setItemClickListener(MenuItemClickInterface clickListener) {
        listener= clickListener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public Dashboard_Menu_ViewHolder_Adapter onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_list_row, parent, false);

        // create ViewHolder

        Dashboard_Menu_ViewHolder_Adapter viewHolder = new Dashboard_Menu_ViewHolder_Adapter(itemLayoutView);
        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder( final Dashboard_Menu_ViewHolder_Adapter holder, final int position) {

        // - get data from your itemsData at this position
        // - replace the contents of the view with that itemsData

        holder.textView.setText(list.get(position).getModules());
        holder.imageView.setImageResource(list.get(position).getDrawable());

        // Each bind sets a new click listener, replacing the one left by the row's previous item;
        // it reports the position given to this bind call.
        holder.cv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
             listener.onItemClick(v,position);
            }
        });

    }

    // inner class to hold a reference to each item of RecyclerView
    public class Dashboard_Menu_ViewHolder_Adapter extends RecyclerView.ViewHolder {

        CardView cv;
        public  TextView textView;
        public ImageView imageView;

        public Dashboard_Menu_ViewHolder_Adapter(View itemLayoutView) {
            super(itemLayoutView);
            cv = (CardView) itemLayoutView.findViewById(R.id.cardView);
            textView = (TextView) itemLayoutView.findViewById(R.id.module_tv);
            imageView = (ImageView) itemLayoutView.findViewById(R.id.module_iv);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only delegates to the superclass; no extra setup happens on attach.
        super.onAttachedToRecyclerView(recyclerView);
    }
}
