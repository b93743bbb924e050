/*
 * Lists service orders and opens the detail screen for the one tapped. Each
 * ServiceOrders_List_Model fills the id and status of a serviceorder_list_row, and every bind sets
 * a click listener on the card that calls fragmentJump. fragmentJump wraps the id in a Bundle for
 * a new ServiceOrder_Detail_Frag and asks HomeActivity to show it in R.id.frag. With a null or
 * non-HomeActivity context, the tap does nothing.
 */
package com.belleno.sap_cvp.adapters.serviceOrder_adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.activity.HomeActivity;
import com.belleno.sap_cvp.fragments.customer.serviceOrders.ServiceOrder_Detail_Frag;
import com.belleno.sap_cvp.models.ServiceOrders_List_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Service_Order_Recycler_View_Adapter extends RecyclerView.Adapter<Service_Order_View_Holder> {

    List<ServiceOrders_List_Model> list = Collections.emptyList();
    Context context;

    public Service_Order_Recycler_View_Adapter(List<ServiceOrders_List_Model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Service_Order_View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        //Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.serviceorder_list_row, parent, false);
        Service_Order_View_Holder holder = new Service_Order_View_Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Service_Order_View_Holder holder, int position) {

        holder.id.setText(list.get(position).getSer_o_id());
        holder.status.setText(list.get(position).getSer_o_status());

        // The id is read back from the TextView and captured now, untrimmed, so a tap opens the id
        // shown when this row was bound. A rebind after the data changes sets a new listener with
        // the new id.
        final String item_id = holder.id.getText().toString();

        holder.cd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentJump(item_id);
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


    public void insert(int position, ServiceOrders_List_Model data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(ServiceOrders_List_Model data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Replaces the list with a new ArrayList copy of models and redraws all rows. On rebind, the
     * listeners capture ids from the new data.
     */
    public void setFilter(List<ServiceOrders_List_Model> models) {

        list = new ArrayList<>();
        list.addAll(models);
        notifyDataSetChanged();
    }


    //Customer Fragment Decision Block
    private void fragmentJump(String mItemSelected) {

        Fragment fragment = null;

        fragment = new ServiceOrder_Detail_Frag();

        Bundle bundle = new Bundle();
        bundle.putString("item_selected_key", mItemSelected);
        fragment.setArguments(bundle);

        switchContent(R.id.frag, fragment);
    }

    /**
     * Returns early on a null context. The cast is guarded by instanceof, so any other Context
     * type is simply ignored.
     */
    public void switchContent(int id, Fragment fragment) {
        if (context == null) {
            return;
        }
        if (context instanceof HomeActivity) {
            HomeActivity ma = (HomeActivity) context;
            ma.switchContent(id, fragment);
        }
    }

}
