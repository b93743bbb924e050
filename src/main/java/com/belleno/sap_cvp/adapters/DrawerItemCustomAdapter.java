/*
 * Builds navigation drawer rows from an ObjectDrawerItem array. getView inflates a fresh row from
 * the given layout and shows the item's name. When that name matches one of a fixed set of English
 * labels, it swaps in a localized string resource and the matching side icon. The array is also
 * handed to ArrayAdapter, which uses it for the item count.
 */
package com.belleno.sap_cvp.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.models.ObjectDrawerItem;

public class DrawerItemCustomAdapter extends ArrayAdapter<ObjectDrawerItem> {

    Context mContext;
    int layoutResourceId;
    /**
     * Indexed by position in getView, so it needs an entry for every position the list asks for.
     */
    ObjectDrawerItem data[] = null;

    public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, ObjectDrawerItem[] data) {

        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View listItem;

        // The cast requires mContext to be an Activity; any other Context type throws
        // ClassCastException here.
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        // A new row is inflated on every call and convertView is not reused, so nothing from an
        // earlier row needs resetting.
        listItem = inflater.inflate(layoutResourceId, parent, false);

        // The lookups are by id in the inflated row, so the layout passed as layoutResourceId must
        // contain imageViewIcon and textViewName.
        ImageView imageViewIcon = (ImageView) listItem.findViewById(R.id.imageViewIcon);
        TextView textViewName = (TextView) listItem.findViewById(R.id.textViewName);
        LinearLayout bg_ly=(LinearLayout)listItem.findViewById(R.id.bg) ;
        ObjectDrawerItem folder = data[position];

        // The raw name is shown first and then read back for matching, which ignores case. For
        // example, "payables" becomes the payable_txt string with the payables icon.
        textViewName.setText(folder.name);

        // A name outside this chain keeps its own text and whatever image the layout supplies.
        if (textViewName.getText().toString().equalsIgnoreCase("Invoice Documents")) {
            textViewName.setText(mContext.getString(R.string.invoice_txt));
            imageViewIcon.setImageResource(R.drawable.cvp_side_invoice_document);

        } else if (textViewName.getText().toString().equalsIgnoreCase("My Contracts")) {
            textViewName.setText(mContext.getString(R.string.my_contract_txt));
            imageViewIcon.setImageResource(R.drawable.cvp_side_contracts);

        } else if (textViewName.getText().toString().equalsIgnoreCase("My Returns")) {
            textViewName.setText(mContext.getString(R.string.my_return_txt));
            imageViewIcon.setImageResource(R.drawable.cvp_side_returns);

        } else if (textViewName.getText().toString().equalsIgnoreCase("Outbound Deliveries")) {
            textViewName.setText(mContext.getString(R.string.outbound_txt));
            imageViewIcon.setImageResource(R.drawable.cvp_side_outbound_delivery);

        } else if (textViewName.getText().toString().equalsIgnoreCase("Payables")) {
            textViewName.setText(mContext.getString(R.string.payable_txt));
            imageViewIcon.setImageResource(R.drawable.cvp_side_payables);

        } else if (textViewName.getText().toString().equalsIgnoreCase("Sales Orders")) {
            textViewName.setText(mContext.getString(R.string.sales_order_txt));
            imageViewIcon.setImageResource(R.drawable.cvp_side_sales_order);

        } else if (textViewName.getText().toString().equalsIgnoreCase("Service Orders")) {
            textViewName.setText(mContext.getString(R.string.srv_orders_txt));
            imageViewIcon.setImageResource(R.drawable.cvp_side_service_orders);

        } else if (textViewName.getText().toString().equalsIgnoreCase("Service Requests")) {
            textViewName.setText(mContext.getString(R.string.srv_request_txt));
            imageViewIcon.setImageResource(R.drawable.cvp_side_service_request);

        } else if (textViewName.getText().toString().equalsIgnoreCase("Purchase Orders")) {
            textViewName.setText(mContext.getString(R.string.purchase_order_txt));
            imageViewIcon.setImageResource(R.drawable.cvp_side_purchase_order);

        } else if (textViewName.getText().toString().equalsIgnoreCase("Receivables")) {
            textViewName.setText(mContext.getString(R.string.receiv_txt));
            imageViewIcon.setImageResource(R.drawable.cvp_side_receivables);

        } else if (textViewName.getText().toString().equalsIgnoreCase("Goods Returns")) {
            textViewName.setText(mContext.getString(R.string.goods_return_txt));
            imageViewIcon.setImageResource(R.drawable.cvp_side_good_returns);

        } else if (textViewName.getText().toString().equalsIgnoreCase("Goods Receipt Acknowledgement")) {
            textViewName.setText(mContext.getString(R.string.goods_receipt_txt));
            imageViewIcon.setImageResource(R.drawable.cvp_side_goods_receipt);

        } else if (textViewName.getText().toString().equalsIgnoreCase("Place Order")) {
            // This label and Settings below match the two entries LoginActivity appends itself,
            // beside those taken from MenuNames.
            textViewName.setText(mContext.getString(R.string.place_txt));
            imageViewIcon.setImageResource(R.drawable.cvp_side_place_order);

        } else if (textViewName.getText().toString().equalsIgnoreCase("Settings")) {
            textViewName.setText(mContext.getString(R.string.sett_txt));
            imageViewIcon.setImageResource(R.drawable.cvp_setting_side);

        }



        // The row is returned whether or not a label matched.
        return listItem;
    }


}
