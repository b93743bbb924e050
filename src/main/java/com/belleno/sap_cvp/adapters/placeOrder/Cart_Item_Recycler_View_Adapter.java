/*
 * Shows the items of an order cart in a RecyclerView. Each Place_Order_Cart_Items is bound into a
 * holder built from place_order_cart_row, and the row's delete control removes that item from the
 * list and tells the view. The constructor keeps the caller's list itself rather than a copy, so
 * deletions here also change that list.
 */
package com.belleno.sap_cvp.adapters.placeOrder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.models.Place_Order_Cart_Items;

import java.util.Collections;
import java.util.List;

public class Cart_Item_Recycler_View_Adapter extends RecyclerView.Adapter<Cart_Item_View_Holder> {

    /**
     * The constructor replaces this with its argument, so the empty default is never read once
     * construction finishes.
     */
    List<Place_Order_Cart_Items> list = Collections.emptyList();
    Context context;

    public Cart_Item_Recycler_View_Adapter(List<Place_Order_Cart_Items> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Cart_Item_View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        //Inflate the layout, initialize the View Holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.place_order_cart_row, parent, false);
        Cart_Item_View_Holder holder = new Cart_Item_View_Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Cart_Item_View_Holder holder, final int position) {

        holder.id.setText(list.get(position).getId());
        holder.desc.setText(list.get(position).getDescription());
        holder.quant.setText(list.get(position).getQuantity());
        // The price is shown with a suffix, so a list price of 12.50 is displayed as 12.50 USD.
        holder.price.setText(list.get(position).getList_price() + " USD");

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Use the holder's current position; the bound one goes stale after earlier removals
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    // remove looks the item up again with indexOf, so the position it notifies is
                    // the item's index at click time.
                    remove(list.get(current));
                }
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


    public void insert(int position, Place_Order_Cart_Items data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * The data must be in the list. Its first equal element is removed, and that index is reported
     * so only that row animates out.
     */
    public void remove(Place_Order_Cart_Items data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

}
