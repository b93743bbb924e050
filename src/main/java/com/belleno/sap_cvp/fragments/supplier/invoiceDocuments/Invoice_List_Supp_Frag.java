/*
 * Loads the logged-in supplier's invoices from a SOAP query, shows them in a searchable list with
 * swipe-to-refresh, and keeps the loaded list in a static cache on Invoice_List_Supp_Model.
 * onCreateView shows the cached list when it is non-empty and otherwise starts
 * Invoice_List_Service. That task builds and sends the request in doInBackground and keeps the
 * response entries in a field. onPostExecute turns those entries into models, sorts them, caches
 * them and binds a new adapter. Search filters the shared data list into the adapter, and
 * collapsing the search view restores the full list.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.adapters.invoice_supp_adapters.Invoice_Supp_Recycler_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Invoice_List_Supp_Model;
import com.belleno.sap_cvp.models.Login_Details_Model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Implements both listener interfaces so that this instance receives the search and swipe
 * callbacks registered in onCreateOptionsMenu and onCreateView.
 */
public class Invoice_List_Supp_Frag extends Fragment implements SearchView.OnQueryTextListener,SwipeRefreshLayout.OnRefreshListener {

    Invoice_Supp_Recycler_View_Adapter adapter;
    TextView mTitle;
    /**
     * Created by each Invoice_List_Service constructor, then shown and dismissed by that task.
     */
    ProgressDialog progress;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * Field initializers run when the fragment is instantiated, so the endpoint and credentials
     * below come from the login details held at that moment.
     */
    String URL = Login_Details_Model.getBaseUrl() + "/sap/bc/srt/scs/sap/"+ Login_Details_Model.getWsdlId()+"_SupplierInvoice?sap-vhost=" + Login_Details_Model.getBaseUrl();
    String SOAP_ACTION = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_SupplierInvoice/QueryByElementsRequest";
    String METHOD_NAME = "SupplierInvoiceSupplierInvoiceQueryByElementsSimpleByRequest_sync";
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();

    /**
     * Full, unfiltered list; search results are handed to the adapter, while this list stays the
     * source for every filter and for restoring after search.
     */
    List<Invoice_List_Supp_Model> data=new ArrayList<Invoice_List_Supp_Model>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(
                R.layout.invoice_list_supp_frag, container, false);
        // Without this the fragment's onCreateOptionsMenu would not be called, so there would be
        // no search or back item.
        setHasOptionsMenu(true);

        recyclerView = view.findViewById(R.id.recyclerview);
        swipeRefreshLayout=view.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);

        // A null or empty cache both lead to a network load; the layout manager is set here only
        // for the cached case, and onPostExecute sets it otherwise.
        if (Invoice_List_Supp_Model.getAll_data() != null && Invoice_List_Supp_Model.getAll_data().size() != 0) {
            data=Invoice_List_Supp_Model.getAll_data();
            Log.e("Cache"," data"+data.size());
            adapter = new Invoice_Supp_Recycler_View_Adapter(data, getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }
        else
        {
            // The activity is passed only as the context for the progress dialog; no parameters
            // are given because doInBackground reads none.
            new Invoice_List_Service(getActivity()).execute();
        }

        return view;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_search, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        final MenuItem backItem = menu.findItem(R.id.action_back);
        // The toolbar title belongs to the host activity's layout, so it is looked up through the
        // activity rather than the fragment view.
        mTitle = getActivity().findViewById(R.id.toolbar_title);
        mTitle.setText(getActivity().getText(R.string.invoice_supp_txt));
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);



        // Handling expand and collapse event for menu item
        MenuItemCompat.setOnActionExpandListener(item,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // Restore the original data set
                        if (adapter != null) {
                            // The adapter is still null if the first load has not finished, so
                            // nothing is restored then.
                            adapter.setFilter(data);
                        }

                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true;
                    }
                });

        backItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // back button menu

                getActivity().onBackPressed();
                return true;
            }
        });

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Called when a query is typed
        final List<Invoice_List_Supp_Model> filteredData = filter(data, newText);
        if (adapter != null) {
            adapter.setFilter(filteredData);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Called when submit the searchView
        return false;
    }

    // Method to filter the invoice list
    private List<Invoice_List_Supp_Model> filter(List<Invoice_List_Supp_Model> models, String query) {
        // Both the query and the searched text are lowercased, making the match case-insensitive;
        // an empty query matches every model, because contains("") is true.
        query = query.toLowerCase();
        final List<Invoice_List_Supp_Model> filteredData = new ArrayList<>();

        for (Invoice_List_Supp_Model model : models) {

            // The four fields are joined with spaces, so a model whose amount is "150.00 EUR"
            // matches the query "eur". Each getter must return non-null here, or the call throws.
            final String text = model.getIn_id().toLowerCase()+" "+model.getIn_date().toLowerCase()+" "+model.getIn_type().toLowerCase()+" "+model.getIn_amt().toLowerCase();

            if (text.contains(query)) {
                filteredData.add(model);
            }
        }
        return filteredData;
    }
    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once because the task's progress dialog shows the
        // loading state instead.
        swipeRefreshLayout.setRefreshing(false);
        new Invoice_List_Service(getActivity()).execute();
    }

    // main WebService Class
    private class Invoice_List_Service extends AsyncTask<String, String, String> {

        SoapSerializationEnvelope envelope;
        String result;
        Vector<SoapObject> resultsRequestSOAP;
        String log_det;
        SoapObject so;
        /**
         * Scratch fields overwritten for each response entry in onPostExecute.
         */
        String inv_id, type, inv_date, inv_amt, inv_stat;

        public Invoice_List_Service(Context con) {

            // Runs on the thread that creates the task, so the dialog is built before execute is
            // called.
            progress= MyCustomProgressDialog.ctor(con);

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progress.show();

        }
        @Override
        protected String doInBackground(String... params) {

            // The request nests as SupplierInvoiceSimpleSelectionBy >
            // SelectionByPartySellerPartyKeyPartyID with three values, followed by
            // ProcessingConditions with the hit indicator.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            SoapObject simpleSelectionBy = new SoapObject(null, "SupplierInvoiceSimpleSelectionBy");

            SoapObject selpartyby = new SoapObject(null, "SelectionByPartySellerPartyKeyPartyID");

            SoapObject processingconditions = new SoapObject(null, "ProcessingConditions");

            PropertyInfo inclusionexclusioncode = new PropertyInfo();
            inclusionexclusioncode.setName("InclusionExclusionCode");
            inclusionexclusioncode.setValue("I"); // pass API value

            PropertyInfo intervalboundarytypecode = new PropertyInfo();
            intervalboundarytypecode.setName("IntervalBoundaryTypeCode");
            intervalboundarytypecode.setValue("1"); // pass API value

            PropertyInfo lowerboundarypartyid = new PropertyInfo();
            lowerboundarypartyid.setName("LowerBoundaryPartyID");
            // The supplier number from the login limits the query to invoices where this supplier
            // is the seller party.
            lowerboundarypartyid.setValue(Login_Details_Model.getSap_id()); // pass API value - Supplier Number

            PropertyInfo Query_hit_indicator = new PropertyInfo();
            Query_hit_indicator.setName("QueryHitsUnlimitedIndicator");
            // Asks the service not to cap the number of returned invoices.
            Query_hit_indicator.setValue("true"); // pass API value

            selpartyby.addProperty(inclusionexclusioncode);
            selpartyby.addProperty(intervalboundarytypecode);
            selpartyby.addProperty(lowerboundarypartyid);
            processingconditions.addProperty(Query_hit_indicator);

            // The order of addSoapObject calls sets the order of the child elements in the written
            // request.
            simpleSelectionBy.addSoapObject(selpartyby);

            request.addSoapObject(simpleSelectionBy);
            request.addSoapObject(processingconditions);

            System.out.println("Soap Request" + request);

            envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // With implicitTypes set, ksoap2 leaves type attributes off the elements it writes.
            envelope.implicitTypes = true;
            envelope.bodyOut = request;
            envelope.dotNet = false;

            envelope.setOutputSoapObject(request);
            System.out.println("Soap Envelope" + envelope);

            AuthTransportSE androidHttpTransport = null;
            try {
                androidHttpTransport = new AuthTransportSE(
                        URL, USERNAME, PASSWORD);
                // Debug mode makes the transport keep requestDump and responseDump, which are
                // logged after the call.
                androidHttpTransport.debug = true;
            }catch (Exception e)
            {
                System.out.println("eror: "+e);
            }
            try {
                // The call blocks, which is why it runs in doInBackground; any exception falls to
                // the outer catch, and result becomes null.
                androidHttpTransport.call(SOAP_ACTION, envelope);

                Log.d("Request", androidHttpTransport.requestDump);
                Log.d("Response", androidHttpTransport.responseDump);

                // A fault leaves result null for this fresh task, so onPostExecute shows the "No
                // Items" alert.
                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);

                } else {

                    try {
                        // The cast assumes the response holds several entries, which ksoap2
                        // returns from getResponse as a Vector.
                        resultsRequestSOAP = (Vector<SoapObject>) envelope
                                .getResponse();

                        // Kept only so that result is non-null on success; the text itself is
                        // logged and not parsed.
                        result = resultsRequestSOAP.toString();

                    } catch (SoapFault e) {
                        e.printStackTrace();
                    }

                    System.out.println("Result return" + result);

                    Log.d("WS", "" + result);

                }
            } catch (Exception e) {

                e.printStackTrace();
                result = null;
            }



            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The screen has left its activity (e.g. the phone turned), so there is nothing to show.
            if (getActivity() == null) {
                progress.dismiss();
                return;
            }

            // On failure the current list and adapter are left as they were, and only the alert is
            // shown.
            if (result == null) {

                Utilities.alert(getActivity(), "Alert", "No Items to show");

            } else {

                // Cleared before refilling so a refresh does not append duplicates of the earlier
                // load.
                data.clear();
                System.out.println("Total data"+data.size());
                int result_length = resultsRequestSOAP.size();
                System.out.println("Total size"+result_length);

                // Only the first result_length - 2 entries are read as invoices, so the last two
                // in the response are always skipped. For example, 5 entries give i = 2, and the
                // loop reads indexes 2, 1 and 0. Fewer than 3 entries make i negative, and no
                // invoice is shown.
                int i=result_length-3;

                System.out.println("Estimated size"+i);

                if (i<0){

                    Utilities.alert(getActivity(), "Alert", "No Items to show");
                }
                else {
                    // Entries are read from index i down to 0; the sort below sets the final order
                    // anyway.
                    for (int j = i; j >= 0; j--) {
                        so = resultsRequestSOAP.get(j);
                        System.out.println("Array value" + j + so);

                        inv_id = so.getProperty("ID").toString();
                        System.out.println("Invoice id" + inv_id);

                        type = so.getProperty("TypeName").toString();
                        System.out.println("Invoice type" + type);

                        Object date_sap = so.getProperty("Date");
                        // Only the text before the first "T" is kept, dropping the time part of
                        // the value.
                        StringTokenizer st = new StringTokenizer(date_sap.toString(), "T");
                        String T_value = st.nextToken();  // Before T value
                        System.out.println(".....Date..." + T_value);

                        // The date-only text is parsed with the input pattern and rewritten with
                        // the output pattern for display.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-mm-dd");
                        Date date = null;
                        try {
                            date = inputFormat.parse(T_value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat outputFormat = new SimpleDateFormat("mm/dd/yyyy");
                        String sap_date = outputFormat.format(date);
                        System.out.println(".....Date converted..." + sap_date);

                        inv_date = sap_date;
                        System.out.println("Invoice date" + inv_date);

                        Object val_amt = so.getProperty("TotalNetAmount");
                        SoapPrimitive amt_primitive = (SoapPrimitive) so.getProperty("TotalNetAmount");
                        // The currency code is an attribute of the same TotalNetAmount element; a
                        // value of "150.00" with code "EUR" gives "150.00 EUR".
                        String val_code = amt_primitive.getAttribute("currencyCode").toString();

                        inv_amt = val_amt.toString() + " " + val_code;
                        System.out.println("Invoice net Value" + inv_amt);

                        // Constructor order is id, date, type, amount, which differs from the
                        // order the fields are read in.
                        data.add(new Invoice_List_Supp_Model(inv_id, inv_date, type, inv_amt));
                    }

                    Collections.sort(data, new Comparator<Invoice_List_Supp_Model>() {
                        public int compare(Invoice_List_Supp_Model s1, Invoice_List_Supp_Model s2) {
                            // IDs are compared as integers in descending order, so "102" comes
                            // before "98", which a string comparison would reverse; a non-numeric
                            // ID throws here.
                            return Integer.valueOf(s2.getIn_id()).compareTo(Integer.valueOf(s1.getIn_id())) ; // Desc order
                        }
                    });

                    // Caching lets the next onCreateView show this list without a network call.
                    Invoice_List_Supp_Model.setAll_data(data);
                }

                // Also reached when no invoice was read, so the cleared list replaces any earlier
                // rows.
                adapter = new Invoice_Supp_Recycler_View_Adapter(data, getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
            }
            // Dismissed only when showing, so a dialog already closed is not dismissed again.
            if (progress.isShowing()){
                progress.dismiss();
            }

        }
    }
}
