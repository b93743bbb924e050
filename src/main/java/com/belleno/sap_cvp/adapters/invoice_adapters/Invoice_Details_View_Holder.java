/*
 * Holds the seven text views of one invoice line row, found once by id at inflation so each bind
 * only sets text; an id absent from the layout leaves its field null.
 */
package com.belleno.sap_cvp.adapters.invoice_adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class Invoice_Details_View_Holder extends RecyclerView.ViewHolder{
    TextView id;
    TextView desc;
    TextView quant;
    TextView disc;
    TextView tax;
    TextView list;
    TextView net;

    public Invoice_Details_View_Holder(View itemView) {

        super(itemView);

        id=(TextView)itemView.findViewById(R.id.pro_id_val);
        desc = (TextView) itemView.findViewById(R.id.des_val);
        quant = (TextView) itemView.findViewById(R.id.quant_val);
        disc = (TextView) itemView.findViewById(R.id.disc_val);
        tax = (TextView) itemView.findViewById(R.id.tax_val);
        // The field named list holds the list price view, which the adapter reaches as
        // holder.list.
        list=(TextView)itemView.findViewById(R.id.list_price_val);
        net=(TextView)itemView.findViewById(R.id.net_val);

    }
}
