/*
 * Fills the account details screen from static getters on MyDetails_Model and Login_Details_Model,
 * passing each value through Utilities.EmptyCheck before display. The user type chooses the
 * secondary block: customer fields for "Customer" and supplier fields for "Supplier", compared
 * case-insensitively. For any other type, neither block's visibility is changed from the layout.
 * Each contact name gets its own inflated row, with a 5-pixel divider between rows but none after
 * the last. The toolbar title is set in onCreateView and again in onCreateOptionsMenu, whose back
 * item hands control to the activity's back handling.
 */
package com.belleno.sap_cvp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.models.Login_Details_Model;
import com.belleno.sap_cvp.models.MyDetails_Model;

import java.util.ArrayList;

public class MyDetails_Fragment extends Fragment {

    /**
     * Belongs to the activity's toolbar, not to this fragment's view, so it is looked up through
     * getActivity().
     */
    TextView mTitle;

    private TextView acc_name_tv,add1_tv,add2_tv,add3_tv,phone_tv,email_tv,type_tv,acc_id_tv;

    LinearLayout customer_detail_lay,supplier_detail_lay,contact_insert_lay;

    private TextView c_legal_tv,c_abc_tv,c_doc_tv,c_status_tv,s_abc_tv,s_indus_tv,s_status_tv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mydetails_fragment, container, false);
        // Needed so that onCreateOptionsMenu is called and the back item appears.
        setHasOptionsMenu(true);
        mTitle = (TextView) getActivity().findViewById(R.id.toolbar_title);
        mTitle.setText(getActivity().getText(R.string.my_detail_txt));

        acc_name_tv = (TextView) view.findViewById(R.id.acc_name);
        add1_tv = (TextView) view.findViewById(R.id.address1);
        add2_tv = (TextView) view.findViewById(R.id.address2);
        add3_tv = (TextView) view.findViewById(R.id.address3);
        phone_tv = (TextView) view.findViewById(R.id.phone_value);
        type_tv = (TextView) view.findViewById(R.id.type);
        acc_id_tv = (TextView) view.findViewById(R.id.acc_id);
        email_tv = (TextView) view.findViewById(R.id.email_value);

        customer_detail_lay = (LinearLayout) view.findViewById(R.id.customer_details);
        c_legal_tv = (TextView) view.findViewById(R.id.c_legal_val);
        c_abc_tv = (TextView) view.findViewById(R.id.c_abc_val);
        c_doc_tv = (TextView) view.findViewById(R.id.c_doc_val);
        c_status_tv = (TextView) view.findViewById(R.id.c_stat_val);

        supplier_detail_lay = (LinearLayout) view.findViewById(R.id.supplier_details);
        s_abc_tv = (TextView) view.findViewById(R.id.s_abc_val);
        s_indus_tv = (TextView) view.findViewById(R.id.s_indus_val);
        s_status_tv = (TextView) view.findViewById(R.id.s_stat_val);

        contact_insert_lay = (LinearLayout) view.findViewById(R.id.con_insert_lay);

        //-----------Account values set-------------------

        acc_name_tv.setText(Utilities.EmptyCheck(MyDetails_Model.getAcc_name()));
        add1_tv.setText(Utilities.EmptyCheck(MyDetails_Model.getC_address()));
        add2_tv.setText(Utilities.EmptyCheck(MyDetails_Model.getC_address1()));
        add3_tv.setText(Utilities.EmptyCheck(MyDetails_Model.getC_address2()));
        phone_tv.setText(Utilities.EmptyCheck(MyDetails_Model.getPhone()));
        // The account type comes from the login data, not from MyDetails_Model.
        type_tv.setText(Utilities.EmptyCheck(Login_Details_Model.getUserType()));
        acc_id_tv.setText(Utilities.EmptyCheck(MyDetails_Model.getInternal_id()));
        email_tv.setText(Utilities.EmptyCheck(MyDetails_Model.getMail()));

        //-------------Secondary--------------

        if(Login_Details_Model.getUserType().equalsIgnoreCase("Customer")){
            customer_detail_lay.setVisibility(View.VISIBLE);
            supplier_detail_lay.setVisibility(View.GONE);

            c_legal_tv.setText(Utilities.EmptyCheck(MyDetails_Model.getLegal_form()));
            c_abc_tv.setText(Utilities.EmptyCheck(MyDetails_Model.getClassifi()));
            c_doc_tv.setText(Utilities.EmptyCheck(MyDetails_Model.getDocument()));
            c_status_tv.setText(Utilities.EmptyCheck(MyDetails_Model.getStatus()));
        }else if(Login_Details_Model.getUserType().equalsIgnoreCase("Supplier")){
            customer_detail_lay.setVisibility(View.GONE);
            supplier_detail_lay.setVisibility(View.VISIBLE);

            // Supplier and customer blocks show the same classification and status values, each in
            // its own views.
            s_abc_tv.setText(Utilities.EmptyCheck(MyDetails_Model.getClassifi()));
            s_indus_tv.setText(Utilities.EmptyCheck(MyDetails_Model.getIndustries()));
            s_status_tv.setText(Utilities.EmptyCheck(MyDetails_Model.getStatus()));
        }

        //---------------Contact values set--------------------

        final ArrayList<String> cont_list = MyDetails_Model.getContact_list();

        LayoutInflater inflater1 = getLayoutInflater();
        // A null or empty contact list leaves contact_insert_lay as inflated, with no rows added.
        if (cont_list != null && cont_list.size() != 0) {
            for (int i = 0; i < cont_list.size(); i++) {

                // The parent is passed so the row gets LinearLayout params, but attachToRoot is
                // false, so it is added explicitly below.
                View layout = inflater1.inflate(R.layout.contact_data_layout, contact_insert_lay,false);

                TextView contact_name_tv = (TextView) layout.findViewById(R.id.contact_name);

                contact_name_tv.setText(cont_list.get(i));

                View view_extra = new View(getActivity());

                // The divider height is 5 raw pixels, because LayoutParams sizes are in pixels.
                LinearLayout.LayoutParams view_layout = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        5);
                view_extra.setLayoutParams(view_layout);
                view_extra.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));



                // addView throws if a view already has a parent, so any parent is removed first.
                if (layout.getParent() != null)
                    ((ViewGroup) layout.getParent()).removeView(layout);

                if (view_extra.getParent() != null){
                    ((ViewGroup) view_extra.getParent()).removeView(view_extra);
                }

                // The last contact gets no divider. For example, three names give row, divider,
                // row, divider, row.
                if (cont_list.size()-1 == i) {
                    contact_insert_lay.addView(layout);
                }else {
                    contact_insert_lay.addView(layout);
                    contact_insert_lay.addView(view_extra);
                }
            }
        }

        return view;
    }

    //-------------------Back Button Handling------------------

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        // Builds the back menu item from menu_back.
        inflater.inflate(R.menu.menu_back, menu);
		MenuItem back_item = menu.findItem(R.id.action_back);
		// Sets the toolbar title again each time the options menu is built.
		mTitle = (TextView) getActivity().findViewById(R.id.toolbar_title);
		mTitle.setText(getActivity().getText(R.string.my_detail_txt));

		back_item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Delegates to the activity's back handling; returning true marks the click as
				// consumed.
				getActivity().onBackPressed();
				return true;
			}
		});
    }
}
