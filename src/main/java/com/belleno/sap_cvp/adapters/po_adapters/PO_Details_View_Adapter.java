/*
 * Lists the line items of one purchase order. Each PO_Detail_Model fills six text fields of a
 * po_detail_row, and rows have no click handling. setFilter swaps in a copy of the given list and
 * redraws every row. From then on, insert and remove work on that copy rather than on the list
 * first passed in.
 */
package com.belleno.sap_cvp.adapters.po_adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.models.PO_Detail_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PO_Details_View_Adapter extends RecyclerView.Adapter<PO_Details_View_Holder> {

    List<PO_Detail_Model> list = Collections.emptyList();
    Context context;

    public PO_Details_View_Adapter(List<PO_Detail_Model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public PO_Details_View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        //Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.po_detail_row, parent, false);
        PO_Details_View_Holder holder = new PO_Details_View_Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PO_Details_View_Holder holder, int position) {

        holder.id.setText(list.get(position).getP_id());
        holder.des.setText(list.get(position).getP_des());
        holder.sh_id.setText(list.get(position).getP_sh_id());
        holder.quan.setText(list.get(position).getP_q());
        holder.na.setText(list.get(position).getP_na());
        holder.np.setText(list.get(position).getP_np());

    }//END onBindViewHolder


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    public void insert(int position, PO_Detail_Model data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * The item must be present. indexOf gives its first index, which is both removed and reported
     * to the view so the two stay in step.
     */
    public void remove(PO_Detail_Model data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * A fresh ArrayList is built, so the adapter never shares or changes the caller's models list.
     * An empty models list leaves zero rows.
     */
    public void setFilter(List<PO_Detail_Model> models) {

        list = new ArrayList<>();
        list.addAll(models);
        notifyDataSetChanged();
    }

}//END CLASS
