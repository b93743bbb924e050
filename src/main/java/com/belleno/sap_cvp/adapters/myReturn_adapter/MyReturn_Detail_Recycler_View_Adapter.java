/*
 * Shows the product lines of one return: onCreateViewHolder inflates myreturn_detail_row into a
 * MyReturn_Detail_View_Holder, and onBindViewHolder copies ten string fields of the model at that
 * position into its text views. The list field is the only source for binding and getItemCount, so
 * insert, remove and setFilter each change it and then send the matching notify call.
 */
package com.belleno.sap_cvp.adapters.myReturn_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.models.MyReturn_Detail_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyReturn_Detail_Recycler_View_Adapter extends RecyclerView.Adapter<MyReturn_Detail_View_Holder> {

    List<MyReturn_Detail_Model> list = Collections.emptyList();
    Context context;

    // it is public constructor
    public MyReturn_Detail_Recycler_View_Adapter(List<MyReturn_Detail_Model> list, Context context) {
        // The caller's list is kept by reference, not copied, so insert and remove also change the
        // caller's list until setFilter swaps in a new ArrayList.
        this.list = list;
        this.context = context;
    }

    @Override
    public MyReturn_Detail_View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the Layout
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myreturn_detail_row, parent, false);
        MyReturn_Detail_View_Holder holder=new MyReturn_Detail_View_Holder(layoutView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyReturn_Detail_View_Holder holder, final int position) {


        // Set data into the view
        holder.id.setText(list.get(position).getPro_id());
        holder.desc.setText(list.get(position).getPro_desc());
        holder.quant.setText(list.get(position).getPro_quant());
        holder.list.setText(list.get(position).getPro_list_price());
        holder.disc.setText(list.get(position).getPro_discount());
        holder.amount.setText(list.get(position).getPro_amount());
        holder.price.setText(list.get(position).getPro_price());
        holder.net.setText(list.get(position).getPro_net());
        holder.tax.setText(list.get(position).getPro_tax());
        holder.total.setText(list.get(position).getPro_total());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void insert(int position, MyReturn_Detail_Model data) {
        // position may run from 0 to list.size(), and the list passed in must accept additions; an
        // unmodifiable list throws here.
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(MyReturn_Detail_Model data) {
        // The item must already be in the list: indexOf uses equals and gives -1 on no match, and
        // removing at -1 throws; with duplicates only the first equal item goes.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void setFilter(List<MyReturn_Detail_Model>models){
        // The new ArrayList leaves the models argument untouched by later edits;
        // notifyDataSetChanged rebinds every row because no per-item difference is worked out.
        list=new ArrayList<>();
        list.addAll(models);
        notifyDataSetChanged();
    }

}
