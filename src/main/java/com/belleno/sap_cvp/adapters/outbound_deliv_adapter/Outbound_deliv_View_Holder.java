/*
 * Caches the card and four text views of one outbound delivery list row; the adapter writes the
 * four texts and hangs its click listener on the card, so every id must exist in
 * outbound_deliv_list_row.
 */
package com.belleno.sap_cvp.adapters.outbound_deliv_adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class Outbound_deliv_View_Holder extends RecyclerView.ViewHolder {

    CardView cd;
    TextView id,ship,cancel,status;

    public Outbound_deliv_View_Holder(View itemView) {
        super(itemView);

        cd=(CardView)itemView.findViewById(R.id.cardView);
        id = (TextView) itemView.findViewById(R.id.ob_id_val);
        ship = (TextView) itemView.findViewById(R.id.ob_ship_date_val);
        cancel = (TextView) itemView.findViewById(R.id.ob_cancel_val);
        status  = (TextView) itemView.findViewById(R.id.ob_stat_val);
    }
}
