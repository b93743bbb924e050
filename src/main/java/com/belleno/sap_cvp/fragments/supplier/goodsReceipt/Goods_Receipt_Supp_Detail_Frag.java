/*
 * Loads one goods-and-service acknowledgement by ID from a SOAP web service and shows its header
 * date, its status and a searchable list of its items. onCreateView reads the selected ID from the
 * arguments, binds the views, clears item_data and starts Goods_Receipt_detail_Service. That task
 * sends the ReadByID request off the UI thread, then on the UI thread parses the first returned
 * object into the header views and item_data before it creates the adapter. The toolbar search
 * view filters item_data on every text change, and collapsing it hands the full list back to the
 * adapter. item_data and adapter are the state shared by the task and the search callbacks, and
 * adapter stays null until the task has finished.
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

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.adapters.goodsReceipt.Goods_Return_Supp_Detail_Recycler_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Goods_Receipt_Supp_Detail_Model;
import com.belleno.sap_cvp.models.Login_Details_Model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

public class Goods_Receipt_Supp_Detail_Frag extends Fragment implements SearchView.OnQueryTextListener{
    String NAMESPACE ="http://sap.com/xi/SAPGlobal20/Global";
    /**
     * Field initializers run when the fragment is constructed, so the endpoint, which carries the
     * WSDL id in its path and the base URL again as the sap-vhost parameter, is fixed from
     * whatever Login_Details_Model holds at that moment.
     */
    String URL = Login_Details_Model.getBaseUrl()+"/sap/bc/srt/scs/sap/"+Login_Details_Model.getWsdlId()+"_supplierservices?sap-vhost="+Login_Details_Model.getBaseUrl();
    String SOAP_ACTION="http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_SupplierServices/ReadRequest";
    String METHOD_NAME="GoodsAndServiceAcknowledgementSupplierServicesReadByIDQuery_sync";

    /**
     * Credentials are likewise read once at construction and handed to AuthTransportSE for each
     * request this fragment makes.
     */
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();

    /**
     * Stays empty when no arguments are set, and the request then carries an empty ID.
     */
    String id = "";
    TextView title,postin,status;
    RecyclerView recyclerView;
    LinearLayoutManager lLayout;
    Goods_Return_Supp_Detail_Recycler_View_Adapter adapter;

    /**
     * The unfiltered source list: the task appends parsed items to it, the adapter is built from
     * it, and every filter pass starts from it rather than from the last filtered result.
     */
    List<Goods_Receipt_Supp_Detail_Model> item_data = new ArrayList<>();

    public Goods_Receipt_Supp_Detail_Frag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.goods_receipt_supp_detail_frag, container, false);
        // Without this call onCreateOptionsMenu is never invoked and the search and back items
        // would not appear.
        setHasOptionsMenu(true);

        if (getArguments()!=null){
            id = getArguments().getString("item_selected_key","");

        }

        title = view.findViewById(R.id.tit);
        postin = view.findViewById(R.id.gr_ack_posting_val);
        status = view.findViewById(R.id.gr_ack_status_val);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        // The header reads as the localized ID label, a space, then the selected ID.
        title.setText(getActivity().getString(R.string.gr_ack_id_txt)+" "+id);

        // The request starts on every onCreateView. item_data is cleared first, so returning from
        // the back stack does not append the items again.
        item_data.clear();
        // The activity is passed as the context for the progress dialog the task creates in its
        // constructor.
        new Goods_Receipt_detail_Service(getActivity()).execute();

        return  view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItem backItem = menu.findItem(R.id.action_back);

        SearchView searchView;
        // The cast assumes menu_search declares the androidx SearchView as this item's action
        // view.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);


        // Both callbacks return true so the search item is allowed to expand and collapse.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // adapter is only created once the service call finishes. Collapsing search before
                // that point has nothing to restore.
                if (adapter != null) {
                    adapter.setFilter(item_data);
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                return true;
            }
        });

        backItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The back menu item simply delegates to the activity's own back handling.
                getActivity().onBackPressed();
                return true;
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens in onQueryTextChange, so submit returns false and leaves the
        // SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering always starts from the full item_data, so deleting characters widens the
        // result again; before the task finishes the result is computed but not shown.
        List<Goods_Receipt_Supp_Detail_Model> filterModelList = filter(item_data, newText);
        if (adapter != null) {
            adapter.setFilter(filterModelList);
        }
        return true;
    }

    private List<Goods_Receipt_Supp_Detail_Model> filter(List<Goods_Receipt_Supp_Detail_Model> modelList, String query) {
        // Lowercasing both the query and each field makes the match case-insensitive, and an empty
        // query matches every item because every string contains "".
        query = query.toLowerCase();

        final List<Goods_Receipt_Supp_Detail_Model> filteredModelList = new ArrayList<>();
        for (Goods_Receipt_Supp_Detail_Model model : modelList) {
            // Fields are joined with single spaces, so one query can span two adjacent fields; for
            // example type "Service" and description "Cleaning" give "service cleaning", which the
            // query "e clean" matches.
            final String text = model.getPro_id().toLowerCase()+ " "+model.getPro_descp().toLowerCase()+" "+model.getPro_item_type().toLowerCase()+" "+model.getPro_quantity().toLowerCase()+" "+model.getPro_deliv_date().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
    /**
     * This task runs the ReadByID query for the selected acknowledgement and fills the header
     * fields and item list. It holds a reference to the fragment, so it checks that the fragment
     * is still attached before it touches views.
     */
    private class Goods_Receipt_detail_Service extends AsyncTask<String, String, String> {

        /**
         * Created in the constructor, which runs on the UI thread, so onPreExecute only has to
         * show it.
         */
        ProgressDialog progress;
        SoapSerializationEnvelope envelope;
        String resultData;
        SoapObject so;
        /**
         * Assigned only when a non-fault response is parsed; onPostExecute reads it only when
         * result is non-null, which happens only after this assignment succeeded.
         */
        Vector<SoapObject> resultsRequestSOAP;


        public Goods_Receipt_detail_Service(Context ctx) {

            progress = MyCustomProgressDialog.ctor(ctx);

        }


        /**
         * AsyncTask runs this on the UI thread before doInBackground, so the dialog is visible for
         * the whole request.
         */
        protected void onPreExecute() {
            super.onPreExecute();

            progress.show();

        }
        @Override
        protected String doInBackground(String... params) {

            // Builds the body as the method element in NAMESPACE wrapping an unqualified
            // GoodsAndServiceAcknowledgement element whose single ID child carries the selected
            // id.
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
            SoapObject acknowledgement = new SoapObject(null, "GoodsAndServiceAcknowledgement");

            PropertyInfo info1 = new PropertyInfo();
            info1.setName("ID");
            info1.setValue(id);
            acknowledgement.addProperty(info1);
            Request.addSoapObject(acknowledgement);

            System.out.println("Soap Request" + Request);

            // SOAP 1.1; implicitTypes stops ksoap2 from writing xsi:type attributes, and bodyOut
            // and setOutputSoapObject both point at the same request object.
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.implicitTypes = true;
            envelope.bodyOut = Request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(Request);
            System.out.println("Soap Envelope" + envelope);

            AuthTransportSE androidHttpTransport = null;
            try {
                androidHttpTransport = new AuthTransportSE(URL, USERNAME, PASSWORD);
                // debug makes the transport keep requestDump and responseDump, which are logged
                // right after the call.
                androidHttpTransport.debug = true;

            } catch (Exception e) {
                System.out.println("eror: " + e);
            }

            try {
                // A blocking HTTP call, allowed here because doInBackground runs on a worker
                // thread.
                androidHttpTransport.call(SOAP_ACTION, envelope);
                Log.d("Request", androidHttpTransport.requestDump);
                Log.d("Response", androidHttpTransport.responseDump);
                // On a fault only the fault text is printed; resultData keeps its initial null, so
                // onPostExecute shows the "No Items to show" alert.
                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);
                } else {
                    try {


                        // The cast expects the response body's children as a Vector; only element
                        // 0 is parsed later.
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                        // The string form is used downstream only as a non-null success signal;
                        // the data itself is read from resultsRequestSOAP.
                        resultData = resultsRequestSOAP.toString();

                    } catch (SoapFault e) {
                        e.printStackTrace();
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from the call or the cast ends here, and the null result triggers
                // the same alert as a fault.
                resultData = null;

            }

            return resultData;
        }

        /**
         * These fields live on the task, not per item; they are emptied for each parsed item.
         */
        String pro_id="",pro_item_type = "",pro_descp = "",pro_quantity = "",pro_deliv_date = "";

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before the attachment check so the dialog is closed even when the screen
            // has gone away.
            progress.dismiss();
            // The user left the screen while the request ran
            if (getActivity() == null) return;
            if (result == null) {
                Utilities.alert(getActivity(), "Alert", "No Items to show");

            } else {

                int total_size = resultsRequestSOAP.size();
                System.out.println("Total size" + total_size);


                // Element 0 is the acknowledgement itself: Date and Status are read from it by
                // name, and its repeated Item children are walked below.
                so=resultsRequestSOAP.get(0);
                int size=so.getPropertyCount();

                if (so.hasProperty("Date")){
                    Object date_property = so.getProperty("Date");
                    // The header date is shown exactly as the service sends it, unlike item
                    // delivery dates, which are reformatted.
                    postin.setText(date_property.toString());

                }


                // Status is read only when it is a nested object; its lifecycle status name is
                // shown, and any other form leaves the status view unchanged.
                if (so.hasProperty("Status")) {
                    Object StatusTokenProperty = so.getProperty("Status");
                    if (StatusTokenProperty instanceof SoapObject) {
                        SoapObject statusCodeObject = (SoapObject) StatusTokenProperty;
                        Object property = statusCodeObject.getProperty("GoodsAndServiceAcknowledgementLifeCycleStatusName");
                        System.out.println("Status" + property.toString());
                        status.setText(property.toString());

                    }
                }



                // Walks the properties by index and reads each name through getPropertyInfo, since
                // looking up "Item" by name would give only one of the repeated children.
                for (int i = 0; i < size; i++) {
                    // Reset per item so that a property missing from one item cannot carry over
                    // the previous item's value.
                    pro_item_type = pro_descp = pro_quantity = pro_deliv_date = "";
                    Object property = so.getProperty(i);
                    PropertyInfo pi = new PropertyInfo();
                    so.getPropertyInfo(i, pi);

                    if (property != null) {
                        if (pi.name.equalsIgnoreCase("Item")){
                            if (property instanceof SoapObject) {
                                SoapObject itemObject = (SoapObject) property;
                                Object item_id = itemObject.getProperty("ID");
                                // Only items whose ID passes Utilities.isInteger become rows; the
                                // rest are skipped silently.
                                if (Utilities.isInteger(item_id)) {

                                    if (itemObject.hasProperty("TypeName")) {
                                        Object typeproperty = itemObject.getProperty("TypeName");
                                        System.out.println("Item TypeName" + typeproperty);
                                        pro_item_type = typeproperty.toString();
                                    }



                                    if (itemObject.hasProperty("Description")) {
                                        Object description = itemObject.getProperty("Description");
                                        System.out.println("Item TypeName" + description);
                                        pro_descp = description.toString();
                                    }

                                    if (itemObject.hasProperty("Quantity")) {
                                        Object quantity = itemObject.getProperty("Quantity");
                                        System.out.println("Item TypeName" + quantity);
                                        // Quantity arrives as a primitive carrying a unitCode
                                        // attribute, so the shown text is value, space, unit, e.g.
                                        // "10" with unitCode "EA" becomes "10 EA".
                                        SoapPrimitive quantityPrimitive = (SoapPrimitive)itemObject.getProperty("Quantity");
                                        Object attribute = quantityPrimitive.getAttribute("unitCode");
                                        String unitcode = attribute.toString();
                                        pro_quantity = quantity.toString()+" "+unitcode;
                                    }


                                    if (itemObject.hasProperty("DeliveryPeriod")) {
                                        Object delivery_period = itemObject.getProperty("DeliveryPeriod");
                                       if (delivery_period instanceof SoapObject){
                                           SoapObject deliveryperiod = (SoapObject) delivery_period;
                                           Object endDateProperty = deliveryperiod.getProperty("EndDateTime");
                                           SoapPrimitive endDatePrimitive = (SoapPrimitive)deliveryperiod.getProperty("EndDateTime");
                                           Object attribute = endDatePrimitive.getAttribute("timeZoneCode");
                                           String timeZoneCode = attribute.toString();
                                           // Only the part of EndDateTime before the first "T" is
                                           // kept, so the time of day is dropped before
                                           // reformatting.
                                           StringTokenizer parseTimetoken = new StringTokenizer(endDateProperty.toString(), "T");
                                            String dateStr = parseTimetoken.nextToken();

                                            System.out.println(".....Date..." + dateStr);

                                            Date dateObj = null;
                                            SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-mm-dd");
                                            try {
                                                // A parse failure is only printed, and dateObj keeps
                                                // its null.
                                                dateObj = curFormater.parse(dateStr);
                                            } catch (Exception e ) {
                                                e.printStackTrace();
                                            }
                                            SimpleDateFormat postFormater = new SimpleDateFormat("mm/dd/yyyy");
                                            String newDateStr = postFormater.format(dateObj);
                                            System.out.println(".....Date converted..." + newDateStr);

                                            // The timeZoneCode attribute of EndDateTime is
                                            // appended after the reformatted date, separated by a
                                            // space.
                                            pro_deliv_date = newDateStr+" "+timeZoneCode;

                                        }
                                    }

                                    // The model's first field is passed as an empty string, so the
                                    // item's ID is never shown or searched even though it gates
                                    // which items are added. An item missing a property shows it
                                    // empty.
                                    item_data.add(new Goods_Receipt_Supp_Detail_Model("",pro_item_type,pro_descp,pro_quantity,pro_deliv_date));

                                }
                            }
                        }



                    }
                }

                // The adapter exists only from this point, which is why the search callbacks check
                // it for null.
                adapter = new Goods_Return_Supp_Detail_Recycler_View_Adapter(item_data, getActivity());
                // A GridLayoutManager with a span count of 1 lays the items out as a single
                // column; it fits the LinearLayoutManager field because it extends that class.
                lLayout = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(lLayout);
                recyclerView.setAdapter(adapter);

            }



        }

    }

}
