/*
 * Caches the seven text views of a sales order line row so the details adapter can fill them on
 * each bind without searching the layout again.
 */
package com.belleno.sap_cvp.adapters.so_adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class SO_Details_View_Holder extends RecyclerView.ViewHolder {
    TextView quan, name, price, tax, disc,ids,li_p;
    public SO_Details_View_Holder(@NonNull View itemView) {
        super(itemView);

        // Field names differ from their view ids: name shows desc_val, price shows pri_val and
        // li_p shows li_price_val.
        name = (TextView) itemView.findViewById(R.id.desc_val);
        disc = (TextView) itemView.findViewById(R.id.disc_val);
        quan = (TextView) itemView.findViewById(R.id.quan_val);
        ids = (TextView) itemView.findViewById(R.id.id_val);
        li_p = (TextView) itemView.findViewById(R.id.li_price_val);
        tax = (TextView) itemView.findViewById(R.id.tax_val);
        price = (TextView) itemView.findViewById(R.id.pri_val);
    }
}
