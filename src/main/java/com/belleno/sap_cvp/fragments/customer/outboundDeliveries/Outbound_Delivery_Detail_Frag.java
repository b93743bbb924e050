/*
 * Shows the detail screen for one outbound delivery. It takes the delivery's values from the
 * fragment arguments and shows the status and cancel values at once. It then runs a background
 * ksoap2 read-by-ID request keyed on the delivery UUID. When the response arrives, the first
 * returned object fills the header text views (ID, incoterms code, shipping and arrival dates),
 * and each child named Item becomes a product and quantity row in item_data. item_data is shared
 * by the network task, the RecyclerView adapter and the search filter, which narrows the shown
 * rows as the user types and restores them when the search view collapses.
 */
package com.belleno.sap_cvp.fragments.customer.outboundDeliveries;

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
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.adapters.outbound_deliv_adapter.Outbound_deliv_Detail_Recycler_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Login_Details_Model;
import com.belleno.sap_cvp.models.Outbound_Delivery_Detail_Model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Implements the query listener so the menu's search view can send text changes straight to
 * onQueryTextChange below.
 */
public class Outbound_Delivery_Detail_Frag extends Fragment implements SearchView.OnQueryTextListener {
    RecyclerView recyclerView;
    LinearLayoutManager lLayout;
    Outbound_deliv_Detail_Recycler_View_Adapter adapter;
    SoapSerializationEnvelope envelope;
    String result;
    ProgressDialog progress;
    /**
     * Read once, when the fragment object is created, and later passed to AuthTransportSE; a login
     * value that changes afterwards is not seen by this instance.
     */
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();
    TextView id, cancel, ship, inco,deliv_date,stat;
    String del_id,del_stat,del_ship,del_cancel,del_uuid;
    SoapObject so;
    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * The endpoint is built from the stored base URL and wsdl id, and the same base URL is reused
     * as the sap-vhost query parameter.
     */
    String URL = Login_Details_Model.getBaseUrl() + "/sap/bc/srt/scs/sap/" + Login_Details_Model.getWsdlId() + "_customerdelivery?sap-vhost=" + Login_Details_Model.getBaseUrl();
    String SOAP_ACTION = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_CustomerDelivery/ReadRequest";
    String METHOD_NAME = "OutboundDeliveryCustomerDeliveryReadByIDQuery_sync";
    /**
     * Set in doInBackground and read in onPostExecute; only its first element is parsed.
     */
    Vector<SoapObject> resultsRequestSOAP;

    /**
     * The unfiltered row list: the network task appends to it, the search filter reads from it,
     * and collapsing the search hands it back to the adapter.
     */
    List<Outbound_Delivery_Detail_Model> item_data = new ArrayList<Outbound_Delivery_Detail_Model>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.outbound_delivery_detail_frag, container, false);

        // Without this, onCreateOptionsMenu is not called and neither the search nor the back item
        // appears.
        setHasOptionsMenu(true);

        //....getting values from the fragment arguments...//
        if (getArguments() != null) {
            // Missing keys fall back to an empty string; if there are no arguments at all, these
            // fields stay null.
            del_id = getArguments().getString("item_selected_key", "");
            del_stat = getArguments().getString("status", "");
            del_ship = getArguments().getString("ship", "");
            del_cancel = getArguments().getString("cancel", "");
           // The UUID, not del_id, is what the SOAP request is keyed on; the ID shown in the title
           // comes from the response.
           del_uuid = getArguments().getString("uuid", "");
        }

        //...initializing text view and setting their value...//
        id = (TextView) view.findViewById(R.id.tit);
        stat = (TextView) view.findViewById(R.id.ob_stat_val);
        ship = (TextView) view.findViewById(R.id.ob_ship_date_val);
        cancel = (TextView) view.findViewById(R.id.ob_cancel_val);
        deliv_date = (TextView) view.findViewById(R.id.ob_deliv_date_val);
        inco = (TextView) view.findViewById(R.id.ob_inco_val);

        // Only status and cancel come from the arguments; the other header fields wait for the
        // service response.
        stat.setText(del_stat);
        cancel.setText(del_cancel);


        //....initializing recycler view and their parameter....// ///
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        //......initializing Adapter with data and context ......//
        adapter = new Outbound_deliv_Detail_Recycler_View_Adapter(item_data, getActivity());

        //.....single-column grid layout.....///
        lLayout = new GridLayoutManager(getActivity(), 1);


        recyclerView.setLayoutManager(lLayout);

        //..setting Adapter to RecyclerView....//
        recyclerView.setAdapter(adapter);

        // Started on every view creation; the progress dialog stays up until onPostExecute
        // finishes.
        new Outbound_detail_service(getActivity()).execute();
        return view;
    }
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        final MenuItem back = menu.findItem(R.id.action_back);
        // The menu item's action view must be an androidx SearchView, or this cast fails.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        searchView.setOnQueryTextListener(this);

        // Expanding is always allowed; collapsing hands the full item_data back to the adapter,
        // undoing any filter.
        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                adapter.setFilter(item_data);
                return true; // Return true to collapse action view
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true; // Return true to expand action view
            }
        });
        back.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The back menu item just delegates to the activity's normal back handling.
                getActivity().onBackPressed();

                return true; // Return true to consume the click event
            }
        });


    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the search view's default handling; filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke rebuilds the filtered list from the full item_data, so deleting
        // characters widens the match again.
        List<Outbound_Delivery_Detail_Model> filteredModelList = filter(item_data, newText);
        adapter.setFilter(filteredModelList);
        return true;
    }

    /**
     * Lowercases the query and keeps every model whose "productid quantity" text contains it. For
     * product "P-100" with quantity "5 EA", the text is "p-100 5 ea", so "5 ea" and "100 5" both
     * match. An empty query matches every row, since any string contains "". Both getters must
     * return non-null.
     */
    private List<Outbound_Delivery_Detail_Model> filter(List<Outbound_Delivery_Detail_Model> models, String query) {
        query = query.toLowerCase();

        final List<Outbound_Delivery_Detail_Model> filteredModelList = new ArrayList<>();
        for (Outbound_Delivery_Detail_Model model : models) {
            final String text = model.getProduct_id().toLowerCase()+' '+ model.getProduct_quant().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground performs the blocking SOAP
     * call off it, and onPostExecute parses the response back on the UI thread. product_id and
     * Product_quant hold the current Item's values while rows are built.
     */
    private class Outbound_detail_service extends AsyncTask<String, String, String> {
        String product_id = "";
        String Product_quant= "";
        public Outbound_detail_service(Context ctx) {
            // Creates the fragment-wide progress dialog that onPreExecute shows and onPostExecute
            // dismisses.
            progress = MyCustomProgressDialog.ctor(ctx);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            //..............building the SOAP request...........//
            SoapObject soapRequest = new SoapObject(NAMESPACE, METHOD_NAME);
            // The request body is the method element wrapping an unnamespaced OutboundDelivery
            // element whose single UUID child carries the delivery UUID.
            SoapObject category = new SoapObject(null, "OutboundDelivery");
            PropertyInfo pi = new PropertyInfo();
            pi.setName("UUID");
            pi.setValue(del_uuid);
            category.addProperty(pi);

            soapRequest.addSoapObject(category);

            System.out.println("Soap Request" + soapRequest);
            // SOAP 1.1 envelope; implicitTypes leaves out xsi:type attributes, and bodyOut and
            // setOutputSoapObject both point at the same request object.
            envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.implicitTypes = true;
            envelope.bodyOut = soapRequest;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(soapRequest);
            System.out.println("Soap Envelope" + envelope);

            AuthTransportSE androidHttpTransport = null;
            try {
                androidHttpTransport = new AuthTransportSE(URL, USERNAME, PASSWORD);
                // With debug on, the transport keeps requestDump and responseDump, which are
                // logged right after the call.
                androidHttpTransport.debug = true;
            } catch (Exception e) {
                System.out.println("eror: " + e);
            }

            try {

                androidHttpTransport.call(SOAP_ACTION, envelope);
                Log.d("Request", androidHttpTransport.requestDump);
                Log.d("Response", androidHttpTransport.responseDump);
                // On a fault the message is only printed and result is not assigned, so it keeps
                // its earlier value, which is null on the first run.
                if (envelope.bodyIn instanceof SoapFault) {
                    final String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);

                } else {
                    try {
                        // The response is cast to a vector of SoapObjects; a different runtime
                        // type throws ClassCastException, which the outer catch turns into a null
                        // result.
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                        result = resultsRequestSOAP.toString();
                    } catch (SoapFault e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // A null result makes onPostExecute show the "No Items to show" alert instead of
                // parsing.
                result = null;
            }

            return result;

        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            int propertyCount;
            if (res == null) {
                Utilities.alert(getActivity(), "Alert", "No Items to show");
            } else {
                // The vector size is only printed; only the element at index 0 is parsed below.
                int size = resultsRequestSOAP.size();
                System.out.println("Total size" + size);

                so = resultsRequestSOAP.get(0);
                // Taken here for the Item loop further down.
                propertyCount = so.getPropertyCount();

                Object deliv_id = so.getProperty("ID");
                System.out.println("Id" + deliv_id);
                // ID is read without a hasProperty check, so the response must contain it.
                id.setText("Delivery ID # "+deliv_id.toString());

                // Follows DeliveryTerms, then Incoterms, then ClassificationCode. A missing
                // DeliveryTerms or Incoterms clears the field, but a value at either level that is
                // not a SoapObject leaves the text unchanged.
                if (so.hasProperty("DeliveryTerms")) {
                    Object DeliveryTerms_val = so.getProperty("DeliveryTerms");
                    if (DeliveryTerms_val instanceof SoapObject) {
                        SoapObject DeliveryTerms = (SoapObject) DeliveryTerms_val;
                        if (DeliveryTerms.hasProperty("Incoterms")) {
                            Object Incoterms_val = DeliveryTerms.getProperty("Incoterms");
                            if (Incoterms_val instanceof SoapObject) {
                                SoapObject Incoterms = (SoapObject) Incoterms_val;
                                Object Incoterms_code_value = Incoterms.getProperty("ClassificationCode");
                                System.out.println("Completion By" + Incoterms_code_value);
                                inco.setText(Incoterms_code_value.toString());
                            }

                        } else {
                            inco.setText("");
                        }
                    }
                } else {
                    inco.setText("");
                }


                // Follows ShippingPeriod, then DateTimePeriod, then EndDateTime into the ship
                // field; a missing ShippingPeriod clears it.
                if (so.hasProperty("ShippingPeriod")) {
                    Object ShippingPeriod_Val = so.getProperty("ShippingPeriod");
                    if (ShippingPeriod_Val instanceof SoapObject) {
                        SoapObject ShippingPeriod  = (SoapObject) ShippingPeriod_Val;
                        Object DateTimePeriod_val = ShippingPeriod.getProperty("DateTimePeriod");
                        if (DateTimePeriod_val instanceof SoapObject) {
                            SoapObject DateTimePeriod = (SoapObject) DateTimePeriod_val;
                            Object End_date_time_val = DateTimePeriod.getProperty("EndDateTime");

                            // Keeps the text before the first "T", so a value shaped like
                            // "YYYY-MM-DDThh:mm:ss" yields "YYYY-MM-DD", which is then parsed with
                            // the first pattern and printed with the second.
                            String dt = new StringTokenizer(End_date_time_val.toString(), "T").nextToken();
                            System.out.println(".....Date..." + dt);
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-mm-dd");
                            Date date = null;
                            try {
                                date = format.parse(dt);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SimpleDateFormat formate_date = new SimpleDateFormat("mm/dd/yyyy");
                            String reParsedDate = formate_date.format(date);
                            System.out.println(".....Date converted..." + reParsedDate);

                            System.out.println("Shipment date" + reParsedDate);
                            ship.setText(reParsedDate);


                        }
                    }

                } else {
                    ship.setText("");
                }


                // Same steps as the shipping date, but ArrivalPeriod's end date fills the delivery
                // date field.
                if (so.hasProperty("ArrivalPeriod")) {
                    Object ArrivalPeriod_Val = so.getProperty("ArrivalPeriod");
                    if (ArrivalPeriod_Val instanceof SoapObject) {
                        SoapObject ArrivalPeriod  = (SoapObject) ArrivalPeriod_Val;
                        Object DateTimePeriod_val = ArrivalPeriod.getProperty("DateTimePeriod");
                        if (DateTimePeriod_val instanceof SoapObject) {
                            SoapObject DateTimePeriod = (SoapObject) DateTimePeriod_val;
                            Object End_date_time_val = DateTimePeriod.getProperty("EndDateTime");

                            String dt = new StringTokenizer(End_date_time_val.toString(), "T").nextToken();
                            System.out.println(".....Date..." + dt);
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-mm-dd");
                            Date date = null;
                            try {
                                date = format.parse(dt);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SimpleDateFormat formate_date = new SimpleDateFormat("mm/dd/yyyy");
                            String reParsedDate = formate_date.format(date);
                            System.out.println(".....Date converted..." + reParsedDate);


                            System.out.println("Delivery Date" + reParsedDate);
                            deliv_date.setText(reParsedDate);


                        }
                    }

                } else {
                    deliv_date.setText("");
                }



                // Scans each top-level property of the response and builds one row for every
                // non-null property named Item, ignoring case.
                for (int i = 0; i < propertyCount; i++) {
                    Object soap_Object = so.getProperty(i);
                    PropertyInfo infoo = new PropertyInfo();
                    so.getPropertyInfo(i, infoo);
                    if ((soap_Object != null) && (infoo.name.equalsIgnoreCase("Item"))) {

                        if (soap_Object instanceof SoapObject) {
                            SoapObject item = (SoapObject) soap_Object;

                            // DeliveryQuantity is read without a hasProperty check; when it is not
                            // a SoapObject, Product_quant keeps its earlier value.
                            Object deliv_quant_val = item.getProperty("DeliveryQuantity");

                            if (deliv_quant_val instanceof SoapObject) {
                                SoapObject deliv_quant = (SoapObject) deliv_quant_val;
                                Object Quantity_Val = deliv_quant.getProperty("Quantity");

                                /////.... UnitCode value....//
                                System.out.println("Net Value" + Quantity_Val);
                                // The unit comes from the unitCode attribute of the Quantity
                                // primitive, so a quantity of 5 with unitCode EA becomes "5 EA".
                                String unit_code = ((SoapPrimitive) deliv_quant.getProperty("Quantity")).getAttribute("unitCode").toString();
                                Product_quant = Quantity_Val + " " + unit_code;
                            }

                            // Follows Product, then ProductKey, then ProductID; any missing or
                            // non-object level leaves product_id unchanged.
                            if (item.hasProperty("Product")) {
                                Object Product_val = item.getProperty("Product");
                                if (Product_val instanceof SoapObject) {
                                    SoapObject Product = (SoapObject) Product_val;
                                    if (Product.hasProperty("ProductKey")) {
                                        Object ProductKey_val = Product.getProperty("ProductKey");
                                        if (ProductKey_val instanceof SoapObject) {
                                            SoapObject ProductKey = (SoapObject) ProductKey_val;
                                            Object ID_val = ProductKey.getProperty("ProductID");
                                            System.out.println("Product Id" + ID_val.toString());
                                            product_id = ID_val.toString();
                                        }
                                    }
                                }
                            }
                        }
                        // A row is added for every Item even if parts were missing; since
                        // product_id and Product_quant are task fields, a missing part reuses the
                        // previous Item's value, or "" for the first.
                        item_data.add(new Outbound_Delivery_Detail_Model(product_id, Product_quant));

                    }

                }

            }

            // Runs on both the empty and the filled path, so the dialog is always dismissed once
            // parsing ends.
            adapter.notifyDataSetChanged();
            progress.dismiss();
        }
    }
}
