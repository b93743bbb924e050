/*
 * Lists returns as cards and opens a return's detail screen on tap. Binding fills four text views
 * from the model at the row's position and sets a card click listener that calls fragmentJump.
 * fragmentJump packs four strings into a Bundle on a new MyReturn_Detail_Frag, and switchContent
 * asks the hosting HomeActivity to show it in R.id.frag. insert, remove and setFilter edit the
 * list and send the matching notify call.
 */
package com.belleno.sap_cvp.adapters.myReturn_adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.activity.HomeActivity;
import com.belleno.sap_cvp.fragments.customer.myReturns.MyReturn_Detail_Frag;
import com.belleno.sap_cvp.models.MyReturns_List_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Myreturns_Recycler_View_Adapter extends RecyclerView.Adapter<MyReturns_View_Holder> {

    List<MyReturns_List_Model> list = Collections.emptyList();
    Context context;

    // it is public constructor
    public Myreturns_Recycler_View_Adapter(List<MyReturns_List_Model> list, Context context) {
        // Kept by reference, so insert and remove write into the caller's list until setFilter
        // replaces it.
        this.list = list;
        this.context = context;
    }

    @Override
    public MyReturns_View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the Layout
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myreturns_list_row, parent, false);
        MyReturns_View_Holder holder=new MyReturns_View_Holder(layoutView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyReturns_View_Holder holder, final int position) {


        // Set data into the view

        holder.title_id.setText(list.get(position).getRe_id());
        holder.status.setText(list.get(position).getRe_status());
        holder.in.setText(list.get(position).getRe_inbo());
        holder.cr.setText(list.get(position).getRe_cred());

        // The id is fixed when the row is bound, while the other three values are looked up at
        // click time through getAdapterPosition, so those follow inserts and removals made since
        // binding.
        final String item_id = holder.title_id.getText().toString();

        // Rebinding a recycled holder replaces its previous listener, so a tap acts on the row the
        // card currently shows.
        holder.cd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // open the detail fragment
                fragmentJump(item_id,list.get(holder.getAdapterPosition()).getRe_inbo(),list.get(holder.getAdapterPosition()).getRe_cred(),list.get(holder.getAdapterPosition()).getRe_status());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void insert(int position, MyReturns_List_Model data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(MyReturns_List_Model data) {
        // A model not in the list gives index -1, and removing at -1 throws; only the first equal
        // item is removed.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void setFilter(List<MyReturns_List_Model>models){
        // Copying into a new ArrayList means later insert or remove calls no longer touch the list
        // given to the constructor or to this method.
        list=new ArrayList<>();
        list.addAll(models);
        notifyDataSetChanged();
    }

    //new Fragment class Jump method
    private void fragmentJump(String mItemSelected, String inbound,String credit,String status) {
        //create fragment class object
        MyReturn_Detail_Frag recyclerFragment = new MyReturn_Detail_Frag();
        //create bundle class object
        Bundle bundle = new Bundle();
        //add items to bundle
        bundle.putString("item_selected_key", mItemSelected);
        // The keys are plain strings, so whatever reads these arguments must spell them the same
        // way.
        bundle.putString("inbound", inbound);
        bundle.putString("credit", credit);
        bundle.putString("status", status);
        //pass bundle to fragment
        recyclerFragment.setArguments(bundle);
        //call a switchContent from HomeActivity(fragment dashboard) page
        switchContent(R.id.frag, recyclerFragment);
    }

    public void switchContent(int id, Fragment fragment) {
        // With a null context, or one that is not a HomeActivity, nothing happens and the tap has
        // no visible effect.
        if (context == null)
            return;
        if (context instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) context;
            homeActivity.switchContent(id, fragment);
        }
    }

}
