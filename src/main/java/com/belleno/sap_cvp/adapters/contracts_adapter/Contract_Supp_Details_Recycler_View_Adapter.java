/*
 * Feeds a RecyclerView with one contracts_supp_detail_row per Contracts_Supp_Detail_Model, copying
 * six string getters into the six TextViews that Contract_Supp_Details_View_Holder finds. The
 * adapter keeps the caller's list by reference, so insert and remove change that same list until
 * setFilter swaps in a private copy. Each mutator then sends the matching notify call so the
 * RecyclerView redraws only what moved.
 */
package com.belleno.sap_cvp.adapters.contracts_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.models.Contracts_Supp_Detail_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Contract_Supp_Details_Recycler_View_Adapter extends RecyclerView.Adapter<Contract_Supp_Details_View_Holder> {

    List<Contracts_Supp_Detail_Model> list = Collections.emptyList();
    Context context;
    public Contract_Supp_Details_Recycler_View_Adapter(List<Contracts_Supp_Detail_Model> list, Context context){
        this.list=list;
        this.context=context;
    }

    @NonNull
    @Override
    public Contract_Supp_Details_View_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contracts_supp_detail_row, parent, false);
        Contract_Supp_Details_View_Holder holder = new Contract_Supp_Details_View_Holder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Contract_Supp_Details_View_Holder holder, final int position) {

        holder.id.setText(list.get(position).getC_id());
        holder.des.setText(list.get(position).getC_des());
        holder.tar.setText(list.get(position).getC_target());
        holder.r_q.setText(list.get(position).getC_released());
        holder.r_v.setText(list.get(position).getC_value());
        holder.p.setText(list.get(position).getC_price());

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
     * Shifts later rows down by one: inserting at 2 into five rows moves rows 2–4 to 3–5, giving
     * six rows.
     */
    public void insert(int position, Contracts_Supp_Detail_Model data) {

        list.add(position, data);
        notifyItemInserted(position);

    }

    /**
     * The index is read before removal so the notify names the row the item held.
     */
    public void remove(Contracts_Supp_Detail_Model data) {

        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);

    }
    /**
     * Replaces the list with a fresh copy of models and redraws every row, which detaches the
     * adapter from the list first passed to the constructor.
     */
    public void setFilter(List<Contracts_Supp_Detail_Model> models) {

        list = new ArrayList<>();
        list.addAll(models);
        notifyDataSetChanged();
    }
}
