/*
 * Holds the ten text views of one return-detail row, found once by id when the holder is created,
 * so that each bind only calls setText on them.
 */
package com.belleno.sap_cvp.adapters.myReturn_adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class MyReturn_Detail_View_Holder extends RecyclerView.ViewHolder {

    TextView id,desc,quant,list,disc,amount,price,net,tax,total;

    public MyReturn_Detail_View_Holder(View itemView) {
        super(itemView);

        // Each id must exist in the inflated row layout; a missing one leaves its field null, and
        // the first setText on it during binding throws.
        id = (TextView) itemView.findViewById(R.id.my_ret_pro_id_val);
        desc = (TextView) itemView.findViewById(R.id.my_ret_pro_desc_val);
        quant = (TextView) itemView.findViewById(R.id.my_ret_quant_val);
        list  = (TextView) itemView.findViewById(R.id.my_ret_list_pr_val);
        disc  = (TextView) itemView.findViewById(R.id.my_ret_disc_val);
        amount = (TextView) itemView.findViewById(R.id.my_ret_amt_val);
        price  = (TextView) itemView.findViewById(R.id.my_ret_pri_val);
        net  = (TextView) itemView.findViewById(R.id.my_ret_net_val);
        tax  = (TextView) itemView.findViewById(R.id.my_ret_tax_val);
        total  = (TextView) itemView.findViewById(R.id.my_ret_total_val);


    }
}
