/*
 * Shows the signed-in customer's returns in a searchable, pull-to-refresh list. onCreateView
 * reuses the list held by MyReturns_List_Model when it is non-empty. Otherwise it starts
 * MyReturns_List_Service, which sends a SOAP query through ksoap2 on a background thread, turns
 * the response rows into models and sorts them by descending numeric ID. It then stores them back
 * into that shared list and attaches a new adapter. The search view filters the data field through
 * filter and hands the matches to the adapter, and collapsing the search restores the full list. A
 * swipe runs the same task again.
 */
package com.belleno.sap_cvp.fragments.customer.myReturns;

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
import com.belleno.sap_cvp.adapters.myReturn_adapter.Myreturns_Recycler_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Login_Details_Model;
import com.belleno.sap_cvp.models.MyReturns_List_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Acts as its own search-text and swipe-refresh listener, so onCreateView and onCreateOptionsMenu
 * register this instance directly.
 */
public class MyReturns_List_Frag extends Fragment implements SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    Myreturns_Recycler_View_Adapter adapter;

    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * Evaluated once, when the fragment object is created, from what Login_Details_Model returns
     * at that moment, as are USERNAME and PASSWORD; later changes there do not reach an existing
     * fragment.
     */
    String URL = Login_Details_Model.getBaseUrl()+ "/sap/bc/srt/scs/sap/" + Login_Details_Model.getWsdlId()
            + "_customerreturn?sap-vhost="+ Login_Details_Model.getBaseUrl();
    String SOAP_ACTION = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_CustomerReturn/QueryByElementsRequest";
    String METHOD_NAME = "CustomerReturnCustomerReturnQueryByElementsSimpleByRequest_sync";
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();

    /**
     * The full, unfiltered list that the search filters against and that each new adapter is built
     * from.
     */
    List<MyReturns_List_Model> data = new ArrayList<>();
    TextView mTitle;
    SwipeRefreshLayout swipeRefreshLayout;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.myreturns_list_frag, container, false);
        setHasOptionsMenu(true);

        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        // A non-empty shared list means an earlier load produced rows, so it is shown without a
        // network call. A null or empty list triggers a fetch, so a fetch that found no rows is
        // repeated each time the view is created.
        if (MyReturns_List_Model.getAll_data() != null
                && MyReturns_List_Model.getAll_data().size() != 0) {
            data = MyReturns_List_Model.getAll_data();
            Log.e("Cache", " data" + data.size());
            adapter = new Myreturns_Recycler_View_Adapter(data, getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);

        } else {
            // The task fills recyclerView itself in onPostExecute, so the layout manager is only
            // set there on this path.
            MyReturns_List_Service asyncTask = new MyReturns_List_Service(getActivity());
            asyncTask.execute();
        }

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        final MenuItem backItem = menu.findItem(R.id.action_back);
        mTitle = (TextView) getActivity().findViewById(R.id.toolbar_title);
        mTitle.setText(getActivity().getText(R.string.my_return_txt));
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Restores the full list when the search closes, once the adapter has been
                // created.
                if (adapter != null) {
                    adapter.setFilter(data);
                }
                return true;  // Return true to collapse action view
            }
        });
        // Forwards to the activity's back handling; returning true marks the click as consumed.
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

        // Filtering always starts from the full data list, so deleting characters widens the
        // result again. An empty query keeps every row, because every string contains "".
        List<MyReturns_List_Model> filteredModelList = filter(data, newText);

        if (adapter != null) {
            adapter.setFilter(filteredModelList);
        }
        return true;
    }


    @Override

    public boolean onQueryTextSubmit(String query) {

        // Returning false leaves submit to the SearchView default; the list already follows each
        // keystroke through onQueryTextChange.
        return false;

    }
    /**
     * Matches case-insensitively against the ID and the three status names joined with spaces,
     * keeping input order. For example, the query "Open" becomes "open" and keeps a row with ID
     * "1042" and status "Open", whose joined text contains "open". Each getter must return
     * non-null text; rows built by the task get "" for missing statuses.
     */
    private List<MyReturns_List_Model> filter(List<MyReturns_List_Model> models, String query) {
        query = query.toLowerCase();

        final List<MyReturns_List_Model> filteredModelList = new ArrayList<>();
        for (MyReturns_List_Model model : models) {
            final String text = model.getRe_id().toLowerCase() + " " + model.getRe_inbo().toLowerCase() + " "
                    + model.getRe_cred().toLowerCase() + " " + model.getRe_status().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Runs the query off the main thread and applies the result on it. resultsRequestSOAP is
     * written in doInBackground and read in onPostExecute. AsyncTask allows one execute per
     * instance, so each load creates a new task.
     */
    private class MyReturns_List_Service extends AsyncTask<String, String, String> {

        String ret_id = "", ret_stat = "", inb_v = "", cre_v = "";
        SoapObject so;
        String result;
        ProgressDialog progress;
        Vector<SoapObject> resultsRequestSOAP;
        SoapSerializationEnvelope envelope;

        public MyReturns_List_Service(Context ctx) {
            progress = MyCustomProgressDialog.ctor(ctx);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The method element holds CustomerReturnSimpleSelectionBy, which holds a party-ID
            // selection with code "I", boundary type "1" and Login_Details_Model.getSap_id() as
            // lower bound. It also holds a ProcessingConditions sibling that asks for unlimited
            // hits. Properties serialise in the order they are added.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            SoapObject root = new SoapObject(null, "CustomerReturnSimpleSelectionBy");
            SoapObject child = new SoapObject(null, "SelectionByPartyBuyerPartyKeyPartyID");
            SoapObject child1 = new SoapObject(null, "ProcessingConditions");
            PropertyInfo inc_ex_code = new PropertyInfo();
            inc_ex_code.setName("InclusionExclusionCode");
            inc_ex_code.setValue("I");
            PropertyInfo boundary_type_code = new PropertyInfo();
            boundary_type_code.setName("IntervalBoundaryTypeCode");
            boundary_type_code.setValue("1");
            PropertyInfo lower_boundary_id = new PropertyInfo();
            lower_boundary_id.setName("LowerBoundaryPartyID");
            lower_boundary_id.setValue(Login_Details_Model.getSap_id());

            PropertyInfo unlimited_hits = new PropertyInfo();
            unlimited_hits.setName("QueryHitsUnlimitedIndicator");
            unlimited_hits.setValue("true");
            child.addProperty(inc_ex_code);
            child.addProperty(boundary_type_code);
            child.addProperty(lower_boundary_id);
            child1.addProperty(unlimited_hits);
            root.addSoapObject(child);
            request.addSoapObject(root);
            request.addSoapObject(child1);
            System.out.println("Soap Request" + request);
            // SOAP 1.1 envelope with implicit types, so values go out without xsi:type attributes;
            // bodyOut and setOutputSoapObject both point at the same request.
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.implicitTypes = true;
            envelope.bodyOut = request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(request);
            System.out.println("Soap Envelope" + envelope);
            // If the transport cannot be built, the variable stays null, the call below throws,
            // and the outer catch turns that into a null result.
            AuthTransportSE androidHttpTransport = null;
            try {
                androidHttpTransport = new AuthTransportSE(URL, USERNAME, PASSWORD);
                androidHttpTransport.debug = true;
            } catch (Exception e) {
                System.out.println("eror: " + e);
            }
            try {

                androidHttpTransport.call(SOAP_ACTION, envelope);
                Log.d("Request", androidHttpTransport.requestDump);
                Log.d("Response", androidHttpTransport.responseDump);
                // A fault leaves result at its initial null, so onPostExecute shows the no-items
                // alert.
                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);
                } else {
                    try {
                        // If the response is not a vector, the cast throws and the outer catch
                        // sets result to null. Otherwise result only carries its text as a
                        // non-null signal, and onPostExecute reads the rows from
                        // resultsRequestSOAP.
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
                result = null;

            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null result here comes from a fault, a transport error or any exception above; the
            // list shown before stays in place.
            if (result == null) {
                Utilities.alert(getActivity(), "Alert", "No Items to show");

            } else {
                // Clearing first makes a refresh replace the rows rather than append to them.
                data.clear();
                System.out.println("Total data" + data.size());
                int size = resultsRequestSOAP.size();
                System.out.println("Total size" + size);
                // Only indices size - 3 down to 0 are read, so the last two vector elements never
                // become rows. With five elements s is 2 and indices 2, 1 and 0 are read. With two
                // or fewer, s is negative and the alert is shown instead.
                int s = size - 3;
                System.out.println("Estimated size" + s);
                if (s < 0) {
                    Utilities.alert(getActivity(), "Alert", "No Items to show");
                } else {
                    for (int i = s; i >=0; i--) {
                        so = resultsRequestSOAP.get(i);
                        // Reset on each pass, so a row whose Status is not a SoapObject does not
                        // inherit the previous row's status names.
                        ret_stat = inb_v = cre_v = "";
                        ret_id = so.getProperty("ID").toString();
                        System.out.println("My Returns id" + ret_id);
                        // Status may arrive as something other than a SoapObject; then the three
                        // status fields stay empty.
                        Object check_status = so.getProperty("Status");
                        if (check_status instanceof SoapObject) {
                            SoapObject their_status = (SoapObject) check_status;
                            SoapPrimitive return_status = (SoapPrimitive) their_status.getProperty("ItemListCustomerReturnLifeCycleStatusName");
                            SoapPrimitive inbound_status = (SoapPrimitive) their_status.getProperty("ItemListFulfilmentProcessingStatusName");
                            SoapPrimitive credit_status = (SoapPrimitive) their_status.getProperty("ItemListInvoiceProcessingStatusName");
                            ret_stat = return_status.toString();
                            inb_v = inbound_status.toString();
                            cre_v = credit_status.toString();
                            System.out.println("Return status" + ret_stat);
                            System.out.println("Inbound status" + inb_v);
                            System.out.println("Credit Memo" + cre_v);
                        }
                        data.add(new MyReturns_List_Model(ret_id, ret_stat, inb_v, cre_v));
                    }
                }
                // Sorts by ID parsed as an integer, in descending order; IDs "7", "30" and "12"
                // end up as 30, 12, 7. Every ID must parse as an int, or Integer.valueOf throws
                // NumberFormatException. This also runs on an empty list when s was negative.
                Collections.sort(data, new Comparator<MyReturns_List_Model>() {
                    @Override
                    public int compare(MyReturns_List_Model s1, MyReturns_List_Model s2) {
                        return Integer.valueOf(s2.getRe_id()).compareTo(Integer.valueOf(s1.getRe_id()));
                    }
                });

                // Stores the list so onCreateView can show it later without a request. The adapter
                // is rebuilt rather than updated, so an active search filter is no longer applied
                // to what is shown.
                MyReturns_List_Model.setAll_data(data);
                adapter = new Myreturns_Recycler_View_Adapter(data, getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
            }
            // Reached on every path through onPostExecute, including both alerts, so the dialog
            // from onPreExecute is always closed.
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Stops the swipe spinner at once, and the task's progress dialog shows the loading state
        // instead.
        swipeRefreshLayout.setRefreshing(false);
        //starting the background task
        MyReturns_List_Service asyncTask = new MyReturns_List_Service(getActivity());
        asyncTask.execute();
    }



}
