/*
 * Holds one service request row's views, looked up once when the row is inflated so binding can
 * reuse them; the adapter writes the three text fields and sets a click listener on the card.
 */
package com.belleno.sap_cvp.adapters.serviceRequest_adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;

public class Service_Request_View_Holder extends RecyclerView.ViewHolder {
    TextView id,status,subject;
    CardView cd;
    public Service_Request_View_Holder(@NonNull View itemView) {
        super(itemView);
        cd = (CardView) itemView.findViewById(R.id.cardView);
        id = (TextView) itemView.findViewById(R.id.service_req_id_val);
        status = (TextView) itemView.findViewById(R.id.service_req_status_val);
        subject = (TextView) itemView.findViewById(R.id.service_req_subject_val);
    }
}
