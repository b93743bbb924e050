/*
 * Shows the header fields and line items of one service order returned by a SOAP read-by-ID query.
 * onCreateView binds the header TextViews and a one-column RecyclerView over item_data, then
 * starts ServiceOrder_Read. That task shows the shared progress dialog, sends the request with the
 * stored login credentials on a background thread, and hands a result string back to the main
 * thread. onPostExecute reads the first returned order object, fills the header views from its
 * nested nodes, appends one model per Item child to item_data and refreshes the adapter. The
 * search action filters item_data without changing it, and collapsing the search restores the full
 * list.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.adapters.serviceOrder_adapters.ServiceOrder_Details_Recycler_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Login_Details_Model;
import com.belleno.sap_cvp.models.ServiceOrder_Detail_Model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Implements the search listener itself, so the menu's SearchView calls onQueryTextChange and
 * onQueryTextSubmit on this fragment.
 */
public class ServiceOrder_Detail_Frag extends Fragment implements SearchView.OnQueryTextListener {
    /**
     * Namespace and operation name of the request root element built in doInBackground;
     * SOAP_ACTION below is sent with the call.
     */
    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * The endpoint is built from Login_Details_Model when the fragment object is created, so the
     * login details have to be set before then; the base URL is used both as the host and as the
     * sap-vhost query value.
     */
    String URL = Login_Details_Model.getBaseUrl() + "/sap/bc/srt/scs/sap/" + Login_Details_Model.getWsdlId()
            + "_serviceorder?sap-vhost=" + Login_Details_Model.getBaseUrl();
    String SOAP_ACTION = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_ServiceOrder/ReadRequest";
    String METHOD_NAME = "ServiceOrderServiceOrderReadByIDQuery_sync";
    /**
     * The credentials are likewise copied when the fragment is created and are passed to
     * AuthTransportSE on each read.
     */
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();
    RecyclerView recyclerView;
    LinearLayoutManager lLayout;
    ServiceOrder_Details_Recycler_View_Adapter adapter;
    /**
     * Backing list for the adapter and the source for search filtering; it is cleared on each view
     * creation and filled by onPostExecute.
     */
    List<ServiceOrder_Detail_Model> item_data = new ArrayList<>();
    /**
     * Service order ID taken from the arguments and sent as the ID of the request; it stays null
     * when the fragment has no arguments.
     */
    String id;
    TextView title, priority, processor, incident, rpt_on, req_on, initial_on, arriv, completion;
    /**
     * Shared with ServiceOrder_Read, whose constructor assigns it; onPostExecute and onDestroyView
     * dismiss it.
     */
    ProgressDialog progress;

    /**
     * Inflates the detail layout, binds the views and starts one read of the order; the header
     * views keep their layout text until the response fills them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.serviceorder_detail_frag, container, false);

        // Needed so that onCreateOptionsMenu runs and the search and back actions appear.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // A missing key gives an empty ID rather than null.
            id = getArguments().getString("item_selected_key", "");
        }
        title = view.findViewById(R.id.tit);
        priority = view.findViewById(R.id.srv_o_pri_val);
        processor = view.findViewById(R.id.srv_o_process_val);
        incident = view.findViewById(R.id.srv_o_inci_val);
        rpt_on = view.findViewById(R.id.srv_o_rpt_val);
        req_on = view.findViewById(R.id.srv_o_req_val);
        initial_on = view.findViewById(R.id.srv_o_init_val);
        arriv = view.findViewById(R.id.srv_o_arriv_val);
        completion = view.findViewById(R.id.srv_o_cmpl_by_val);

        recyclerView = view.findViewById(R.id.recyclerview);
        adapter = new ServiceOrder_Details_Recycler_View_Adapter(item_data, getActivity());
        // A grid with a single span lays the items out as one column.
        lLayout = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(lLayout);
        recyclerView.setAdapter(adapter);
        // The request starts every time the view is created; results arrive in onPostExecute on
        // the main thread, so the items of an earlier view are dropped first.
        item_data.clear();
        new ServiceOrder_Read(getActivity()).execute();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A read still running holds its dialog on this activity's window; release it with the
        // view so that it does not leak when the activity goes.
        progress.dismiss();
    }

    /**
     * Adds the search and back actions and connects the SearchView's text events to this fragment.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        MenuItem back_item = menu.findItem(R.id.action_back);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {

            // Collapsing the search hands the full, unfiltered item_data back to the adapter;
            // returning true from both callbacks lets the action view collapse and expand.
            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                adapter.setFilter(item_data);
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

        });
        // The back action forwards to the activity's back handling and consumes the click.
        back_item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                getActivity().onBackPressed();
                return true;
            }
        });

    }

    /**
     * Returning false leaves submit handling to the SearchView; filtering happens on each text
     * change instead.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Filters on every keystroke and gives the adapter a new list, so item_data itself keeps all
     * the items.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        List<ServiceOrder_Detail_Model> filteredModelList = filter(item_data, newText);
        adapter.setFilter(filteredModelList);
        return true;
    }

    /**
     * A model matches when the lowercased query occurs anywhere in its product ID, description,
     * quantity and net value joined by spaces. An empty query matches every model. For example,
     * the query 'ea' matches an item whose quantity is '3 EA'. Because the fields are joined into
     * one string, a query can also span the end of one field and the start of the next.
     */
    private List<ServiceOrder_Detail_Model> filter(List<ServiceOrder_Detail_Model> models, String query) {
        query = query.toLowerCase();
        final List<ServiceOrder_Detail_Model> filteredModelList = new ArrayList<>();
        for (ServiceOrder_Detail_Model model : models) {
            final String text = model.getPro_id().toLowerCase() + " " + model.getDec_m().toLowerCase() + " " + model.getQuantit_m().toLowerCase() + " " + model.getNet_v_m().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Runs the read-by-ID request off the main thread and fills the fragment's views on the main
     * thread. The returned string only signals success or failure; the parsed data is kept in
     * resultsRequestSOAP.
     */
    private class ServiceOrder_Read extends AsyncTask<String, String, String> {
        SoapObject so;
        /**
         * Response body as returned by the envelope; doInBackground sets it and onPostExecute
         * reads its first element.
         */
        Vector<SoapObject> resultsRequestSOAP;
        SoapSerializationEnvelope envelope;
        /**
         * These fields are shared across all items in one response and are reset for each item, so
         * an item without a Product or TotalValues block shows those values empty.
         */
        String description = "", quantity = "", product_id = "", net_price = "";
        /**
         * Non-null only when the response could be read as a Vector; onPostExecute treats null as
         * 'no items'.
         */
        String result;

        /**
         * Creating the task replaces the fragment's progress dialog with a new one tied to the
         * given context.
         */
        public ServiceOrder_Read(Context ctx) {
            progress = MyCustomProgressDialog.ctor(ctx);
        }

        /**
         * Shows the dialog on the main thread before the request starts.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        /**
         * Builds the request, calls the service and returns the string form of the response
         * vector, or null on failure.
         */
        protected String doInBackground(String... data) {

            // The body is the operation element holding a ServiceOrder element with one ID child,
            // whose value comes from the fragment's id field.
            SoapObject soap = new SoapObject(NAMESPACE, METHOD_NAME);
            SoapObject Conditions = new SoapObject(null, "ServiceOrder");
            PropertyInfo id_prop = new PropertyInfo();
            id_prop.setName("ID");
            id_prop.setValue(id);
            Conditions.addProperty(id_prop);
            soap.addSoapObject(Conditions);

            System.out.println("Soap Request" + soap);
            // Uses a SOAP 1.1 envelope. implicitTypes keeps type attributes out of the serialized
            // request, and bodyOut and setOutputSoapObject both point at the same request object.
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.implicitTypes = true;
            envelope.bodyOut = soap;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(soap);

            System.out.println("Soap Envelope" + envelope);

            // If the transport cannot be built, the error is only printed and transport stays
            // null. The call below then throws, and the outer catch returns null.
            AuthTransportSE transport = null;
            try {

                transport = new AuthTransportSE(URL, USERNAME, PASSWORD);
                // With debug on, the transport keeps the raw request and response text that is
                // logged after the call.
                transport.debug = true;

            } catch (Exception e) {
                System.out.println("eror: " + e);
            }
            try {

                transport.call(SOAP_ACTION, envelope);
                Log.d("Request", transport.requestDump);
                Log.d("Response", transport.responseDump);

                // A fault body is printed, and result keeps its initial null, which onPostExecute
                // reports as no items.
                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);
                } else {

                    try {
                        // The response has to be a Vector; any other shape throws a
                        // ClassCastException, which the outer catch turns into a null result.
                        resultsRequestSOAP = (Vector) envelope.getResponse();
                        result = resultsRequestSOAP.toString();
                    } catch (SoapFault sf) {
                        sf.printStackTrace();
                    }

                }
            } catch (Exception e) {
                // Any network, transport or cast failure ends here and yields null.
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        /**
         * Fills the header views from the first order in the response, then adds one model per
         * Item child and refreshes the list. Most header blocks check hasProperty or the value's
         * type, so a missing node leaves its view unchanged.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The user left the screen before the answer came; the dialog went with the view.
            if (getActivity() == null) return;
            // Null covers both a failed call and a fault response; the alert is shown and the list
            // stays empty.
            if (result == null) {
                Utilities.alert(getActivity(), "Alert", "No Items to show");
                if (progress.isShowing())
                    progress.dismiss();
            } else {

                int size = resultsRequestSOAP.size();
                System.out.println("Total size" + size);
                // Only the first element of the response vector is read.
                so = resultsRequestSOAP.get(0);
                // Number of direct children of the order, used by the item loop at the end.
                int count = so.getPropertyCount();
                // This local id is the ID from the response, and it hides the fragment's id field
                // for the rest of the method.
                Object id = so.getProperty("ID");
                System.out.println("Service Order id" + id);
                title.setText(getActivity().getString(R.string.service_ord_id_txt) + " : " + id.toString());

                SimpleDateFormat spf;
                Object date_d = so.getProperty("DateTime");
                // Splitting at 'T' gives the date part of the DateTime value as the first token;
                // the time part is not used for this view.
                StringTokenizer st = new StringTokenizer(date_d.toString(), "T");
                String date = st.nextToken();
                System.out.println(".....Date..." + date);

                // The date text is parsed with this pattern and written back with the slash
                // pattern below; a parse failure is only printed and leaves newDate null.
                spf = new SimpleDateFormat("yyyy-mm-dd");
                Date newDate = null;
                try {
                    newDate = spf.parse(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                spf = new SimpleDateFormat("mm/dd/yyyy");
                String rept = spf.format(newDate);
                System.out.println(".....Date converted..." + rept);
                System.out.println("Repoted On" + rept);
                rpt_on.setText(rept);


                // ServiceTerms is optional; its priority name goes to the priority view only when
                // the node is a nested object.
                Object service_term = so.hasProperty("ServiceTerms") ? so.getProperty("ServiceTerms") : null;
                if (service_term instanceof SoapObject) {
                    SoapObject so2 = (SoapObject) service_term;
                    Object priority_val = so2.getProperty("ServicePriorityName");
                    System.out.println("Priority" + priority_val);
                    priority.setText(priority_val.toString());
                }

                // The FormattedName of the last-change identity is shown as the processor.
                if (so.hasProperty("LastChangeIdentity")) {
                    Object processor_val = so.getProperty("LastChangeIdentity");
                    if (processor_val instanceof SoapObject) {
                        SoapObject process = (SoapObject) processor_val;
                        Object processor_value = process.getProperty("FormattedName");
                        System.out.println("Priority" + processor_value);
                        processor.setText(processor_value.toString());
                    }
                }

                // The order's Name is shown in the incident view.
                if (so.hasProperty("Name")) {
                    Object incident_val = so.getProperty("Name");
                    incident.setText(incident_val.toString());
                }

                // For the completion time, the DateTime primitive carries a timeZoneCode attribute
                // that is shown as given, after the date and the converted time.
                Object completion_by = so.hasProperty("CompletionDueTimePoint") ? so.getProperty("CompletionDueTimePoint") : null;
                if (completion_by instanceof SoapObject) {
                    SoapObject so3 = (SoapObject) completion_by;
                    Object completion_value = so3.getProperty("TimePoint");
                    if (completion_value instanceof SoapObject) {
                        SoapObject time_point = (SoapObject) completion_value;
                        Object datet = time_point.getProperty("DateTime");
                        // The same DateTime node is read twice: once as an Object for its text,
                        // and once cast to SoapPrimitive for its attribute, which requires the
                        // node to be a primitive value.
                        SoapPrimitive datetime_p = (SoapPrimitive) time_point.getProperty("DateTime");
                        Object tz_o = datetime_p.getAttribute("timeZoneCode");
                        String time_zone = tz_o.toString();

                        SimpleDateFormat spf_2;
                        // The first token is the date part and the second is the time part after
                        // 'T'; a value with no 'T' has no second token, and nextToken throws.
                        StringTokenizer stt = new StringTokenizer(datet.toString(), "T");
                        String date_l = stt.nextToken();
                        String time = stt.nextToken();
                        System.out.println(".....Date..." + date);
                        System.out.println(".....Time..." + time + time_zone);

                        // The time is parsed as 24-hour text in the zone named IST and formatted
                        // as 12-hour text with an AM/PM marker in the zone named EST, so the shown
                        // hour shifts by the offset between those zones. The zone code appended
                        // below comes from the response and plays no part in this conversion.
                        spf_2 = new SimpleDateFormat("HH:mm:ss");
                        spf_2.setTimeZone(TimeZone.getTimeZone("IST"));
                        Date timee = null;
                        try {
                            timee = spf_2.parse(time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        spf_2 = new SimpleDateFormat("hh:mm:ss a");
                        TimeZone tz = TimeZone.getTimeZone("EST");
                        spf_2.setTimeZone(tz);
                        String time_str = spf_2.format(timee);
                        System.out.println(".....Time converted..." + time_str);


                        spf = new SimpleDateFormat("yyyy-mm-dd");
                        Date newDate_1 = null;
                        try {
                            newDate_1 = spf.parse(date_l);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        spf = new SimpleDateFormat("mm/dd/yyyy");
                        String rept_on = spf.format(newDate_1);
                        System.out.println(".....Date converted..." + rept_on);
                        System.out.println("Completion By" + rept_on);
                        // Shown as the date, the converted time and the response's zone code,
                        // separated by spaces.
                        completion.setText(rept_on + " " + time_str + " " + time_zone);

                    }
                }
                // The requested date comes from the start of the requested fulfillment period,
                // three levels down; the end of the period is not read.
                Object request_fulfill = so.hasProperty("RequestedFulfillmentPeriod") ? so.getProperty("RequestedFulfillmentPeriod") : null;
                if (request_fulfill instanceof SoapObject) {
                    SoapObject so4 = (SoapObject) request_fulfill;
                    Object request_fulfill_value = so4.getProperty("TimePointPeriod");
                    if (request_fulfill_value instanceof SoapObject) {
                        SoapObject time_point = (SoapObject) request_fulfill_value;
                        Object start_time = time_point.getProperty("StartTimePoint");
                        if (start_time instanceof SoapObject) {
                            SoapObject start_point = (SoapObject) start_time;
                            Object datet = start_point.getProperty("DateTime");
                            StringTokenizer stt = new StringTokenizer(datet.toString(), "T");
                            String date_l = stt.nextToken();

                            System.out.println(".....Date..." + date);

                            spf = new SimpleDateFormat("yyyy-mm-dd");
                            Date newDateo = null;
                            try {
                                newDateo = spf.parse(date_l);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            spf = new SimpleDateFormat("mm/dd/yyyy");
                            String rept_on = spf.format(newDateo);
                            System.out.println(".....Date converted..." + rept_on);

                            System.out.println("Requested date" + rept_on);
                            req_on.setText(rept_on);
                        }
                    }
                }
                // The initial response date comes from RequestInitialReceiptTimePoint, using the
                // date part only.
                Object initial_resp = so.hasProperty("RequestInitialReceiptTimePoint") ? so.getProperty("RequestInitialReceiptTimePoint") : null;
                if (initial_resp instanceof SoapObject) {
                    SoapObject so5 = (SoapObject) initial_resp;
                    Object initial_resp_value = so5.getProperty("TimePoint");
                    if (initial_resp_value instanceof SoapObject) {
                        SoapObject time_point = (SoapObject) initial_resp_value;
                        Object datet = time_point.getProperty("DateTime");
                        StringTokenizer stt = new StringTokenizer(datet.toString(), "T");
                        String date_l = stt.nextToken();

                        System.out.println(".....Date..." + date);

                        spf = new SimpleDateFormat("yyyy-mm-dd");
                        Date newDateo = null;
                        try {
                            newDateo = spf.parse(date_l);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        spf = new SimpleDateFormat("mm/dd/yyyy");
                        String rept_on = spf.format(newDateo);
                        System.out.println(".....Date converted..." + rept_on);
                        System.out.println("Initial Response By" + rept_on);
                        initial_on.setText(rept_on);
                    }
                }
                // The planned arrival date is read the same way as the initial response date.
                Object arriv_c = so.hasProperty("PlannedArrivalAtCustomerTimePoint") ? so.getProperty("PlannedArrivalAtCustomerTimePoint") : null;
                if (arriv_c instanceof SoapObject) {
                    SoapObject so5 = (SoapObject) arriv_c;
                    Object arriv_c_val = so5.getProperty("TimePoint");
                    if (arriv_c_val instanceof SoapObject) {
                        SoapObject time_point = (SoapObject) arriv_c_val;
                        Object datet = time_point.getProperty("DateTime");
                        StringTokenizer stt = new StringTokenizer(datet.toString(), "T");
                        String date_l = stt.nextToken();

                        System.out.println(".....Date..." + date);
                        spf = new SimpleDateFormat("yyyy-mm-dd");
                        Date newDateo = null;
                        try {
                            newDateo = spf.parse(date_l);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        spf = new SimpleDateFormat("mm/dd/yyyy");
                        String rept_on = spf.format(newDateo);
                        System.out.println(".....Date converted..." + rept_on);

                        System.out.println("Arrival Customer By" + rept_on);
                        arriv.setText(rept_on);
                    }
                }
                // Reads CompletionDueTimePoint again and sets the completion view to its date part
                // alone. Because this runs after the earlier completion block, its text is what
                // stays on screen when both run.
                Object completion_by_comp = so.hasProperty("CompletionDueTimePoint") ? so.getProperty("CompletionDueTimePoint") : null;
                if (completion_by_comp instanceof SoapObject) {
                    SoapObject so_comppl = (SoapObject) completion_by_comp;
                    Object completion_val_comp = so_comppl.getProperty("TimePoint");
                    if (completion_val_comp instanceof SoapObject) {
                        SoapObject time_point = (SoapObject) completion_val_comp;
                        Object datet = time_point.getProperty("DateTime");
                        StringTokenizer stt = new StringTokenizer(datet.toString(), "T");
                        String date_l = stt.nextToken();

                        System.out.println(".....Date..." + date);
                        spf = new SimpleDateFormat("yyyy-mm-dd");
                        Date newDateo = null;
                        try {
                            newDateo = spf.parse(date_l);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        spf = new SimpleDateFormat("mm/dd/yyyy");
                        String rept_on = spf.format(newDateo);
                        System.out.println(".....Date converted..." + rept_on);

                        System.out.println("Completion By" + rept_on);
                        completion.setText(rept_on);
                    }
                }

                // Walks the order's direct children by index; getPropertyInfo fills in each
                // child's element name. Only children named Item, in any letter case, become list
                // models, and they keep their response order.
                for (int i = 0; i < count; i++) {
                    Object ot = so.getProperty(i);
                    PropertyInfo info = new PropertyInfo();
                    so.getPropertyInfo(i, info);
                    if (ot != null) {
                        String name = info.name;
                        if (name.equalsIgnoreCase("Item")) {
                            description = ""; quantity = ""; product_id = ""; net_price = "";
                            if (ot instanceof SoapObject) {
                                SoapObject itm = (SoapObject) ot;
                                // Description is read without a hasProperty check, so each Item is
                                // expected to carry one.
                                Object dec = itm.getProperty("Description");
                                System.out.println("needed value " + dec.toString());
                                description = dec.toString();
                                // The product ID sits under Product and then ProductKey; if either
                                // level is missing or not an object, product_id stays empty.
                                Object product = itm.hasProperty("Product") ? itm.getProperty("Product") : null;
                                if (product instanceof SoapObject) {
                                    SoapObject product_key = (SoapObject) product;
                                    Object product_key_value = product_key.getProperty("ProductKey");
                                    if (product_key_value instanceof SoapObject) {
                                        SoapObject product_id_so = (SoapObject) product_key_value;
                                        Object product_id_o = product_id_so.getProperty("ProductID");
                                        System.out.println("Product Id" + product_id_o);
                                        product_id = product_id_o.toString();
                                    }
                                }
                                // The net price is the NetAmount text followed by its currencyCode
                                // attribute, so an amount of 25.00 with code EUR shows as '25.00
                                // EUR'.
                                Object net_value = itm.hasProperty("TotalValues") ? itm.getProperty("TotalValues") : null;
                                if (net_value instanceof SoapObject) {
                                    SoapObject net_value_so = (SoapObject) net_value;
                                    Object net_value_o = net_value_so.getProperty("NetAmount");
                                    SoapPrimitive net_amount_p = (SoapPrimitive) net_value_so.getProperty("NetAmount");
                                    Object currency_o = net_amount_p.getAttribute("currencyCode");
                                    String currency = currency_o.toString();
                                    net_price = net_value_o.toString() + " " + currency;
                                }
                                // The quantity is ConfirmedFulfilledQuantity plus its unitCode,
                                // such as '3 EA'. Without ActualValues it is the bare '0', and an
                                // ActualValues value that is not an object leaves it empty.
                                if (itm.hasProperty("ActualValues")) {
                                    Object qqty = itm.getProperty("ActualValues");
                                    if (qqty instanceof SoapObject) {
                                        SoapObject product_qyt = (SoapObject) qqty;
                                        Object qty_slae = product_qyt.getProperty("ConfirmedFulfilledQuantity");
                                        SoapPrimitive qty_p = (SoapPrimitive) product_qyt.getProperty("ConfirmedFulfilledQuantity");
                                        Object unit_o = qty_p.getAttribute("unitCode");
                                        String unit = unit_o.toString();
                                        System.out.println("Quantity" + qty_slae.toString());

                                        quantity = qty_slae.toString() + " " + unit;

                                    }
                                } else {
                                    quantity = "0";
                                }
                            }
                            // An Item whose value is not a SoapObject is still added, with empty
                            // values.
                            item_data.add(new ServiceOrder_Detail_Model(product_id, description, quantity, net_price));
                        }

                    }

                }
                // Refreshes the list after the items were appended to item_data, the list the
                // adapter was built with.
                adapter.notifyDataSetChanged();

                // The dialog closes only after the header views and the items have been filled.
                if (progress.isShowing())
                    progress.dismiss();
            }
        }
    }
}
