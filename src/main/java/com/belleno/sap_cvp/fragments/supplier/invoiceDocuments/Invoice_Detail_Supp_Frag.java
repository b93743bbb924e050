/*
 * Shows one supplier invoice. A background task reads the invoice by its ID from a SOAP web
 * service, fills the header text views and a one-column list of items, then a second request reads
 * the bill-to party to show its name. onCreateView takes the ID from the arguments and starts
 * Invoice_detail_Service. That task's onPostExecute fills the header, builds item_data, starts
 * Contact_Service with the party UUID and attaches the adapter. Both tasks share the fragment's
 * endpoint settings, credentials and progress dialog, and write into the views found in
 * onCreateView. The search menu filters item_data through the adapter, which stays null until the
 * first response has been read.
 */
package com.belleno.sap_cvp.fragments.supplier.invoiceDocuments;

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
import com.belleno.sap_cvp.adapters.invoice_supp_adapters.Invoice_Supp_Details_Recycler_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Invoice_Detail_Supp_Model;
import com.belleno.sap_cvp.models.Login_Details_Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * The fragment itself is the SearchView's text listener, registered in onCreateOptionsMenu.
 */
public class Invoice_Detail_Supp_Frag extends Fragment implements SearchView.OnQueryTextListener{
    /**
     * Header views filled from the invoice and party responses. Any view whose property is absent
     * from the response keeps the text it has from the layout.
     */
    TextView title, bill, payment_tr, ex_ref, gros, tax;
    RecyclerView recyclerView;
    Invoice_Supp_Details_Recycler_View_Adapter adapter;
    LinearLayoutManager lLayout;
    /**
     * Created by Invoice_detail_Service's constructor and shared by both tasks, so either
     * onPostExecute may be the one that closes it.
     */
    ProgressDialog progress;
    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * Built once, when the fragment object is created, from the login details held at that moment.
     * The base URL appears twice: as the prefix and again as the value of the query parameter.
     */
    String URL = Login_Details_Model.getBaseUrl() + "/sap/bc/srt/scs/sap/" + Login_Details_Model.getWsdlId() + "_supplierinvoice?sap-vhost=" + Login_Details_Model.getBaseUrl();
    String SOAP_ACTION = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_SupplierInvoice/ReadRequest";
    String METHOD_NAME = "SupplierInvoiceSupplierInvoiceReadByIDQuery_sync";
    /**
     * Read at construction and handed to AuthTransportSE for both the invoice and the party
     * request.
     */
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();
    /**
     * Stays empty when the fragment has no arguments, and then an empty ID is sent in the request.
     */
    String id = "";

    /**
     * The full list of parsed items. Every search filter starts from this list, not from the list
     * currently shown.
     */
    List<Invoice_Detail_Supp_Model> item_data = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.invoice_detail_supp_frag,
                container, false);

        // Without this call onCreateOptionsMenu is not called and the search and back items do not
        // appear.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // getString returns null for a missing key, so the title would then read "Invoice
            // Document # null".
            id = getArguments().getString("item_selected_key");
        }

        title=(TextView)rootView.findViewById(R.id.tit);
        bill=(TextView)rootView.findViewById(R.id.inv_bill_to_val);
        payment_tr=(TextView)rootView.findViewById(R.id.inv_pay_trm_val);
        ex_ref=(TextView)rootView.findViewById(R.id.inv_ext_doc_val);
        gros=(TextView)rootView.findViewById(R.id.inv_gross_val);
        tax=(TextView)rootView.findViewById(R.id.inv_tax_val);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

        title.setText("Invoice Document # " + id);

        // The view fields are assigned before the task starts because its onPostExecute writes
        // into them. A view made again from the back stack loads the items afresh.
        item_data.clear();
        new Invoice_detail_Service(getActivity()).execute();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {

        inflater.inflate(R.menu.menu_search, menu);
        MenuItem menu_search= menu.findItem(R.id.action_search);
        MenuItem menu_back= menu.findItem(R.id.action_back);
        // The cast requires the search item's action view to be the androidx SearchView imported
        // here.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu_search);
        searchView.setOnQueryTextListener(this);

        MenuItemCompat.setOnActionExpandListener(menu_search,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // Restore the full list when collapsed
                        if (adapter != null) {
                            adapter.setFilter(item_data);
                        }
                        return true;  // Return true to collapse action view
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true;  // Return true to expand action view
                    }
                });

        // The back item routes to the activity's back handling, the same path as the system back
        // key.
        menu_back.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                getActivity().onBackPressed();
                return true;
            }
        });
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        //Called when the filter value changes
        final List<Invoice_Detail_Supp_Model> filterModelList = filter(item_data, newText);
        if (adapter != null) {
            adapter.setFilter(filterModelList);
        }
        return true;
    }
    /**
     * Joins five item fields, lowercased and separated by spaces, and keeps the items whose joined
     * text contains the lowercased query. For example, the query "ea" matches an item with
     * quantity "5 EA". A query can also match across the joining space, such as the end of one
     * field plus the start of the next.
     */
    private List<Invoice_Detail_Supp_Model> filter(List<Invoice_Detail_Supp_Model> models, String query) {
        //Filtering

        final String lowerCaseQuery = query.toLowerCase();

        final List<Invoice_Detail_Supp_Model> filteredModelList = new ArrayList<>();
        for (Invoice_Detail_Supp_Model model : models) {
            final String text = model.getPro_id().toLowerCase()+" "+model.getPro_desc().toLowerCase()+" "+model.getQuan().toLowerCase()+" "+model.getNet_price().toLowerCase()+" "+model.getNet().toLowerCase();

            if (text.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering has
        // already happened as the text changed.
        return false;
    }

    /**
     * Runs the invoice read off the main thread and turns the response into header text and list
     * items on the main thread.
     */
    private class Invoice_detail_Service extends AsyncTask<String, String, String> {

        SoapSerializationEnvelope envelope;
        String result;
        /**
         * Filled in doInBackground and read in onPostExecute, which reads it only when result is
         * non-null.
         */
        Vector<SoapObject> resultsRequestSOAP;
        SoapObject so;
        /**
         * These item fields are cleared for each item, so an item that lacks, say, Description is
         * built with an empty description.
         */
        String pr_key, desc, pr_q, pr_am, pr_net;

        public Invoice_detail_Service(Context context) {
            // Assigns the fragment's shared progress field, which Contact_Service later checks and
            // dismisses as well.
            progress = MyCustomProgressDialog.ctor(context);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the dialog is up while the request
            // is in flight.
            progress.show();

        }

        @Override
        protected String doInBackground(String... params) {

            // Create request
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            //Create supplierInvoice nested in request
            SoapObject supplierInvoice = new SoapObject(null, "SupplierInvoice");

            // The request body is the query element holding a SupplierInvoice element with a
            // single ID child set to the selected invoice ID.
            PropertyInfo idProperty = new PropertyInfo();
            idProperty.setName("ID");
            idProperty.setValue(id);
            supplierInvoice.addProperty(idProperty);
            request.addSoapObject(supplierInvoice);

            System.out.println("Soap Request" + request);
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // implicitTypes makes ksoap2 write the elements without xsi:type attributes.
            envelope.implicitTypes = true;
            envelope.bodyOut = request;
            envelope.dotNet = false;//.NET check
            // setOutputSoapObject also assigns bodyOut, so bodyOut ends up holding the same
            // request either way.
            envelope.setOutputSoapObject(request);
            System.out.println("Soap Envelope" + envelope);

            // If the constructor throws, httpTransport stays null. The call below then throws, and
            // the outer catch turns that into a null result.
            AuthTransportSE httpTransport = null;
            try {
                httpTransport = new AuthTransportSE(URL, USERNAME, PASSWORD);
                httpTransport.debug = true;
            } catch (Exception e) {
                System.out.println("eror: " + e);
            }
            try {
                // A blocking HTTP call; ksoap2 parses the reply into envelope.bodyIn.
                httpTransport.call(SOAP_ACTION, envelope);
                // The dumps are only recorded because debug was set to true above.
                Log.d("Request", httpTransport.requestDump);
                Log.d("Response", httpTransport.responseDump);

                // On a fault, result keeps its default null, so onPostExecute shows the "No Items"
                // alert.
                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);
                } else {
                    try {
                        // The cast holds only if getResponse returned a Vector. Any other type
                        // throws ClassCastException, which the outer catch turns into a null
                        // result.
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                        // The string form itself is never parsed; onPostExecute uses result only
                        // to tell success from failure.
                        result = resultsRequestSOAP.toString();
                    } catch (SoapFault e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                result = null;
                e.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // Dismissed before the activity check, so the dialog closes even when nothing is
            // shown.
            progress.dismiss();
            // The screen has left its activity (e.g. the phone turned), so there is nothing to show.
            if (getActivity() == null) {
                return;
            }

            if (result == null) {
                Utilities.alert(getActivity(), "Alert", "No Items to show");
            } else {

                // The size is only logged; just element 0 is read below, as the invoice object.
                int size = resultsRequestSOAP.size();
                System.out.println("Total size" + size);

                so = resultsRequestSOAP.get(0);

                int so_size = so.getPropertyCount();

                String currencyCode;

                if (so.hasProperty("TotalGrossAmount")) {
                    Object TotalGrossAmount = so.getProperty("TotalGrossAmount");
                    // The amount text is followed by two spaces and its currencyCode attribute, so
                    // "1200.00" with "EUR" shows as "1200.00  EUR".
                    currencyCode = ((SoapPrimitive) so.getProperty("TotalGrossAmount")).getAttribute("currencyCode").toString();
                    gros.setText(TotalGrossAmount.toString() + "  " + currencyCode);
                }
                if (so.hasProperty("TaxAmount")) {
                    Object TaxAmount = so.getProperty("TaxAmount");
                    currencyCode = ((SoapPrimitive) so.getProperty("TaxAmount")).getAttribute("currencyCode").toString();
                    tax.setText(TaxAmount.toString() + "  " + currencyCode);
                }
                if (so.hasProperty("CashDiscountTerms")) {
                    Object CashDiscountTerms = so.getProperty("CashDiscountTerms");
                    // Payment terms are shown only when CashDiscountTerms is a nested object; its
                    // Name child becomes the text.
                    if (CashDiscountTerms instanceof SoapObject) {
                        Object Name = ((SoapObject) CashDiscountTerms).getProperty("Name");
                        System.out.println("Payment Terms" + Name.toString());
                        payment_tr.setText(Name.toString());
                    }
                }
                if (so.hasProperty("CustomerInvoiceReference")) {
                    Object CustomerInvoiceReference = so.getProperty("CustomerInvoiceReference");
                    if (CustomerInvoiceReference instanceof SoapObject) {
                        // The external reference is found two levels down, under
                        // CustomerInvoiceReference then BusinessTransactionDocumentReference. Each
                        // level must be an object before ID is read.
                        Object BusinessTransactionDocumentReference = ((SoapObject) CustomerInvoiceReference).getProperty("BusinessTransactionDocumentReference");
                        if (BusinessTransactionDocumentReference instanceof SoapObject) {
                            Object ID = ((SoapObject) BusinessTransactionDocumentReference).getProperty("ID");
                            ex_ref.setText(ID.toString());
                        }
                    }
                }

                // The loop walks properties by index because Item repeats, and a lookup by name
                // reaches only one of them.
                for (int i = 0; i < so_size; i++) {
                    PropertyInfo propertyInfo = new PropertyInfo();
                    Object info = so.getProperty(i);
                    // getPropertyInfo fills in the element name, which is the only way each Item
                    // is told apart from the header properties.
                    so.getPropertyInfo(i, propertyInfo);

                    if (info != null) {

                        if (propertyInfo.name.equalsIgnoreCase("Item")) {
                            if (info instanceof SoapObject) {

                                Object ID = ((SoapObject) info).getProperty("ID");
                                // An item is kept only when Utilities.isInteger accepts its ID;
                                // any other Item adds no list entry.
                                if (Utilities.isInteger(ID)) {
                                    pr_key = "";
                                    desc = "";
                                    pr_q = "";
                                    pr_am = "";
                                    pr_net = "";

                                    if (((SoapObject) info).hasProperty("Description")) {
                                        Object Dis = ((SoapObject) info).getProperty("Description");
                                        System.out.println("Item Description" + Dis.toString());
                                        desc = Dis.toString();
                                    }

                                    if (((SoapObject) info).hasProperty("Quantity")) {
                                        Object Pro_Que = ((SoapObject) info).getProperty("Quantity");
                                        // Quantity joins the value and its unitCode with one
                                        // space, so "5" and "EA" become "5 EA".
                                        String Qty_ucode = ((SoapPrimitive) ((SoapObject) info).getProperty("Quantity")).getAttribute("unitCode").toString();
                                        System.out.println("Item Quantity" + Pro_Que + " " + Qty_ucode);
                                        pr_q = Pro_Que + " " + Qty_ucode;
                                    }

                                    if (((SoapObject) info).hasProperty("NetAmount")) {
                                        Object NetAmount = ((SoapObject) info).getProperty("NetAmount");
                                        String curr_Code = ((SoapPrimitive) ((SoapObject) info).getProperty("NetAmount")).getAttribute("currencyCode").toString();
                                        System.out.println("Net Amount" + NetAmount + " " + curr_Code);
                                        pr_net = NetAmount + " " + curr_Code;
                                    }

                                    if (((SoapObject) info).hasProperty("NetUnitPrice")) {
                                        Object NetUnitPrice = ((SoapObject) info).getProperty("NetUnitPrice");
                                        if (NetUnitPrice instanceof SoapObject) {
                                            // Unlike NetAmount, which is read directly, the unit
                                            // price sits one level down under NetUnitPrice/Amount
                                            // and carries its own currencyCode.
                                            Object Amount = ((SoapObject) NetUnitPrice).getProperty("Amount");
                                            String curren_Code = ((SoapPrimitive) ((SoapObject) NetUnitPrice).getProperty("Amount")).getAttribute("currencyCode").toString();
                                            System.out.println("Net Price" + Amount + " " + curren_Code);
                                            pr_am = Amount + " " + curren_Code;
                                        }
                                    }

                                    // The product ID is read through Product, then ProductKey,
                                    // then ProductID. If any level is missing or is not an object,
                                    // pr_key stays empty.
                                    if (((SoapObject) info).hasProperty("Product")) {
                                        Object SoapProduct = ((SoapObject) info).getProperty("Product");
                                        if (SoapProduct instanceof SoapObject) {
                                            if (((SoapObject) SoapProduct).hasProperty("ProductKey")) {
                                                Object SoapProductKey = ((SoapObject) SoapProduct).getProperty("ProductKey");
                                                if (SoapProductKey instanceof SoapObject) {
                                                    if (((SoapObject) SoapProductKey).hasProperty("ProductID")) {
                                                        pr_key = ((SoapObject) SoapProductKey).getProperty("ProductID").toString();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Items are added in response order. The last two constructor
                                    // arguments are always empty strings.
                                    item_data.add(new Invoice_Detail_Supp_Model(pr_key, desc, pr_q, pr_am, pr_net, "", ""));

                                }
                            }
                        }
                    }
                }
                // The party read starts only when BillToParty is a nested object. Otherwise the
                // bill-to view keeps its layout text.
                if (so.hasProperty("BillToParty")) {

                    Object SoapObject_BillToParty = so.getProperty("BillToParty");
                    if (SoapObject_BillToParty instanceof SoapObject) {
                        String uid = ((SoapObject) SoapObject_BillToParty).getProperty("PartyUUID").toString();
                        // The PartyUUID becomes params[0] in Contact_Service.doInBackground.
                        new Contact_Service(getActivity()).execute(uid);
                    }
                }
                // The adapter gets item_data itself, the same list that search filtering and
                // collapse restore start from.
                adapter = new Invoice_Supp_Details_Recycler_View_Adapter(item_data, getActivity());
                // A grid with a span count of 1 lays the items out as a single column.
                lLayout = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(lLayout);
                recyclerView.setAdapter(adapter);

            }
        }
    }
    /**
     * Reads one party by UUID and writes its formatted name into the bill-to view, then closes the
     * shared dialog if it is still open.
     */
    private class Contact_Service extends AsyncTask<String, String, String> {

        SoapSerializationEnvelope envelope;
        String result;
        Vector<SoapObject> resultsRequestSOAP;
        SoapObject so;

        /**
         * The context is not used; this task shows no dialog of its own.
         */
        public Contact_Service(Context context) {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            String uuid = params[0];
            System.out.println("params Values" + uuid);
            // Create request
            SoapObject request = new SoapObject(NAMESPACE, "PartyPartyReadByIDQuery_sync");

            //Create party nested in request
            SoapObject party = new SoapObject(null, "Party");

            // The request is the party query element holding a Party element with a single UUID
            // child.
            PropertyInfo uuidProperty = new PropertyInfo();
            uuidProperty.setName("UUID");
            uuidProperty.setValue(uuid);

            party.addProperty(uuidProperty);

            request.addSoapObject(party);

            System.out.println("Soap Request" + request);
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.implicitTypes = true;
            envelope.bodyOut = request;
            envelope.dotNet = false;//.NET check
            envelope.setOutputSoapObject(request);
            System.out.println("Soap Envelope" + envelope);

            AuthTransportSE httpTransport = null;
            try {
                // The endpoint is built at call time from the login details, with the "_party"
                // service suffix in place of the URL field's invoice suffix.
                httpTransport = new AuthTransportSE(Login_Details_Model.getBaseUrl() + "/sap/bc/srt/scs/sap/" + Login_Details_Model.getWsdlId() + "_party?sap-vhost=" + Login_Details_Model.getBaseUrl(), USERNAME, PASSWORD);
                httpTransport.debug = true;
            } catch (Exception e) {
                System.out.println("Exception error---->" + e);
            }
            try {
                // Same credentials and transport as the invoice read, with the party service's
                // SOAP action.
                httpTransport.call("http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_Party/ReadRequest", envelope);
                Log.d("Request", httpTransport.requestDump);
                Log.d("Response", httpTransport.responseDump);

                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);
                } else {
                    try {
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                        result = resultsRequestSOAP.toString();
                    } catch (SoapFault e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                result = null;
                e.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            if (result == null) {
                // The user may have left the screen while the bill-to name was read.
                if (getActivity() != null) {
                    Utilities.alert(getActivity(), "Alert", "No Items to show");
                }
            } else {

                // The first element of the response vector is taken as the party.
                so = resultsRequestSOAP.get(0);
                String name = "";

                Object Name = so.getProperty("Name");
                // The name is shown only when Name is a nested object; its PartyFormattedName
                // child becomes the text.
                if (Name instanceof SoapObject) {
                    Object valuePN = ((SoapObject) Name).getProperty("PartyFormattedName");
                    name = valuePN.toString();
                    System.out.println("Contact Name" + name);

                    bill.setText(name);

                }
            }
            // The invoice task dismisses the shared dialog before it starts this one, so the check
            // skips dismissing a dialog that is already closed.
            if(progress.isShowing())
            { progress.dismiss();
            }
        }
    }
}
