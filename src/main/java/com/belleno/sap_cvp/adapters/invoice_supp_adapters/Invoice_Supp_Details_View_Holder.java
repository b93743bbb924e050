/*
 * Caches the five text views of one supplier invoice line row, found once by id at inflation, so
 * the adapter in this package can set them on each bind.
 */
package com.belleno.sap_cvp.adapters.invoice_supp_adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class Invoice_Supp_Details_View_Holder extends RecyclerView.ViewHolder{
    TextView id;
    TextView desc;
    TextView quant;
    TextView net_pr;
    TextView net_amnt;

    public Invoice_Supp_Details_View_Holder(View itemView) {

        super(itemView);

        id=(TextView)itemView.findViewById(R.id.pro_id_val);
        desc = (TextView) itemView.findViewById(R.id.des_val);
        quant = (TextView) itemView.findViewById(R.id.quant_val);
        net_pr=(TextView)itemView.findViewById(R.id.net_val);
        net_amnt = (TextView) itemView.findViewById(R.id.net_amnt_val);

    }
}
