/*
 * Caches the six TextViews of a po_detail_row, looked up by id when the holder is made. The fields
 * are public so the adapter can set them, and na is found through the nv_val id.
 */
package com.belleno.sap_cvp.adapters.po_adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class PO_Details_View_Holder extends RecyclerView.ViewHolder {

    public TextView id, des, sh_id, quan, np, na;

    public PO_Details_View_Holder(View itemView) {
        super(itemView);
        id = (TextView)itemView.findViewById(R.id.pro_id_val);
        des = (TextView)itemView.findViewById(R.id.des_val);
        sh_id = (TextView)itemView.findViewById(R.id.sh_id_val);
        quan = (TextView)itemView.findViewById(R.id.q_val);
        np = (TextView)itemView.findViewById(R.id.np_val);
        na = (TextView)itemView.findViewById(R.id.nv_val);
    }
}
