/*
 * Lists the logged-in customer's service requests, with text search and pull-to-refresh.
 * onCreateView reuses the list held statically by ServiceRequest_List_Model when it has entries.
 * Otherwise it starts Service_Request_List_Service, which sends a SOAP query for requests whose
 * buyer party ID equals the user's SAP id. On success, onPostExecute rebuilds data from the
 * response, sorts it by numeric ID with the highest first, stores it back in the static cache and
 * attaches a new adapter. Search narrows the adapter's list while data keeps the unfiltered list.
 */
package com.belleno.sap_cvp.fragments.customer.ServiceRequest;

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
import com.belleno.sap_cvp.adapters.serviceRequest_adapters.Service_Request_Recycler_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Login_Details_Model;
import com.belleno.sap_cvp.models.ServiceRequest_List_Model;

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
 * Acts as its own search-text listener and swipe-refresh listener.
 */
public class ServiceRequest_List_Frag extends Fragment implements SearchView.OnQueryTextListener,
        SwipeRefreshLayout.OnRefreshListener{

    // RecyclerView instance that displays the service requests:
    RecyclerView recyclerView;
    // SwipeRefreshLayout allows the user to swipe the screen down to trigger a manual refresh
    SwipeRefreshLayout swipeRefreshLayout;
    // Adapter for the RecyclerView:
    Service_Request_Recycler_View_Adapter adapter;

    /**
     * The activity's toolbar title view, looked up when the menu is created.
     */
    TextView mTitle;


    // soap obj parts

    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * Built when the fragment object is created, from Login_Details_Model, so login details must
     * be loaded before this fragment is instantiated.
     */
    String URL  = Login_Details_Model.getBaseUrl()+"/sap/bc/srt/scs/sap/"
            + Login_Details_Model.getWsdlId()
            +"_servicerequest?sap-vhost="+ Login_Details_Model.getBaseUrl();
    String SOAP_ACTION = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_ServiceRequest/QueryByElementsRequest";
    String METHOD_NAME = "ServiceRequestServiceRequestQueryByElementsSimpleByRequest_sync";
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private  String PASSWORD = Login_Details_Model.getWsdlPw();

    /**
     * Assigned by each new Service_Request_List_Service, so it refers to the most recently created
     * task's dialog.
     */
    ProgressDialog progress;




    /**
     * Holds the unfiltered rows. Filtering builds new lists from it, and onPostExecute clears and
     * refills it.
     */
    List<ServiceRequest_List_Model> data = new ArrayList<ServiceRequest_List_Model>();

    //default constructor
    public  ServiceRequest_List_Frag(){}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The options menu is requested here; the toolbar title is set when it is built.
        View view = inflater.inflate(R.layout.servicerequest_list_frag, container, false);
        setHasOptionsMenu(true);
        //--initiate the recyclcer view
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        //-- initiate the Swipe referesh layout
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);


        // A non-empty cache skips the network call; only onRefresh forces a new fetch when cached
        // rows exist.
        if((ServiceRequest_List_Model.getAll_data() == null)
                || (ServiceRequest_List_Model.getAll_data().size() == 0)){
            // On this path adapter stays null until onPostExecute succeeds, which is why the
            // search handlers check it.
            new Service_Request_List_Service(getActivity()).execute();
        }
        else{
            // Cached rows are shown at once with a fresh adapter and layout manager.
            data = ServiceRequest_List_Model.getAll_data();
            Log.e("Cache"," data"+data.size());

            //--recyclerview adpter section--//
            adapter = new Service_Request_Recycler_View_Adapter(data,getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }

        return view;
    }


    /*---Menu implementation*/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menu_search provides both the search item and the back item looked up below.
        inflater.inflate(R.menu.menu_search,menu);
        MenuItem search = menu.findItem(R.id.action_search);
        MenuItem back = menu.findItem(R.id.action_back);

        // The title view belongs to the activity layout, not to this fragment's view.
        mTitle = getActivity().findViewById(R.id.toolbar_title);
        mTitle.setText(getActivity().getText(R.string.srv_request_txt));
        /*----Search*/
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(search);
        mSearchView.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(search,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                            // Collapsing the search restores the full list; before the fetch has
                            // shown rows, adapter is still null and there is nothing to restore.
                            if (adapter != null)
                                adapter.setFilter(data);
                            // Returning true lets the item collapse.
                            return true;
                    }
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item){
                        // Returning true lets the item expand.
                        return true;
                    }
                });

        back.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Back uses the activity's normal back handling.
                getActivity().onBackPressed();
                return true;
            }
        });

    }




    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens on each keystroke, so submit adds nothing, and false leaves
        // the SearchView's default submit handling in place.
        return false;
    }

    //when you input text this method will be called
    @Override
    public boolean onQueryTextChange(String newText) {
        // Always filters from the full data list, so deleting characters widens the result again.
        List<ServiceRequest_List_Model> filteredModelList = filter(data, newText);
        // adapter is only set once data has loaded, so a query typed before that point filters
        // nothing.
        if (adapter != null)
            adapter.setFilter(filteredModelList);
        return true;
    }

    /**
     * Case-insensitive substring match over ID, status and subject joined by spaces. With query
     * "Open", a row with ID "12", status "Open" and subject "Printer" becomes "12 open printer"
     * and matches. An empty query matches every row, because every string contains "".
     */
    private List<ServiceRequest_List_Model> filter(List<ServiceRequest_List_Model> models, String query) {
        //initiate the search filter variable
        query = query.toLowerCase();

        //init  list which will be searched upon
        final List<ServiceRequest_List_Model> filteredModelList = new ArrayList<>();
        for (ServiceRequest_List_Model model : models) {
            // The single spaces between fields mean a query such as "open printer" can match
            // across two fields.
            final String text = (model.getSer_re_id().toLowerCase())+ " "
                    + (model.getSer_re_status().toLowerCase())+ " "+
                    (model.getSer_re_subject().toLowerCase());
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onDestroyView() {
        // progress is null if no task was ever created, which happens when the cache was used and
        // no refresh occurred.
        super.onDestroyView();
        // A fetch still running holds its dialog on this activity's window; release it with the
        // view so that it does not leak when the activity goes.
        if (progress != null)
            progress.dismiss();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; the progress dialog from the new task shows the
        // loading state instead.
        swipeRefreshLayout.setRefreshing(false);
        // Each refresh creates a new task, which also replaces the progress field with a new
        // dialog.
        new Service_Request_List_Service(getActivity()).execute();
    }






    private class Service_Request_List_Service extends AsyncTask<String, String, String> {
        SoapSerializationEnvelope envelope;
        String result;
        Vector<SoapObject> resultsRequestSOAP;
        SoapObject so;
        /**
         * so_stat is reset at the top of each loop pass, because Status may be missing; so_id and
         * so_sub are overwritten every pass.
         */
        String so_id = "",so_stat = "",so_sub="";

        public Service_Request_List_Service(Context context)
        {
            // Like the detail screen, the dialog is stored on the fragment so that onDestroyView
            // can dismiss it.
            progress = MyCustomProgressDialog.ctor(context);
        }



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The request body holds ServiceRequestSimpleSelectionBy, which wraps one buyer-party
            // selection, followed by ProcessingConditions.
            SoapObject request = new SoapObject(NAMESPACE,  METHOD_NAME);


            //Metadata1 Start
            SoapObject ServiceRequestSimpleSelectionBy = new SoapObject(null, "ServiceRequestSimpleSelectionBy");
            SoapObject SelectionByPartyBuyerPartyKeyPartyID = new SoapObject(null, "SelectionByPartyBuyerPartyKeyPartyID");
            SoapObject ProcessingConditions = new SoapObject(null, "ProcessingConditions");
            //Metadata1 End

            //Properties1 Start

            PropertyInfo InclusionExclusionCode = new PropertyInfo();
            // InclusionExclusionCode and IntervalBoundaryTypeCode are fixed code values sent as
            // written; together with the lower boundary they make up the party ID selection.
            InclusionExclusionCode.setName("InclusionExclusionCode");
            InclusionExclusionCode.setValue("I");

            PropertyInfo IntervalBoundaryTypeCode = new PropertyInfo();
            IntervalBoundaryTypeCode.setName("IntervalBoundaryTypeCode");
            IntervalBoundaryTypeCode.setValue("1");

            PropertyInfo LowerBoundaryPartyID = new PropertyInfo();
            LowerBoundaryPartyID.setName("LowerBoundaryPartyID");
            // The lower boundary is the logged-in user's SAP id, so the query is limited to that
            // buyer party.
            LowerBoundaryPartyID.setValue(Login_Details_Model.getSap_id());


            PropertyInfo QueryHitsUnlimitedIndicator = new PropertyInfo();
            QueryHitsUnlimitedIndicator.setName("QueryHitsUnlimitedIndicator");
            // Sent as the string "true" in ProcessingConditions.
            QueryHitsUnlimitedIndicator.setValue("true");



            //Properties1 end

            //Metadata2 Start

           SelectionByPartyBuyerPartyKeyPartyID.addProperty(InclusionExclusionCode);
            SelectionByPartyBuyerPartyKeyPartyID.addProperty(IntervalBoundaryTypeCode);
            SelectionByPartyBuyerPartyKeyPartyID.addProperty(LowerBoundaryPartyID);

            ProcessingConditions.addProperty(QueryHitsUnlimitedIndicator);

            //Metadata2 End
            //Metadata3 Start
            ServiceRequestSimpleSelectionBy.addSoapObject(SelectionByPartyBuyerPartyKeyPartyID);
           //Metadata3 End

            request.addSoapObject(ServiceRequestSimpleSelectionBy);
            // The selection element is added before ProcessingConditions, so it comes first in the
            // body.
            request.addSoapObject(ProcessingConditions);



            //chk request
            System.out.println("Soap Request" + request);

            //Soap Enevelope
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.implicitTypes = true;
            envelope.bodyOut = request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(request);


            //chk envelope
            System.out.println("Soap Envelope" + envelope);

            //create the transport and send the request
            AuthTransportSE se = null;

            try {
                se = new AuthTransportSE(URL, USERNAME, PASSWORD);
                // Enables requestDump and responseDump for the Log.d calls after the call.
                se.debug = true;
            } catch (Exception e) {
                System.out.println( "eror: "+e);
            }


            try {
                // Blocking network call on the worker thread.
                se.call(SOAP_ACTION, envelope);

                Log.d("Request", se.requestDump);
                Log.d("Response", se.responseDump);

                // checks for SOAP Fault message
                if(envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    // In a fault result stays null, so onPostExecute shows the alert.
                    System.out.println("soapfault" + str);
                }
                else {
                    // gets the list of entries (content)
                    try {
                        // result is an object, which can be a single SoapObject or a Vector of SoapObject (in case of multiple entries)
                        result = envelope.getResponse().toString();
                        // A non-Vector response throws ClassCastException here. The outer catch
                        // sets result to null, even though it was just assigned.
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                    }catch(SoapFault e) {
                        e.printStackTrace();

                    }
                    Log.d("WS", String.valueOf(result));
                }
            }  catch (Exception e) {
                e.printStackTrace();
               System.out.println( "eror: "+e);
                result = null;

            }
            // Null on a fault, an exception or a non-Vector response; otherwise the response text,
            // with resultsRequestSOAP filled.
            return result;
        }




        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before the activity check, so the dialog closes on every outcome.
            progress.dismiss();
            // The user left the screen before the answer came; the dialog went with the view.
            if (getActivity() == null) return;
            if(s == null){
                // Shown when doInBackground returned null; the existing rows stay in data.
                Utilities.alert(getActivity(),"Alert", "No Items to show");
            }
            else{
                System.out.println("Before clear"+data.size());
                // Cleared before refilling, so a refresh replaces the rows rather than adding to
                // them.
                data.clear();
                System.out.println("After Clear"+data.size());
                int size = resultsRequestSOAP.size();
                System.out.println("Total size" + size);

                // the last two entries of the response are not service requests
                int est = size-3;
                // With 5 entries, est is 2 and the loop reads indices 2, 1 and 0.
                System.out.println("Estimated size" + est);
                // A response of 0 to 2 entries gives est -1 or less and is treated as empty, with
                // data already cleared.
                if(est <0) {
                    Utilities.alert(getActivity(),"Alert", "No Items to show");
                }
                else{
                    // Walks from the highest index down; the order does not matter, because the
                    // list is sorted afterwards.
                    for (int i = est; i >= 0; i--) {
                        so_stat = "";
                        so = resultsRequestSOAP.get(i);
                        System.out.println("Array value" + i + so);
                        // ID and Name are read without a hasProperty check, unlike Status.
                        Object Id = so.getProperty("ID");
                        so_id = Id.toString();
                        System.out.println("Service Request id" + so_id);
                        Object subject = so.getProperty("Name");
                        so_sub = subject.toString();
                        System.out.println("Name" + so_sub);


                        Object servicestat = so.getProperty("Status");
                        // When Status is not a SoapObject, so_stat stays empty for this entry.
                        if (servicestat instanceof SoapObject) {
                            // The life-cycle status name inside Status is cast directly to
                            // SoapPrimitive.
                            SoapPrimitive status = (SoapPrimitive) ((SoapObject) servicestat).getProperty("ServiceRequestLifeCycleStatusName");
                            so_stat = status.toString();
                            System.out.println("Service order status" + so_stat);
                        }

                        // One row per response entry, built from ID, Name and status.
                        data.add(new ServiceRequest_List_Model(
                                so_id,
                                so_sub,
                               so_stat
                               ));
                    }



                    //sort by ID, highest first
                    Collections.sort(data, new Comparator<ServiceRequest_List_Model>() {
                        @Override
                        public int compare(ServiceRequest_List_Model s1, ServiceRequest_List_Model s2) {
                            // Compares the IDs as integers with s2 before s1, so "12" sorts above
                            // "9", where string order would put "9" first. Integer.valueOf throws
                            // NumberFormatException for an ID that is not a plain decimal integer.
                            return Integer.valueOf(s2.getSer_re_id()).compareTo(Integer.valueOf(s1.getSer_re_id()));


                        }
                    });



                    // Saves the sorted rows in the static cache that onCreateView checks, so a
                    // later visit shows them without a fetch.
                    ServiceRequest_List_Model.setAll_data(data);

                    //--recyclerview adpter section--//
                    adapter = new Service_Request_Recycler_View_Adapter(data,getActivity());
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(adapter);

                }
            }
        }
    }
}
