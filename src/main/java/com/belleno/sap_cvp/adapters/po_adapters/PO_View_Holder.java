/*
 * Holds the card and the four TextViews of a po_list_row, looked up once by id. The adapter sets
 * the text fields on each bind and puts its click listener on cd, so a tap on the card opens the
 * order.
 */
package com.belleno.sap_cvp.adapters.po_adapters;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class PO_View_Holder extends RecyclerView.ViewHolder {

    TextView po_id, po_net, po_created, po_status;
    CardView cd;

    public PO_View_Holder(View itemView) {
        super(itemView);
        cd = (CardView) itemView.findViewById(R.id.cardView);
        po_id = (TextView)itemView.findViewById(R.id.p_id_val);
        po_net = (TextView)itemView.findViewById(R.id.p_net_val);
        po_created = (TextView)itemView.findViewById(R.id.p_created_val);
        po_status = (TextView)itemView.findViewById(R.id.p_stat_val);
    }
}
