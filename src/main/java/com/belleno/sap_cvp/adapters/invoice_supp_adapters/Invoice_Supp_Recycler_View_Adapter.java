/*
 * Shows supplier invoice headers as tappable cards and opens a detail screen for the one tapped.
 * Rows are inflated from invoice_supp_list_row into Invoice_Supp_View_Holder and bound with the
 * id, date, type and amount of the model at that position. A tap rereads these four values from
 * list and puts them in a Bundle for a new Invoice_Detail_Supp_Frag. That fragment is passed to
 * HomeActivity.switchContent with the R.id.frag container. Unlike the customer list, no status is
 * shown or passed on. insert, remove and setFilter edit list and then notify the RecyclerView.
 */
package com.belleno.sap_cvp.adapters.invoice_supp_adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.activity.HomeActivity;
import com.belleno.sap_cvp.fragments.supplier.invoiceDocuments.Invoice_Detail_Supp_Frag;
import com.belleno.sap_cvp.models.Invoice_List_Supp_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Invoice_Supp_Recycler_View_Adapter extends RecyclerView.Adapter<Invoice_Supp_View_Holder>{
    Context context;
    List<Invoice_List_Supp_Model> list= Collections.emptyList();
    /**
     * Stores the caller's list itself, so insert and remove need it to be mutable and change it
     * for the caller as well.
     */
    public Invoice_Supp_Recycler_View_Adapter(List<Invoice_List_Supp_Model> list, Context context) {
        this.list = list;
        this.context=context;
    }

    @Override
    public Invoice_Supp_View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.invoice_supp_list_row, parent, false);
        Invoice_Supp_View_Holder holder = new Invoice_Supp_View_Holder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(Invoice_Supp_View_Holder holder, final int position) {
                //Use the provided View Holder on the onCreateViewHolder method to populate the current row on the RecyclerView
        holder.inv_id.setText(list.get(position).getIn_id());
        holder.inv_date.setText(list.get(position).getIn_date());
        holder.inv_type.setText(list.get(position).getIn_type());
        holder.inv_net.setText(list.get(position).getIn_amt());

        // A tap reads the holder's current position, which follows rows shifted without a rebind.
        holder.cd.setOnClickListener(new View.OnClickListener() {
            // The listener is set again on every bind, so a reused card always opens the item it
            // now shows.
            public void onClick(View v) {
                fragmentJump(list.get(holder.getAdapterPosition()).getIn_id(),
                        list.get(holder.getAdapterPosition()).getIn_date(),
                        list.get(holder.getAdapterPosition()).getIn_type(),
                        list.get(holder.getAdapterPosition()).getIn_amt());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void insert(int position, Invoice_List_Supp_Model data) {
        // position must run from 0 to list.size(); any other value throws before
        // notifyItemInserted.
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Invoice_List_Supp_Model data) {
        // Finds the first invoice equal to data; if none is found the index is -1 and remove
        // throws.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void setFilter(List<Invoice_List_Supp_Model> models) {
        // After this, the adapter works on its own ArrayList copy, and the constructor's list is
        // no longer edited.
        list = new ArrayList<>();

        list.addAll(models);

        notifyDataSetChanged();
    }

    private void fragmentJump(String mItemSelected, String date, String type, String net) {

        Invoice_Detail_Supp_Frag frag = new Invoice_Detail_Supp_Frag();
        // The bundle carries four string arguments under these keys, with no status key; a reader
        // must use the same key strings.
        Bundle bundle = new Bundle();
        bundle.putString("item_selected_key", mItemSelected);
        bundle.putString("invoice_date", date);
        bundle.putString("invoice_type", type);
        bundle.putString("invoice_net", net);

        frag.setArguments(bundle);
        // Passes R.id.frag on as the container id for the new fragment.
        switchContent(R.id.frag,frag);
    }

    public void switchContent(int id, Fragment fragment) {
        // A null context, or one that is not a HomeActivity, makes the tap a silent no-op.
        if (context == null)
            return;
        if (context instanceof HomeActivity) {
            HomeActivity ma = (HomeActivity) context;
            ma.switchContent(id, fragment);
        }
    }
}
