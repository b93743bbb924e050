/*
 * Shows one contracts_supp_list_row card per Contracts_Supp_List_Model and opens a detail screen
 * when a card is tapped. Binding fills five TextViews and sets a click listener. On a tap, the
 * row's id goes to fragmentJump, which packs it into the arguments of a new
 * Contracts_Supp_Detail_Frag. switchContent then passes that fragment to HomeActivity for the
 * R.id.frag container. insert, remove and setFilter change the backing list and notify the
 * RecyclerView, and setFilter swaps the caller's list for a private copy.
 */
package com.belleno.sap_cvp.adapters.contracts_adapter;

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
import com.belleno.sap_cvp.fragments.supplier.contracts.Contracts_Supp_Detail_Frag;
import com.belleno.sap_cvp.models.Contracts_Supp_List_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Contratcs_Supp_Recycler_View_Adapter extends RecyclerView.Adapter<Contracts_Supp_View_Holder> {
    /**
     * Replaced by the constructor's argument, so until setFilter runs it is the caller's own list.
     */
    List<Contracts_Supp_List_Model> list = Collections.emptyList();
    /**
     * Must be the hosting HomeActivity for card taps to navigate; with any other context, taps do
     * nothing.
     */
    Context context;

    public Contratcs_Supp_Recycler_View_Adapter(List<Contracts_Supp_List_Model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Contracts_Supp_View_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contracts_supp_list_row, parent, false);
        Contracts_Supp_View_Holder holder = new Contracts_Supp_View_Holder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Contracts_Supp_View_Holder holder, final int position) {

        holder.cont_id.setText(list.get(position).getCo_id());
        holder.cont_desc.setText(list.get(position).getCo_des());
        holder.cont_from.setText(list.get(position).getCo_f());
        holder.cont_to.setText(list.get(position).getCo_t());
        holder.cont_stat.setText(list.get(position).getCo_status());
        // A tap reads the holder's current position, which follows rows shifted without a rebind.
        holder.cd.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                fragmentJump(list.get(holder.getAdapterPosition()).getCo_id());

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
     * Inserting at 0 into three rows shifts them to 1–3; position must lie in 0..size.
     */
    public void insert(int position, Contracts_Supp_List_Model data) {

        list.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * Uses equals to find the first match and reports that same index, so only that row animates
     * out.
     */
    public void remove(Contracts_Supp_List_Model data) {

        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);

    }

    /**
     * Copies models so later changes to the source list cannot alter what is shown; the full
     * redraw skips item animations.
     */
    public void setFilter(List<Contracts_Supp_List_Model> models) {

        list = new ArrayList<>();
        list.addAll(models);
        notifyDataSetChanged();
    }

    private void fragmentJump(String mItemSelected) {

        // Replacing Fragment
        Fragment fragment = new Contracts_Supp_Detail_Frag();
        Bundle bundle = new Bundle();
        bundle.putString("item_selected_key", mItemSelected);
        fragment.setArguments(bundle);
        switchContent(R.id.frag, fragment);
    }

    public void switchContent(int id, Fragment fragment) {
        if (context == null)
            return;

        if (context instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) context;
            homeActivity.switchContent(id, fragment);
        }

    }
}
