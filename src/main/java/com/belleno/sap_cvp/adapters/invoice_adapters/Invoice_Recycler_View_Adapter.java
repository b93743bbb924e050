/*
 * Shows customer invoice headers as tappable cards and opens a detail screen for the one tapped.
 * Rows are inflated from invoice_list_row into Invoice_View_Holder and bound with the id, date,
 * type, amount and status of the model at that position. A tap reads these five values again from
 * list and packs them into a Bundle for a new Invoice_Detail_Frag. The fragment then goes to
 * HomeActivity.switchContent with the R.id.frag container. insert, remove and setFilter edit list
 * and then notify the RecyclerView.
 */
package com.belleno.sap_cvp.adapters.invoice_adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.activity.HomeActivity;
import com.belleno.sap_cvp.fragments.customer.invoiceDocuments.Invoice_Detail_Frag;
import com.belleno.sap_cvp.models.Invoice_List_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Invoice_Recycler_View_Adapter extends RecyclerView.Adapter<Invoice_View_Holder> {
    Context context;
    List<Invoice_List_Model> list= Collections.emptyList();
    /**
     * Keeps the caller's list by reference; taps read from whichever list is current, including
     * one swapped in by setFilter.
     */
    public Invoice_Recycler_View_Adapter(List<Invoice_List_Model> list, Context context) {
        this.list = list;
        this.context=context;
    }

    @Override
    public Invoice_View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.invoice_list_row, parent, false);
        Invoice_View_Holder holder = new Invoice_View_Holder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(Invoice_View_Holder holder, final int position) {
                //Use the provided View Holder on the onCreateViewHolder method to populate the current row on the RecyclerView
        holder.inv_id.setText(list.get(position).getIn_id());
        holder.inv_date.setText(list.get(position).getIn_date());
        holder.inv_type.setText(list.get(position).getIn_type());
        holder.inv_net.setText(list.get(position).getIn_amt());


        holder.inv_stat.setText(list.get(position).getIn_status());
        // A tap reads the holder's current position, which follows rows shifted without a rebind.
        holder.cd.setOnClickListener(new View.OnClickListener() {
            // Each bind sets a new listener on the card, replacing the one left from the holder's
            // previous item when the holder is reused.
            public void onClick(View v) {
                fragmentJump(list.get(holder.getAdapterPosition()).getIn_id(),
                             list.get(holder.getAdapterPosition()).getIn_date(),
                             list.get(holder.getAdapterPosition()).getIn_type(),
                             list.get(holder.getAdapterPosition()).getIn_amt(),
                             list.get(holder.getAdapterPosition()).getIn_status());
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

    public void insert(int position, Invoice_List_Model data) {
        // position must lie from 0 to list.size(); at list.size() the invoice is appended as the
        // last card.
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Invoice_List_Model data) {
        // Uses equals to find the first matching invoice; when none matches, the -1 index makes
        // remove throw.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void setFilter(List<Invoice_List_Model> models) {
        // After this swap, taps and edits use the new copy, and the constructor's list is no
        // longer changed.
        list = new ArrayList<>();

        list.addAll(models);

        notifyDataSetChanged();
    }

    private void fragmentJump(String mItemSelected, String date, String type, String net, String stat) {

        Invoice_Detail_Frag frag = new Invoice_Detail_Frag();
        // The values reach the detail fragment only as string arguments under these keys, so
        // anything reading the bundle must use the same key strings.
        Bundle bundle = new Bundle();
        bundle.putString("item_selected_key", mItemSelected);
        bundle.putString("invoice_date", date);
        bundle.putString("invoice_type", type);
        bundle.putString("invoice_net", net);
        bundle.putString("invoice_status", stat);

        frag.setArguments(bundle);
        // Hands the fragment on with R.id.frag as the container id.
        switchContent(R.id.frag,frag);
    }

    public void switchContent(int id, Fragment fragment) {
        // If the context is null or is not a HomeActivity, the tap does nothing, and no fragment
        // is shown or error raised.
        if (context == null)
            return;
        if (context instanceof HomeActivity) {
            HomeActivity ma = (HomeActivity) context;
            ma.switchContent(id, fragment);
        }
    }
}
