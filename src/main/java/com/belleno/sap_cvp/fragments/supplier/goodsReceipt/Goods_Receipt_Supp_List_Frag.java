/*
 * Shows the supplier's goods-and-service acknowledgements in a searchable, pull-to-refresh list
 * fetched over SOAP. When the view is created, a non-empty static cache on the model class is
 * shown directly; otherwise GoodsReceipt_List_Service queries acknowledgements for the logged-in
 * SAP id, builds one model per returned entry, sorts them by descending numeric ID and stores the
 * list in that cache. For each entry it also starts a GoodsReceipt_Net_Service, which reads that
 * acknowledgement by ID and writes its net amount into the matching model, then refreshes the
 * adapter. Both tasks and the search filter share the fragment's data list, adapter and progress
 * dialog.
 */
package com.belleno.sap_cvp.fragments.supplier.goodsReceipt;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.adapters.goodsReceipt.Goods_Receipt_Supp_Recycler_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Goods_Receipt_Supp_List_Model;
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
 * Acts as its own search-text and swipe-refresh listener. The refresh listener is registered in
 * onCreateView and the search listener in onCreateOptionsMenu.
 */
public class Goods_Receipt_Supp_List_Frag extends Fragment implements SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * Field initializers run when the fragment instance is created, so the endpoint and the
     * credentials below take the login values held at that moment.
     */
    String URL = Login_Details_Model.getBaseUrl() + "/sap/bc/srt/scs/sap/" + Login_Details_Model.getWsdlId()
            + "_supplierservices?sap-vhost=" + Login_Details_Model.getBaseUrl();

    String SOAP_ACTION = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_SupplierServices/QueryByElementsRequest";
    String METHOD_NAME = "GoodsAndServiceAcknowledgementSupplierServicesQueryByElementsSimpleByRequest_sync";
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();
    TextView mTitle;
    Goods_Receipt_Supp_Recycler_View_Adapter adapter;
    /**
     * Holds the rows shown by the adapter. The search filter reads it as the full, unfiltered set,
     * and the net-amount task updates its entries in place.
     */
    List<Goods_Receipt_Supp_List_Model> data = new ArrayList<>();
    /**
     * Each GoodsReceipt_List_Service constructor replaces this dialog, and the onPostExecute of
     * either task may dismiss it.
     */
    ProgressDialog progress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goods_receipt_supp_list_frag, container, false);
        setHasOptionsMenu(true);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        // A cached list that is non-empty is shown without any network call. A null or empty cache
        // triggers a fetch that fills it.
        if (Goods_Receipt_Supp_List_Model.getAll_data() != null && Goods_Receipt_Supp_List_Model.getAll_data().size() != 0) {
            data = Goods_Receipt_Supp_List_Model.getAll_data();
            Log.e("Cache", " data" + data.size());
            adapter = new Goods_Receipt_Supp_Recycler_View_Adapter(data, getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        } else {
            // The task ignores execute parameters, so none are passed.
            new GoodsReceipt_List_Service(getActivity()).execute();
        }

        return view;
    }

    /**
     * Builds and sends the query request on a background thread, then turns the response into list
     * rows on the main thread. It stores the raw response vector in a field so that onPostExecute
     * can walk it.
     */
    private class GoodsReceipt_List_Service extends AsyncTask<String, String, String> {

        SoapSerializationEnvelope envelope;
        Vector<SoapObject> resultsRequestSOAP;
        String result;
        /**
         * id, created and ack_status are rewritten for each entry. net is never reassigned here,
         * so every model starts with an empty net amount until a GoodsReceipt_Net_Service fills it
         * in.
         */
        String id = "";
        String created = "";
        String net = "";

        String ack_status = "";
        SoapObject so;


        public GoodsReceipt_List_Service(Context activity) {
            super();
            // Replaces the fragment's shared dialog, so the dialog shown and dismissed is the one
            // created for the most recent task.
            progress = MyCustomProgressDialog.ctor(activity);

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {


            // The request body has two parts: a selection element that holds a seller-party range
            // and a type-code range, and a processing-conditions element.
            SoapObject mainobj = new SoapObject(NAMESPACE, METHOD_NAME);

            // Parent SoapObjects
            SoapObject ISM = new SoapObject(null, "GoodsAndServiceAcknowledgementSimpleSelectionBy");
            SoapObject SBPSPKPID = new SoapObject(null, "SelectionByPartySellerPartyKeyPartyID");
            SoapObject SBTC = new SoapObject(null, "SelectionByTypeCode");
            SoapObject PC = new SoapObject(null, "ProcessingConditions");

            //child properties
            PropertyInfo InclusionExclusionCode = new PropertyInfo();
            InclusionExclusionCode.setName("InclusionExclusionCode");
            InclusionExclusionCode.setValue("I");

            PropertyInfo IntervalBoundaryTypeCode = new PropertyInfo();
            IntervalBoundaryTypeCode.setName("IntervalBoundaryTypeCode");
            IntervalBoundaryTypeCode.setValue("1");

            PropertyInfo LowerBoundaryPartyID = new PropertyInfo();
            LowerBoundaryPartyID.setName("LowerBoundaryPartyID");
            // The seller party's lower boundary is the SAP id from the login details, which limits
            // the query to this supplier's acknowledgements.
            LowerBoundaryPartyID.setValue(Login_Details_Model.getSap_id());


            PropertyInfo InclusionExclusionCode1 = new PropertyInfo();
            InclusionExclusionCode1.setName("InclusionExclusionCode");
            InclusionExclusionCode1.setValue("I");

            PropertyInfo IntervalBoundaryTypeCode1 = new PropertyInfo();
            IntervalBoundaryTypeCode1.setName("IntervalBoundaryTypeCode");
            IntervalBoundaryTypeCode1.setValue("1");

            PropertyInfo LowerBoundaryTypeCode = new PropertyInfo();
            LowerBoundaryTypeCode.setName("LowerBoundaryTypeCode");
            LowerBoundaryTypeCode.setValue("282");

            PropertyInfo QueryHitsUnlimitedIndicator = new PropertyInfo();
            QueryHitsUnlimitedIndicator.setName("QueryHitsUnlimitedIndicator");
            // This single flag is the only child of ProcessingConditions.
            QueryHitsUnlimitedIndicator.setValue("true");


            //adding child properties to parent one
            SBPSPKPID.addProperty(InclusionExclusionCode);
            SBPSPKPID.addProperty(IntervalBoundaryTypeCode);
            SBPSPKPID.addProperty(LowerBoundaryPartyID);


            SBTC.addProperty(InclusionExclusionCode1);
            SBTC.addProperty(IntervalBoundaryTypeCode1);
            SBTC.addProperty(LowerBoundaryTypeCode);


            PC.addProperty(QueryHitsUnlimitedIndicator);


            //adding parent to soap
            ISM.addSoapObject(SBPSPKPID);
            ISM.addSoapObject(SBTC);

            mainobj.addSoapObject(ISM);
            mainobj.addSoapObject(PC);

            System.out.println("Soap Request" + mainobj);
            // Uses SOAP 1.1. With implicitTypes set to true, ksoap2 writes no xsi:type attributes
            // on the serialized properties.
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(mainobj);

            envelope.dotNet = false;
            envelope.implicitTypes = true;
            envelope.bodyOut = mainobj;

            System.out.println("Soap Envelope" + envelope);

            AuthTransportSE androidHttpTransport = null;
            try {
                androidHttpTransport = new AuthTransportSE(URL, USERNAME, PASSWORD);
                // debug must be set for the transport to record requestDump and responseDump,
                // which are logged after the call.
                androidHttpTransport.debug = true;
            } catch (Exception e) {
                System.out.println("eror: " + e);
            }

            try {


                androidHttpTransport.call(SOAP_ACTION, envelope);
                Log.d("Request", androidHttpTransport.requestDump);
                Log.d("Response", androidHttpTransport.responseDump);

                // A SOAP fault leaves result null, and onPostExecute reports null as "No Items to
                // show".
                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);
                } else {
                    try {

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
            // The user left the screen while the request ran: close the dialog and touch no view.
            if (getActivity() == null) {
                progress.dismiss();
                return;
            }
            if (result == null) {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                Utilities.alert(getActivity(), "Alert", "No Items to show");

            } else {
                // The list is rebuilt from scratch so that a refresh does not duplicate rows. This
                // list object is the one the adapter and the cache already hold.
                data.clear();
                System.out.println("Total data" + data.size());

                int size = resultsRequestSOAP.size();
                System.out.println("Total size" + size);

                // The loop reads indices from size-3 down to 0, so the last two elements of the
                // response vector are never turned into rows. For example, a size of 5 reads
                // indices 2, 1 and 0. A size below 3 shows the empty alert instead.
                int last_index = size - 3;
                System.out.println("Estimated size" + last_index);

                if (last_index < 0) {
                    Utilities.alert(getActivity(), "Alert", "No Items to show");
                } else {
                    // The loop runs in reverse, but the order does not matter because the list is
                    // sorted after the loop.
                    for (int i = last_index; i >= 0; i--) {
                        // Get the soap object at this position
                        so = resultsRequestSOAP.get(i);
                        System.out.println("Array value" + i + so);
                        // id, created and ack_status are fields of the task; created and
                        // ack_status are emptied for each item, so an entry without Status or
                        // SystemAdministrativeData shows that column blank.
                        created = ack_status = "";
                        id = so.getProperty("ID").toString();

                        if (so.hasProperty("Status")) {
                            Object status = so.getProperty("Status");
                            // Status is read only when it is a nested object. Any other value
                            // leaves the status column blank.
                            if (status instanceof SoapObject) {
                                SoapObject status_obj = (SoapObject) status;
                                ack_status = status_obj.getProperty("GoodsAndServiceAcknowledgementLifeCycleStatusName").toString();
                                System.out.println("Invoice id" + ack_status);
                            }
                        }

                        String creation_Date_Time = null;
                        if (so.hasProperty("SystemAdministrativeData")) {
                            Object sys_data = so.getProperty("SystemAdministrativeData");
                            if (sys_data instanceof SoapObject) {
                                SoapObject sys_data_obj = (SoapObject) sys_data;
                                creation_Date_Time = sys_data_obj.getProperty("CreationDateTime").toString();

                                // Keeps only the text before the first 'T' of the timestamp, which
                                // is the date part. That part is then parsed with the first
                                // pattern and re-printed with the slash-separated pattern. A parse
                                // failure is only printed.
                                String date = new StringTokenizer(creation_Date_Time, "T").nextToken();
                                System.out.println(".....Date..." + date);
                                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-mm-dd");
                                Date d = null;
                                try {
                                    d = fmt.parse(date);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat out_fmt = new SimpleDateFormat("mm/dd/yyyy");
                                String converted = out_fmt.format(d);
                                System.out.println(".....Date converted..." + converted);
                                created = converted;
                                System.out.println("Invoice id" + created);
                            }
                        }


                        data.add(new Goods_Receipt_Supp_List_Model(id,
                                created, ack_status, net));
                        // Starts one read-by-ID request per entry. On the default AsyncTask
                        // executor these run one after another, and each one updates its own row
                        // when it finishes.
                        new GoodsReceipt_Net_Service(getActivity()).execute(id);

                    }
                }

                // Sorts by ID in descending numeric order, because o2 is compared against o1. For
                // example, IDs 5, 12 and 9 become 12, 9, 5. An ID that is not an integer throws
                // NumberFormatException here.
                Collections.sort(data, new Comparator<Goods_Receipt_Supp_List_Model>() {
                    @Override
                    public int compare(Goods_Receipt_Supp_List_Model o1, Goods_Receipt_Supp_List_Model o2) {
                        int intA = Integer.valueOf(o2.getGr_ack_id());
                        int intB = Integer.valueOf(o1.getGr_ack_id());
                        return Integer.valueOf(intA).compareTo(intB);
                    }
                });

                // Caches the rows so that the next onCreateView shows them without a request. A
                // swipe refresh still fetches again.
                Goods_Receipt_Supp_List_Model.setAll_data(data);
                // A new adapter is created for each fetch, and the search filter and net-amount
                // task use this field from then on.
                adapter = new Goods_Receipt_Supp_Recycler_View_Adapter(data, getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);

                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }

        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItem backItem = menu.findItem(R.id.action_back);
        // Sets the title on a TextView owned by the hosting activity, so the activity's layout
        // must contain toolbar_title.
        mTitle = (TextView) getActivity().findViewById(R.id.toolbar_title);
        mTitle.setText(getActivity().getText(R.string.goods_receipt_txt));

        SearchView sv = (SearchView) MenuItemCompat.getActionView(searchItem);
        sv.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search view restores the full list, undoing any filter typed
                // while it was open.
                if (adapter != null) {
                    adapter.setFilter(data);
                }
                return true;
            }
        });

        backItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                getActivity().onBackPressed();
                return true;
            }
        });

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView. Filtering already happens on
        // every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Each keystroke filters from the full data list, not from the previous result, so
        // deleting characters widens the match again.
        List<Goods_Receipt_Supp_List_Model> filteredModelList = filter(data, s);
        if (adapter != null) {
            adapter.setFilter(filteredModelList);
        }
        return true;
    }

    /**
     * This is a case-insensitive substring match over the ID, creation date, net amount and status. An
     * empty query matches every row. A model whose field is null throws here.
     */
    private List<Goods_Receipt_Supp_List_Model> filter(List<Goods_Receipt_Supp_List_Model> models, String query) {
        // Lowercasing uses the default locale, the same locale as the model fields below.
        query = query.toLowerCase();
        final List<Goods_Receipt_Supp_List_Model> filteredModelList = new ArrayList<>();
        for (Goods_Receipt_Supp_List_Model model : models) {
            // Fields are joined with single spaces, so a query can match across a field boundary.
            // For example, ID "1001" with status "open" gives "1001 … open", and a query that
            // spans the end of one field and the start of the next still matches.
            final String text = model.getGr_ack_id().toLowerCase() + " "
                    + model.getGr_ack_cr().toLowerCase() + " "
                    + model.getGr_ack_net().toLowerCase() + " "
                    + model.getGr_ack_stat().toLowerCase();

            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }


    /**
     * Fetches the net amount for one acknowledgement ID and writes it into the matching row of the
     * shared data list.
     */
    private class GoodsReceipt_Net_Service extends AsyncTask<String, String, String> {

        SoapSerializationEnvelope envelope;
        String net;
        Vector<SoapObject> resultsRequestSOAP;
        String result;
        SoapObject so;

        /**
         * The context is not used. This task shares the dialog created by the list task.
         */
        public GoodsReceipt_Net_Service(Context context) {
            super();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // The ID comes from execute(id) in the list task and is the only parameter read.
            String id = strings[0];
            System.out.println("params Values" + id);

            // This request targets the same endpoint as the list query but uses a different body
            // and the ReadRequest SOAP action.
            SoapObject mainobj = new SoapObject("http://sap.com/xi/SAPGlobal20/Global", "GoodsAndServiceAcknowledgementSupplierServicesReadByIDQuery_sync");

            // Parent SoapObject
            SoapObject BRF = new SoapObject(null, "GoodsAndServiceAcknowledgement");

            //child properties
            PropertyInfo ID = new PropertyInfo();
            ID.setName("ID");
            ID.setValue(id);
            BRF.addProperty(ID);


            //adding parent to soap

            mainobj.addSoapObject(BRF);

            System.out.println("Soap Request" + mainobj);
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(mainobj);

            envelope.dotNet = false;
            envelope.implicitTypes = true;
            envelope.bodyOut = mainobj;

            System.out.println("Soap Envelope" + envelope);

            AuthTransportSE androidHttpTransport = null;
            try {
                androidHttpTransport = new AuthTransportSE(URL, USERNAME, PASSWORD);
                androidHttpTransport.debug = true;
            } catch (Exception e) {
                System.out.println("eror: " + e);
            }

            try {

                androidHttpTransport.call("http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_SupplierServices/ReadRequest", envelope);
                Log.d("Request", androidHttpTransport.requestDump);
                Log.d("Response", androidHttpTransport.responseDump);
                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);
                } else {
                    try {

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
            // The user left the screen while the request ran
            if (getActivity() == null) return;

            // Each failed per-entry request shows its own alert, so several failures produce
            // several alerts.
            if (result == null) {
                Utilities.alert(getActivity(), "Alert", "No Items to show");
            } else {

                // The first element of the response vector is treated as the acknowledgement that
                // was read.
                so = resultsRequestSOAP.get(0);

                Object item_data = so.getProperty("Item");
                // The amount is taken only when Item is a nested object. Otherwise the row keeps
                // its current net value.
                if (item_data instanceof SoapObject) {

                    SoapObject item_obj = (SoapObject) item_data;
                    net = item_obj.getProperty("NetAmount").toString();
                    System.out.println("Amount" + net);
                    // Matches rows by ID rather than by position, because the list was sorted
                    // after these tasks were started and positions no longer follow the loop
                    // order.
                    for (Goods_Receipt_Supp_List_Model model : data) {
                        if (model.getGr_ack_id().equals(so.getProperty("ID").toString())) {
                            model.setGr_ack_net(net);
                        }
                    }
                    // Redraws through the adapter currently assigned, which displays this same
                    // data list.
                    adapter.notifyDataSetChanged();
                }
            }

            // Dismisses the shared dialog if it is still showing, covering the case where the list
            // task has not yet dismissed it.
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }

    }

    @Override
    public void onRefresh() {
        // Stops the swipe spinner at once, since the progress dialog of the new list task shows
        // the reload. A refresh ignores the cache and always queries again.
        swipeRefreshLayout.setRefreshing(false);
        new GoodsReceipt_List_Service(getActivity()).execute();
    }
}
