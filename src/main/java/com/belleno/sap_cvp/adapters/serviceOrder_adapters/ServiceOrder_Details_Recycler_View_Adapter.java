/*
 * Lists the products of one service order. Each ServiceOrder_Detail_Model fills four text fields
 * of a serviceorder_detail_row, with no click handling. The list given to the constructor is used
 * as is until setFilter replaces it with a new copy of the filtered models and redraws all rows.
 */
package com.belleno.sap_cvp.adapters.serviceOrder_adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.models.ServiceOrder_Detail_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServiceOrder_Details_Recycler_View_Adapter extends RecyclerView.Adapter<ServiceOrder_Details_View_Holder> {

    List<ServiceOrder_Detail_Model> list = Collections.emptyList();
    Context context;

    public ServiceOrder_Details_Recycler_View_Adapter(List<ServiceOrder_Detail_Model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ServiceOrder_Details_View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        //Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.serviceorder_detail_row, parent, false);
        ServiceOrder_Details_View_Holder holder = new ServiceOrder_Details_View_Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ServiceOrder_Details_View_Holder holder, int position) {

        holder.p_id.setText(list.get(position).getPro_id());
        holder.d_v.setText(list.get(position).getDec_m());
        holder.q_v.setText(list.get(position).getQuantit_m());
        // Text is set straight from the model getters, with no formatting or unit added.
        holder.net_v.setText(list.get(position).getNet_v_m());

    }//END onBindViewHolder


    @Override
    public int getItemCount() {return list.size(); }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    public void insert(int position, ServiceOrder_Detail_Model data) {
        list.add(position, data);
        notifyItemInserted(position);
    }


    /**
     * data must be present in the list. Its first matching index is both removed and passed to
     * notifyItemRemoved, so the view stays in step.
     */
    public void remove(ServiceOrder_Detail_Model data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * notifyDataSetChanged is used because the whole list changes at once and no per-item
     * positions are known. Passing an empty list shows no rows.
     */
    public void setFilter(List<ServiceOrder_Detail_Model> models) {

        list = new ArrayList<>();
        list.addAll(models);
        notifyDataSetChanged();
    }

}//END CLASS
