/*
 * Shows the purchase orders whose seller party ID is the SAP ID from Login_Details_Model in a
 * searchable, pull-to-refresh list. On creation the fragment reuses the list held by PO_List_Model
 * when it is non-empty. Otherwise it runs the PurchaseOrder task, which sends a SOAP query on a
 * background thread. When the task finishes, it rebuilds the data list from the response, sorts
 * it, stores it back in PO_List_Model and attaches a new adapter. Search text narrows data into
 * the adapter without changing data itself, and closing the search restores the full list.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.adapters.po_adapters.PO_Recycler_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Login_Details_Model;
import com.belleno.sap_cvp.models.PO_List_Model;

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
 * Acts as its own search-text and swipe-refresh listener, and both paths either read or reload the
 * data field.
 */
public class PO_List_Frag extends Fragment implements SearchView.OnQueryTextListener,SwipeRefreshLayout.OnRefreshListener {


    RecyclerView recyclerView;
    PO_Recycler_View_Adapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;

    TextView mTitle;

    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * The endpoint and credentials are read from Login_Details_Model when the fragment object is
     * built, so later changes there do not reach an existing instance.
     */
    String URL = Login_Details_Model.getBaseUrl() + "/sap/bc/srt/scs/sap/" + Login_Details_Model.getWsdlId() + "_purchaseorder?sap-vhost=" + Login_Details_Model.getBaseUrl();
    String SOAP_ACTION = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_PurchaseOrder/QueryByElementsRequest";
    String METHOD_NAME = "PurchaseOrderPurchaseOrderQueryByElementsSimpleByRequest_sync";
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();

    /**
     * Full, unfiltered order list; filtering builds new lists from it and never changes it.
     */
    List<PO_List_Model> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.po_list_frag, container, false);

        setHasOptionsMenu(true);
        recyclerView = view.findViewById(R.id.recyclerview);
        swipeRefreshLayout = view.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        // A null or empty cache triggers a fresh request, while a non-empty one is shown without
        // contacting the server, so only a swipe refresh reloads it.
        if (PO_List_Model.getAll_data() != null && PO_List_Model.getAll_data().size() != 0) {
            data = PO_List_Model.getAll_data();
            Log.e("Cache"," data"+ data.size());
            adapter = new PO_Recycler_View_Adapter(data, getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }
        else {
            new PurchaseOrder(getActivity()).execute();
        }
        return view;

    }

    public void onRefresh() {
        // The swipe spinner is stopped at once, and the task's progress dialog covers the wait
        // instead.
        swipeRefreshLayout.setRefreshing(false);
        new PurchaseOrder(getActivity()).execute();
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        // Hook the search action's SearchView up to this fragment
        MenuItem item = menu.findItem(R.id.action_search);
        MenuItem backItem = menu.findItem(R.id.action_back);

        mTitle=getActivity().findViewById(R.id.toolbar_title);
        mTitle.setText(getActivity().getText(R.string.purchase_order_txt));
        SearchView sv = (SearchView) MenuItemCompat.getActionView(item);

        sv.setOnQueryTextListener(this);

        MenuItemCompat.setOnActionExpandListener(item,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // Restore the full list when the search closes
                        if (adapter != null) {
                            adapter.setFilter(data);
                        }
                        return true; // Return true to collapse action view
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true; // Return true to expand action view
                    }
                });



        backItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                getActivity().onBackPressed();
                return true;
            }
        });

    }


    @Override
    public boolean onQueryTextChange(String newText) {

        // Runs on every text change; an empty query matches every row, since every string contains
        // the empty string.
        List<PO_List_Model> filteredModelList = filter(data, newText);
        if (adapter != null) {
            adapter.setFilter(filteredModelList);
        }
        return true;
    }

    /**
     * Matches the lowercased query as a substring of the ID and status joined by a space, so a
     * query can span both: ID 4501 with status Approved gives "4501 approved", which "1 ap"
     * matches.
     */
    private List<PO_List_Model> filter(List<PO_List_Model> models, String query) {
        query = query.toLowerCase();
        final List<PO_List_Model> filteredModelList = new ArrayList<>();
        for (PO_List_Model model : models) {
            final String id = model.getPo_id().toLowerCase();
            final String status = model.getPo_status().toLowerCase();
            final String text = id+" "+status;
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling, because filtering
        // already happened as the text changed.
        return false;
    }


    private class PurchaseOrder extends AsyncTask<String, String, String> {

        /**
         * The row fields are cleared at the start of each loop pass, so a row that lacks an
         * amount, date or status shows it empty.
         */
        String result, purchase, po_id, po_net, po_created_date, po_stat;
        /**
         * Set on the background thread in doInBackground and read in onPostExecute, which
         * AsyncTask runs afterwards on the main thread.
         */
        Vector<SoapObject> resultsRequestSOAP;
        SoapSerializationEnvelope envelope;
        SoapObject so;
        /**
         * Built from the context given to the constructor, shown before the request and dismissed
         * when it ends, ahead of the activity check, so it is closed even when the fragment has
         * been detached.
         */
        ProgressDialog progress;
        public  PurchaseOrder(Context ctx)
        {
            progress = MyCustomProgressDialog.ctor(ctx);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progress.isShowing()) {
                progress.dismiss();
            }
            // The screen has left its activity (e.g. the phone turned), so there is nothing to show.
            if (getActivity() == null) {
                return;
            }
                // A null result means the call failed, threw or returned a fault; data and the
                // adapter are left as they were, so the earlier list stays on screen.
                if(result==null)
                {
                    Utilities.alert(getActivity(),"Alert","No Items to show");

                }
                else {

                System.out.println("Before clear" + data.size());
                // The list is rebuilt from scratch, so rows from an earlier load do not remain.
                data.clear();
                System.out.println("After Clear" + data.size());

                int total_size = resultsRequestSOAP.size();
                System.out.println("Total size" + total_size);
                // The last two response entries are not purchase orders, so the loop starts at
                // size minus 3. For example, 10 entries yield rows from indices 7 down to 0, which
                // is 8 rows. A response with 2 or fewer entries gives no rows and shows the alert
                // instead.
                int estimated_size = total_size - 3;
                System.out.println("Estimated size" + estimated_size);
                if (estimated_size>=0)
                {

                // Walks backward, so rows are added in reverse response order, and the sort below
                // sets the final order anyway.
                for (int i = estimated_size; i >= 0; i--) {
                    so = resultsRequestSOAP.get(i);
                    po_net = "";
                    po_created_date = "";
                    po_stat = "";
                    // Every row takes its ID directly, while the other fields are read only when
                    // present.
                    po_id = so.getProperty("ID").toString();
                    if (so.hasProperty("TotalNetAmount")) {
                        Object net_amount = so.getProperty("TotalNetAmount");
                        // The currency is an attribute of the amount element and is appended after
                        // a space, so an amount of 250.00 with code EUR shows as "250.00 EUR".
                        Object currency = ((SoapPrimitive) so.getProperty("TotalNetAmount")).getAttribute("currencyCode");
                        String cur = currency.toString();
                        po_net = net_amount.toString() + " " + cur;

                    }
                    if (so.hasProperty("OrderedDateTime")) {
                        Object date = so.getProperty("OrderedDateTime");
                        String input = date.toString();
                        // Only the text before the first T is parsed, so any time of day is
                        // dropped before the value is reformatted.
                        StringTokenizer st = new StringTokenizer(input, "T");
                        String tokenstr = st.nextToken();
                        System.out.println(".....Date..." + tokenstr);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-mm-dd");
                        Date d = null;
                        try {
                            d = sdf.parse(tokenstr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat sdfs = new SimpleDateFormat("mm/dd/yyyy");
                        String convertedDate = sdfs.format(d);
                        System.out.println(".....Date converted..." + convertedDate);
                        po_created_date = convertedDate;
                    }


                    if (so.hasProperty("Status")) {
                        Object status = so.getProperty("Status");
                        // The status name is read only when Status arrives as a nested object. Any
                        // other form leaves po_stat empty.
                        if (status instanceof SoapObject) {
                            po_stat = ((SoapPrimitive) ((SoapObject) status).getProperty("PurchaseOrderLifeCycleStatusName")).toString();
                        }
                    }

                    // A row is added even when amount, date and status are all empty.
                    data.add(new PO_List_Model(po_id, po_net, po_created_date, po_stat));
                }
                // Sorts by ID read as an integer, largest first: IDs 12, 105 and 7 end up as 105,
                // 12, 7.
                Collections.sort(data, new Comparator<PO_List_Model>() {
                    @Override
                    public int compare(PO_List_Model s1, PO_List_Model s2) {

                        return Integer.valueOf(s2.getPo_id()).compareTo(Integer.valueOf(s1.getPo_id()));
                    }
                });
                // Stores the rebuilt list as the cache that onCreateView reuses the next time the
                // fragment's view is created.
                PO_List_Model.setAll_data(data);
                // A new adapter is attached on each load rather than updating the old one, and
                // later filtering works through this adapter.
                adapter = new PO_Recycler_View_Adapter(data, getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);

            }
                    else {
                    Utilities.alert(getActivity(),"Alert","No Items to show");
                }

            }
        }


        @Override
        protected String doInBackground(String... row) {

            // The query element holds a seller-party selection and processing conditions; the
            // child objects are created with no namespace of their own.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            SoapObject selection_by = new SoapObject(null, "PurchaseOrderSimpleSelectionBy");

            SoapObject seller_party_key = new SoapObject(null, "SelectionByPartySellerPartyKeyPartyID");

            SoapObject processing_condtions = new SoapObject(null, "ProcessingConditions");

            // The selection holds one seller party whose lower boundary is the SAP ID from
            // Login_Details_Model, and the inclusion and boundary type codes are fixed values.
            PropertyInfo inclusion_code = new PropertyInfo();
            inclusion_code.setName("InclusionExclusionCode");
            inclusion_code.setValue("I");
            PropertyInfo boundary_type = new PropertyInfo();
            boundary_type.setName("IntervalBoundaryTypeCode");
            boundary_type.setValue("1");
            PropertyInfo lower_boundary_party_id = new PropertyInfo();
            lower_boundary_party_id.setName("LowerBoundaryPartyID");
            lower_boundary_party_id.setValue(Login_Details_Model.getSap_id());

            PropertyInfo hits_unlimited = new PropertyInfo();
            hits_unlimited.setName("QueryHitsUnlimitedIndicator");
            hits_unlimited.setValue("true");


            seller_party_key.addProperty(inclusion_code);
            seller_party_key.addProperty(boundary_type);
            seller_party_key.addProperty(lower_boundary_party_id);

            processing_condtions.addProperty(hits_unlimited);


            selection_by.addSoapObject(seller_party_key);

            request.addSoapObject(selection_by);
            request.addSoapObject(processing_condtions);


            System.out.println("Soap Request" + request);

            // A SOAP 1.1 envelope is used; implicitTypes leaves type attributes off the serialized
            // values, and bodyOut is the same request already set by setOutputSoapObject.
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.implicitTypes = true;
            envelope.bodyOut = request;
            envelope.dotNet = false;
            System.out.println("Soap Envelope" + envelope);

            AuthTransportSE androidHttpTransport = null;

            try {
                // The URL and the credentials from Login_Details_Model go to AuthTransportSE, and
                // debug is turned on so the request and response dumps logged after the call are
                // kept.
                androidHttpTransport = new AuthTransportSE(URL, USERNAME, PASSWORD);
                androidHttpTransport.debug = true;
            } catch (Exception e) {
                System.out.println("eror: " + e);
            }
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                Log.d("Request", androidHttpTransport.requestDump);
                Log.d("Response", androidHttpTransport.responseDump);
                // A SOAP fault in the body leaves result null, which onPostExecute treats like a
                // failed call.
                if (envelope.bodyIn instanceof SoapFault) {
                    String str_error = ((SoapFault) envelope.bodyIn)
                            .toString();
                    System.out.println("soapfault" + str_error);
                } else {
                    try {
                        // result is only set from this Vector, so a non-null result means the
                        // Vector is there for onPostExecute to index into.
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                        result = resultsRequestSOAP.toString();
                    } catch (SoapFault soapFault) {
                        soapFault.printStackTrace();
                    }

                    Log.d("WS", String.valueOf(result));

                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("eror: " + e);
                result = null;
            }
            return result;

        }

    }
}
