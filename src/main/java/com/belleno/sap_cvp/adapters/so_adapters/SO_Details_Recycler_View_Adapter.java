/*
 * Lists the lines of one sales order, one row per model, showing quantity, description, price,
 * tax, discount, id and list price. onBindViewHolder copies seven model getters into the matching
 * holder views, and rows get no click handling. The list_d field is shared by all members: insert
 * and remove edit it in place and send matching notices, and setFilter replaces it with a copy of
 * the given list. switchContent hands a fragment to HomeActivity when the context is one.
 */
package com.belleno.sap_cvp.adapters.so_adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.activity.HomeActivity;
import com.belleno.sap_cvp.models.SO_Details_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SO_Details_Recycler_View_Adapter  extends RecyclerView.Adapter<SO_Details_View_Holder> {

    Context context;

    /**
     * Replaced by the constructor's argument, since field initializers run before the constructor
     * body; the given list is kept without copying.
     */
    List<SO_Details_Model> list_d = Collections.emptyList();
    public SO_Details_Recycler_View_Adapter(List<SO_Details_Model> list, Context context) {
        this.list_d = list;
        this.context = context;
    }


    @NonNull
    @Override
    public SO_Details_View_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.so_details_row, parent, false);
        return new SO_Details_View_Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SO_Details_View_Holder holder, final int position) {
        holder.quan.setText(list_d.get(position).getQuan());
        holder.name.setText(list_d.get(position).getName());
        holder.price.setText(list_d.get(position).getPri());
        holder.tax.setText(list_d.get(position).getTax());
        holder.disc.setText(list_d.get(position).getDisc());
        holder.ids.setText(list_d.get(position).getIds());
        holder.li_p.setText(list_d.get(position).getList());




    }

    @Override
    public int getItemCount() {
        return list_d.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    public void insert(int position, SO_Details_Model data) {
        list_d.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(SO_Details_Model data) {
        // indexOf matches by equals, so the first equal model is the one removed, and its position
        // is the one reported to the RecyclerView.
        int position = list_d.indexOf(data);
        list_d.remove(position);
        notifyItemRemoved(position);
    }

    public void setFilter(List<SO_Details_Model> models) {
        list_d=new ArrayList<>();
        list_d.addAll(models);
        notifyDataSetChanged();
    }

    public void switchContent(int id, Fragment fragment) {
        if (context == null)
            return;
        if (context instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) context;
            homeActivity.switchContent(id, fragment);
        }
    }
    private void fragmentJump(String mItemSelected) {


    }
}
