/*
 * Looks up the card and five TextViews of one goods receipt detail row once, so the detail adapter
 * can fill the id, type, description, quantity and delivery date on each bind.
 */
package com.belleno.sap_cvp.adapters.goodsReceipt;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class Goods_Return_Supp_Details_View_Holder extends RecyclerView.ViewHolder {
    CardView cd;
    TextView id, type, desc, quant, deliv;

    /**
     * All six ids must exist in goods_receipt_supp_detail_row, the layout the detail adapter
     * inflates.
     */
    public Goods_Return_Supp_Details_View_Holder(@NonNull View itemView) {
        super(itemView);
        cd = (CardView) itemView.findViewById(R.id.cardView);
        id = (TextView) itemView.findViewById(R.id.gr_ack_pro_id_val);
        type = (TextView) itemView.findViewById(R.id.gr_ack_item_type_val);
        desc = (TextView) itemView.findViewById(R.id.gr_ack_desc_val);
        quant = (TextView) itemView.findViewById(R.id.gr_ack_qty_val);
        deliv = (TextView) itemView.findViewById(R.id.gr_ack_deliv_dt_val);
    }
}
