/*
 * Looks up the four TextViews of a serviceorder_detail_row once by id, so the adapter's binds only
 * set text. These ids are searched for within that row layout.
 */
package com.belleno.sap_cvp.adapters.serviceOrder_adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class ServiceOrder_Details_View_Holder extends RecyclerView.ViewHolder {

    TextView p_id, d_v, q_v, net_v;

    public ServiceOrder_Details_View_Holder(View itemView) {
        super(itemView);
        p_id = (TextView)itemView.findViewById(R.id.pro_id_val);
        d_v = (TextView)itemView.findViewById(R.id.pro_desc_val);
        q_v = (TextView)itemView.findViewById(R.id.pro_quant_val);
        net_v = (TextView)itemView.findViewById(R.id.pro_net_val);
    }
}
