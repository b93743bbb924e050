/*
 * Caches the card and four TextViews of one goods receipt list row, found once per inflated
 * goods_receipt_list_row so each bind only sets text.
 */
package com.belleno.sap_cvp.adapters.goodsReceipt;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class Goods_Receipt_Supp_View_Holder extends RecyclerView.ViewHolder {
    CardView cd;
    TextView title_id, stat, created, net;

    /**
     * The fields are package-private and are read directly by the adapter in this package.
     */
    public Goods_Receipt_Supp_View_Holder(View view) {
        super(view);
        cd = (CardView) view.findViewById(R.id.cardView);
        title_id = (TextView) view.findViewById(R.id.gr_ack_id_val);
        stat = (TextView) view.findViewById(R.id.gr_ack_stat_val);
        created = (TextView) view.findViewById(R.id.gr_ack_cr_date_val);
        net = (TextView) view.findViewById(R.id.gr_ack_net_val);
    }
}
