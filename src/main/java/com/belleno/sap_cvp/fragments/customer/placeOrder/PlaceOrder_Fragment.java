/*
 * Loads the material list through one SOAP query, lets the user pick materials and quantities into
 * an on-screen cart, and sends the cart as a sales order through a second SOAP request.
 * onCreateView starts Material_List_Service, whose onPostExecute fills data, publishes it through
 * Place_Order_Products.setAll_data and builds the picker dialog. A pick stores its index in
 * position, and the cart button looks that index up in the published list and appends an entry to
 * cart_item. Submit runs PlaceOrder_Service, which turns every cart entry into an order item and,
 * when the reply carries an ID, clears the cart and the form. The picker exists only after the
 * material query has finished.
 */
package com.belleno.sap_cvp.fragments.customer.placeOrder;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.adapters.placeOrder.Cart_Item_Recycler_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.customs.soapK2Custom.PropertyWithAttr;
import com.belleno.sap_cvp.customs.spinerdialog.OnSpinerItemClick;
import com.belleno.sap_cvp.customs.spinerdialog.SpinnerDialog;
import com.belleno.sap_cvp.models.Login_Details_Model;
import com.belleno.sap_cvp.models.Place_Order_Cart_Items;
import com.belleno.sap_cvp.models.Place_Order_Products;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * One onClick handles the product field and all three buttons, choosing the branch by view id.
 */
public class  PlaceOrder_Fragment extends Fragment implements View.OnClickListener {

    TextView mTitle;
    EditText product_et,quantity_et;
    Button reset,add_to_cart,submit;
    /**
     * Assigned in Material_List_Service.onPostExecute and replaced each time that task completes.
     */
    SpinnerDialog product_spin;
    RecyclerView recyclerView;
    /**
     * The adapter is built on cart_item itself, so every change to cart_item is followed by
     * notifyDataSetChanged to redraw the list.
     */
    Cart_Item_Recycler_View_Adapter adapter;


    /**
     * Field initializers run when the fragment is constructed, so the base URL, which goes both
     * into the path prefix and the sap-vhost query value, must already be set in
     * Login_Details_Model by then.
     */
    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    String URL = Login_Details_Model.getBaseUrl() + "/sap/bc/srt/scs/sap/managesalesorderin5?sap-vhost="+Login_Details_Model.getBaseUrl();
    String SOAP_ACTION = "http://sap.com/xi/A1S/Global/ManageSalesOrderIn/MaintainBundleRequest";
    String METHOD_NAME = "SalesOrderBundleMaintainRequest_sync";

    String NAMESPACE_MAT = "http://sap.com/xi/SAPGlobal20/Global";
    String URL_MAT = Login_Details_Model.getBaseUrl() + "/sap/bc/srt/scs/sap/querymaterialin?sap-vhost="+Login_Details_Model.getBaseUrl();
    String SOAP_ACTION_MAT = "http://sap.com/xi/A1S/Global/QueryMaterialIn/FindByElementsRequest";
    String METHOD_NAME_MAT = "MaterialByElementsQuery_sync";
    /**
     * The credentials are also read at construction and passed to each AuthTransportSE the two
     * tasks create.
     */
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();

    /**
     * Material list from the latest successful query, in the same order as the picker rows.
     */
    List<Place_Order_Products> data = new ArrayList<>();
    /**
     * Cart contents, shared by the adapter, the cart button and the order request builder.
     */
    List<Place_Order_Cart_Items> cart_item = new ArrayList<>();
    /**
     * Index of the picked material in Place_Order_Products.getAll_data(), or -1 when nothing is
     * picked; reset, add to cart, cancel and a successful order all return it to -1.
     */
    int position = -1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.placeorder_fragment, container, false);
        // Required so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        // Pan mode moves the window instead of resizing it when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        product_et = view.findViewById(R.id.pro_spin);
        quantity_et = view.findViewById(R.id.quant_et);
        reset = view.findViewById(R.id.reset_butt);
        add_to_cart = view.findViewById(R.id.cart_butt);
        submit = view.findViewById(R.id.submit_butt);
        recyclerView = view.findViewById(R.id.recyclerview);

        product_et.setOnClickListener(this);
        reset.setOnClickListener(this);
        add_to_cart.setOnClickListener(this);
        submit.setOnClickListener(this);

        // A new material query starts every time the view is created; the picker is built only
        // when it returns.
        Material_List_Service material_list_service = new Material_List_Service(getActivity());
        material_list_service.execute();



        //recyclerview
        adapter = new Cart_Item_Recycler_View_Adapter(cart_item, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setReverseLayout(true);   //the data will be added from latest
        linearLayoutManager.setStackFromEnd(true);   //the data will be added from latest
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        return view;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The product field is filled from the picker dialog, whose callback sets both the
            // text and position.
            case R.id.pro_spin:
                product_spin.showSpinerDialog();
                break;
            case R.id.reset_butt:
                product_et.setText("");
                quantity_et.setText("");
                // Clearing position along with the text keeps a stale pick from being added later.
                position = -1;
                break;
            case R.id.cart_butt:
                String product = product_et.getText().toString().trim();
                String quantity = quantity_et.getText().toString().trim();

                // Only emptiness is checked; the trimmed quantity text goes into the cart as typed
                // and later straight into the request.
                if (product.equalsIgnoreCase(""))
                    Toast.makeText(getActivity(), getActivity().getString(R.string.select_pro_toast), Toast.LENGTH_SHORT).show();
                else if (quantity.equalsIgnoreCase(""))
                    Toast.makeText(getActivity(), getActivity().getString(R.string.enter_quant_toast), Toast.LENGTH_SHORT).show();
                else {
                    // The picker rows are built from data in the same order as the list published
                    // by setAll_data, so picker row 2 maps to getAll_data().get(2).
                    Place_Order_Products products = Place_Order_Products.getAll_data().get(position);
                    // The cart entry copies id, description and list price from the material, plus
                    // the quantity text.
                    cart_item.add(new Place_Order_Cart_Items(products.getId(), products.getDescription(),
                            quantity, products.getList_price()));

                    adapter.notifyDataSetChanged();
                    // New entries are appended, so the last index is the one just added.
                    recyclerView.smoothScrollToPosition(cart_item.size() - 1);

                    product_et.setText("");
                    quantity_et.setText("");
                    position = -1;

                    Utilities.hideKeyboard(getActivity());
                }
                break;
            case R.id.submit_butt:
                // An order is sent only when the cart holds at least one entry; otherwise a toast
                // asks the user to add items.
                if (cart_item.size()!=0){
                    PlaceOrder_Service placeOrder_service = new PlaceOrder_Service(getActivity());
                    placeOrder_service.execute();
                }else{
                    Toast.makeText(getActivity(), getActivity().getString(R.string.add_to_cart_toast),
                            Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // The back item simply hands control to the activity's back handling.
        inflater.inflate(R.menu.menu_back, menu);
        MenuItem back = menu.findItem(R.id.action_back);
        // The toolbar title view lives in the activity layout, not in this fragment's view.
        mTitle = (TextView) getActivity().findViewById(R.id.toolbar_title);
        mTitle.setText(getActivity().getText(R.string.place_order_txt));
        back.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                getActivity().onBackPressed();
                return true;
            }
        });
    }

    //Post Service
    private class PlaceOrder_Service extends AsyncTask<String, String, Vector<SoapObject>> {

        /**
         * Built in the constructor from the given context, shown before the request and dismissed
         * in onPostExecute.
         */
        ProgressDialog progress;

        String result;
        Vector<SoapObject> resultsRequestSOAP;
        SoapSerializationEnvelope envelope;

        public PlaceOrder_Service(Context context) {
            progress = MyCustomProgressDialog.ctor(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected Vector<SoapObject> doInBackground(String... strings) {

            // The root request holds one SalesOrder whose children are serialized in the order
            // added: BuyerID, Name, business area, sales unit party, one Item per cart entry,
            // AccountParty, BillToParty and PricingTerms.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            // Child elements use a null namespace, unlike the root.
            SoapObject salesOrder = new SoapObject(null, "SalesOrder");

            PropertyInfo buyerID = new PropertyInfo();
            buyerID.setName("BuyerID");
            // The logged-in user's id is the buyer and is reused below as account and bill-to
            // party.
            buyerID.setValue(Login_Details_Model.getSap_id());
            salesOrder.addProperty(buyerID);

            // PropertyWithAttr is used here because the element needs a languageCode attribute
            // plus text content, which a plain PropertyInfo does not give.
            PropertyWithAttr name = new PropertyWithAttr("","Name");
            name.addAttribute("languageCode","EN");
            name.setInnerText("CVP Integration");
            salesOrder.addSoapObject(name);



            SoapObject salesAndServiceBusinessArea = new SoapObject(null, "SalesAndServiceBusinessArea");

            PropertyInfo distributionChannelCode = new PropertyInfo();
            distributionChannelCode.setName("DistributionChannelCode");
            // The distribution channel and sales unit party are fixed strings, the same for every
            // order.
            distributionChannelCode.setValue("01");
            salesAndServiceBusinessArea.addProperty(distributionChannelCode);
            salesOrder.addSoapObject(salesAndServiceBusinessArea);

            SoapObject salesUnitParty = new SoapObject(null, "SalesUnitParty");

            PropertyInfo partyID = new PropertyInfo();
            partyID.setName("PartyID");
            partyID.setValue("P1110");
            salesUnitParty.addProperty(partyID);
            salesOrder.addSoapObject(salesUnitParty);



            //Product Inside here
            for(int i = 0; i<cart_item.size();i++) {

                // Each cart entry becomes an Item holding an ID, an ItemProduct with the product
                // id and an ItemScheduleLine with the quantity.
                SoapObject item = new SoapObject(null, "Item");

                PropertyInfo id = new PropertyInfo();
                id.setName("ID");
                // Item IDs step by ten from the cart order: three entries give 10, 20 and 30.
                id.setValue((i+1)*10);
                item.addProperty(id);


                SoapObject itemProduct = new SoapObject(null, "ItemProduct");

                PropertyInfo productInternalID = new PropertyInfo();
                productInternalID.setName("ProductInternalID");
                productInternalID.setValue(cart_item.get(i).getId().trim());
                itemProduct.addProperty(productInternalID);
                item.addSoapObject(itemProduct);

                SoapObject itemScheduleLine = new SoapObject(null, "ItemScheduleLine");

                PropertyInfo quantity = new PropertyInfo();
                quantity.setName("Quantity");
                quantity.setValue(cart_item.get(i).getQuantity().trim());
                itemScheduleLine.addProperty(quantity);
                item.addSoapObject(itemScheduleLine);

                salesOrder.addSoapObject(item);
            }

            SoapObject accountParty = new SoapObject(null, "AccountParty");
            SoapObject billToParty = new SoapObject(null, "BillToParty");

            // The same PropertyInfo instance is added to both parties, so both carry PartyID with
            // the user's id.
            PropertyInfo partyID_1 = new PropertyInfo();
            partyID_1.setName("PartyID");
            partyID_1.setValue(Login_Details_Model.getSap_id());
            accountParty.addProperty(partyID_1);
            billToParty.addProperty(partyID_1);

            salesOrder.addSoapObject(accountParty);
            salesOrder.addSoapObject(billToParty);

            SoapObject pricingTerms = new SoapObject(null, "PricingTerms");

            PropertyInfo currencyCode = new PropertyInfo();
            currencyCode.setName("CurrencyCode");
            // Currency and the gross amount flag are fixed for every order.
            currencyCode.setValue("INR");
            pricingTerms.addProperty(currencyCode);

            PropertyInfo grossAmountIndicator = new PropertyInfo();
            grossAmountIndicator.setName("GrossAmountIndicator");
            grossAmountIndicator.setValue(true);
            pricingTerms.addProperty(grossAmountIndicator);

            salesOrder.addSoapObject(pricingTerms);


            request.addSoapObject(salesOrder);
            System.out.println("Soap Request" + request);

            // SOAP 1.1 envelope; implicitTypes keeps type attributes off the elements, and dotNet
            // is false.
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.implicitTypes = true;

            envelope.bodyOut = request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(request);
            System.out.println("Soap Envelope" + envelope);

            AuthTransportSE androidHttpTransport = null;
            try {
                // debug keeps requestDump and responseDump on the transport, which are logged
                // right after the call.
                androidHttpTransport = new AuthTransportSE(URL, USERNAME, PASSWORD);
                androidHttpTransport.debug = true;
            } catch (Exception e) {
                System.out.println("eror: " + e);
            }
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                Log.d("Request", androidHttpTransport.requestDump);
                Log.d("Response", androidHttpTransport.responseDump);

                // On a fault only the text is printed; resultsRequestSOAP stays null, so
                // onPostExecute shows the alert.
                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);

                } else {
                    try {
                        // The reply is taken as a vector of SoapObjects; onPostExecute reads only
                        // its first element.
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                        result = resultsRequestSOAP.toString();
                    } catch (SoapFault e) {
                        e.printStackTrace();
                    }

                    System.out.println("Result return" + result);
                    Log.d("WS", String.valueOf(result));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any transport or parsing exception makes the task return null.
                resultsRequestSOAP = null;
            }
            return resultsRequestSOAP;
        }

        @Override
        protected void onPostExecute(Vector<SoapObject> result) {
            super.onPostExecute(result);

            // A null reply gives the same alert text as the material query.
            if (result == null)
                Utilities.alert(getActivity(), "Alert", "No Items to show");
            else {
                // The order counts as created only when the first reply element has an ID; without
                // one the cart and form are left untouched for another try.
                SoapObject so = result.get(0);
                if (so.hasProperty("ID")) {
                    Object salesOrderId = so.getProperty("ID");
                    String saledorder= salesOrderId.toString();
                    System.out.println("SalesOrder ID from ByD----->" + saledorder);
                    Utilities.alert(getActivity(), "Sales Order " + salesOrderId, "Sales Order Successfully created");

                    cart_item.clear();
                    adapter.notifyDataSetChanged();

                    product_et.setText("");
                    quantity_et.setText("");
                    position = -1;
                }
            }
            // The dialog is dismissed on every outcome, including the null branch.
            if (progress.isShowing())
                progress.dismiss();

        }
    }


    //Material Service
    private class Material_List_Service extends AsyncTask<String, String, String> {

        ProgressDialog progress;

        /**
         * Kept as a field because onPostExecute reads the vector directly; the returned String
         * only marks success or failure.
         */
        Vector<SoapObject> resultsRequestSOAP;
        SoapSerializationEnvelope envelope;
        String result;
        /**
         * so, mat_id and mat_desc are scratch values reused for each response entry.
         */
        SoapObject so;
        String mat_desc;
        String mat_id;


        public Material_List_Service(Context context) {
            progress = MyCustomProgressDialog.ctor(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            // The selection and processing values are fixed strings, so the same query is sent on
            // every call.
            SoapObject request = new SoapObject(NAMESPACE_MAT, METHOD_NAME_MAT);

            SoapObject selectionByInternalID = new SoapObject(null, "SelectionByInternalID");
            SoapObject processingConditions = new SoapObject(null, "ProcessingConditions");

            PropertyInfo inclusionExclusionCode = new PropertyInfo();
            inclusionExclusionCode.setName("InclusionExclusionCode");
            inclusionExclusionCode.setValue("I");

            PropertyInfo intervalBoundaryTypeCode = new PropertyInfo();
            intervalBoundaryTypeCode.setName("IntervalBoundaryTypeCode");
            intervalBoundaryTypeCode.setValue("1");

            PropertyInfo lowerBoundaryInternalID = new PropertyInfo();
            lowerBoundaryInternalID.setName("LowerBoundaryInternalID");
            lowerBoundaryInternalID.setValue("*");

            PropertyInfo queryHitsUnlimitedIndicator = new PropertyInfo();
            queryHitsUnlimitedIndicator.setName("QueryHitsUnlimitedIndicator");
            queryHitsUnlimitedIndicator.setValue("true");

            selectionByInternalID.addProperty(inclusionExclusionCode);
            selectionByInternalID.addProperty(intervalBoundaryTypeCode);
            selectionByInternalID.addProperty(lowerBoundaryInternalID);

            processingConditions.addProperty(queryHitsUnlimitedIndicator);

            request.addSoapObject(selectionByInternalID);
            request.addSoapObject(processingConditions);

            System.out.println("Soap Request" + request);

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.implicitTypes = true;

            envelope.bodyOut = request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(request);
            System.out.println("Soap Envelope" + envelope);

            AuthTransportSE androidHttpTransport = null;
            try {
                // Uses the material endpoint with the same credentials as the order request.
                androidHttpTransport = new AuthTransportSE(URL_MAT, USERNAME, PASSWORD);
                androidHttpTransport.debug = true;
            } catch (Exception e) {
                System.out.println("eror: " + e);
            }
            try {
                androidHttpTransport.call(SOAP_ACTION_MAT, envelope);
                Log.d("Request", androidHttpTransport.requestDump);
                Log.d("Response", androidHttpTransport.responseDump);

                // A fault leaves result null, so onPostExecute shows the alert and keeps the old
                // data.
                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);

                } else {
                    try {
                        // The vector is stored in the field for onPostExecute; result is only its
                        // text form.
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                        result = resultsRequestSOAP.toString();
                    } catch (SoapFault e) {
                        e.printStackTrace();
                    }

                    System.out.println("Result return" + result);
                    Log.d("WS", String.valueOf(result));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during the call returns null.
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result == null) {
                Utilities.alert(getActivity(), "Alert", "No Items to show");
            } else {
                // When the adjusted count below is negative, data stays empty and setAll_data is
                // not called, so the picker is empty while getAll_data keeps the previous list.
                data.clear();
                System.out.println("Total data" + data.size());
                int array_len = resultsRequestSOAP.size();
                System.out.println("Total size" + array_len);
                // The response vector is read only up to index size minus 3, so the last two
                // entries are skipped; a size of 2 or less gives a negative count and the alert
                // instead of a list.
                array_len = array_len - 3;
                System.out.println("Estimated size" + array_len);
                if (array_len < 0) {
                    Utilities.alert(getActivity(), "Alert", "No Items to show");
                } else {
                    data = new ArrayList<>();
                    // Entries are read from the highest index down, so data is reversed: a size of
                    // 5 gives array_len 2 and data holds entries 2, 1, 0 in that order.
                    for (int i = array_len; i >= 0; i--) {
                        so = resultsRequestSOAP.get(i);
                        System.out.println("Array value" + i + so);
                        mat_id = mat_desc = "";
                        // An entry without InternalID is still added, with an empty id.
                        if (so.hasProperty("InternalID")) {
                            Object internalId = so.getProperty("InternalID");
                            mat_id = internalId.toString();
                            System.out.println("InternalID " + mat_id);
                        }
                        if (so.hasProperty("Description")) {
                            Object descObj = so.getProperty("Description");
                            // The description is nested: an outer Description object holding an
                            // inner Description value; any other shape leaves mat_desc empty.
                            if (descObj instanceof SoapObject) {
                                SoapObject sob = (SoapObject) descObj;
                                if (sob.hasProperty("Description")) {
                                    mat_desc = sob.getProperty("Description").toString();
                                    System.out.println("Material Description" + mat_desc);
                                }
                            }
                        }

                        // mat_id and mat_desc are fields, not loop locals, so they are emptied
                        // for each entry above; every product gets the fixed list price "135.00".
                        data.add(new Place_Order_Products(mat_id, mat_desc, "135.00"));
                    }
                    // This published list is what the cart button indexes with position.
                    Place_Order_Products.setAll_data(data);
                }
            }

            // Picker labels are "id - description", built from data in order, so picker index
            // equals data index; on a null result data is left as it was, so the previous list is
            // shown again.
            ArrayList<String> spinning_product = new ArrayList<>();
            for (int index = 0; index < data.size(); index++) {
                Place_Order_Products products = data.get(index);
                spinning_product.add(products.getId() + " - " + products.getDescription());
            }

            product_spin = new SpinnerDialog(getActivity(), spinning_product, "Select",
                    R.style.DialogAnimations_SmileWindow, "Close", spinning_product);
            // The callback updates position on the fragment itself, not the callback's own
            // parameter.
            product_spin.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position, String flag) {
                    // "selected" stores the pick and its label; "cancel" clears both; any other
                    // flag changes nothing.
                    if (flag.equalsIgnoreCase("selected")) {
                        PlaceOrder_Fragment.this.position = position;
                        product_et.setText(item);

                    } else if (flag.equalsIgnoreCase("cancel")) {
                        PlaceOrder_Fragment.this.position = -1;
                        product_et.setText("");
                    }
                }
            });

            // Dismissed only after the picker is built, on both success and failure.
            if (progress.isShowing())
                progress.dismiss();
        }
    }
}
