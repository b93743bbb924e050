/*
 * Holds the row views of place_order_cart_row, looked up once by id when the holder is created, so
 * each bind only sets text. delete is a TextView that the adapter gives a click listener.
 */
package com.belleno.sap_cvp.adapters.placeOrder;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class Cart_Item_View_Holder extends RecyclerView.ViewHolder {

    TextView id, desc, quant, price, delete;
    CardView cd;

    public Cart_Item_View_Holder(View itemView) {
        super(itemView);
        cd = (CardView)itemView.findViewById(R.id.cardView);
        id = (TextView) itemView.findViewById(R.id.place_pro_val);
        desc = (TextView) itemView.findViewById(R.id.place_pro_desc_val);
        quant = (TextView) itemView.findViewById(R.id.place_pro_quant_val);
        price = (TextView) itemView.findViewById(R.id.place_pro_price_val);
        delete = (TextView)itemView.findViewById(R.id.delete_butt);
    }
}
