/*
 * Caches the card and four text views of one returns-list row; the adapter fills the text views
 * and puts its click listener on the card, so every id must be found in the row layout.
 */
package com.belleno.sap_cvp.adapters.myReturn_adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class MyReturns_View_Holder extends RecyclerView.ViewHolder {

    CardView cd;
    TextView title_id,in,cr,status;

    public MyReturns_View_Holder(View itemView) {
        super(itemView);

        cd=(CardView)itemView.findViewById(R.id.cardView);
        title_id = (TextView) itemView.findViewById(R.id.my_ret_id_val);
        in = (TextView) itemView.findViewById(R.id.my_ret_inb_val);
        cr = (TextView) itemView.findViewById(R.id.my_ret_cr_val);
        status  = (TextView) itemView.findViewById(R.id.my_ret_status_val);
    }
}
