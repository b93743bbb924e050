/*
 * Shows one supplier purchase order: its ID comes in the fragment arguments, and two SOAP
 * web-service calls fill the screen. Purchase_order_detail runs first. It reads the order by ID,
 * sets the incoterm fields, turns each Item element into a PO_Detail_Model row in data and binds
 * the list. If the order names a bill-to party, it then starts Contact_n with that party's UUID,
 * which reads the business partner and fills the billing address. Both tasks share the fragment's
 * fields, including one progress dialog that is shown once and dismissed by whichever step ends
 * the chain, while the search view filters the rows of data against the typed text.
 */
package com.belleno.sap_cvp.fragments.supplier.purchaseOrders;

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
import com.belleno.sap_cvp.adapters.po_adapters.PO_Details_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Login_Details_Model;
import com.belleno.sap_cvp.models.PO_Detail_Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class PO_Detail_Frag extends Fragment implements SearchView.OnQueryTextListener {
    /**
     * Set by the purchase-order task's doInBackground to the response text and returned from it;
     * onPostExecute takes a null value as a connection failure.
     */
    String result;
    String result1;
    SoapObject so, so1;
    SoapSerializationEnvelope envelope, envelope1;
    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * Built once when the fragment object is made, from the login values held in
     * Login_Details_Model, so those must be set before this fragment is created; Contact_n builds
     * its business-partner endpoint the same way with a _bp suffix.
     */
    String URL = Login_Details_Model.getBaseUrl()+"/sap/bc/srt/scs/sap/"+Login_Details_Model.getWsdlId()
            +"_purchaseorder?sap-vhost="+ Login_Details_Model.getBaseUrl();
    String SOAP_ACTION = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_PurchaseOrder/ReadRequest";
    String METHOD_NAME = "PurchaseOrderPurchaseOrderReadByIDQuery_sync";
    /**
     * Raw replies of the two calls, written on the background thread and read in the matching
     * onPostExecute, where element 0 is taken as the returned record.
     */
    Vector<SoapObject> resultsRequestSOAP, resultsRequestSOAP1;
    TextView title, in, in_l, bill;
    ProgressDialog progress, progress1;
    Object inc_t,inc_loc,party_uuid;
    String acc_name, c_address, c_address1, c_address2, po_id;

    PO_Details_View_Adapter adapter;
    RecyclerView recyclerView;
    LinearLayoutManager lLayout;
    /**
     * The full, unfiltered rows of the order; the adapter is built on it and every search filters
     * from it, so narrowing the view never drops rows for good.
     */
    List<PO_Detail_Model> data = new ArrayList<PO_Detail_Model>();

    /**
     * Read together with URL when the fragment is created and passed to both transports.
     */
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();

    TextView mTitle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.po_detail_frag, container, false);
        setHasOptionsMenu(true);

        // The order ID chosen on the previous screen; it goes into the title and is the ID sent in
        // the read request.
        po_id = getArguments().getString("item_selected_key");
        title = (TextView) rootView.findViewById(R.id.tit);
        in = (TextView) rootView.findViewById(R.id.inco_val);
        in_l = (TextView) rootView.findViewById(R.id.inco_loc_val);
        bill = (TextView) rootView.findViewById(R.id.bill_val);
        title.setText(getActivity().getString(R.string.row_po_id_txt)+" "+ po_id);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

        // The request starts as soon as the view is created. The list and the header fields are
        // filled later, from onPostExecute; a view made again from the back stack loads the items
        // afresh.
        data.clear();
        new Purchase_order_detail(getActivity()).execute();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_search, menu);
        // Both action_search and action_back are looked up in menu_search and used directly, so
        // that menu resource has to define them.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItem backItem = menu.findItem(R.id.action_back);
        // The title view lives in the activity's toolbar, not in this fragment's layout, so it is
        // found through getActivity().
        mTitle = getActivity().findViewById(R.id.toolbar_title);
        mTitle.setText(getActivity().getText(R.string.purchase_order_txt));
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);

        // Collapsing the search field puts back every row of data; returning true from both
        // callbacks lets the item expand and collapse.
        MenuItemCompat.setOnActionExpandListener(searchItem,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // Return the full list here
                        if (adapter != null) {
                            adapter.setFilter(data);
                        }
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true;
                    }
                });
        // The back item behaves like the system back key by calling the activity's onBackPressed.
        backItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                getActivity().onBackPressed();
                return true;
            }
        });

    }


    /**
     * Filters from data each time rather than from the rows now shown, so deleting characters
     * widens the result again; before the first reply arrives adapter is null and typing changes
     * nothing.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        final List<PO_Detail_Model> filteredModelList = filter(data, newText);
        if (adapter != null) {
            adapter.setFilter(filteredModelList);
        }
        return true;
    }

    /**
     * Keeps the models whose five text fields, lowercased and joined with single spaces, contain
     * the lowercased query; an empty query keeps every model. Because fields are joined, a query
     * can span two of them: with ID "10" and description "Bolt", the query "10 bo" matches, since
     * the text begins "10 bolt".
     */
    private List<PO_Detail_Model> filter(List<PO_Detail_Model> models, String query) {
        final List<PO_Detail_Model> filteredModelList = new ArrayList<>();
        for (PO_Detail_Model model : models) {
            final String text = model.getP_id().toLowerCase() + " " + model.getP_des().toLowerCase() + " "
                    + model.getP_na().toLowerCase() + " " + model.getP_np().toLowerCase() + " "
                    + model.getP_q().toLowerCase();
            // String.contains is a plain substring test, so "ol" also matches "bolt"; there is no
            // ranking and no word boundary.
            if (text.contains(query.toLowerCase())) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }



    /**
     * Returning false leaves submit to the SearchView's default handling; the list already follows
     * each text change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Reads the purchase order by ID. Its constructor creates the shared progress dialog, so it
     * must be made before Contact_n, whose onPostExecute dismisses that same dialog.
     */
    private class Purchase_order_detail extends AsyncTask<String, String, String> {
        public Purchase_order_detail(Context context) {
            progress = MyCustomProgressDialog.ctor(context);
        }
        /**
         * Working values for the item being parsed; they are reset when each Item starts and
         * copied into a new model when it ends, so values never carry from one row to the next.
         */
        String pro_id="";
        String pro_desc="";
        String pro_ship="";
        String pro_quant="";
        String pro_net="";
        String pro_total="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown on the UI thread before the request starts; it stays up until one of the
            // dismiss calls in this task or in Contact_n runs.
            progress.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The screen has left its activity (e.g. the phone turned), so there is nothing to show.
            if (getActivity() == null) {
                progress.dismiss();
                return;
            }

            // A null result means the call threw in doInBackground, so the dialog goes and an
            // error alert is shown instead of parsing.
            if (s == null) {
                progress.dismiss();
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Utilities.alert(getActivity(),"Error","Unable to Connect Server.Please Check your Internet Connection or try again later");


                    }
                });
            } else {

                int size = resultsRequestSOAP.size();
                System.out.println("Total size" + size);

                // The first element of the reply vector is treated as the purchase order node, and
                // its properties are walked below.
                so = resultsRequestSOAP.elementAt(0);
                int PropertyCount = so.getPropertyCount();

                // Incoterms sit under DeliveryTerms; the code and location name are shown only
                // when DeliveryTerms and Incoterms are both nested objects, otherwise the two
                // fields keep their layout text.
                if (so.hasProperty("DeliveryTerms")) {
                    Object deliveryTerms = so.getProperty("DeliveryTerms");
                        if (deliveryTerms instanceof SoapObject) {
                            SoapObject deliveryTermsObj = (SoapObject) deliveryTerms;
                            if (deliveryTermsObj instanceof SoapObject) {
                                inc_t=deliveryTermsObj.getProperty("Incoterms");
                                if(inc_t instanceof SoapObject){
                                    SoapObject incoterms=(SoapObject) inc_t;
                                    inc_t = incoterms.getProperty("ClassificationCode");
                                    inc_loc=incoterms.getProperty("TransferLocationName");
                                    in.setText(inc_t.toString());
                                    in_l.setText(inc_loc.toString());
                                }

                            }

                        }

                    }
                // Walks properties by index rather than by name because an order can hold several
                // elements named Item and each must become its own row; getPropertyInfo fills info
                // so the element's name can be compared.
                for(int i=0;i<PropertyCount;i++) {
                    Object rec = so.getProperty(i);
                    PropertyInfo info = new PropertyInfo();
                    so.getPropertyInfo(i,info);
                    // Every property named Item adds one row to data, even when it is not a
                    // SoapObject. The pro_ fields are cleared first, so what an item lacks shows
                    // empty.
                    if(rec != null && info.name.equalsIgnoreCase("Item")){
                        pro_id = "";
                        pro_desc = "";
                        pro_ship = "";
                        pro_quant = "";
                        pro_net = "";
                        pro_total = "";
                        if (rec instanceof SoapObject) {
                            SoapObject item = (SoapObject) rec;
                            System.out.println("Items------> " + item);
                            if (item.hasProperty("Description")) {
                                System.out.println("Items 1 ------> " + item);
                                Object desc = item.getProperty("Description");
                                System.out.println("Item Description " + desc);
                                pro_desc=desc.toString();
                            }
                            // Quantity is a primitive carrying its unit in the unitCode attribute,
                            // so a value 5 with unit EA becomes "5 EA".
                            if (item.hasProperty("Quantity")) {
                                Object quant = item.getProperty("Quantity");
                                Object unitCode=((SoapPrimitive) item.getProperty("Quantity")).getAttribute("unitCode");
                                System.out.println("Item Quantity" + quant+" "+unitCode.toString());
                                pro_quant=quant+" "+unitCode;
                            }
                            // NetAmount gives the line total: 120.00 with currencyCode USD becomes
                            // "120.00 USD" in pro_total.
                            if (item.hasProperty("NetAmount")) {
                                Object net = item.getProperty("NetAmount");
                                Object currencycode=((SoapPrimitive) item.getProperty("NetAmount")).getAttribute("currencyCode");
                                System.out.println("Net Amount" + net+" "+currencycode.toString());
                                pro_total=net+" "+currencycode;
                            }
                            // The unit price sits one level deeper, in the Amount of NetUnitPrice,
                            // and is read only when NetUnitPrice is an object; it goes to pro_net
                            // in the same amount-then-currency form.
                            if (item.hasProperty("NetUnitPrice")) {
                                Object netUnitPrice = item.getProperty("NetUnitPrice");
                                if (netUnitPrice instanceof SoapObject) {
                                    SoapObject netUnitPriceObj = (SoapObject) netUnitPrice;
                                    Object amount = netUnitPriceObj.getProperty("Amount");
                                    Object currencycode=((SoapPrimitive) netUnitPriceObj.getProperty("Amount")).getAttribute("currencyCode");
                                    System.out.println("Net Price" + amount+" "+currencycode.toString());
                                    pro_net=amount+" "+currencycode;

                                }
                            }
                            // The product ID is nested three levels deep, Product, then
                            // ProductKey, then ProductID. Each level is type-checked, so a missing
                            // level leaves pro_id empty.
                            if (item.hasProperty("Product")) {
                                Object product = item.getProperty("Product");
                                if (product instanceof SoapObject) {
                                    SoapObject productObj = (SoapObject) product;
                                    if(productObj.hasProperty("ProductKey")){
                                        Object productKey = productObj.getProperty("ProductKey");

                                        if(productKey instanceof SoapObject){
                                            SoapObject pro=(SoapObject)productKey;
                                            if(pro.hasProperty("ProductID")){
                                                Object productId=pro.getProperty("ProductID");
                                                System.out.println("ProductKey"+productId.toString());
                                                pro_id = productId.toString();
                                            }
                                        }
                                    }

                                }
                            }
                            // The item's party ID is reached like the product ID, through Party,
                            // PartyKey and PartyID, and is stored as pro_ship.
                            if (item.hasProperty("Party")) {
                                Object party = item.getProperty("Party");
                                if (party instanceof SoapObject) {
                                    SoapObject partyObj = (SoapObject) party;
                                    if(partyObj.hasProperty("PartyKey")){
                                        Object ship = partyObj.getProperty("PartyKey");

                                        if(ship instanceof SoapObject){
                                            SoapObject ship1=(SoapObject)ship;
                                            if(ship1.hasProperty("PartyID")){
                                                Object shipId=ship1.getProperty("PartyID");
                                                System.out.println("PartyID"+shipId.toString());
                                                pro_ship= shipId.toString();
                                            }
                                        }
                                    }

                                }
                            }


                        }
                        // Constructor order is id, description, ship, quantity, net unit price,
                        // total, matching the pro_ fields filled above.
                        data.add(new PO_Detail_Model(pro_id,pro_desc,pro_ship,pro_quant,pro_net,pro_total));
                    }
                }

                //BillToParty Details
                Object billToParty = so.hasProperty("BillToParty") ? so.getProperty("BillToParty") : null;
                // The bill-to address needs a second call: the party's UUID is handed to
                // Contact_n, and that task dismisses the dialog when it ends.
                if (billToParty instanceof SoapObject) {
                    SoapObject billTo = (SoapObject) billToParty;
                    party_uuid=billTo.getProperty("PartyUUID");
                    System.out.println("Party UUID"+party_uuid.toString());
                    new Contact_n(getActivity()).execute(party_uuid.toString());
                } else {
                    // With no bill-to party to look up, no Contact_n runs to dismiss the dialog.
                    progress.dismiss();
                }
                System.out.println("Needed value-------------> " + data);

                // The adapter and layout are set after the loop on the same data list, so the rows
                // appear at once even while the address call is still running; a one-column grid
                // lays them out as a plain list.
                adapter = new PO_Details_View_Adapter(data, getActivity());
                lLayout = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(lLayout);
                recyclerView.setAdapter(adapter);

            }
        }

            /**
             * Runs off the UI thread: builds a METHOD_NAME request holding the order ID, posts it
             * with the login credentials and keeps the reply in resultsRequestSOAP for
             * onPostExecute. It returns the reply as text, or null when a step throws.
             */
            @Override
            protected String doInBackground(String... params) {


                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                // The PurchaseOrder element is made with a null namespace and gets one ID child
                // set to po_id before it is wrapped in the request.
                SoapObject payloadItem = new SoapObject(null, "PurchaseOrder");

                //Set properties for each item
                PropertyInfo info = new PropertyInfo();
                info.setName("ID");
                info.setValue(po_id);
                payloadItem.addProperty(info);




                request.addSoapObject(payloadItem);
                System.out.println("Soap Request" + request);

                //Declare the version of the SOAP request
                envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // A SOAP 1.1 envelope; implicitTypes leaves type attributes out of the written
                // request elements.
                envelope.implicitTypes = true;
                envelope.bodyOut = request;
                envelope.dotNet = false;
                envelope.setOutputSoapObject(request);
                System.out.println("Soap Envelope" + envelope);
                AuthTransportSE androidHttpTransport = null;
                // If building the transport throws, it stays null and the call below throws as
                // well, which the outer catch turns into a null result.
                try {
                    androidHttpTransport = new AuthTransportSE(URL, USERNAME, PASSWORD);
                    androidHttpTransport.debug = true;
                } catch (Exception e) {
                    System.out.println("eror: "+e);
                }

                try {
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    // With debug set on the transport, the raw request and reply dumps are written
                    // to the log.
                    Log.d("Request",androidHttpTransport.requestDump);
                    Log.d("Response",androidHttpTransport.responseDump);
                    // A fault body is only printed; result is then not updated and keeps whatever
                    // it held before, null on a first run.
                    if (envelope.bodyIn instanceof org.ksoap2.SoapFault) {
                        String str= ((org.ksoap2.SoapFault) envelope.bodyIn).toString();
                        System.out.println("soapfault" + str);
                    } else {
                        try {
                            // The reply is cast to a Vector of objects whose first element
                            // onPostExecute reads; a SoapFault thrown here is only printed.
                            resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                            result = resultsRequestSOAP.toString();
                        } catch (SoapFault ex) {
                            ex.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                return result;
            }

        }
    /**
     * Reads the business partner by UUID and writes its formatted address into the bill field. It
     * runs only from the purchase-order task's onPostExecute and, as the last step, dismisses the
     * dialog that task showed.
     */
    private class Contact_n extends AsyncTask<String, String, String> {
        public Contact_n(Context context) {
            progress1 = MyCustomProgressDialog.ctor(context);
        }
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (s != null) {
                // As with the order reply, the first element of the vector is taken as the partner
                // record.
                so1 = resultsRequestSOAP1.elementAt(0);
                if (so1.hasProperty("AddressInformation")) {
                    Object addressInfo = so1.getProperty("AddressInformation");
                    if (addressInfo instanceof SoapObject) {
                        SoapObject addressInfoObj = (SoapObject) addressInfo;
                        // The address is two FormattedAddress levels deep; the inner one holds the
                        // lines in order, read by position.
                        SoapObject address = (SoapObject) addressInfoObj.getProperty("Address");
                        Object outerFormatted = address.getProperty("FormattedAddress");
                        if (outerFormatted instanceof SoapObject) {
                            SoapObject outerFormattedObj = (SoapObject) outerFormatted;
                            SoapObject formatted = (SoapObject) outerFormattedObj.getProperty("FormattedAddress");
                            // Positions 0 to 3 are read as name, building, street and place. The
                            // bill field shows only the last three, joined by two spaces: lines
                            // "Name", "Unit 4", "High Street", "Town" show as "Unit 4  High Street
                            // Town", while the name stays in acc_name.
                            Object name = formatted.getProperty(0);
                            acc_name=name.toString();
                            Object building = formatted.getProperty(1);
                            c_address = building.toString();
                            Object street = formatted.getProperty(2);
                            c_address1 = street.toString();
                            Object place = formatted.getProperty(3);
                            c_address2 = place.toString();
                            System.out.println("Address"+acc_name+"  "+ c_address+"  "+c_address1+"  "+c_address2);
                            bill.setText(c_address+"  "+ c_address1+"  "+c_address2);
                        }

                    }

                }

            }
            // Runs whether or not an address was found and dismisses progress, the dialog shown by
            // the purchase-order task, which ends the loading state for both calls.
            progress.dismiss();
        }

            /**
             * Builds a METHOD_NAME1 request with a BusinessPartner element whose UUID child holds
             * params[0], posts it to the _bp endpoint with the same credentials, and keeps the
             * reply in resultsRequestSOAP1.
             */
            @Override
            protected String doInBackground(String... params) {

                String PartyUUID = params[0];
                System.out.println("params Values"+PartyUUID);
                final String URL1 = Login_Details_Model.getBaseUrl()+"/sap/bc/srt/scs/sap/"+Login_Details_Model.getWsdlId()+
                        "_bp?sap-vhost="+ Login_Details_Model.getBaseUrl() ;
                final String SOAP_ACTION1 = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_BP/ReadRequest";
                final String METHOD_NAME1 = "BusinessPartnerBPReadByIDQuery_sync";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);
                SoapObject payloadItem = new SoapObject(null, "BusinessPartner");
                //Set properties for each item
                PropertyInfo info = new PropertyInfo();
                info.setName("UUID");
                info.setValue(PartyUUID);
                payloadItem.addProperty(info);
                request.addSoapObject(payloadItem);
                System.out.println("Soap Request" + request);

                //Declare the version of the SOAP request
                envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Same envelope settings as the purchase-order call.
                envelope1.implicitTypes = true;
                envelope1.bodyOut = request;
                envelope1.dotNet = false;
                envelope1.setOutputSoapObject(request);
                System.out.println("Soap Envelope" + envelope1);
                AuthTransportSE androidHttpTransport = null;
                try {
                    androidHttpTransport = new AuthTransportSE(URL1, USERNAME, PASSWORD);
                    androidHttpTransport.debug = true;
                } catch (Exception e) {
                    System.out.println("Exception error---->" + e);
                }

                try {
                    androidHttpTransport.call(SOAP_ACTION1, envelope1);
                    Log.d("Request",androidHttpTransport.requestDump);
                    Log.d("Response",androidHttpTransport.responseDump);
                    if (envelope1.bodyIn instanceof org.ksoap2.SoapFault) {
                        String str= ((org.ksoap2.SoapFault) envelope1.bodyIn).toString();
                        System.out.println("soapfault" + str);
                    } else {
                        try {
                            resultsRequestSOAP1 = (Vector<SoapObject>) envelope1.getResponse();
                            result1 = resultsRequestSOAP1.toString();
                        } catch (SoapFault ex) {
                            ex.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("eror: "+e);
                    // This catch runs on the background thread, so the alert is posted to the UI
                    // thread; the return value is then result1 as it stood before.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Utilities.alert(getActivity(), "Error", "Unable to Connect Server.Please Check your Internet Connection or try again later");

                        }
                    });
                }
                // Null unless a reply has been stored; onPostExecute skips parsing on null but
                // still dismisses the dialog.
                return result1;

            }

        }

}
