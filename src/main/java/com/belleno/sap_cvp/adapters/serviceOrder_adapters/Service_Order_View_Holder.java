/*
 * Holds the card and the id and status TextViews of a serviceorder_list_row, looked up once by id.
 * The adapter sets the text and attaches its click listener to cd.
 */
package com.belleno.sap_cvp.adapters.serviceOrder_adapters;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class Service_Order_View_Holder extends RecyclerView.ViewHolder {

    TextView id, status;
    CardView cd;

    public Service_Order_View_Holder(View itemView) {
        super(itemView);
        cd = (CardView)itemView.findViewById(R.id.cardView);
        id = (TextView)itemView.findViewById(R.id.service_ord_id_val);
        status = (TextView)itemView.findViewById(R.id.service_ord_status_val);
    }
}
