/*
 * Shows goods return entries in a RecyclerView, with one row for each model in list, and lets
 * callers change that list in place. The RecyclerView calls onCreateViewHolder to inflate a
 * goods_return_list_row and cache its views in a Goods_Return_Supp_View_Holder. It then calls
 * onBindViewHolder to copy the id, status, pick date and delivery date of the model at that
 * position into the row. insert, remove and setFilter first change list and then send the matching
 * notify call, so the view redraws from data that is already updated.
 */
package com.belleno.sap_cvp.adapters.goodsReturn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.models.Goods_Return_List_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Goods_Return_Supp_Recycler_View_Adapter extends RecyclerView.Adapter<Goods_Return_Supp_View_Holder>{
    Context context;
    List<Goods_Return_List_Model> list= Collections.emptyList();

    /**
     * Keeps the caller's list itself, not a copy, so insert and remove write through to it and
     * need it to be a mutable list.
     */
    public Goods_Return_Supp_Recycler_View_Adapter(List<Goods_Return_List_Model> list, Context context) {
        this.list = list;
        this.context=context;
    }

    @Override
    public Goods_Return_Supp_View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_return_list_row, parent, false);
        Goods_Return_Supp_View_Holder holder = new Goods_Return_Supp_View_Holder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(Goods_Return_Supp_View_Holder holder, final int position) {
            //Use the provided View Holder on the onCreateViewHolder method to populate the current row on the RecyclerView
        holder.title_id.setText(list.get(position).getGr_id());
        holder.stat.setText(list.get(position).getGr_status());
        holder.ship_pick.setText(list.get(position).getGr_pick_date());
        holder.deli.setText(list.get(position).getGr_delivery_date());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void insert(int position, Goods_Return_List_Model data) {
        // position must run from 0 to list.size(); with three rows, position 3 appends a fourth at
        // the end.
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Goods_Return_List_Model data) {
        // indexOf matches by equals and returns the first match only; if data is absent it returns
        // -1, and remove(-1) throws IndexOutOfBoundsException.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void setFilter(List<Goods_Return_List_Model> models) {
        // Replaces list with a fresh ArrayList holding the models, so later insert and remove no
        // longer touch the constructor's list; a null models throws from addAll.
        list = new ArrayList<>();

        list.addAll(models);

        notifyDataSetChanged();
    }
}
