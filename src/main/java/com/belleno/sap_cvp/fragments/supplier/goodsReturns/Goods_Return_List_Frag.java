/*
 * Fragment that shows the logged-in supplier's goods returns in a RecyclerView. If the static list
 * in Goods_Return_List_Model holds rows, they are shown at once; otherwise
 * GoodsReturn_List_Service sends a ksoap2 query in the background and, in onPostExecute, turns
 * each response entry into a row, sorts the rows and stores them back into that static list. The
 * field data is shared: the task refills it, the search box filters it, and closing the search
 * restores it. Swipe-to-refresh runs the query again. The outer progress field is created by the
 * list task's constructor and dismissed by both task classes.
 */
package com.belleno.sap_cvp.fragments.supplier.goodsReturns;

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
import com.belleno.sap_cvp.adapters.goodsReturn.Goods_Return_Supp_Recycler_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Goods_Return_List_Model;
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
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * A simple {@link Fragment} subclass.
 */
public class Goods_Return_List_Frag extends Fragment implements SearchView.OnQueryTextListener,SwipeRefreshLayout.OnRefreshListener{

    RecyclerView recyclerView;
    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * Built from Login_Details_Model when the fragment is constructed, so the login details must
     * already be set by then; later changes are not seen by this instance.
     */
    String URL = Login_Details_Model.getBaseUrl()+ "/sap/bc/srt/scs/sap/"+Login_Details_Model.getWsdlId()+"_supplierservices?sap-vhost="+Login_Details_Model.getBaseUrl();
    String SOAP_ACTION = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_SupplierServices/QueryByElementsRequest";
    String METHOD_NAME = "GoodsAndServiceAcknowledgementSupplierServicesQueryByElementsSimpleByRequest_sync";

    /**
     * Credentials are captured at construction and passed to every AuthTransportSE built below.
     */
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();
    TextView mTitle;

    /**
     * Stays null until rows are first bound, which is why the search callbacks check it before
     * filtering.
     */
    Goods_Return_Supp_Recycler_View_Adapter adapter;

    SwipeRefreshLayout swipeRefreshLayout;

    public Goods_Return_List_Frag() {
    }

    /**
     * The full, unfiltered row list. Filtering always starts from this list, and the list task
     * clears and refills it on each successful load.
     */
    List<Goods_Return_List_Model> data = new ArrayList<>();

    /**
     * Assigned in the GoodsReturn_List_Service constructor, so it holds the dialog of the most
     * recently created list task; GoodsReturn_Net_Service dismisses through this same field.
     */
    ProgressDialog progress;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.goods_return_list_frag, container, false);

        // Without this call, onCreateOptionsMenu would not be invoked and the search and back
        // items would not appear.
        setHasOptionsMenu(true);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Only a non-null, non-empty cache is reused; an empty cache falls through to a network
        // load. The network path sets the layout manager and adapter later, in onPostExecute.
        if((Goods_Return_List_Model.getAll_data()!=null)&&(Goods_Return_List_Model.getAll_data().size()!=0)){
            data=Goods_Return_List_Model.getAll_data();
            Log.e("Cache"," data"+data.size());

            adapter=new Goods_Return_Supp_Recycler_View_Adapter(data,getActivity());

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }
        else {
            // The constructor creates the progress dialog and onPreExecute shows it before the
            // query starts.
            new GoodsReturn_List_Service(getActivity()).execute();
        }


        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        MenuItem backItem=menu.findItem(R.id.action_back);
        // The title view is looked up in the hosting activity's layout, not in this fragment's
        // view, so that activity must contain toolbar_title.
        mTitle=(TextView)getActivity().findViewById(R.id.toolbar_title);
        mTitle.setText(getActivity().getText(R.string.goods_return_txt));

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Restore the full list when the search is closed
                if (adapter != null) {
                    adapter.setFilter(data);
                }
                return true;  // Return true to collapse action view
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;  // Return true to expand action view
            }
        });

        backItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The back menu item hands off to the activity's normal back handling.
                getActivity().onBackPressed();
                return true;
            }

        });
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Each keystroke filters the full data list rather than the previous result, so deleting
        // characters widens the match again.
        final List<Goods_Return_List_Model> filteredModelList = filter(data, newText);
        if (adapter != null) {
            adapter.setFilter(filteredModelList);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Returning false leaves the submit action to SearchView; filtering has already been done
        // as the text changed.
        return false;
    }

    /**
     * Matches case-insensitively against one string made of ID, delivery date, pick date and
     * status, joined by spaces. For example, ID "1042" with status "Released" gives "1042 …
     * released", and the query "REL" is lowered to "rel" and matches. An empty query matches every
     * row.
     */
    private List<Goods_Return_List_Model> filter(List<Goods_Return_List_Model> models, String query) {
        query = query.toLowerCase();

        final List<Goods_Return_List_Model> filteredModelList = new ArrayList<>();
        for (Goods_Return_List_Model model : models) {
            final String text = model.getGr_id().toLowerCase() + " " + model.getGr_delivery_date().toLowerCase() + " " + model.getGr_pick_date().toLowerCase() + " " + model.getGr_status().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onRefresh() {

        // The swipe spinner is stopped right away; the task's progress dialog shows the loading
        // state instead.
        swipeRefreshLayout.setRefreshing(false);
        new GoodsReturn_List_Service(getActivity()).execute();

    }


    /**
     * doInBackground returns the response's string form, or null on any failure. onPostExecute
     * uses that string only as a null check and builds rows from the resultsRequestSOAP field.
     */
    private class GoodsReturn_List_Service extends AsyncTask<String, String, String> {
        Vector<SoapObject> resultsRequestSOAP;
        String result = null;
        SoapObject so;
        String re_id, re_stat, del_date, sh_date;
        SoapSerializationEnvelope envelope;

        public GoodsReturn_List_Service(Context activity) {
            progress = MyCustomProgressDialog.ctor(activity);
        }

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }


        /**
         * Queries the goods returns of the logged-in supplier
         */
        protected String doInBackground(String... args) {

            // Request tree: the method element holds a simple-selection element with two
            // selections (seller party ID and type code), plus processing conditions that ask for
            // unlimited hits.
            SoapObject request = new SoapObject(
                    NAMESPACE, METHOD_NAME);

            SoapObject simpleSelectionBy = new SoapObject(null, "GoodsAndServiceAcknowledgementSimpleSelectionBy");
            SoapObject sellerPartySelection = new SoapObject(null, "SelectionByPartySellerPartyKeyPartyID");
            SoapObject typeCodeSelection = new SoapObject(null, "SelectionByTypeCode");
            SoapObject processingConditions = new SoapObject(null, "ProcessingConditions");

            PropertyInfo partyInclusionCode = new PropertyInfo();
            partyInclusionCode.setName("InclusionExclusionCode");
            partyInclusionCode.setValue("I");


            PropertyInfo partyBoundaryType = new PropertyInfo();
            partyBoundaryType.setName("IntervalBoundaryTypeCode");
            partyBoundaryType.setValue("1");

            PropertyInfo sellerPartyId = new PropertyInfo();
            sellerPartyId.setName("LowerBoundaryPartyID");
            // Only returns whose seller party ID equals the logged-in user's SAP ID are requested.
            sellerPartyId.setValue(Login_Details_Model.getSap_id());

            PropertyInfo typeInclusionCode = new PropertyInfo();
            typeInclusionCode.setName("InclusionExclusionCode");
            typeInclusionCode.setValue("I");


            PropertyInfo typeBoundaryType = new PropertyInfo();
            typeBoundaryType.setName("IntervalBoundaryTypeCode");
            typeBoundaryType.setValue("1");

            PropertyInfo typeCode = new PropertyInfo();
            typeCode.setName("LowerBoundaryTypeCode");
            typeCode.setValue("283");


            PropertyInfo queryHitsUnlimited = new PropertyInfo();
            queryHitsUnlimited.setName("QueryHitsUnlimitedIndicator");
            queryHitsUnlimited.setValue("true");

            // Each selection gets its inclusion code, boundary type and lower boundary, added in
            // the order they are serialized.
            sellerPartySelection.addProperty(partyInclusionCode);
            sellerPartySelection.addProperty(partyBoundaryType);
            sellerPartySelection.addProperty(sellerPartyId);

            typeCodeSelection.addProperty(typeInclusionCode);
            typeCodeSelection.addProperty(typeBoundaryType);
            typeCodeSelection.addProperty(typeCode);

            processingConditions.addProperty(queryHitsUnlimited);

            simpleSelectionBy.addSoapObject(sellerPartySelection);
            simpleSelectionBy.addSoapObject(typeCodeSelection);
            request.addSoapObject(simpleSelectionBy);
            request.addSoapObject(processingConditions);

            System.out.println("Soap Request" + request);


            //Declare the version of the SOAP request
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            // implicitTypes leaves out type attributes on the serialized elements; bodyOut and
            // setOutputSoapObject both point the envelope at the same request.
            envelope.implicitTypes = true;
            envelope.bodyOut = request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(request);
            System.out.println("Soap Envelope" + envelope);

            AuthTransportSE httpTransport = null;

            // If the transport cannot be built, httpTransport stays null and the call below fails
            // inside the outer try, so the task returns null.
            try {
                httpTransport = new AuthTransportSE(URL, USERNAME, PASSWORD);
                httpTransport.debug = true;
            } catch (Exception e) {
                System.out.println("eror: " + e);
            }

            try {

                //Make the soap call.
                httpTransport.call(SOAP_ACTION, envelope);

                // These dumps are filled because debug was set to true on the transport.
                Log.d("Request", httpTransport.requestDump);
                Log.d("Response", httpTransport.responseDump);

                // A fault leaves result null, so onPostExecute shows the "No Items to show" alert.
                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);
                } else {
                    //get the soap response
                    try {
                        // The response is cast to a Vector of entries. A response of any other
                        // shape throws ClassCastException, which the outer catch turns into a null
                        // result.
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                        result = resultsRequestSOAP.toString();

                    } catch (org.ksoap2.SoapFault e) {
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

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        protected void onPostExecute(String response) {
            // dismiss the dialog once done

            super.onPostExecute(response);

            // The screen has left its activity (e.g. the phone turned), so there is nothing to show.
            if (getActivity() == null) {
                progress.dismiss();
                return;
            }

            // On failure the dialog is dismissed and an alert shown; the rows and adapter already
            // on screen are left as they were.
            if (response == null) {

                if (progress.isShowing()) {

                    progress.dismiss();

                }
                Utilities.alert(getActivity(), "Alert", "No Items to show");
            } else {

                // Cleared before parsing, so a refresh replaces the rows instead of appending to
                // them.
                data.clear();
                System.out.println("Total data"+data.size());
                int size = resultsRequestSOAP.size();
                System.out.println("Total size" + size);
                // The last two entries of the response vector are never read as rows. Rows run
                // from index size-3 down to 0. For example, a size of 5 reads indices 2, 1 and 0,
                // and a size below 3 shows the alert instead.
                int lastIndex = size - 3;
                System.out.println("Estimated size" + lastIndex);
                // When fewer than three entries come back, the alert is shown but execution
                // continues: the empty list is still sorted, cached and bound, so the screen ends
                // up empty.
                if (lastIndex<0){
                    Utilities.alert(getActivity(), "Alert", "No Items to show");
                }
                else{

                // Rows are read backwards, from lastIndex to 0; their final order comes from the
                // sort below.
                for (int k = lastIndex; k >= 0; k--) {

                    so = resultsRequestSOAP.get(k);
                    System.out.println("Array value" + k + so);
                    // A row that lacks Status, TransactionDate or SystemAdministrativeData shows
                    // that field empty.
                    re_stat = "";
                    sh_date = "";
                    del_date = "";

                    // ID is read outside the inner try, so an exception here is not caught by the
                    // per-row catch.
                    re_id = so.getProperty("ID").toString();
                    System.out.println("Invoice id" + re_id);

                    try {
                        // The same entry as so, read again for the optional fields.
                        SoapObject soapObject2 = resultsRequestSOAP.get(k);


                        if (soapObject2.hasProperty("Status")) {

                            Object status = soapObject2.getProperty("Status");
                            // Status is only used when it is a nested object; its
                            // ReleaseStatusName becomes the row's status.
                            if (status instanceof SoapObject) {

                                SoapObject ci = (SoapObject) status;

                                re_stat = ci.getProperty("ReleaseStatusName").toString();
                                System.out.println("Status" + re_stat);
                            }

                        }

                        if (soapObject2.hasProperty("TransactionDate")) {

                            sh_date = soapObject2.getProperty("TransactionDate").toString();

                            // Transaction date conversion
                            String pickdate = sh_date;
                            // If parsing fails, newDate stays null and the format call below
                            // throws. The per-row catch then leaves sh_date as the raw
                            // TransactionDate string and del_date empty.
                            SimpleDateFormat spf = new SimpleDateFormat("yyyy-mm-dd");

                            Date newDate = null;
                            try {
                                newDate = spf.parse(pickdate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            spf = new SimpleDateFormat("mm/dd/yyyy");
                            pickdate = spf.format(newDate);
                            System.out.println(".....Date converted..." + pickdate);
                            sh_date = pickdate;


                            System.out.println("shipment pickup date" + sh_date);

                        }

                        if (soapObject2.hasProperty("SystemAdministrativeData")) {
                            Object property = soapObject2.getProperty("SystemAdministrativeData");
                            if (property instanceof SoapObject) {

                                SoapObject ci = (SoapObject) property;

                                // Only the part before the first "T" is kept, so a value shaped
                                // <date>T<time> becomes <date>. An empty value makes nextToken
                                // throw, which the per-row catch handles.
                                del_date = ci.getProperty("CreationDateTime").toString();

                                // specifying the delimiter "T"
                                StringTokenizer tokens = new StringTokenizer(del_date, "T");

                                // using nextToken() method

                                String dd = tokens.nextToken();
                                System.out.println(".....Date..." + dd);

                                // Delivery Date conversion
                                String deldate = dd;
                                SimpleDateFormat spf = new SimpleDateFormat("yyyy-mm-dd");

                                Date newDate = null;
                                try {
                                    newDate = spf.parse(deldate);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                spf = new SimpleDateFormat("mm/dd/yyyy");
                                deldate = spf.format(newDate);
                                System.out.println(".....Date converted..." + deldate);
                                del_date = deldate;

                                System.out.println("Delivery" + del_date);
                            }

                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }


                    // A row is added even after a caught exception, carrying whatever fields were
                    // set before it.
                    data.add(new Goods_Return_List_Model(re_id, sh_date, del_date,re_stat));

                    }
                }

                // Sorts by ID as an integer, highest first. For example, IDs 7, 12 and 3 become
                // 12, 7, 3. Every ID must parse as an int for this comparison.
                Collections.sort(data, new Comparator<Goods_Return_List_Model>() {
                    @Override
                    public int compare(Goods_Return_List_Model s1, Goods_Return_List_Model s2) {
                        int id2 = Integer.valueOf(s2.getGr_id());
                        int id1 = Integer.valueOf(s1.getGr_id());

                        return Integer.compare(id2, id1);
                    }
                });

                // Caching the list lets the next onCreateView show it without another query.
                Goods_Return_List_Model.setAll_data(data);


                // A new adapter replaces the old one on every load; the search callbacks then
                // filter through this adapter.
                adapter=new Goods_Return_Supp_Recycler_View_Adapter(data,getActivity());

                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);

                // The dialog is dismissed only after the rows are bound.
                if (progress.isShowing()) {

                    progress.dismiss();

                }
            }

        }
    }

    /*
    * Background task to read the net amount of a goods return by its ID
    *
    * */
    private class GoodsReturn_Net_Service extends AsyncTask<String, String, String> {
        Vector<SoapObject> resultsRequestSOAP;
        String result = null;
        SoapObject so;
        String net;
        SoapSerializationEnvelope envelope;

        /**
         * The context is ignored and no dialog is created here, so onPostExecute dismisses the
         * shared progress field set by the list task.
         */
        public GoodsReturn_Net_Service(Context activity) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... args) {

            // The return's ID must be passed as the first argument to execute.
            String id = args[0];
            System.out.println("params Values" + id);

            SoapObject request = new SoapObject(NAMESPACE,
                    "GoodsAndServiceAcknowledgementSupplierServicesReadByIDQuery_sync");

            // The request body wraps that single ID in a GoodsAndServiceAcknowledgement element.
            SoapObject soapObject = new SoapObject(null, "GoodsAndServiceAcknowledgement");

            PropertyInfo property1 = new PropertyInfo();
            property1.setName("ID");
            property1.setValue(id);


            soapObject.addProperty(property1);
            request.addSoapObject(soapObject);


            System.out.println("Soap Request" + request);


            //Declare the version of the SOAP request
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.implicitTypes = true;
            envelope.bodyOut = request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(request);
            System.out.println("Soap Envelope" + envelope);

            AuthTransportSE httpTransport = null;

            try {
                httpTransport = new AuthTransportSE(URL, USERNAME, PASSWORD);
                httpTransport.debug = true;
            } catch (Exception e) {
                System.out.println("eror: " + e);
            }

            try {

                // The transport is rebuilt from the same login values that URL was built from.
                httpTransport = new AuthTransportSE(Login_Details_Model.getBaseUrl()+ "/sap/bc/srt/scs/sap/"+Login_Details_Model.getWsdlId()+"_supplierservices?sap-vhost="+Login_Details_Model.getBaseUrl(), USERNAME, PASSWORD);

                Log.d("Request", httpTransport.requestDump);
                Log.d("Response", httpTransport.responseDump);


                // Fault and exception handling follow the list task: a fault or any exception
                // leaves result null.
                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);
                } else {
                    //get the soap response
                    try {
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                        result = resultsRequestSOAP.toString();

                    } catch (org.ksoap2.SoapFault e) {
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

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        protected void onPostExecute(String response) {

            super.onPostExecute(response);

            if (response == null) {


                Utilities.alert(getActivity(), "Alert", "No Items to show");

            } else {


                // Only the first response entry is read; NetAmount is taken from its Item when
                // Item is a nested object, and is kept in the net field.
                so = resultsRequestSOAP.get(0);
                Object property = so.getProperty("Item");
                if (property instanceof SoapObject) {

                    SoapObject ci = (SoapObject) property;
                    net = ci.getProperty("NetAmount").toString();
                    System.out.println("Amount" + net);

                }


            }
            // The shared dialog is dismissed on both the success and the failure path.
            if (progress.isShowing()) {

                progress.dismiss();

            }
        }
    }



}
