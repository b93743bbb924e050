/*
 * Lists goods receipt acknowledgements as goods_receipt_list_row cards and opens
 * Goods_Receipt_Supp_Detail_Frag for the tapped one. onBindViewHolder writes the id, status,
 * created and net values and hooks the card's click. A tap sends the row's getGr_ack_id value
 * through fragmentJump, which stores it under "item_selected_key" in the new fragment's arguments.
 * switchContent then hands the fragment to HomeActivity for the R.id.frag container. The list is
 * shared with the caller until setFilter replaces it with a copy.
 */
package com.belleno.sap_cvp.adapters.goodsReceipt;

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
import com.belleno.sap_cvp.fragments.supplier.goodsReceipt.Goods_Receipt_Supp_Detail_Frag;
import com.belleno.sap_cvp.models.Goods_Receipt_Supp_List_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Goods_Receipt_Supp_Recycler_View_Adapter extends RecyclerView.Adapter<Goods_Receipt_Supp_View_Holder> {
    List<Goods_Receipt_Supp_List_Model> list = Collections.emptyList();
    Context context;


    public Goods_Receipt_Supp_Recycler_View_Adapter(List<Goods_Receipt_Supp_List_Model> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @NonNull
    @Override
    public Goods_Receipt_Supp_View_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_receipt_list_row, parent, false);
        Goods_Receipt_Supp_View_Holder holder = new Goods_Receipt_Supp_View_Holder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Goods_Receipt_Supp_View_Holder holder, final int position) {

        // Each bind attaches a fresh listener, replacing the one left from the holder's previous
        // row.
        holder.title_id.setText(list.get(position).getGr_ack_id());
        holder.stat.setText(list.get(position).getGr_ack_stat());
        holder.created.setText(list.get(position).getGr_ack_cr());
        holder.net.setText(list.get(position).getGr_ack_net());

        // A tap reads the holder's current position, which follows rows shifted without a rebind.
        holder.cd.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                fragmentJump(list.get(holder.getAdapterPosition()).getGr_ack_id());

            }

        });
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
     * For a list of four, insert(4, x) appends and notifies row 4; a larger position throws from
     * add before any notify.
     */
    public void insert(int position, Goods_Receipt_Supp_List_Model data) {
        list.add(position, data);
        notifyItemInserted(position);

    }

    /**
     * The index is taken before removal so the notify names the row the item occupied.
     */
    public void remove(Goods_Receipt_Supp_List_Model data) {

        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);

    }

    public void setFilter(List<Goods_Receipt_Supp_List_Model> models) {

        list = new ArrayList<>();
        list.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Arguments are attached before the fragment is handed on, since setArguments is meant to be
     * called before a fragment is added.
     */
    private void fragmentJump(String mItemSelected) {

        Fragment fragment = new Goods_Receipt_Supp_Detail_Frag();
        Bundle bundle = new Bundle();
        bundle.putString("item_selected_key", mItemSelected);
        fragment.setArguments(bundle);
        switchContent(R.id.frag, fragment);

    }

    /**
     * Does nothing when context is null or not a HomeActivity, so the tap leaves the screen
     * unchanged.
     */
    public void switchContent(int id, Fragment fragment) {
        if (context == null)
            return;

        if (context instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) context;
            homeActivity.switchContent(id, fragment);
        }

    }
}
