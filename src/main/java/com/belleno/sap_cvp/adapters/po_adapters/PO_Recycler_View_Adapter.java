/*
 * Lists purchase orders and opens a detail screen for the tapped one. Each PO_List_Model fills a
 * po_list_row with its id, net, creation and status text. A tap on the row's card reads the order
 * id, trims it and passes it in a Bundle to a new PO_Detail_Frag. That fragment is handed to
 * HomeActivity to show in R.id.frag. The hand-off needs the adapter's Context to be that
 * HomeActivity; with any other context, or null, the tap does nothing.
 */
package com.belleno.sap_cvp.adapters.po_adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.activity.HomeActivity;
import com.belleno.sap_cvp.fragments.supplier.purchaseOrders.PO_Detail_Frag;
import com.belleno.sap_cvp.models.PO_List_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PO_Recycler_View_Adapter extends RecyclerView.Adapter<PO_View_Holder> {

    /**
     * Replaced in the constructor and again by setFilter; whichever list is current is what later
     * clicks and removals read.
     */
    List<PO_List_Model> list = Collections.emptyList();
    Context context;

    public PO_Recycler_View_Adapter(List<PO_List_Model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public PO_View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        //Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.po_list_row, parent, false);
        PO_View_Holder holder = new PO_View_Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final PO_View_Holder holder, final int position) {

        holder.po_id.setText(list.get(position).getPo_id());
        holder.po_net.setText(list.get(position).getPo_net());
        holder.po_created.setText(list.get(position).getPo_created());
        holder.po_status.setText(list.get(position).getPo_status());

        //Set touch listeners

        holder.cd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item at the holder's current position, which follows rows shifted
                // without a rebind; the id is trimmed before use.
                fragmentJump_supp(list.get(holder.getAdapterPosition()).getPo_id().trim());
            }
        });


    }//END onBindViewHolder


    @Override
    public int getItemCount() {

        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    public void insert(int position, PO_List_Model data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(PO_List_Model data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Builds a new ArrayList from models, so the filtered list is a copy, and later insert or
     * remove calls leave the caller's list unchanged.
     */
    public void setFilter(List<PO_List_Model> models) {

        list = new ArrayList<>();
        list.addAll(models);
        notifyDataSetChanged();
    }

    //Supplier Fragment Decision Block
    private void fragmentJump_supp(String mItemSelected) {

        Fragment fragment = null;

        fragment = new PO_Detail_Frag();

        Bundle bundle = new Bundle();
        // Because the click handler trims first, a tapped id of " 4500 " is stored here as "4500".
        bundle.putString("item_selected_key", mItemSelected);
        fragment.setArguments(bundle);

        switchContent_supp(R.id.frag, fragment);
    }

    public void switchContent_supp(int id, Fragment fragment) {
        // Without a context there is no activity to switch, so the call returns quietly.
        if (context == null) {
            return;
        }
        if (context instanceof HomeActivity) {
            HomeActivity ma = (HomeActivity) context;
            ma.switchContent(id, fragment);
        }
    }

}//END CLASS
