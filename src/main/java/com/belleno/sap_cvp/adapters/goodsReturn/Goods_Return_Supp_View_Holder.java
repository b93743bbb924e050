/*
 * Caches the card and the four text views of one goods return row, each found once by id when the
 * row is inflated, so binding a reused row only sets text. The package-private fields are read
 * directly by the adapter in this package.
 */
package com.belleno.sap_cvp.adapters.goodsReturn;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class Goods_Return_Supp_View_Holder extends RecyclerView.ViewHolder{
    CardView cd;
    TextView title_id;
    TextView stat;
    TextView ship_pick;
    TextView deli;

    public Goods_Return_Supp_View_Holder(View itemView) {

        super(itemView);
        cd=(CardView)itemView.findViewById(R.id.cardView);
        title_id = (TextView) itemView.findViewById(R.id.gr_id_val);
        stat = (TextView) itemView.findViewById(R.id.gr_stat_val);
        ship_pick = (TextView) itemView.findViewById(R.id.gr_ship_date_val);
        deli=(TextView)itemView.findViewById(R.id.gr_deleiv_val);

    }
}
