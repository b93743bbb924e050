/*
 * Shows the product lines of one outbound delivery. Each row gets a product id and a quantity from
 * the model at its position, laid out with outbound_delivery_detail_row. The list field drives
 * getItemCount and binding, and insert, remove and setFilter change it and then send the matching
 * notify call so the RecyclerView stays in step.
 */
package com.belleno.sap_cvp.adapters.outbound_deliv_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.models.Outbound_Delivery_Detail_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Outbound_deliv_Detail_Recycler_View_Adapter extends RecyclerView.Adapter<Outbound_deliv_Detail_View_Holder> {

    List<Outbound_Delivery_Detail_Model> list = Collections.emptyList();
    Context context;

    // it is public constructor
    public Outbound_deliv_Detail_Recycler_View_Adapter(List<Outbound_Delivery_Detail_Model> list, Context context) {
        // Kept by reference, so insert and remove write into the caller's list until setFilter
        // replaces it with a new ArrayList.
        this.list = list;
        this.context = context;
    }

    @Override
    public Outbound_deliv_Detail_View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the Layout
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.outbound_delivery_detail_row, parent, false);
        Outbound_deliv_Detail_View_Holder holder=new Outbound_deliv_Detail_View_Holder(layoutView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Outbound_deliv_Detail_View_Holder holder, final int position) {


        // Set data into the view
        holder.id.setText(list.get(position).getProduct_id());
        holder.quant.setText(list.get(position).getProduct_quant());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void insert(int position, Outbound_Delivery_Detail_Model data) {
        // position may range from 0 to list.size(); an unmodifiable list passed to the constructor
        // rejects the add.
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Outbound_Delivery_Detail_Model data) {
        // The model must be in the list; a miss yields index -1, and remove(-1) throws.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void setFilter(List<Outbound_Delivery_Detail_Model>models){
        list=new ArrayList<>();
        list.addAll(models);
        notifyDataSetChanged();
    }

}
