/*
 * Holds the views of one invoice list row: the card that takes taps and text views for id, date,
 * type, net amount and status, each found once by id at inflation. If the layout lacks one of
 * these ids, that field stays null.
 */
package com.belleno.sap_cvp.adapters.invoice_adapters;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class Invoice_View_Holder extends RecyclerView.ViewHolder{
    CardView cd;
    View status_hide;
    TextView inv_id;
    TextView inv_date;
    TextView inv_type;
    TextView inv_net;
    TextView inv_stat ;

    public Invoice_View_Holder(View itemView) {

        super(itemView);
        cd=(CardView)itemView.findViewById(R.id.cardView);
        inv_id = (TextView) itemView.findViewById(R.id.inv_id_val);
        inv_date = (TextView) itemView.findViewById(R.id.inv_date_val);
        inv_type = (TextView) itemView.findViewById(R.id.inv_type_val);
        inv_net = (TextView) itemView.findViewById(R.id.inv_net_val);
        inv_stat=(TextView)itemView.findViewById(R.id.inv_stat_val);
    }
}
