/*
 * Shows service requests as a list of cards and opens a request's detail screen on tap.
 * onBindViewHolder copies a model's id, status and subject into the holder. It also wires the
 * card's click to fragmentJump, which puts the id under "item_selected_key" in a new detail
 * fragment's arguments and passes that fragment through switchContent to HomeActivity. The list
 * field is shared by all members: insert and remove edit it in place and send matching change
 * notices, while setFilter swaps in a copy.
 */
package com.belleno.sap_cvp.adapters.serviceRequest_adapters;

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
import com.belleno.sap_cvp.fragments.customer.ServiceRequest.ServiceRequest_Detail_Frag;
import com.belleno.sap_cvp.models.ServiceRequest_List_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Service_Request_Recycler_View_Adapter extends RecyclerView.Adapter<Service_Request_View_Holder> {

    Context context;

    public Service_Request_Recycler_View_Adapter(List<ServiceRequest_List_Model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Field initializers run before the constructor body, so this empty list is always replaced by
     * the constructor's argument.
     */
    List<ServiceRequest_List_Model> list = Collections.emptyList();
    @NonNull
    @Override
    public Service_Request_View_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.servicerequest_list_row, parent, false);
        return new Service_Request_View_Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Service_Request_View_Holder holder, final int position) {
        holder.id.setText(list.get(position).getSer_re_id());
        holder.status.setText(list.get(position).getSer_re_status());
        holder.subject.setText(list.get(position).getSer_re_subject());

        // The id is read back from the view at bind time and captured, so a tap sends exactly the
        // text shown in that row.
        final String item_id = holder.id.getText().toString();
        holder.cd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentJump(item_id);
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

    public void insert(int position, ServiceRequest_List_Model data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(ServiceRequest_List_Model data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void setFilter(List<ServiceRequest_List_Model> models) {
        // Copying into a new list detaches the adapter from the list given to the constructor, so
        // later insert and remove calls change only this copy.
        list=new ArrayList<>();
        list.addAll(models);
        notifyDataSetChanged();
    }

    private void fragmentJump(String mItemSelected) {
        ServiceRequest_Detail_Frag nextFrag = new ServiceRequest_Detail_Frag();
        Bundle args = new Bundle();
        args.putString("item_selected_key",mItemSelected);
        nextFrag.setArguments(args);

        switchContent(R.id.frag, nextFrag);
    }

    public void switchContent(int id, Fragment fragment) {
        // Only a HomeActivity context can swap fragments; with a null or any other context the tap
        // does nothing.
        if (context == null)
            return;
        if (context instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) context;
            homeActivity.switchContent(id, fragment);
        }
    }
}
