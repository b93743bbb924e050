/*
 * Holds the six TextViews of one detail row, found once when the row view is created so each bind
 * only sets text.
 */
package com.belleno.sap_cvp.adapters.contracts_adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class Contract_Supp_Details_View_Holder extends RecyclerView.ViewHolder {
    public TextView id;
    public TextView des;
    public TextView tar;
    public TextView r_q;
    public TextView r_v;
    public TextView p;

    /**
     * Each id has to exist in the inflated contracts_supp_detail_row, or its field stays null.
     */
    public Contract_Supp_Details_View_Holder(@NonNull View itemView) {
        super(itemView);

        id = (TextView) itemView.findViewById(R.id.contract_pro_id_val);
        des = (TextView) itemView.findViewById(R.id.contract_pro_desc_val);
        tar = (TextView) itemView.findViewById(R.id.contract_pro_trgt_qty_val);
        r_q = (TextView) itemView.findViewById(R.id.contract_pro_rls_qty_val);
        r_v = (TextView) itemView.findViewById(R.id.contract_pro_rls_value_val);
        p = (TextView) itemView.findViewById(R.id.contract_pro_prc_val);
    }
}
