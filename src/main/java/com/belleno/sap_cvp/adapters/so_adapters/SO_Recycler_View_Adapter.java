/*
 * Lists sales orders as cards showing status, id, posting date, reference and total, and opens an
 * order's detail screen on tap. onBindViewHolder fills the holder from the model and sets a click
 * listener that looks up the row's model, trims its sale id and hands it to fragmentJump.
 * fragmentJump stores the id under "item_selected_key" in a new detail fragment and passes it to
 * switchContent. The list field is shared by all members: insert and remove edit it in place with
 * matching notices, and setFilter swaps in a copy.
 */
package com.belleno.sap_cvp.adapters.so_adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.activity.HomeActivity;
import com.belleno.sap_cvp.fragments.customer.salesOrder.SO_Detail_Frag;
import com.belleno.sap_cvp.models.SO_List_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SO_Recycler_View_Adapter  extends RecyclerView.Adapter<SO_View_Holder> {

    Context context;
    String page;
    List<SO_List_Model> list = Collections.emptyList();
    /**
     * The list is stored without copying.
     */
    public SO_Recycler_View_Adapter(List<SO_List_Model> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @NonNull
    @Override
    public SO_View_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.so_list_row, parent, false);
        return new SO_View_Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SO_View_Holder holder, final int position) {

        holder.status.setText(list.get(position).getStatus());
        holder.id.setText(list.get(position).getSale_id());
        holder.p_d.setText(list.get(position).getP_date());
        holder.e_r.setText(list.get(position).getExe_reference());
        holder.total.setText(list.get(position).getTotal());

        // A tap reads the holder's current position, which follows rows shifted without a rebind.
        holder.cd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming drops surrounding whitespace before the id reaches the detail fragment,
                // so " 1001 " arrives as "1001".
                fragmentJump(list.get(holder.getAdapterPosition()).getSale_id().trim());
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

    public void insert(int position, SO_List_Model data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(SO_List_Model data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Building a new list means the list passed to the constructor is no longer changed by insert
     * or remove after a filter.
     */
    public void setFilter(List<SO_List_Model> models) {
        list=new ArrayList<>();
        list.addAll(models);
        notifyDataSetChanged();
    }

    private void fragmentJump(String mItemSelected) {

        SO_Detail_Frag nextFrag = new SO_Detail_Frag();
        Bundle args = new Bundle();
        args.putString("item_selected_key",mItemSelected);
        nextFrag.setArguments(args);
        switchContent(R.id.frag, nextFrag);
    }

    public void switchContent(int id, Fragment fragment) {
        // With a null context, or one that is not a HomeActivity, the call returns without
        // changing the screen.
        if (context == null)
            return;
            if (context instanceof HomeActivity) {
                HomeActivity homeActivity = (HomeActivity) context;
                homeActivity.switchContent(id, fragment);
            }

    }

    private void fragmentJump_supp(String mItemSelected) {


    }
    /**
     * Behaves the same as switchContent.
     */
    public void switchContent_supp(int id, Fragment fragment) {
        if (context == null)
            return;

            if (context instanceof HomeActivity) {
                HomeActivity homeActivity = (HomeActivity) context;
                homeActivity.switchContent(id, fragment);
            }

    }
}
