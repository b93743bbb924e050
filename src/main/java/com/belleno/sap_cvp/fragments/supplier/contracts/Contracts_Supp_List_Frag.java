/*
 * Shows the supplier's contracts in a searchable, pull-to-refresh list, loaded by a SOAP query
 * over an authenticated transport. On creation the fragment reuses the list held by
 * Contracts_Supp_List_Model when it is non-empty, and otherwise starts the inner AsyncTask; a
 * swipe always starts one. The task builds and sends the request in the background. Back on the
 * main thread it turns each response entry into a model, sorts the list by ID, stores it back in
 * the model and installs a new adapter. Search narrows the shared data list through the adapter's
 * setFilter, and collapsing the search view restores the full list.
 */
package com.belleno.sap_cvp.fragments.supplier.contracts;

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
import com.belleno.sap_cvp.adapters.contracts_adapter.Contratcs_Supp_Recycler_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Contracts_Supp_List_Model;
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

public class Contracts_Supp_List_Frag extends Fragment implements
        SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {
    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * Field initialisers run when the fragment is constructed, so Login_Details_Model must already
     * hold the base URL and WSDL id by then; changing them later does not alter this fragment's
     * endpoint.
     */
    String URL = Login_Details_Model.getBaseUrl() + "/sap/bc/srt/scs/sap/" + Login_Details_Model.getWsdlId() + "_suppliercontract?sap-vhost=" + Login_Details_Model.getBaseUrl();
    String SOAP_ACTION = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_SupplierContract/QueryByElementsRequest";
    String METHOD_NAME = "PurchasingContractSupplierContractQueryByElementsSimpleByRequest_sync";
    Contratcs_Supp_Recycler_View_Adapter adapter;
    ProgressDialog progress;
    TextView mTitle;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Like the URL, the credentials are read once at construction and passed to AuthTransportSE on
     * every fetch this fragment makes.
     */
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();
    /**
     * Full, unfiltered list that the adapter shows and that every search filters from;
     * onPostExecute empties and refills this same list object.
     */
    List<Contracts_Supp_List_Model> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.contracts_supp_list_frag, container, false);
        // Without this call onCreateOptionsMenu would not run, so the search and back items would
        // never appear.
        setHasOptionsMenu(true);

        // Getting reference to the RecyclerView
        recyclerView = v.findViewById(R.id.recyclerview);
        swipeRefreshLayout = v.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);


        // Reuses the list from an earlier fetch, so returning to this screen makes no network
        // call; an empty or null list forces a fresh request.
        if (Contracts_Supp_List_Model.getAll_data() != null && Contracts_Supp_List_Model.getAll_data().size() != 0) {
            data = Contracts_Supp_List_Model.getAll_data();
            Log.e("Cache", " data" + data.size());
            adapter = new Contratcs_Supp_Recycler_View_Adapter(data, getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        } else {
            Contracts_List_Service contracts_list_service = new Contracts_List_Service(getActivity());
            contracts_list_service.execute();
        }

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        final MenuItem itembak = menu.findItem(R.id.action_back);
        // The title view belongs to the host activity's toolbar, not to this fragment's layout, so
        // it is looked up through getActivity().
        mTitle = getActivity().findViewById(R.id.toolbar_title);
        mTitle.setText(getActivity().getText(R.string.my_contract_txt));

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Restore the full list when the search is closed
                if (adapter != null) {
                    // data is never reduced by filtering, so handing it back shows every contract
                    // again.
                    adapter.setFilter(data);
                }
                return true;
            }
        });

        itembak.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                getActivity().onBackPressed();
                return true;
            }
        });

    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Filtering always starts from the full data list rather than the last result, so deleting
        // characters widens the matches again.
        List<Contracts_Supp_List_Model> filteredModelList = filter(data, newText);
        if (adapter != null) {
            adapter.setFilter(filteredModelList);
        }
        return true;
    }

    private List<Contracts_Supp_List_Model> filter(List<Contracts_Supp_List_Model> models, String query) {
        // Both the query and the fields are lowercased, so matching ignores case. An empty query
        // is contained in every string and returns all models.
        query = query.toLowerCase();

        final List<Contracts_Supp_List_Model> filteredModelList = new ArrayList<>();
        for (Contracts_Supp_List_Model model : models) {
            // The five fields are joined with single spaces, so a query can match across a field
            // boundary; with ID "42" and description "Steel" the text begins "42 steel", which the
            // query "2 st" matches.
            final String text = model.getCo_id().toLowerCase()+" "+model.getCo_des().toLowerCase()+" "+model.getCo_status().toLowerCase()+" "+model.getCo_f().toLowerCase()+" "+model.getCo_t().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once because the task shows its own progress dialog;
        // each swipe starts a new, independent request.
        swipeRefreshLayout.setRefreshing(false);
        Contracts_List_Service contracts_list_service = new Contracts_List_Service(getActivity());
        contracts_list_service.execute();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; the list already
        // follows each change through onQueryTextChange.
        return false;
    }

    /**
     * Runs the contract query off the main thread and rebuilds the list on it. doInBackground
     * fills resultsRequestSOAP and returns its text form, and onPostExecute treats a null result
     * as "nothing to show".
     */
    private class Contracts_List_Service extends AsyncTask<String, String, String> {
        SoapObject so;
        SoapSerializationEnvelope envelope;
        /**
         * Only checked for null in onPostExecute; the entries themselves are read from
         * resultsRequestSOAP, which the background step leaves for the main thread.
         */
        String result;
        String con_desc, con_stat, con_id, con_f, con_t;
        Vector<SoapObject> resultsRequestSOAP;

        public Contracts_List_Service(Context ctx) {
            // The dialog is stored in the fragment's progress field, so it is the one shown in
            // onPreExecute and dismissed in onPostExecute.
            progress = MyCustomProgressDialog.ctor(ctx);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

            // The request nests a seller-party selection inside
            // PurchasingContractSimpleSelectionBy and sends ProcessingConditions beside it; the
            // party ID comes from Login_Details_Model.getSap_id().
            SoapObject pi = new SoapObject(null, "PurchasingContractSimpleSelectionBy");
            SoapObject pi1 = new SoapObject(null, "SelectionByPartySellerPartyKeyPartyID");
            SoapObject sel = new SoapObject(null, "ProcessingConditions");

            PropertyInfo pro1 = new PropertyInfo();
            pro1.setName("InclusionExclusionCode");
            pro1.setValue("I");

            PropertyInfo pro2 = new PropertyInfo();
            pro2.setName("IntervalBoundaryTypeCode");
            pro2.setValue("1");

            PropertyInfo pro3 = new PropertyInfo();
            pro3.setName("LowerBoundaryPartyID");
            pro3.setValue(Login_Details_Model.getSap_id());

            PropertyInfo pr = new PropertyInfo();
            pr.setName("QueryHitsUnlimitedIndicator");
            pr.setValue("true");

            pi1.addProperty(pro1);
            pi1.addProperty(pro2);
            pi1.addProperty(pro3);
            sel.addProperty(pr);

            pi.addSoapObject(pi1);
            Request.addSoapObject(pi);
            Request.addSoapObject(sel);

            System.out.println("Soap Request" + Request);

            // SOAP 1.1 envelope; with implicitTypes set, ksoap2 writes no xsi:type attributes on
            // the request elements.
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.implicitTypes = true;
            envelope.bodyOut = Request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(Request);
            System.out.println("Soap Envelope" + envelope);
            AuthTransportSE androidhttpTransport = null;
            try {
                androidhttpTransport = new AuthTransportSE(URL, USERNAME, PASSWORD);
                androidhttpTransport.debug = true;
            } catch (Exception e) {
                System.out.println("eror: " + e);
            }
            try {
                androidhttpTransport.call(SOAP_ACTION, envelope);
                Log.d("Request", androidhttpTransport.requestDump);
                Log.d("Response", androidhttpTransport.responseDump);

                // A fault body leaves result at its initial null, so onPostExecute shows the "No
                // Items to show" alert.
                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);
                } else {
                    try {
                        // The response is expected to be a Vector of contract entries; result is
                        // just its string form, used as a success marker.
                        resultsRequestSOAP = (Vector) envelope.getResponse();
                        result = resultsRequestSOAP.toString();
                    } catch (SoapFault e) {
                        e.printStackTrace();
                    }
                    System.out.println("Result return" + result);
                    Log.d("WS", String.valueOf(result));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in the call or in reading the response ends with a null result and
                // the alert, not a crash.
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The user left the screen while the request ran: close the dialog and touch no view.
            if (getActivity() == null) {
                progress.dismiss();
                return;
            }
            if (result == null) {
                Utilities.alert(getActivity(), "Alert", "No Items to show");
            } else {
                // Emptying first makes a refresh replace the list rather than append to it.
                data.clear();
                System.out.println("Total data" + data.size());
                int size = resultsRequestSOAP.size();
                System.out.println("Total size" + size);

                // The last entries of the response are not contracts
                int last_index = size - 3;
                System.out.println("Estimated size" + last_index);
                if (last_index < 0) {
                    Utilities.alert(getActivity(), "Alert", "No Items to show");
                } else {
                    // The loop walks backwards, but the order it produces does not matter because
                    // the list is sorted right after.
                    for (int i = last_index; i >= 0; i--) {
                        // These are task fields kept across iterations, so they must be reset
                        // before each entry.
                        con_stat = con_desc = con_f = con_t = "";
                        so = resultsRequestSOAP.get(i);
                        System.out.println("Array value" + i + so);
                        // ID is read without a hasProperty check, unlike Status, Name and
                        // ValidityPeriod below.
                        con_id = (so.getProperty("ID").toString());
                        System.out.println("Invoice id" + con_id);

                        if (so.hasProperty("Status")) {
                            Object con_status = so.getProperty("Status");

                            // The status name is taken only when Status is a nested object; any
                            // other form leaves the column blank.
                            if (con_status instanceof SoapObject) {
                                con_stat = ((SoapObject) con_status).getProperty("PurchasingContractLifeCycleStatusName").toString();
                            }
                        }

                        if (so.hasProperty("Name")) {
                            con_desc = (so.getProperty("Name").toString());
                            System.out.println("Contract Description" + con_desc);

                        }

                        if (so.hasProperty("ValidityPeriod")) {
                            Object validity_period = so.getProperty("ValidityPeriod");

                            if (validity_period instanceof SoapObject) {
                                Object date_from = ((SoapObject) validity_period).getProperty("StartDateTime");
                                String input = date_from.toString();
                                // Only the text before the first "T", the date part of the
                                // timestamp, is passed to the parser.
                                StringTokenizer tokens = new StringTokenizer(input, "T");
                                String from_str = tokens.nextToken();
                                System.out.println(".....Date..." + from_str);
                                SimpleDateFormat in_fmt = new SimpleDateFormat("yyyy-mm-dd");
                                Date from_date = null;
                                try {
                                    from_date = in_fmt.parse(from_str);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat out_fmt = new SimpleDateFormat("mm/dd/yyyy");

                                String dateString = out_fmt.format(from_date);
                                System.out.println(".....Date converted..." + dateString);
                                con_f = dateString;

                                // The end date goes through the same steps as the start date: cut
                                // at "T", parse, then reformat for display.
                                Object date_to = ((SoapObject) validity_period).getProperty("EndDateTime");
                                input = date_to.toString();
                                tokens = new StringTokenizer(input, "T");
                                String to_str = tokens.nextToken();
                                System.out.println(".....Date..." + to_str);
                                SimpleDateFormat in_fmt2 = new SimpleDateFormat("yyyy-mm-dd");
                                Date to_date = null;
                                try {
                                    to_date = in_fmt2.parse(to_str);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat out_fmt2 = new SimpleDateFormat("mm/dd/yyyy");

                                String dateString2 = out_fmt2.format(to_date);
                                System.out.println(".....Date converted..." + dateString2);
                                con_t = dateString2;
                            }


                        }


                        // con_stat, con_desc, con_f and con_t are fields of the task, emptied at
                        // the top of each iteration, so a contract without Status, Name or
                        // ValidityPeriod shows those columns blank.
                        data.add(new Contracts_Supp_List_Model(con_id, con_stat, con_desc, con_f, con_t));

                    }

                }
                // Newest contracts (highest ID) first
                Collections.sort(data,
                        new Comparator<Contracts_Supp_List_Model>() {
                            @Override
                            public int compare(Contracts_Supp_List_Model left, Contracts_Supp_List_Model right) {
                                // IDs are compared as integers, not as strings: "12" sorts before
                                // "9" here, while a string comparison would put "9" first.
                                return Integer.valueOf(right.getCo_id()).compareTo(Integer.valueOf(left.getCo_id()));
                            }
                        });
                // Storing the list lets the next onCreateView show it without a new request.
                Contracts_Supp_List_Model.setAll_data(data);
                // A fresh adapter is built on every successful fetch and replaces the field that
                // the search callbacks use.
                adapter = new Contratcs_Supp_Recycler_View_Adapter(data, getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
            }

            // The dialog may already be gone, so it is dismissed only while still showing; this
            // runs for both the alert and the success paths.
            if (progress.isShowing())
                progress.dismiss();
        }
    }

}
