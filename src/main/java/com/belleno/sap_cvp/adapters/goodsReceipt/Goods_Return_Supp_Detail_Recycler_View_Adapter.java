/*
 * Backs a RecyclerView of goods_receipt_supp_detail_row items, each filled from a
 * Goods_Receipt_Supp_Detail_Model with five strings: id, item type, description, quantity and
 * delivery date. The rows only display data and have no click handling. The list starts as the
 * caller's own reference, so insert and remove edit it directly. setFilter later replaces it with
 * a private ArrayList copy and redraws every row.
 */
package com.belleno.sap_cvp.adapters.goodsReceipt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.models.Goods_Receipt_Supp_Detail_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Goods_Return_Supp_Detail_Recycler_View_Adapter extends RecyclerView.Adapter<Goods_Return_Supp_Details_View_Holder> {
    List<Goods_Receipt_Supp_Detail_Model> list = Collections.emptyList();
    Context context;

    public Goods_Return_Supp_Detail_Recycler_View_Adapter(List<Goods_Receipt_Supp_Detail_Model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Goods_Return_Supp_Details_View_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_receipt_supp_detail_row, parent, false);
        Goods_Return_Supp_Details_View_Holder holder = new Goods_Return_Supp_Details_View_Holder(v);
        return holder;
    }

    /**
     * position indexes the current list, and every field is read from that same entry.
     */
    @Override
    public void onBindViewHolder(@NonNull Goods_Return_Supp_Details_View_Holder holder, int position) {
        holder.id.setText(list.get(position).getPro_id());
        holder.type.setText(list.get(position).getPro_item_type());
        holder.desc.setText(list.get(position).getPro_descp());
        holder.quant.setText(list.get(position).getPro_quantity());
        holder.deliv.setText(list.get(position).getPro_deliv_date());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Example: insert(1, x) on [a, b] gives [a, x, b] and animates row 1 in.
     */
    public void insert(int position, Goods_Receipt_Supp_Detail_Model data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Goods_Receipt_Supp_Detail_Model data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Later insert and remove calls act on this copy, not on models.
     */
    public void setFilter(List<Goods_Receipt_Supp_Detail_Model> models) {
        list = new ArrayList<>();
        list.addAll(models);
        notifyDataSetChanged();
    }
}
