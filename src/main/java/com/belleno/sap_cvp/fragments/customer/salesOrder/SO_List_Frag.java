/*
 * Shows the logged-in customer's sales orders in a swipe-to-refresh list with a search box. When
 * the view is created, it reuses the list held by SO_List_Model if that list has entries.
 * Otherwise, and on every pull to refresh, a SalesOrder task sends a SOAP query for orders whose
 * buyer party is the logged-in SAP id. The task parses each returned order into an SO_List_Model,
 * sorts the orders by numeric id with the highest first, stores the list back in SO_List_Model and
 * binds a new adapter. The data list and the adapter are shared by the task, the search filter and
 * the collapse handler, which restores the full list.
 */
package com.belleno.sap_cvp.fragments.customer.salesOrder;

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
import com.belleno.sap_cvp.adapters.so_adapters.SO_Recycler_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Login_Details_Model;
import com.belleno.sap_cvp.models.SO_List_Model;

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

public class SO_List_Frag extends Fragment implements SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Null until a list is bound, so the search and collapse handlers check it before filtering.
     */
    SO_Recycler_View_Adapter adapter;
    TextView mTitle;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * The endpoint and credentials are field initializers, so they are read from
     * Login_Details_Model once, when the fragment object is constructed.
     */
    String URL = Login_Details_Model.getBaseUrl() + "/sap/bc/srt/scs/sap/querysalesorderin3?sap-vhost=erp-host.example";
    String SOAP_ACTION = "http://sap.com/xi/A1S/Global/QuerySalesOrderIn/FindByElementsRequest";
    String METHOD_NAME = "SalesOrderByElementsQuery_sync";
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();
    /**
     * Backing list for the adapter and the filter. onCreateView may replace it with the cached
     * list, and each successful fetch clears and refills it.
     */
    List<SO_List_Model> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.so_list_frag, container, false);
        setHasOptionsMenu(true);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        // A null or empty cache triggers a network fetch; otherwise the cached orders are shown
        // without contacting the server.
        if (SO_List_Model.getAll_data() == null || SO_List_Model.getAll_data().size() == 0) {
            new SalesOrder(getActivity()).execute();
        } else {
            data = SO_List_Model.getAll_data();
            Log.e("Cache", " data" + data.size());
            adapter = new SO_Recycler_View_Adapter(data, getActivity());
            RecyclerView.LayoutManager recyce = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(recyce);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once because the task shows its own progress dialog
        // during the fetch.
        swipeRefreshLayout.setRefreshing(false);
        new SalesOrder(getActivity()).execute();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_search, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItem back = menu.findItem(R.id.action_back);
        // The title is in the host activity's toolbar, so it is set here each time this fragment's
        // menu is created.
        mTitle = (TextView) getActivity().findViewById(R.id.toolbar_title);
        mTitle.setText(getActivity().getText(R.string.sales_order_txt));
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextListener(this);

        MenuItemCompat.setOnActionExpandListener(searchItem,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // Collapsing the search view puts the full list back, undoing any filter
                        // applied by onQueryTextChange, once the adapter exists.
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
        // The back item hands control to the activity's normal back handling.
        back.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                getActivity().onBackPressed();
                return true;
            }
        });

    }


    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering always starts from the full data list, not from the adapter's current rows, so
        // deleting characters widens the results again.
        final List<SO_List_Model> filteredModeList = filter(data, newText);
        if (adapter != null) {
            adapter.setFilter(filteredModeList);
        }
        return true;
    }

    private List<SO_List_Model> filter(List<SO_List_Model> models, String query) {
        // Matching is a case-insensitive substring search over the sale id, buyer reference,
        // posting date, total and status joined with spaces, and an empty query keeps every order.
        // For example, "open" keeps an order whose status is "Open", and "12" keeps any order with
        // 12 anywhere in those fields.
        query = query.toLowerCase();

        final List<SO_List_Model> filteredModeList = new ArrayList<>();
        for (SO_List_Model model : models) {
            final String text = model.getSale_id().toLowerCase() + " " + model.getExe_reference().toLowerCase() + " " + model.getP_date().toLowerCase() + " " + model.getTotal().toLowerCase() + " " + model.getStatus().toLowerCase();
            if (text.contains(query)) {
                filteredModeList.add(model);
            }
        }
        return filteredModeList;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens on
        // each text change.
        return false;
    }
    /**
     * Runs the SOAP query off the main thread and builds the list on the main thread. A new
     * instance is created for each fetch because an AsyncTask can be executed only once.
     */
    private class SalesOrder extends AsyncTask<String, String, String> {
        SoapSerializationEnvelope envelope;
        String result;
        SoapObject so;
        Vector<SoapObject> resultsRequestSOAP;
        /**
         * Per-order values, reused across loop iterations in onPostExecute.
         */
        String s_id = "", stat = "", post_date = "", exe = "", tot = "";
        ProgressDialog progress;

        public SalesOrder(Context ctx) {
            // The dialog is created here and shown in onPreExecute, and each branch of
            // onPostExecute dismisses it.
            progress = MyCustomProgressDialog.ctor(ctx);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Builds the query with one selection on buyer party ID, whose lower boundary is the
            // logged-in user's SAP id with inclusion code I, plus a processing condition asking
            // for unlimited hits.
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
            SoapObject selection_by_el = new SoapObject(null, "SalesOrderSelectionByElements");
            SoapObject selection_by_bupa_id = new SoapObject(null, "SelectionByBuyerPartyID");
            SoapObject processing_con = new SoapObject(null, "ProcessingConditions");
            PropertyInfo inclusion_code = new PropertyInfo();
            inclusion_code.setName("InclusionExclusionCode");
            inclusion_code.setValue("I");
            PropertyInfo intervalbound_code = new PropertyInfo();
            intervalbound_code.setName("IntervalBoundaryTypeCode");
            intervalbound_code.setValue("1");
            PropertyInfo lowerboundary_partyid = new PropertyInfo();
            lowerboundary_partyid.setName("LowerBoundaryPartyID");
            lowerboundary_partyid.setValue(Login_Details_Model.getSap_id());
            PropertyInfo query_hints = new PropertyInfo();
            query_hints.setName("QueryHitsUnlimitedIndicator");
            query_hints.setValue("true");

            selection_by_bupa_id.addProperty(inclusion_code);
            selection_by_bupa_id.addProperty(intervalbound_code);
            selection_by_bupa_id.addProperty(lowerboundary_partyid);

            processing_con.addProperty(query_hints);
            selection_by_el.addSoapObject(selection_by_bupa_id);
            Request.addSoapObject(selection_by_el);
            Request.addSoapObject(processing_con);

            System.out.println("Soap Request" + Request);
            // SOAP 1.1 envelope; implicitTypes set to true keeps ksoap2 from writing xsi:type
            // attributes on the properties.
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.implicitTypes = true;
            envelope.bodyOut = Request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(Request);

            System.out.println("Soap Envelope" + envelope);

            // If the transport cannot be built it stays null, the call below then throws, and the
            // outer catch returns null so onPostExecute shows the alert.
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

                // A fault leaves result null, which onPostExecute treats as having no items to
                // show.
                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);

                } else {
                    try {
                        // The cast expects ksoap2 to return several response elements as a Vector.
                        // resultsRequestSOAP keeps them for onPostExecute to parse, while result
                        // serves only as a non-null success marker.
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                        result = resultsRequestSOAP.toString();
                    } catch (SoapFault e) {

                        e.printStackTrace();
                    }
                    Log.d("WS", String.valueOf(result));

                }

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("eror at soapAction call: " + e);
                result = null;
            }


            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Null covers a failed call, a SOAP fault and a transport that could not be built.
            if (s == null) {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                Utilities.alert(getActivity(), "Alert", "No Items to show");
            } else {
                System.out.println("Before clear" + data.size());

                // Clearing before the refill keeps a refresh from adding the same orders a second
                // time.
                data.clear();
                System.out.println("After Clear" + data.size());
                int total_size = resultsRequestSOAP.size();
                System.out.println("Total size" + total_size);

                // the last element of the response is not a sales order
                int estimated_size = total_size - 2;
                System.out.println("Estimated size" + estimated_size);

                // A response with at most one element has no orders: a single element gives
                // estimated_size -1.
                if (estimated_size < 0) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    Utilities.alert(getActivity(), "Alert", "No Items to show");
                } else {

                    // Walks from index total_size - 2 down to 0, so a response of 5 elements reads
                    // indices 3, 2, 1 and 0, which is four orders.
                    for (int i = estimated_size; i >= 0; i--) {

                        so = resultsRequestSOAP.get(i);
                        // The reset gives an order that lacks a property an empty string instead
                        // of the previous order's value.
                        stat = post_date = exe = tot = "";
                        // ID is read without a check, so every order must carry one; it is later
                        // parsed as an int for sorting.
                        s_id = so.getProperty("ID").toString();
                        // The status text comes from the nested
                        // ItemListCustomerOrderLifeCycleStatusName, and only when Status is a
                        // complex element.
                        if (so.hasProperty("Status")) {
                            Object stat_o = so.getProperty("Status");
                            if (stat_o instanceof SoapObject) {
                                SoapObject s1 = (SoapObject) stat_o;
                                if (s1.hasProperty("ItemListCustomerOrderLifeCycleStatusName")) {
                                    stat = s1.getProperty("ItemListCustomerOrderLifeCycleStatusName").toString();
                                }
                            }
                        }
                        if (so.hasProperty("PostingDate")) {
                            Object p_date_o = so.getProperty("PostingDate");
                            // The timestamp is cut at the first T, keeping the date part, which
                            // sdfSource parses and sdfDestination reformats for display.
                            StringTokenizer tokens = new StringTokenizer(p_date_o.toString(), "T");
                            String date = tokens.nextToken();
                            System.out.println(".....Date..." + date);
                            SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-mm-dd");
                            //parsing the string date format to date
                            Date date1 = null;
                            try {
                                date1 = sdfSource.parse(date);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SimpleDateFormat sdfDestination = new SimpleDateFormat("mm/dd/yyyy");
                            String convertedDate = sdfDestination.format(date1);
                            System.out.println(".....Date converted..." + convertedDate);
                            post_date = convertedDate;
                        }
                        // BuyerID fills the exe reference field, which the search filter also
                        // matches against.
                        if (so.hasProperty("BuyerID")) {
                            exe = so.getProperty("BuyerID").toString();
                        }
                        // The total is PriceAndTaxCalculation/MainTotal/CalculatedAmount followed
                        // by its currencyCode attribute, so amount 250.00 with code EUR shows as
                        // "250.00 EUR". A missing level anywhere in that path leaves the total
                        // empty.
                        if (so.hasProperty("PriceAndTaxCalculation")) {
                            Object pt_o = so.getProperty("PriceAndTaxCalculation");
                            if (pt_o instanceof SoapObject) {
                                SoapObject s1 = (SoapObject) pt_o;
                                if (s1.hasProperty("MainTotal")) {
                                    Object o1 = s1.getProperty("MainTotal");
                                    if (o1 instanceof SoapObject) {
                                        SoapObject s2 = (SoapObject) o1;
                                        if (s2.hasProperty("CalculatedAmount")) {
                                            Object p_am = s2.getProperty("CalculatedAmount");
                                            SoapPrimitive sp = (SoapPrimitive) s2.getProperty("CalculatedAmount");
                                            String currency = sp.getAttribute("currencyCode").toString();
                                            tot = p_am + " " + currency;
                                        }
                                    }
                                }
                            }
                        }

                        // The constructor takes the fields in this order: id, status, date, buyer
                        // reference, total.
                        data.add(new SO_List_Model(s_id, stat, post_date, exe, tot));

                    }
                    // Sorts by sale id as integers, highest first, so ids 7, 105 and 12 are listed
                    // as 105, 12, 7. Each id must be a decimal integer string for Integer.valueOf.
                    Collections.sort(data, new Comparator<SO_List_Model>() {
                        public int compare(SO_List_Model d1, SO_List_Model d2) {
                            Integer id1 =Integer.valueOf(d1.getSale_id());
                            Integer id2 = Integer.valueOf(d2.getSale_id());

                            return id2.compareTo(id1);
                        }
                    });
                    // Saving the list lets the next onCreateView show it without a fetch.
                    SO_List_Model.setAll_data(data);
                    // A new adapter and layout manager replace any earlier ones, so a refresh
                    // rebinds the whole list.
                    adapter = new SO_Recycler_View_Adapter(data, getActivity());
                    RecyclerView.LayoutManager recyce = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(recyce);
                    recyclerView.setAdapter(adapter);
                    if (progress.isShowing()) {
                        progress.dismiss();

                    }
                }
            }
        }
    }
}
