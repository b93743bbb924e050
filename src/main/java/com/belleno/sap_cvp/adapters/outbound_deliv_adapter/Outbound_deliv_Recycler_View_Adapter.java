/*
 * Lists outbound deliveries as cards and opens a delivery's detail screen on tap. Binding fills
 * id, ship date, cancel status and status, then sets a card click listener. On a tap, fragmentJump
 * stores five strings, including the uuid that no row shows, as arguments of a new
 * Outbound_Delivery_Detail_Frag. switchContent then hands it to the hosting HomeActivity for the
 * R.id.frag container. insert, remove and setFilter keep the list and the view in step.
 */
package com.belleno.sap_cvp.adapters.outbound_deliv_adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.activity.HomeActivity;
import com.belleno.sap_cvp.fragments.customer.outboundDeliveries.Outbound_Delivery_Detail_Frag;
import com.belleno.sap_cvp.models.Outbound_Deliveries_List_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Outbound_deliv_Recycler_View_Adapter extends RecyclerView.Adapter<Outbound_deliv_View_Holder> {

    List<Outbound_Deliveries_List_Model> list = Collections.emptyList();
    Context context;

    // it is public constructor
    public Outbound_deliv_Recycler_View_Adapter(List<Outbound_Deliveries_List_Model> list, Context context) {
        // Kept by reference, so insert and remove change the caller's list until setFilter swaps
        // in a copy.
        this.list = list;
        this.context = context;
    }

    @Override
    public Outbound_deliv_View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the Layout
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.outbound_deliv_list_row, parent, false);
        Outbound_deliv_View_Holder holder=new Outbound_deliv_View_Holder(layoutView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Outbound_deliv_View_Holder holder, final int position) {


        // Set data into the view
        holder.id.setText(list.get(position).getDel_id());
        holder.ship.setText(list.get(position).getDel_ship_date());
        holder.cancel.setText(list.get(position).getDel_can_stat());
        holder.status.setText(list.get(position).getDel_status());

        // All five values are read at click time through getAdapterPosition, so they match the
        // row's current place; after its item is removed and before the next layout, a holder
        // reports NO_POSITION, which is -1.
        holder.cd.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View view) {
                // open the detail fragment
                fragmentJump(list.get(holder.getAdapterPosition()).getDel_id(),list.get(holder.getAdapterPosition()).getDel_status(),list.get(holder.getAdapterPosition()).getDel_ship_date(),list.get(holder.getAdapterPosition()).getDel_can_stat(),list.get(holder.getAdapterPosition()).getDel_uuid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void insert(int position, Outbound_Deliveries_List_Model data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Outbound_Deliveries_List_Model data) {
        // A model missing from the list gives index -1, and removing at -1 throws.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void setFilter(List<Outbound_Deliveries_List_Model>models){
        // The fresh ArrayList keeps later edits away from the models argument; every row is
        // rebound.
        list=new ArrayList<>();
        list.addAll(models);
        notifyDataSetChanged();
    }

    //new Fragment class Jump method
    private void fragmentJump(String mItemSelected, String Status, String shipped,String cancel_stat,String uuid) {
        //create fragment class object
        Outbound_Delivery_Detail_Frag recyclerFragment = new Outbound_Delivery_Detail_Frag();
        //create bundle class object
        Bundle bundle = new Bundle();
        //add items to bundle
        bundle.putString("item_selected_key", mItemSelected);
        // The call passes id, status, ship date, cancel status and uuid in this parameter order;
        // since all are strings, swapping two would store values under the wrong keys without any
        // error.
        bundle.putString("status",Status);
        bundle.putString("ship",shipped);
        bundle.putString("cancel",cancel_stat);
        bundle.putString("uuid",uuid);
        //pass bundle to fragment
        recyclerFragment.setArguments(bundle);
        //call a switchContent from HomeActivity(fragment dashboard) page
        switchContent(R.id.frag, recyclerFragment);
    }

    public void switchContent(int id, Fragment fragment) {
        // A null context, or one that is not a HomeActivity, leaves the screen unchanged.
        if (context == null)
            return;
        if (context instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) context;
            homeActivity.switchContent(id, fragment);
        }
    }

}
