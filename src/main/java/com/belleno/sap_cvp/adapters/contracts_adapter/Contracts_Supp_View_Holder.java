/*
 * Caches the card and five TextViews of one contract list row, looked up once per inflated view so
 * the adapter can refill them on every bind.
 */
package com.belleno.sap_cvp.adapters.contracts_adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class Contracts_Supp_View_Holder extends RecyclerView.ViewHolder {
    /**
     * The card is the tap target that the list adapter attaches its click listener to.
     */
    CardView cd;
    TextView cont_id,cont_desc,cont_from, cont_to, cont_stat;


    public Contracts_Supp_View_Holder(View itemView) {
        super(itemView);
        cd = (CardView) itemView.findViewById(R.id.cardView);
        cont_id= (TextView) itemView.findViewById(R.id.contract_id_val);
        cont_desc= (TextView) itemView.findViewById(R.id.contract_desc_val);
        cont_from = (TextView) itemView.findViewById(R.id.contract_from_val);
        cont_to = (TextView) itemView.findViewById(R.id.contract_to_val);
        cont_stat = (TextView) itemView.findViewById(R.id.contract_stat_val);
    }
}
