/*
 * Caches a sales order card and its five text views once per inflated row; the list adapter fills
 * the texts on bind and attaches the tap listener to the card.
 */
package com.belleno.sap_cvp.adapters.so_adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class SO_View_Holder extends RecyclerView.ViewHolder {
    TextView id,status,p_d,e_r,total;
    CardView cd;
    public SO_View_Holder(@NonNull View itemView) {
        super(itemView);
        cd = (CardView) itemView.findViewById(R.id.cardView);
        id = (TextView) itemView.findViewById(R.id.s_id_val);
        status = (TextView) itemView.findViewById(R.id.stat_val);
        p_d = (TextView) itemView.findViewById(R.id.post_date_val);
        e_r = (TextView) itemView.findViewById(R.id.exe_ref_val);
        total = (TextView) itemView.findViewById(R.id.tot_val);
    }
}
