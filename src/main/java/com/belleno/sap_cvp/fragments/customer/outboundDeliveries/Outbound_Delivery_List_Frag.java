/*
 * Fetches the logged-in customer's outbound deliveries from a SOAP query service and shows them in
 * a swipe-to-refresh list with a toolbar search box. On creation it reuses the list held by
 * Outbound_Deliveries_List_Model when that list is non-empty, and otherwise starts
 * Ob_List_Service. The task builds a query selecting deliveries by the user's party ID and sends
 * it with the login credentials. After the call it parses each returned delivery into a model,
 * sorts the list by ID in descending order, stores it back in the shared holder and binds a new
 * adapter. Typing in the search box narrows the list through filter, and collapsing the search box
 * restores it.
 */
package com.belleno.sap_cvp.fragments.customer.outboundDeliveries;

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
import com.belleno.sap_cvp.adapters.outbound_deliv_adapter.Outbound_deliv_Recycler_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Login_Details_Model;
import com.belleno.sap_cvp.models.Outbound_Deliveries_List_Model;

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

public class Outbound_Delivery_List_Frag extends Fragment implements SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    Outbound_deliv_Recycler_View_Adapter adapter;
    /**
     * The full list behind the adapter; searches always filter from it. It is taken from the
     * shared holder in onCreateView, or cleared and refilled by Ob_List_Service.
     */
    List<Outbound_Deliveries_List_Model> data = new ArrayList<>();
    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * Built from the login details when the fragment is constructed; the base URL appears both as
     * the host prefix and as the sap-vhost query value.
     */
    String URL = Login_Details_Model.getBaseUrl() + "/sap/bc/srt/scs/sap/" + Login_Details_Model.getWsdlId()
            + "_customerdelivery?sap-vhost=" + Login_Details_Model.getBaseUrl();
    String SOAP_ACTION = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_CustomerDelivery/QueryByElementsRequest";
    String METHOD_NAME = "OutboundDeliveryCustomerDeliveryQueryByElementsSimpleByRequest_sync";
    /**
     * Read once at construction and handed to AuthTransportSE for each call.
     */
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();

    /**
     * Assigned by every Ob_List_Service constructor, so whichever task finishes dismisses the
     * dialog most recently created.
     */
    ProgressDialog progress;
    TextView mTitle;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.outbound_delivery_frag, container, false);
        // Without this the fragment's onCreateOptionsMenu would not be called, and the search and
        // back items would not appear.
        setHasOptionsMenu(true);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The network call is skipped whenever the shared holder already has deliveries. In that
        // case the adapter is bound here; otherwise the RecyclerView gets its adapter in
        // onPostExecute.
        if(Outbound_Deliveries_List_Model.getAll_data()==null || Outbound_Deliveries_List_Model.getAll_data().size()==0){
            new Ob_List_Service(getActivity()).execute();
        }else {
            data = Outbound_Deliveries_List_Model.getAll_data();
            Log.e("Cache"," data"+data.size());
            adapter = new Outbound_deliv_Recycler_View_Adapter(data, getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }
        return v;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        MenuItem action_back = menu.findItem(R.id.action_back);
        // The title view belongs to the activity's toolbar, so it is looked up on the activity
        // rather than on this fragment's view.
        mTitle = (TextView) getActivity().findViewById(R.id.toolbar_title);
        mTitle.setText(getActivity().getText(R.string.outbound_txt));
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // On collapse, the adapter, once created, is reset to the full, unfiltered list.
                if (adapter != null) {
                    adapter.setFilter(data);
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }
        });

        // The back item simply delegates to the activity's back handling.
        action_back.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                getActivity().onBackPressed();
                return true;
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Filtering already happens on every text change, so submit is left to the default
        // handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Always filters the full list rather than the current result, so deleting characters
        // widens the match again. Until the first fetch binds an adapter, typing has no effect.
        List<Outbound_Deliveries_List_Model> filteredModelList = filter(data, query);
        if (adapter != null) {
            adapter.setFilter(filteredModelList);
        }
        return true;
    }

    /**
     * Lowercases the query and each model's ID, ship date, cancellation status and release status,
     * joins them with spaces, and keeps models whose text contains the query. For ID "1234", the
     * query "23" matches. An empty query matches every model, and because of the joining spaces a
     * query can match across two fields.
     */
    private List<Outbound_Deliveries_List_Model> filter(List<Outbound_Deliveries_List_Model> models, String query) {
        query = query.toLowerCase();
        final List<Outbound_Deliveries_List_Model> filteredModelList = new ArrayList<>();
        for (Outbound_Deliveries_List_Model model : models) {
            final String text = model.getDel_id().toLowerCase() + " "
                    + model.getDel_ship_date().toLowerCase() + " " + model.getDel_can_stat().toLowerCase() + " " + model.getDel_status().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once because the progress dialog shows the load instead.
        // Each swipe starts a new task, even while another is running.
        swipeRefreshLayout.setRefreshing(false);
        new Ob_List_Service(getActivity()).execute();
    }

    /**
     * The String result only signals success (non-null) or failure (null); onPostExecute reads the
     * deliveries from resultsRequestSOAP.
     */
    private class Ob_List_Service extends AsyncTask<String, String, String> {
        String result;
        SoapSerializationEnvelope envelope;
        Vector<SoapObject> resultsRequestSOAP;
        SoapObject so;
        String uuid_pass,deliv_id,deliv_stat,ship_date,canc_stat;

        public Ob_List_Service(Context ctx) {
            progress = MyCustomProgressDialog.ctor(ctx);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // Builds the body as request > OutboundDeliverySimpleSelectionBy >
            // SelectionByPartyBuyerPartyKeyPartyID, next to a ProcessingConditions element. The
            // child elements carry a null namespace, and the properties are written in the order
            // they are added.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            SoapObject obdelivery_selectionBy=new SoapObject (null,"OutboundDeliverySimpleSelectionBy");
            SoapObject obdelivery_selectionByParty=new SoapObject (null,"SelectionByPartyBuyerPartyKeyPartyID");
            SoapObject query_processing=new SoapObject (null,"ProcessingConditions");

            PropertyInfo inclu_exclu = new PropertyInfo();
            inclu_exclu.setName("InclusionExclusionCode");
            inclu_exclu.setValue("I");

            PropertyInfo boundary_type = new PropertyInfo();
            boundary_type.setName("IntervalBoundaryTypeCode");
            boundary_type.setValue("1");

            PropertyInfo low_bound = new PropertyInfo();
            low_bound.setName("LowerBoundaryPartyID");
            // The logged-in user's party ID is the boundary the deliveries are selected by.
            low_bound.setValue(Login_Details_Model.getSap_id());

            PropertyInfo unlimited_hits = new PropertyInfo();
            unlimited_hits.setName("QueryHitsUnlimitedIndicator");
            unlimited_hits.setValue("true");

            obdelivery_selectionByParty.addProperty(inclu_exclu);
            obdelivery_selectionByParty.addProperty(boundary_type);
            obdelivery_selectionByParty.addProperty(low_bound);
            query_processing.addProperty(unlimited_hits);

            obdelivery_selectionBy.addSoapObject(obdelivery_selectionByParty);

            request.addSoapObject(obdelivery_selectionBy);
            request.addSoapObject(query_processing);

            System.out.println("Soap Request"+request);

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // SOAP 1.1 with implicitTypes set, so ksoap2 writes the properties without xsi:type
            // attributes.
            envelope.implicitTypes = true;

            envelope.bodyOut = request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(request);
            System.out.println("Soap Envelope" + envelope);
            // If the constructor throws, the transport stays null; the call below then throws, and
            // the outer catch returns null, which onPostExecute reports as no items.
            AuthTransportSE androidHttpTransport = null;
            try {
                androidHttpTransport = new AuthTransportSE(URL, USERNAME,
                        PASSWORD);
                // Debug mode keeps the raw request and response text so both can be logged after
                // the call.
                androidHttpTransport.debug = true;
            } catch (Exception e) {
                System.out.println("eror: " + e);
            }
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                Log.d("Request",androidHttpTransport.requestDump);
                Log.d("Response",androidHttpTransport.responseDump);
                // A fault is only logged; result keeps its initial null, so the user sees the
                // no-items alert.
                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);
                } else {
                    try {
                        // A response that getResponse does not return as a Vector makes this cast
                        // throw, and the outer catch turns that into a null result.
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                       result=resultsRequestSOAP.toString();
                    } catch (SoapFault e) {
                        e.printStackTrace();
                    }
                    System.out.println("Result return" + result);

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

            if (result == null) {
                Utilities.alert(getActivity(),"Alert","No Items to show");
            } else {
                // Clearing first makes a refresh replace the list instead of appending to it.
                data.clear();
                System.out.println("Total data" + data.size());
                int n=resultsRequestSOAP.size();
                System.out.println("Total size" + n);
                // The size is reduced by three before the loop; a response of fewer than three
                // entries gives n below zero and is reported as having no items.
                n=n-3;
                System.out.println("Estimated size" + n);
                if (n < 0) {
                    Utilities.alert(getActivity(),"Alert","No Items to show");
                } else {
                    // Walks the response from index n down to 0, so the last two entries of the
                    // response vector are never read as deliveries. With 10 entries, n is 7 and
                    // indices 7 to 0 are read.
                    for (int i = n; i >=0; i--) {
                        so = resultsRequestSOAP.get(i);
                        // These task fields are reused for every delivery. Resetting them keeps
                        // the previous delivery's ship date from carrying over when
                        // SystemAdministrativeData is not an object.
                        deliv_stat = ship_date = canc_stat = "";

                        deliv_id = so.getProperty("ID").toString();
                        System.out.println("id" + deliv_id);

                        uuid_pass= so.getProperty("UUID").toString();
                        System.out.println("uuid"+uuid_pass);

                        // Status is read only when it arrived as a nested object. Otherwise
                        // deliv_stat and canc_stat stay empty, as they are emptied for each
                        // delivery above.
                        Object status_object = so.getProperty("Status");
                        if(status_object instanceof SoapObject)
                        {
                            SoapObject soap_status = (SoapObject) status_object;
                            SoapPrimitive del_status_primitive = (SoapPrimitive) soap_status.getProperty("ReleaseStatusName");
                            SoapPrimitive del_canc_status_primitive = (SoapPrimitive) soap_status.getProperty("CancellationStatusName");
                            deliv_stat = del_status_primitive.toString();
                            canc_stat = del_canc_status_primitive.toString();
                            System.out.println("Release status"+deliv_stat);
                            System.out.println("Cancellation status"+canc_stat);

                        }

                        Object system_admin_object = so.getProperty("SystemAdministrativeData");
                        if(system_admin_object instanceof SoapObject)
                        {
                            SoapObject soap_system_admin = (SoapObject) system_admin_object;
                            SoapPrimitive creation_time_pri = (SoapPrimitive) soap_system_admin.getProperty("CreationDateTime");
                            // Keeps the text before the first "T" of the creation timestamp, that
                            // is, its date part.
                            StringTokenizer st = new StringTokenizer(creation_time_pri.toString(), "T");
                            String date = st.nextToken();
                            System.out.println(".....Date..." + date);

                            // The date part is parsed with this pattern and then formatted with
                            // the display pattern below; the result becomes the ship date shown in
                            // the list.
                            SimpleDateFormat parser = new SimpleDateFormat("yyyy-mm-dd");
                            Date d=null;
                            try {
                                d = parser.parse(date);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            SimpleDateFormat formatter = new SimpleDateFormat("mm/dd/yyyy");
                            String date1 = formatter.format(d);
                            System.out.println(".....Date converted..." + date1);
                            ship_date = date1;
                            System.out.println("Creation Time"+ship_date);
                        }

                        // Constructor order is ID, release status, ship date, cancellation status,
                        // UUID.
                        data.add(new Outbound_Deliveries_List_Model(deliv_id, deliv_stat, ship_date, canc_stat, uuid_pass));
                    }

                    // Compares s2 to s1, which sorts IDs numerically in descending order. For IDs
                    // 98 and 105, 105 comes first, where a string sort would put "98" first. Every
                    // ID must parse as an int, otherwise Integer.valueOf throws on the UI thread.
                    Collections.sort(data, new Comparator<Outbound_Deliveries_List_Model>() {
                        @Override

                        public int compare(Outbound_Deliveries_List_Model s1, Outbound_Deliveries_List_Model s2) {

                            Integer lhs = Integer.valueOf(s2.getDel_id());
                            Integer rhs = Integer.valueOf(s1.getDel_id());
                            return lhs.compareTo(rhs);

                        }
                    });
                    // Saving the sorted list lets the next onCreateView skip the network call.
                    Outbound_Deliveries_List_Model.setAll_data(data);
                }
                // Runs even when no items were found, so the list shows the now-empty data.
                adapter = new Outbound_deliv_Recycler_View_Adapter(data, getActivity());
                //Set Layout with a list view format
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);

            }
            // The dialog is dismissed on both the success and the failure paths, after the list
            // has been bound.
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    }


}
