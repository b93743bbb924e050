/*
 * Shows the line items of one customer invoice, one row per Invoice_Detail_Model, with product id,
 * description, quantity, discount, list price, tax and net amount. Rows are inflated from
 * invoice_detail_row into Invoice_Details_View_Holder, and onBindViewHolder fills the seven text
 * views from the model at the given position. The rows take no taps. insert, remove and setFilter
 * edit list first and then tell the RecyclerView what changed.
 */
package com.belleno.sap_cvp.adapters.invoice_adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.models.Invoice_Detail_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Invoice_Details_Recycler_View_Adapter extends RecyclerView.Adapter<Invoice_Details_View_Holder> {
    Context context;
    List<Invoice_Detail_Model> list=Collections.emptyList();

    /**
     * Stores the caller's list by reference, so insert and remove need it to be mutable and change
     * the caller's data too.
     */
    public Invoice_Details_Recycler_View_Adapter(List<Invoice_Detail_Model> list, Context context) {
        this.list = list;
        this.context=context;
    }

    @Override
    public Invoice_Details_View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.invoice_detail_row, parent, false);
        Invoice_Details_View_Holder holder = new Invoice_Details_View_Holder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(Invoice_Details_View_Holder holder, final int position) {
        //Use the provided View Holder on the onCreateViewHolder method to populate the current row on the RecyclerView
        holder.id.setText(list.get(position).getPro_id());
        holder.desc.setText(list.get(position).getPro_desc());
        holder.quant.setText(list.get(position).getQuan());
        holder.disc.setText(list.get(position).getDisc());
        // holder.list is the row's list price TextView, not this adapter's list field.
        holder.list.setText(list.get(position).getList());
        holder.tax.setText(list.get(position).getTax());
        holder.net.setText(list.get(position).getNet());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void insert(int position, Invoice_Detail_Model data) {
        // Valid positions run from 0 to list.size(); an index outside that throws before any
        // notify call is made.
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Invoice_Detail_Model data) {
        // A missing item gives index -1 and remove then throws; with duplicates, only the first
        // equal item goes.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void setFilter(List<Invoice_Detail_Model> models) {
        // Copies models into a new ArrayList, so the list passed in is neither kept nor changed by
        // later edits here.
        list = new ArrayList<>();

        list.addAll(models);

        notifyDataSetChanged();
    }
}
