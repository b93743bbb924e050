/*
 * Shows the logged-in customer's service orders in a searchable, swipe-to-refresh list. On first
 * display it reuses the list cached in ServiceOrders_List_Model when that list is non-empty;
 * otherwise it runs Service_Order_List_Service. That task sends an authenticated SOAP query for
 * the customer's orders off the main thread, then parses the reply into ServiceOrders_List_Model
 * rows, sorts them and caches them. The fragment and the task share the data list, the adapter and
 * the progress dialog fields. Search text filters a copy of data, and swiping re-runs the task.
 */
package com.belleno.sap_cvp.fragments.customer.serviceOrders;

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
import com.belleno.sap_cvp.adapters.serviceOrder_adapters.Service_Order_Recycler_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Login_Details_Model;
import com.belleno.sap_cvp.models.ServiceOrders_List_Model;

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

public class ServiceOrder_List_Frag extends Fragment implements SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stays null until a list has been bound, either from the cache or after a fetch returns a
     * response.
     */
    Service_Order_Recycler_View_Adapter adapter;
    /**
     * Reassigned by every Service_Order_List_Service constructor, so after a refresh it points at
     * the newest task's dialog.
     */
    ProgressDialog progress;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView mTitle;
    RecyclerView recyclerView;
    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * Built from Login_Details_Model when the fragment instance is created, so later changes to
     * the login details do not reach an existing fragment.
     */
    String URL = Login_Details_Model.getBaseUrl() + "/sap/bc/srt/scs/sap/" + Login_Details_Model.getWsdlId()
            + "_serviceorder?sap-vhost=" + Login_Details_Model.getBaseUrl();
    String SOAP_ACTION = "http://0010432290-one-off.sap.com/" + Login_Details_Model.getWsdlId() + "_/" + Login_Details_Model.getWsdlId() + "_ServiceOrder/QueryByElementsRequest";
    String METHOD_NAME = "ServiceOrderServiceOrderQueryByElementsSimpleByRequest_sync";
    /**
     * Read once per fragment instance and handed to AuthTransportSE for each call.
     */
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();
    /**
     * Replaced by the cached list object when the cache is used; otherwise filled in place by
     * onPostExecute.
     */
    List<ServiceOrders_List_Model> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.serviceorder_list_frag, container, false);
        setHasOptionsMenu(true);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        swipeRefreshLayout = v.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);


        // A null or empty cache both trigger a fetch, so a customer with no orders is queried
        // again each time the view is created.
        if (ServiceOrders_List_Model.getAll_data() != null && ServiceOrders_List_Model.getAll_data().size() != 0){

            //get data
            // The fragment shares the list object held by ServiceOrders_List_Model, so the
            // data.clear() done by a later refresh also empties the cached list until it is
            // refilled.
            data = ServiceOrders_List_Model.getAll_data();
            Log.e("Cache", " data"+data.size() );
            //fill data to adapter.
            adapter = new Service_Order_Recycler_View_Adapter(data, getActivity());

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            //setting the custom adapter to recyclerview
            recyclerView.setAdapter(adapter);

        }else {
            //Web Service Execution
            new Service_Order_List_Service(getActivity()).execute();
        }

        return v;
    }

    /**
     * An inner, non-static task, so it can write the fragment's data, adapter and progress fields.
     * The string it returns only signals success (non-null) or failure (null); the orders are read
     * from the resultsRequestSOAP field.
     */
    private class Service_Order_List_Service extends AsyncTask<String, String, String>
    {
        SoapObject so;      //single service order from the response
        SoapSerializationEnvelope envelope;     //soap envolope
        Vector<SoapObject> resultsRequestSOAP;      //Soap results as vector of soap objects
        String result;      //soap response as string
        String so_id,so_stat;

        /**
         * Builds the dialog here on the calling thread so that onPreExecute can show it before the
         * request starts.
         */
        public Service_Order_List_Service(Context ctx) {
            progress = MyCustomProgressDialog.ctor(ctx);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The request nests a ServiceOrderSimpleSelectionBy element holding a party-ID
            // selection whose lower boundary is Login_Details_Model.getSap_id(). A
            // ProcessingConditions sibling sets QueryHitsUnlimitedIndicator to true.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);




            //QueryByElementsRequest
            SoapObject simpleSelectionBy = new SoapObject(null,"ServiceOrderSimpleSelectionBy");
            SoapObject intervalByPartyBuyerPartyKey = new SoapObject(null,"SelectionByPartyBuyerPartyKeyPartyID");
            SoapObject processingConditions = new SoapObject(null,"ProcessingConditions");
            PropertyInfo inclusionExclusionCode = new PropertyInfo();
            inclusionExclusionCode.setName("InclusionExclusionCode");inclusionExclusionCode.setValue("I");
            PropertyInfo intervalBoundaryTypeCode = new PropertyInfo();
            intervalBoundaryTypeCode.setName("IntervalBoundaryTypeCode");intervalBoundaryTypeCode.setValue("1");
            PropertyInfo lowerBoundaryPartyID = new PropertyInfo();
            lowerBoundaryPartyID.setName("LowerBoundaryPartyID");lowerBoundaryPartyID.setValue(Login_Details_Model.getSap_id());
            PropertyInfo queryHitsUnlimitedIndicator = new PropertyInfo();
            queryHitsUnlimitedIndicator.setName("QueryHitsUnlimitedIndicator");queryHitsUnlimitedIndicator.setValue("true");
            intervalByPartyBuyerPartyKey.addProperty(inclusionExclusionCode);
            intervalByPartyBuyerPartyKey.addProperty(intervalBoundaryTypeCode);
            intervalByPartyBuyerPartyKey.addProperty(lowerBoundaryPartyID);
            processingConditions.addProperty(queryHitsUnlimitedIndicator);
            simpleSelectionBy.addSoapObject(intervalByPartyBuyerPartyKey);
            request.addSoapObject(simpleSelectionBy);
            request.addSoapObject(processingConditions);


            System.out.println("Soap Request" + request);
            //Creating SOAP envelope
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);



            // With implicitTypes set, ksoap2 writes the elements without xsi:type attributes.
            envelope.implicitTypes = true;
            envelope.bodyOut = request;
            envelope.dotNet = false;

            envelope.setOutputSoapObject(request);
            System.out.println("Soap Envelope" + envelope);

            //Http request with web service authentication
            AuthTransportSE httpTransport = null;
            try
            {
                httpTransport = new AuthTransportSE(URL, USERNAME, PASSWORD);
                // Debug mode makes ksoap2 keep requestDump and responseDump, which are logged
                // right after the call.
                httpTransport.debug = true;


            } catch (Exception e)
            {
                System.out.println("eror: " + e);
            }

            try
            {
                httpTransport.call(SOAP_ACTION, envelope);
                Log.d("Request", httpTransport.requestDump);
                Log.d("Response", httpTransport.responseDump);
                Object responseObj = envelope.bodyIn;

                // A fault body leaves result unset (null), so onPostExecute shows the "No Items to
                // show" alert.
                if (responseObj instanceof SoapFault)
                {
                    String str = ((SoapFault) responseObj).toString();
                    System.out.println("soapfault" + str);

                } else
                {
                    try
                    {
                        // The cast assumes the response body has several children; ksoap2 returns
                        // them from getResponse as a Vector.
                        resultsRequestSOAP = (Vector<SoapObject>)envelope.getResponse();
                        result = resultsRequestSOAP.toString();
                    } catch (SoapFault e) {
                        e.printStackTrace();
                    }
                    System.out.println("Result return" + result);


                }
            } catch (Exception e)
            {
                e.printStackTrace();
                // Any failure of the call or the parse ends as null, which leads to the same alert
                // as an empty result.
                result = null;
            }


            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The user left the screen before the answer came; the dialog went with the view.
            if (getActivity() == null) return;
            if (result == null) {
                //No response from the web service
                Utilities.alert(getActivity(), "Alert", "No Items to show");
            } else {
                //Parse web service response
                data.clear();
                System.out.println("Total data" + data.size());
                // The loop starts at index size - 3, so the last two entries of the vector are
                // never parsed. For example, size 5 gives indices 2, 1 and 0. A vector of fewer
                // than 3 entries gives a negative start, which leads to the alert.
                int size = resultsRequestSOAP.size();
                System.out.println("Total size" + size);
                int estimatedSize = size - 3;
                System.out.println("Estimated size" + estimatedSize);
                if(estimatedSize >= 0)
                {
                    for (int i = estimatedSize; i >= 0; i--)
                    {
                        // Reset per order so that a status from the previous order is not carried
                        // into one that has none.
                        so_stat = "";
                        so = resultsRequestSOAP.get(i);
                        //Service Order id
                         so_id = so.getProperty("ID").toString();
                         System.out.println("Service order id"+so_id);



                        //Service order status
                        Object obj = so.getProperty("Status");
                        // Only a structured Status element yields a name; its
                        // ItemListCustomerOrderLifeCycleStatusName child is read as a primitive.
                        if (obj  instanceof SoapObject)
                        {
                            SoapObject listcustomerOrderLifeCycleStatus = (SoapObject) obj;
                            so_stat = ((SoapPrimitive)listcustomerOrderLifeCycleStatus.getProperty("ItemListCustomerOrderLifeCycleStatusName")).toString();
                            System.out.println("Service order status"+so_stat);
                        }



                        // An order without a SoapObject status is listed with an empty status.
                        data.add(new ServiceOrders_List_Model(so_id, so_stat,""));
                    }
                    //sorting the arraylist in descending order
                    Collections.sort(data, new Comparator<ServiceOrders_List_Model>() {
                        @Override
                        public int compare(ServiceOrders_List_Model o1, ServiceOrders_List_Model o2) {
                            // Compares IDs as integers, not strings, so "12" sorts before "9"
                            // (descending). Every ID must therefore be a decimal integer string.
                            return Integer.valueOf(o2.getSer_o_id()).compareTo(Integer.valueOf(o1.getSer_o_id()));
                        }
                    });

                    //insert all data to Static class.
                    ServiceOrders_List_Model.setAll_data(data);

                    } else{
                    //No service orders in the response
                    Utilities.alert(getActivity(), "Alert", "No Items to show");
                }

                //fill data to adapter.
                adapter = new Service_Order_Recycler_View_Adapter(data, getActivity());

                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                //setting the custom adapter to recyclerview
                recyclerView.setAdapter(adapter);

            }
            // Runs on both the success and the failure branch, so the dialog is always closed once
            // the view still exists.
            if (progress.isShowing()) {
                progress.dismiss();
            }

        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Called only because onCreateView enabled setHasOptionsMenu(true); it also retitles the
        // activity's toolbar.
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItem mback = menu.findItem(R.id.action_back);
        mTitle = (TextView) getActivity().findViewById( R.id.toolbar_title);
        mTitle.setText(getActivity().getText(R.string.srv_orders_txt));

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Restore the full list when search is closed; with no adapter yet (first load
                // failed or still running) there is nothing to restore.
                if (adapter != null)
                    adapter.setFilter(data);
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }
        });
        // The back menu item simply forwards to the activity's back handling.
        mback.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                getActivity().onBackPressed();
                return true;
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling; filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Always filters the full data list, never the previous result, so deleting characters
        // widens the match again.
        final List<ServiceOrders_List_Model> filteredModelList = filter(data, newText);
        // adapter is only created once data is shown, so typing before the first load completes
        // (or after it failed) filters nothing.
        if (adapter != null)
            adapter.setFilter(filteredModelList);

        return true;
    }

    /**
     * A case-insensitive substring match, so an empty query keeps every order. Fields are joined
     * with single spaces and completion is empty. For example, ID "12" and status "Open" give "12
     * open" with two spaces, so the query "12 open" matches nothing while "12" or "open" match.
     */
    private List<ServiceOrders_List_Model> filter(List<ServiceOrders_List_Model> models, String query) {
        query = query.toLowerCase();

        final List<ServiceOrders_List_Model> filteredModelList = new ArrayList<>();
        for (ServiceOrders_List_Model model : models) {
            // Completion is always "" for orders parsed in this class, so a match here depends on
            // the ID and status.
            final String text = model.getSer_o_id().toLowerCase() + " " + model.getSer_o_completion().toLowerCase() + " " + model.getSer_o_status().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fetch still running holds its dialog on this activity's window; release it with the
        // view so that it does not leak when the activity goes.
        if (progress != null)
            progress.dismiss();
    }

    @Override
    public void onRefresh() {

        // The swipe spinner is stopped at once, and the task's progress dialog shows the loading
        // state instead.
        swipeRefreshLayout.setRefreshing(false);
        //Web Service Execution
        new Service_Order_List_Service(getActivity()).execute();
    }
}
