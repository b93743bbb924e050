/*
 * Shows the logged-in customer's invoices in a searchable list that can be refreshed by pulling
 * down, loading them with a SOAP query keyed on the buyer's SAP id. onCreateView either reuses the
 * list held in Invoice_List_Model's static store or starts an Invoice_List_Service task. The task
 * builds and sends the request on a background thread. Then, on the main thread, it turns each
 * response element into an Invoice_List_Model, sorts and stores the list, and binds a new adapter.
 * The shared data list is refilled by the task and read, never changed, by the search filter.
 */
package com.belleno.sap_cvp.fragments.customer.invoiceDocuments;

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
import com.belleno.sap_cvp.adapters.invoice_adapters.Invoice_Recycler_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.customs.comparator.CustomerInvoiceIDComp;
import com.belleno.sap_cvp.models.Invoice_List_Model;
import com.belleno.sap_cvp.models.Login_Details_Model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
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
 * The fragment is its own search-text listener and swipe listener. onCreateOptionsMenu and
 * onCreateView register it for these.
 */
public class Invoice_List_Frag extends Fragment implements SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener
{
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressDialog progress;
    Invoice_Recycler_View_Adapter adapter;
    /**
     * Backing list for the adapter and the source every search filters from. It starts empty, so a
     * search typed before any load matches nothing.
     */
    List<Invoice_List_Model> data=new ArrayList<>();

    /**
     * NAMESPACE and METHOD_NAME form the outer request element. SOAP_ACTION is sent with the call.
     * URL reads the base URL once, when the fragment object is constructed, so the login details
     * must already be set by then.
     */
    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    String URL = Login_Details_Model.getBaseUrl()+"/sap/bc/srt/scs/sap/querycustomerinvoicein?sap-vhost=erp-tenant.example";
    String SOAP_ACTION = "http://sap.com/xi/A1S/Global/QueryCustomerInvoiceIn/FindByElementsRequest";
    String METHOD_NAME = "CustomerInvoiceByElementsQuery_sync";

    /**
     * Credentials are read once at construction and handed to AuthTransportSE for each call.
     */
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public Invoice_List_Frag()
    {

    }

    /**
     * Points at a view in the activity's toolbar, not in this fragment's layout. It is looked up
     * each time the options menu is built.
     */
    TextView mTitle;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View l_invoice_view=inflater.inflate(R.layout.invoice_list_frag,container,false);
        // Without this, onCreateOptionsMenu is never called and the search and back items never
        // appear.
        setHasOptionsMenu(true);
        recyclerView= (RecyclerView) l_invoice_view.findViewById(R.id.recyclerview);
        swipeRefreshLayout=(SwipeRefreshLayout)l_invoice_view.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The network is hit only when the stored list is null or empty. On that path, the layout
        // manager and adapter are attached later, in onPostExecute.
        if(Invoice_List_Model.getAll_data()==null|| Invoice_List_Model.getAll_data().size()==0)
        {
            new Invoice_List_Service(getActivity()).execute();
        }
        else
        {
            data = Invoice_List_Model.getAll_data();
            Log.e("Cache"," data"+data.size());
            adapter = new Invoice_Recycler_View_Adapter(data,getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }

        return l_invoice_view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_search, menu);

        final MenuItem item = menu.findItem(R.id.action_search);
        MenuItem item_back=menu.findItem(R.id.action_back);

        // The title view is found through the activity, so the hosting activity's layout must
        // contain R.id.toolbar_title.
        mTitle = (TextView) getActivity().findViewById(R.id.toolbar_title);
        mTitle.setText(getActivity().getResources().getText(R.string.invoice_txt));

        // The search item's action view is a SearchView. Each keystroke is routed back to
        // onQueryTextChange.
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(item);
        mSearchView.setOnQueryTextListener(this);

        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener()
        {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item)
            {
                // Restores the full list when search closes; adapter is null until a fetch has
                // shown rows.
                if (adapter != null) {
                    adapter.setFilter(data);
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item)
            {
                // Returning true lets the search item expand. Returning false would keep it
                // collapsed.
                return true;
            }
        });

        item_back.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                getActivity().onBackPressed();
                return true;
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        // Submit is left to the SearchView's default handling, since filtering already happens as
        // the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        // The filter always starts from the full list, not the current rows, so deleting
        // characters widens the results again.
        final List<Invoice_List_Model> filteredModelList = filter(data, newText);
        if (adapter != null) {
            adapter.setFilter(filteredModelList);
        }
        return true;
    }

    /**
     * Matching is case-insensitive. The five fields are joined with single spaces and the query
     * must appear anywhere in that text. For example, "Rel" matches a status of "released". An
     * empty query matches every model, and a query may span two neighbouring fields. Each getter
     * must return non-null, because toLowerCase is called on every field.
     */
    private List<Invoice_List_Model> filter(List<Invoice_List_Model> models, String query) {
        final List<Invoice_List_Model> filteredModelList = new ArrayList<>();
        for (final Invoice_List_Model model : models) {
            final String inv_id = model.getIn_id().toLowerCase();
            final String inv_date = model.getIn_date().toLowerCase();
            final String inv_type = model.getIn_type().toLowerCase();
            final String inv_amt = model.getIn_amt().toLowerCase();
            final String inv_status = model.getIn_status().toLowerCase();

            final String fullInfo = inv_id + " " + inv_date + " " + inv_type + " " + inv_amt + " " + inv_status;
            if (fullInfo.contains(query.toLowerCase()))
            {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onRefresh()
    {
        // The swipe spinner is stopped at once; the progress dialog shows the load instead.
        swipeRefreshLayout.setRefreshing(false);
        // A new task is created per refresh because an AsyncTask instance can be executed only
        // once.
        new Invoice_List_Service(getActivity()).execute();
    }

    /**
     * Loads invoices off the main thread. The String result is used only as a success flag:
     * non-null means the response vector was read, and onPostExecute then reads the vector field
     * directly.
     */
    private class Invoice_List_Service extends AsyncTask<String, String, String>
    {
        String result;

        public Invoice_List_Service(Context ctx)
        {
            // The dialog is stored in the fragment's progress field, so starting another task
            // replaces the reference the previous task will dismiss.
            progress = MyCustomProgressDialog.ctor(ctx);
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected String doInBackground(String... params)
        {
            // Builds the nested request. SelectionByBuyerPartyID carries three fixed values plus
            // the buyer id. ProcessingConditions asks for unlimited hits. Child elements are
            // created with a null namespace, so only the outer element is qualified.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            SoapObject custinv_selection=new SoapObject(null, "CustomerInvoiceSelectionByElements");

            SoapObject select_buyer_id=new SoapObject(null,"SelectionByBuyerPartyID");

            SoapObject processing_condition=new SoapObject(null,"ProcessingConditions");

            PropertyInfo inc_ex_code = new PropertyInfo();
            inc_ex_code.setName("InclusionExclusionCode");
            inc_ex_code.setValue("I");

            PropertyInfo i_boundaryTypecode = new PropertyInfo();
            i_boundaryTypecode.setName("IntervalBoundaryTypeCode");
            i_boundaryTypecode.setValue("1");

            PropertyInfo l_buyer_id = new PropertyInfo();
            l_buyer_id.setName("LowerBoundaryIdentifier");
            // The buyer id comes from the login details, which limits the query to the current
            // customer.
            l_buyer_id.setValue(Login_Details_Model.getSap_id());

            PropertyInfo processing_y_n = new PropertyInfo();
            processing_y_n.setName("QueryHitsUnlimitedIndicator");
            processing_y_n.setValue("true");

            select_buyer_id.addProperty(inc_ex_code);
            select_buyer_id.addProperty(i_boundaryTypecode);
            select_buyer_id.addProperty(l_buyer_id);

            processing_condition.addProperty(processing_y_n);

            custinv_selection.addSoapObject(select_buyer_id);

            request.addSoapObject(custinv_selection);
            request.addSoapObject(processing_condition);
            System.out.println("Soap Request"+request);

            // The envelope is a task field. implicitTypes keeps ksoap2 from writing type
            // attributes on each value, and bodyOut and setOutputSoapObject both point at the same
            // request.
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.implicitTypes=true;
            envelope.bodyOut = request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(request);
            System.out.println("Soap Envelope"+envelope);

            AuthTransportSE androidHttpTransport = null;

            try
            {
                androidHttpTransport = new AuthTransportSE(URL,USERNAME,PASSWORD);
                // Debug mode makes the transport keep requestDump and responseDump, which are
                // logged right after the call.
                androidHttpTransport.debug = true;
            }
            catch(Exception e)
            {
                System.out.println("eror: " + e);
            }
            try
            {
                // Blocks until the server answers. The parsed body is then in envelope.bodyIn.
                androidHttpTransport.call(SOAP_ACTION, envelope);
                Log.d("Request",androidHttpTransport.requestDump);
                Log.d("Response",androidHttpTransport.responseDump);

                // On a fault, result keeps its initial null, so onPostExecute shows the "No Items
                // to show" alert.
                if (envelope.bodyIn instanceof SoapFault) {
                    String str=((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);
                } else {
                    try
                    {
                        // The response is cast to a vector of invoice elements and kept in a field
                        // for onPostExecute. result only stores its text.
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                        result = resultsRequestSOAP.toString();
                    } catch (SoapFault e)
                    {
                        e.printStackTrace();
                    }

                    System.out.println("Result return" + result);
                    Log.d("WS",String.valueOf(result));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Any failure during the call or the cast ends with a null result, taking the same
                // alert path as a fault.
                result = null;
            }
            return result;
        }
        SoapObject so;
        Vector<SoapObject> resultsRequestSOAP;
        String inv_id,inv_date,type,inv_amt,inv_stat,log_det;SoapSerializationEnvelope envelope;

        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            if(result == null)
            {
                Utilities.alert(getActivity(), "Alert", "No Items to show");
            }
            else
            {
                // Clearing first makes a refresh replace the rows instead of appending to them.
                data.clear();
                System.out.println("Total data" +data.size());
                int array_size = resultsRequestSOAP.size();
                System.out.println("Total size" +array_size);
                // the last entry of the response is skipped
                array_size= array_size-2;
                System.out.println("Estimated size" +array_size);

                // For example, a vector of 5 gives 3, and the loop reads indexes 3 down to 0. A
                // vector of 1 gives -1, so the alert is shown and the list stays empty.
                if(array_size<0){
                    Utilities.alert(getActivity(), "Alert", "No Items to show");
                }
                else{
                    // Walking backwards does not affect the final order, because the list is
                    // sorted after the loop.
                    for (int j = array_size; j >= 0; j--)
                    {
                        so = resultsRequestSOAP.get(j);
                        System.out.println("Array value" + j + so);
                        inv_id = type = inv_amt = inv_stat = "";

                        if (so.hasProperty("ID")) {
                            Object inv_id_property = so.getProperty("ID");
                            inv_id = inv_id_property.toString();
                            System.out.println("Invoice id" + inv_id);

                        }
                        if (so.hasProperty("ProcessingTypeName")) {
                            Object type_property = so.getProperty("ProcessingTypeName");
                            type = type_property.toString();
                            System.out.println("Invoice type" + type);
                        }

                        if (so.hasProperty("Date"))
                        {
                            Object inv_date_property = so.getProperty("Date");
                            String inv_date1 = inv_date_property.toString();
                            // Keeps only the text before the first "T", which drops the time part
                            // of a combined date-time value.
                            StringTokenizer stringTokenizer = new StringTokenizer(inv_date1,"T");
                            inv_date1 = stringTokenizer.nextToken();
                            System.out.println(".....Date..."+inv_date1);

                            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-mm-dd");
                            Date date = null;
                            try
                            {
                                date = dateformat.parse(inv_date1);

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            // Reformats the parsed value for display. This text is what the filter
                            // and the list rows show.
                            SimpleDateFormat simpledateformat = new SimpleDateFormat("mm/dd/yyyy");
                            inv_date = simpledateformat.format(date);
                            System.out.println(".....Date converted..."+inv_date);
                            System.out.println("Invoice date" + inv_date);
                        }

                        if (so.hasProperty("PriceAndTax")) {
                            Object price_tax_property = so.getProperty("PriceAndTax");
                            // check whether the price data is a complex or a primitive value

                            if(price_tax_property instanceof SoapObject){
                                SoapObject price_tax_object = (SoapObject) price_tax_property;
                                // The amount text is the NetAmount value, a space, then its
                                // currencyCode attribute, for example "150.00 USD". Elements
                                // without NetAmount keep the empty amount.
                                if (price_tax_object.hasProperty("NetAmount")) {
                                    Object g_inv_prop =  price_tax_object.getProperty("NetAmount");
                                    SoapPrimitive net_amount_soap = (SoapPrimitive) price_tax_object.getProperty("NetAmount");
                                    String currency_code = net_amount_soap.getAttribute("currencyCode").toString();
                                    inv_amt = g_inv_prop.toString()+ " "+ currency_code ;
                                    System.out.println("Invoice net Value" + inv_amt);
                                }
                            }
                        }

                        if (so.hasProperty("Status")) {
                            Object release_name_property = so.getProperty("Status");

                            // Status and PriceAndTax are only read when they arrive as nested
                            // objects; a primitive value leaves the field empty.
                            if(release_name_property instanceof SoapObject){
                                SoapObject  release_name_object = (SoapObject) release_name_property;
                                if (release_name_object.hasProperty("ReleaseStatusName"))
                                {
                                    // The cast assumes ReleaseStatusName arrives as a primitive;
                                    // its text becomes the status.
                                    SoapPrimitive status_soap = (SoapPrimitive) release_name_object.getProperty("ReleaseStatusName");
                                    inv_stat = status_soap.toString();
                                    System.out.println("Invoice status" + inv_stat);
                                }

                            }
                        }
                        // The inv_* fields live on the task and are emptied per entry, except
                        // the date, which the sort below must parse: an element missing Date
                        // reuses the previously parsed element's date (or null for the first one).
                        data.add(new Invoice_List_Model(inv_id, inv_stat, inv_date, type, inv_amt));
                    }//for

                    System.out.println("Original students list: " + data);
                    // The final order comes from CustomerInvoiceIDComp, applied once after all
                    // entries are built.
                    Collections.sort(data, new CustomerInvoiceIDComp());
                    System.out.println("Sorted students list: " + data);
                    // Storing the list lets the next onCreateView show it without a network call.
                    Invoice_List_Model.setAll_data(data);
                }

                // Runs even when no entries were read, so the list then shows empty rows instead
                // of stale ones. search and refresh work on this adapter from here on.
                adapter = new Invoice_Recycler_View_Adapter(data,getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
            }
            // Runs on both the null and the success path, so the dialog closes however the load
            // ended.
            if(progress.isShowing())
            {
                progress.dismiss();
            }
        }
    }//AsyncTask
}//Fragment
