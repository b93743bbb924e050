/*
 * Shows one customer return: header values passed in the fragment's arguments, plus a list of its
 * items fetched from a SOAP read-by-ID service. onCreateView fills the header, binds the adapter
 * to item_data, empties that list and starts MyReturns_Read with the return ID. The task sends the
 * request on a background thread and keeps the response vector in a field. onPostExecute then
 * parses the first element on the UI thread in two passes. The first pass creates one model per
 * Item. The second pass matches price components to those models by UUID and sets their price
 * fields, then refreshes the adapter.
 */
package com.belleno.sap_cvp.fragments.customer.myReturns;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.adapters.myReturn_adapter.MyReturn_Detail_Recycler_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Login_Details_Model;
import com.belleno.sap_cvp.models.MyReturn_Detail_Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class MyReturn_Detail_Frag extends Fragment {
    TextView title_id,in,cr,status;
    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * The endpoint is built from the base URL and WSDL id in Login_Details_Model, with the base
     * URL repeated as the sap-vhost query value. It is read once, when the fragment object is
     * constructed, so later changes to those values do not reach an existing fragment.
     */
    String URL = Login_Details_Model.getBaseUrl()+"/sap/bc/srt/scs/sap/"+Login_Details_Model.getWsdlId()+"_customerreturn?sap-vhost="+Login_Details_Model.getBaseUrl();
    String SOAP_ACTION = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_CustomerReturn/ReadRequest";
    String METHOD_NAME = "CustomerReturnCustomerReturnReadByIDQuery_sync";
    /**
     * The credentials are read at construction like URL, and the task passes them to
     * AuthTransportSE for each call.
     */
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();
    MyReturn_Detail_Recycler_View_Adapter adapter;
    RecyclerView recyclerView;
    LinearLayoutManager lLayout;
    /**
     * These defaults stay empty when there are no arguments or a key is absent, so the header
     * views then show empty text.
     */
    String id="";String inbound="",credit="",stat="";
    /**
     * The adapter is built with this same list object, and the task fills it and then calls
     * notifyDataSetChanged on that adapter.
     */
    List<MyReturn_Detail_Model> item_data= new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        View view = inflater.inflate(R.layout.myreturn_detail_frag, container, false);
        title_id = view.findViewById(R.id.tit);
        in = view.findViewById(R.id.my_ret_inb_val);
        cr = view.findViewById(R.id.my_ret_cr_val);
        status = view.findViewById(R.id.my_ret_status_val);

        if (getArguments() != null) {
            id = getArguments().getString("item_selected_key","");
            inbound = getArguments().getString("inbound","");
            credit = getArguments().getString("credit","");
            stat = getArguments().getString("status","");
        }
        // The title reads as the localized label, then " : ", then the ID, for example "label :
        // 123" when the ID is 123.
        title_id.setText(getActivity().getString(R.string.my_ret_id_txt)+" : "+id);
        in.setText(inbound);
        cr.setText(credit);
        status.setText(stat);
        recyclerView = view.findViewById(R.id.recyclerview);
        adapter = new MyReturn_Detail_Recycler_View_Adapter(item_data,getActivity());
        // A GridLayoutManager with a span count of 1 lays the items out as a single column.
        lLayout = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(lLayout);
        recyclerView.setAdapter(adapter);
        // The fetch starts every time the view is created. item_data is a field, so it is
        // cleared first, or recreating the view would add the same items again.
        item_data.clear();
        // The ID becomes params[0] in doInBackground and is sent as the ID of the CustomerReturn.
        // An empty ID is still sent.
        new MyReturns_Read(getActivity()).execute(id);
        return view;
    }
    /**
     * Runs the SOAP read off the UI thread and parses the reply into item_data on the UI thread.
     * It reads the endpoint, credentials and adapter from the enclosing fragment.
     */
    private class  MyReturns_Read extends AsyncTask<String, String, String>
    {
        /**
         * The string form of the response vector. Only whether it is null is used later, while the
         * parsing itself reads resultsRequestSOAP.
         */
        String result;
        Vector<SoapObject> resultsRequestSOAP;
        SoapObject so;
        SoapSerializationEnvelope envelope;
        ProgressDialog progress;

        public MyReturns_Read(Context ctx)
        {
            // The dialog is created with the context given at construction. It is shown in
            // onPreExecute and dismissed in onPostExecute.
            progress = MyCustomProgressDialog.ctor(ctx);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The body is a METHOD_NAME element in NAMESPACE that holds a CustomerReturn element
            // with no namespace, which in turn holds an ID child with the requested value.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            SoapObject sap_req = new SoapObject(null, "CustomerReturn");
            PropertyInfo id = new PropertyInfo();
            id.setName("ID");
            id.setValue(params[0]);
            sap_req.addProperty(id);
            request.addSoapObject(sap_req);
            System.out.println("Soap Request"+request);
            //creation of the envelope
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // implicitTypes set to true tells ksoap2 not to write xsi:type attributes, and dotNet
            // set to false keeps the standard SOAP 1.1 encoding. bodyOut and setOutputSoapObject
            // both point at the same request.
            envelope.implicitTypes = true;
            envelope.bodyOut = request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(request);
            System.out.println("Soap Envelope"+envelope);
            AuthTransportSE se = null;
            //the request
            try
            {
                // debug is set so that the request and response dumps logged after the call are
                // recorded.
                se = new AuthTransportSE(URL, USERNAME, PASSWORD);
                se.debug = true;
            }
            catch (Exception e)
            {
                System.out.println("eror: "+e);
            }
            try
            {
                se.call(SOAP_ACTION, envelope);
                Log.d("Request", se.requestDump);
                Log.d("Response", se.responseDump);
                // On a fault, result is never assigned and stays null, so onPostExecute shows the
                // "No Items to show" alert.
                if(envelope.bodyIn instanceof SoapFault)
                {
                    String str=((SoapFault)envelope.bodyIn).toString();
                    System.out.println("soapfault"+str);
                }
                else
                    //final response
                {
                    //get result
                    try {
                        // The reply is expected to be a Vector of SoapObject. Any other type makes
                        // the cast throw, the outer catch handles it, and null is returned.
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                        result = resultsRequestSOAP.toString();
                    } catch (SoapFault soapFault) {
                        soapFault.printStackTrace();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Any network, transport or parsing exception ends here, and the null result makes
                // onPostExecute show the alert and leave the list empty.
                result=null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // A null result means a fault, an exception or a reply that was not parsed. Only the
            // alert is shown, and the list keeps whatever it held before, which is empty after the
            // clear in onCreateView.
            if(result==null)
            {
                Utilities.alert(getActivity(),"Alert","No Items to show");
                progress.dismiss();
            }
            else {
                // The size is only logged. Parsing below reads only index 0.
                int total_size = resultsRequestSOAP.size();
                System.out.println("Total size" + total_size);
                // These values are declared once, outside both loops, and emptied for each item,
                // so a field missing from one item shows empty. For example, an item without
                // Description shows no description.
                String uuid="",product_id="",description="",quantity="",list_price="",discount="",amount = "",price = "",net_price="",tax="",total="";

                // Only the first element of the response vector is parsed. Its Item children and
                // its PriceAndTaxCalculation child supply all the values shown.
                so = resultsRequestSOAP.get(0);
                int count = so.getPropertyCount();
                // First pass: one model for each property named Item, in the order the properties
                // arrive.
                for (int n = 0; n < count; n++) {
                    Object assign_value = so.getProperty(n);
                    PropertyInfo info = new PropertyInfo();
                    so.getPropertyInfo(n, info);
                    // The item fields are reset for each property, so nothing carries over from
                    // the previous item. The price fields are not reset here, and the constructor
                    // below passes empty strings for them anyway.
                    uuid = product_id = description = quantity = "";
                    if (assign_value != null) {
                         // The model is added even when the Item is not a SoapObject. Such an item
                         // appears with all fields empty.
                         if (info.name.equalsIgnoreCase("Item")) {
                             if (assign_value instanceof SoapObject) {
                                 SoapObject objs = (SoapObject) assign_value;

                                 if(objs.hasProperty("UUID"))
                                 {
                                     uuid=objs.getProperty("UUID").toString();
                                 }
                                 // The product ID is read through the path Product, then
                                 // ProductKey, then ProductID. If any level is missing or is not a
                                 // SoapObject, product_id stays empty.
                                 Object ids = objs.hasProperty("Product") ? objs.getProperty("Product") : null;
                                 if(ids instanceof SoapObject)
                                 {
                                     Object pro = ((SoapObject)ids).getProperty("ProductKey");
                                     if(pro instanceof SoapObject)
                                     {
                                        Object product = ((SoapObject)pro).getProperty("ProductID");
                                         System.out.println("Product Id"+product);
                                         product_id=product.toString();
                                     }
                                 }
                                if(objs.hasProperty("Description"))
                                {
                                    Object descr = objs.getProperty("Description");
                                    System.out.println("needed value "+descr.toString());
                                    description=descr.toString();
                                }
                                if(objs.hasProperty("ActualValues"))
                                {
                                    Object acts = objs.getProperty("ActualValues");
                                    if(acts instanceof SoapObject)
                                    {
                                        Object quant = ((SoapObject)objs.getProperty("ActualValues")).getProperty("FulfilledQuantity");
                                        // The quantity text is the FulfilledQuantity value
                                        // followed by its unitCode attribute. For example, 2 with
                                        // unitCode EA gives "2 EA".
                                        String unit_code = ((SoapPrimitive) ((SoapObject) objs.getProperty("ActualValues")).getProperty("FulfilledQuantity")).getAttribute("unitCode").toString();
                                        quantity=quant.toString()+" "+unit_code;
                                        System.out.println("quantity-->"+quant);
                                    }
                                }
                             }
                             // list_price is still empty here, so this passes empty price fields.
                             // The second pass fills them in through the setters.
                             item_data.add(new MyReturn_Detail_Model(uuid,product_id,description,quantity,list_price,"","","","","",""));
                         }
                    }
                }
                // Second pass: each Item under PriceAndTaxCalculation carries price components for
                // the item whose UUID matches.
                if (so.hasProperty("PriceAndTaxCalculation")) {
                    Object priceAndTax = so.getProperty("PriceAndTaxCalculation");
                    if (priceAndTax instanceof SoapObject) {
                        SoapObject objs = (SoapObject) priceAndTax;
                        for (int i = 0; i < objs.getPropertyCount(); i++) {
                            Object price_tax = objs.getProperty(i);
                            PropertyInfo info_tax = new PropertyInfo();
                            objs.getPropertyInfo(i, info_tax);
                            if (price_tax instanceof SoapObject) {
                                Log.e("Outer Tags---->", "" + info_tax.name);
                                if (info_tax.name.equalsIgnoreCase("Item")) {
                                    SoapObject obj = (SoapObject) price_tax;
                                    // These are reset for each price item, so a component missing
                                    // from one item does not inherit the previous item's value.
                                    list_price = discount = net_price = tax = total = "";
                                    String item_id = "";
                                    // With no UUID, item_id stays empty and matches only models
                                    // whose own UUID was empty in the first pass.
                                    if (obj.hasProperty("UUID")) {
                                        item_id = obj.getProperty("UUID").toString();
                                    }
                                    for (int j = 0; j < obj.getPropertyCount(); j++) {
                                        PropertyInfo inner_info = new PropertyInfo();
                                        obj.getPropertyInfo(j, inner_info);
                                        Log.e("Inner Tags---->", "" + inner_info.name);

                                        if (inner_info.name.equalsIgnoreCase("ItemPriceComponent")) {
                                            if (obj.getProperty(j) instanceof SoapObject) {
                                                SoapObject inner_obj = ((SoapObject) obj.getProperty(j));
                                                if (inner_obj.hasProperty("TypeCode")) {
                                                    String type_code = inner_obj.getProperty("TypeCode").toString();
                                                    // For a component with this TypeCode, the list price
                                                    // is taken from Rate. For example, a DecimalValue of
                                                    // 10.00 with CurrencyCode USD gives "10.00 USD".
                                                    if (type_code.equalsIgnoreCase("7PR1")) {
                                                        Object rate = inner_obj.getProperty("Rate");
                                                        if (rate instanceof SoapObject) {
                                                            SoapObject rate_obj = (SoapObject) rate;
                                                            Object value = rate_obj.getProperty("DecimalValue");
                                                            Object currency_val = rate_obj.getProperty("CurrencyCode");
                                                            System.out.println("List Price-->" + value + " " + currency_val);
                                                            list_price = value.toString() + " " + currency_val.toString();
                                                        }
                                                    }
                                                }
                                                // The Description is checked separately from the
                                                // TypeCode, so a single component can set both the
                                                // list price and one of the amounts below.
                                                if (inner_obj.hasProperty("Description")) {
                                                    String des_value = inner_obj.getProperty("Description").toString();
                                                    // Discount, net value, tax and total are chosen by
                                                    // exact Description text, ignoring case. A server
                                                    // label that differs in any other way leaves that
                                                    // field empty.
                                                    if (des_value.equalsIgnoreCase("Total Given Discounts (%)")) {
                                                        if(inner_obj.hasProperty("CalculatedAmount")) {
                                                            Object value = inner_obj.getProperty("CalculatedAmount");
                                                            // The amount text is CalculatedAmount followed by
                                                            // its currencyCode attribute. For example, 5.00 with
                                                            // currencyCode EUR gives "5.00 EUR".
                                                            String currency_val = ((SoapPrimitive) inner_obj.getProperty("CalculatedAmount")).getAttribute("currencyCode").toString();
                                                            discount = value.toString() + " " + currency_val;
                                                            System.out.println("Total Item Net Value" + discount);

                                                        }
                                                    }
                                                    else if (inner_obj.getProperty("Description").toString().equalsIgnoreCase("Total Item Net Value")) {
                                                        if(inner_obj.hasProperty("CalculatedAmount")) {
                                                            Object value = inner_obj.getProperty("CalculatedAmount");
                                                            String currency_val = ((SoapPrimitive) inner_obj.getProperty("CalculatedAmount")).getAttribute("currencyCode").toString();
                                                            net_price = value.toString() + " " + currency_val;
                                                            System.out.println("Total Item Net Value" + net_price);

                                                        }
                                                    }
                                                    else if (inner_obj.getProperty("Description").toString().equalsIgnoreCase("Tax Values"))
                                                    {
                                                        // Tax uses the same amount and currency rule as
                                                        // discount and net value.
                                                        if(inner_obj.hasProperty("CalculatedAmount")) {
                                                            Object value = inner_obj.getProperty("CalculatedAmount");
                                                            String currency_val = ((SoapPrimitive) inner_obj.getProperty("CalculatedAmount")).getAttribute("currencyCode").toString();
                                                            tax= value.toString() + " " + currency_val;
                                                            System.out.println("Total Item Net Value" + tax);


                                                        }
                                                    }
                                                    else if (inner_obj.getProperty("Description").toString().equalsIgnoreCase("Total"))
                                                    {
                                                        // A Description of exactly "Total" is needed here.
                                                        // Labels that only start with "Total", such as the
                                                        // two above, are already taken by the earlier
                                                        // branches or do not match.
                                                        if(inner_obj.hasProperty("CalculatedAmount")) {
                                                            Object value = inner_obj.getProperty("CalculatedAmount");
                                                            String currency_val = ((SoapPrimitive) inner_obj.getProperty("CalculatedAmount")).getAttribute("currencyCode").toString();
                                                            total = value.toString() + " " + currency_val;
                                                            System.out.println("Total Item Net Value" + total);
                                                        }
                                                    }

                                                }

                                            }
                                        }

                                    }

                                    // Every model whose UUID matches, ignoring case, gets this
                                    // price item's values. A price item with no matching model is
                                    // dropped, and a model with no price item keeps the empty
                                    // price fields from its constructor.
                                    for (MyReturn_Detail_Model searchModel : item_data) {


                                        if (searchModel.getUuid().equalsIgnoreCase(item_id)) {
                                            searchModel.setPro_list_price(list_price);
                                            searchModel.setPro_discount(discount);
                                            searchModel.setPro_net(net_price);
                                            searchModel.setPro_tax(tax);
                                            searchModel.setPro_total(total);

                                        }
                                    }
                                    }
                                }

                            }
                        }
                    }
                // The adapter is refreshed once, after both passes, so the whole list is redrawn
                // together with its prices.
                adapter.notifyDataSetChanged();

                }
            // In the null branch the dialog has already been dismissed above, and this check skips
            // a second dismiss there.
            if (progress.isShowing()) {
                progress.dismiss();
            }

        }
    }
}
