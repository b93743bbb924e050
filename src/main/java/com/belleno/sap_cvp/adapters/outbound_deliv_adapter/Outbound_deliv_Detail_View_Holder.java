/*
 * Looks up the card, product id and quantity views of one delivery detail row once, so binding
 * only sets their text.
 */
package com.belleno.sap_cvp.adapters.outbound_deliv_adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class Outbound_deliv_Detail_View_Holder extends RecyclerView.ViewHolder {

    CardView cd;
    TextView id,quant;

    public Outbound_deliv_Detail_View_Holder(View itemView) {
        super(itemView);

        cd=(CardView)itemView.findViewById(R.id.cardView);
        id = (TextView) itemView.findViewById(R.id.deliv_pro_id_val);
        quant = (TextView) itemView.findViewById(R.id.deliv_quant_val);
    }
}
