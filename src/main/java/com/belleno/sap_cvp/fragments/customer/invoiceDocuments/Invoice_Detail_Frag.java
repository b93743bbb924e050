/*
 * Shows one customer invoice: its header values come from the fragment arguments, and its line
 * items are fetched by a SOAP query to an SAP endpoint and can be filtered by typed text.
 * onCreateView binds the header fields, wires the RecyclerView to item_data through the adapter,
 * and starts the background task. That task sends a selection request keyed by the invoice id,
 * using the username and password from Login_Details_Model. Its onPostExecute then turns each Item
 * child of the first response object into an Invoice_Detail_Model row. item_data is shared by the
 * task, the search listener and the collapse listener: searching hands filtered copies to the
 * adapter, while item_data keeps every row.
 */
package com.belleno.sap_cvp.fragments.customer.invoiceDocuments;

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
import com.belleno.sap_cvp.adapters.invoice_adapters.Invoice_Details_Recycler_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Invoice_Detail_Model;
import com.belleno.sap_cvp.models.Login_Details_Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Invoice_Detail_Frag extends Fragment implements SearchView.OnQueryTextListener {

    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * Field initializers run when the fragment is constructed, so the base URL is read once at
     * that point. It is used both as the host prefix and as the sap-vhost query value.
     */
    String URL = Login_Details_Model.getBaseUrl()+"/sap/bc/srt/scs/sap/querycustomerinvoicein?sap-vhost="+Login_Details_Model.getBaseUrl();
    String SOAP_ACTION = "http://sap.com/xi/A1S/Global/QueryCustomerInvoiceIn/FindByElementsRequest";
    String METHOD_NAME = "CustomerInvoiceByElementsQuery_sync";

    RecyclerView recyclerView;
    Invoice_Details_Recycler_View_Adapter adapter;

    /**
     * The credentials are also captured at construction, so a fragment built before the login
     * details are stored keeps whatever values were present then.
     */
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();

    LinearLayoutManager lLayout;
    TextView title;
    SoapObject so;

    TextView inv_date,inv_type,inv_net,inv_stat;

    /**
     * These default to empty strings when there are no arguments. Bundle.getString returns null
     * for a missing key, so the title would then read "Invoice Document # null".
     */
    String id = "",date="",type="",net="",status="";

    /**
     * This is the full, unfiltered list of rows. The task appends to it, the search filter reads
     * from it, and it is handed to the adapter when the adapter is built.
     */
    List<Invoice_Detail_Model> item_data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.invoice_detail_frag, container, false);
        setHasOptionsMenu(true);

        if (getArguments() != null) {

            id = getArguments().getString("item_selected_key");
            date = getArguments().getString("invoice_date");
            type = getArguments().getString("invoice_type");
            net = getArguments().getString("invoice_net");
            status = getArguments().getString("invoice_status");
        }

        title = view.findViewById(R.id.tit);

        inv_date = view.findViewById(R.id.inv_date_val);
        inv_type = view.findViewById(R.id.inv_type_val);
        inv_net =  view.findViewById(R.id.inv_net_val);
        inv_stat =  view.findViewById(R.id.inv_stat_val);

        recyclerView = view.findViewById(R.id.recyclerview);
        adapter = new Invoice_Details_Recycler_View_Adapter(item_data,getActivity());
        // A GridLayoutManager with a span count of 1 lays the rows out in a single column, like a
        // vertical list.
        lLayout = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(lLayout);
        recyclerView.setAdapter(adapter);

        title.setText("Invoice Document # " +id);

        inv_date.setText(date);
        inv_type.setText(type);
        inv_net.setText(net);
        inv_stat.setText(status);
        // The query starts on each view creation. item_data is cleared first, so recreating the
        // view while the fragment instance survives does not append the items a second time.
        item_data.clear();
        // The task runs asynchronously, so the view is returned before any rows exist. The
        // activity is passed as the context the progress dialog is built with.
        new Invoice_detail_Service(getActivity()).execute();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItem menuItem = menu.findItem(R.id.action_back);


        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);

        // Expanding returns true so the search view opens. Collapsing gives the adapter the whole
        // item_data again, which restores every row after a filter.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                adapter.setFilter(item_data);
                return true;
            }
        });

        // The back menu item delegates to the activity's own back handling.
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                getActivity().onBackPressed();
                return true;
            }
        });

    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling, because filtering
        // already happens on every text change.
        return false;
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        // Each change filters from the full item_data rather than the current result, so deleting
        // characters widens the match again.
        final List<Invoice_Detail_Model> filteredModelList = filter(item_data, newText);
        adapter.setFilter(filteredModelList);
        return true;
    }

    /**
     * Lowercases the query and six fields of each row (product id, description, discount, list
     * price, tax and net). The fields are joined with single spaces, and a row is kept when the
     * query is a substring of that text. Quantity is not searched. An empty query matches every
     * row. A match can span a field boundary: with product id "A1" and description "Box", the text
     * starts "a1 box", so the query "1 B" matches.
     */
    private List<Invoice_Detail_Model> filter(List<Invoice_Detail_Model> models, String query) {
        query = query.toLowerCase();

        final List<Invoice_Detail_Model> filteredModelList = new ArrayList<>();
        for (Invoice_Detail_Model model : models) {

            final String text = model.getPro_id().toLowerCase() +" "+ model.getPro_desc().toLowerCase() +" "+model.getDisc().toLowerCase() +" "+ model.getList().toLowerCase() +" "+model.getTax().toLowerCase()+" "+model.getNet().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Runs the invoice query off the main thread and fills item_data in onPostExecute. The item
     * fields below live on the task, not on each row, and are emptied for each Item, so a value
     * missing from one Item shows empty.
     */
    private class Invoice_detail_Service extends AsyncTask<String, String, String> {
        /**
         * Only null versus non-null matters to onPostExecute, which reads the actual data from
         * resultsRequestSOAP. The string itself is just the Vector's toString.
         */
        String result;
        ProgressDialog progress;
        SoapSerializationEnvelope envelope;
        Vector<SoapObject> resultsRequestSOAP;

        /**
         * Each value ends up as display text in one row. Amounts carry their currency or unit code
         * after a space.
         */
        String description = "",quantity = "",product_id = "",list_price="",net_price="",discount="",tax_val="";


        public Invoice_detail_Service(Context ctx){
            this.progress = MyCustomProgressDialog.ctor(ctx);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }
        @Override
        protected String doInBackground(String... params) {
            // The request nests SelectionByID inside CustomerInvoiceSelectionByElements inside the
            // query element. The invoice id goes in as LowerBoundaryIdentifier. The child objects
            // are created with a null namespace.
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

            SoapObject selection = new SoapObject(null, "CustomerInvoiceSelectionByElements");
            SoapObject selection_by_ID = new SoapObject(null, "SelectionByID");

            PropertyInfo inc_ex_code = new PropertyInfo();
            inc_ex_code.setName("InclusionExclusionCode");
            inc_ex_code.setValue("I");

            PropertyInfo interval_bounder_type_code = new PropertyInfo();
            interval_bounder_type_code.setName("IntervalBoundaryTypeCode");
            interval_bounder_type_code.setValue("1");

            PropertyInfo lower_bounder_ID = new PropertyInfo();
            lower_bounder_ID.setName("LowerBoundaryIdentifier");
            lower_bounder_ID.setValue(id);

            selection_by_ID.addProperty(inc_ex_code);
            selection_by_ID.addProperty(interval_bounder_type_code);
            selection_by_ID.addProperty(lower_bounder_ID);

            selection.addSoapObject(selection_by_ID);

            Request.addSoapObject(selection);

            // This builds a SOAP 1.1 envelope. implicitTypes stops ksoap2 from writing xsi:type
            // attributes. bodyOut and setOutputSoapObject both point at the same request object.
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.implicitTypes = true;
            envelope.bodyOut = Request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(Request);
            System.out.println("Soap Envelope"+ envelope);

            // If building the transport throws, transportSE stays null. The call below then
            // throws, and the outer catch sets result to null.
            AuthTransportSE transportSE = null;
            try {
                transportSE = new AuthTransportSE(URL, USERNAME, PASSWORD);
                // With debug set, the transport keeps requestDump and responseDump, which are
                // logged right after the call.
                transportSE.debug = true;

            } catch (Exception e) {
                System.out.println("eror: " + e);
            }

            try {
                transportSE.call(SOAP_ACTION, envelope);
                Log.d("Request", transportSE.requestDump);
                Log.d("Response", transportSE.responseDump);

                // A fault body leaves result at its default of null, so onPostExecute shows the
                // "No Items to show" alert.
                if (envelope.bodyIn instanceof SoapFault) {
                    SoapFault fault = (SoapFault) envelope.bodyIn;

                    String value = fault.toString();
                    System.out.println("soapfault" + value);
                }
                else {
                    try {
                        // The response is cast to a Vector. A response of any other type throws
                        // here, is caught by the outer catch, and leaves result null.
                        resultsRequestSOAP = ((Vector<SoapObject>) envelope.getResponse());
                        result = resultsRequestSOAP.toString();

                    } catch (SoapFault soapFault) {
                        soapFault.printStackTrace();
                    }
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

            // The dialog is dismissed before the branch, so it closes on both the alert path and
            // the data path.
            progress.dismiss();

            if(result == null)
            {
                Utilities.alert(getActivity(), "Alert", "No Items to show");
            }
            else
            {
                // Only the first element of the vector is read. The size is printed but otherwise
                // not used, and the code expects at least one element whenever result is non-null.
                int size =resultsRequestSOAP.size();
                System.out.println("Total size"+size);
                so = resultsRequestSOAP.get(0);

                int count = so.getPropertyCount();

                // Walks every child of the first response object by index. Only children named
                // Item, compared case-insensitively and non-null, produce rows; all other children
                // are skipped.
                for (int i = 0; i < count;i++){
                    HashMap<String, String> map = new HashMap<String, String>();
                    description = quantity = product_id = list_price = net_price = discount = tax_val = "";

                    Object property = so.getProperty(i);
                    PropertyInfo propertyInfo = new PropertyInfo();
                    so.getPropertyInfo(i, propertyInfo);

                    if (property != null && propertyInfo.name.equalsIgnoreCase("Item")) {

                        if (property instanceof SoapObject) {
                            SoapObject item = (SoapObject) property;

                            // Description is read without a hasProperty check, unlike the other
                            // item fields.
                            Object name = item.getProperty("Description");
                            System.out.println("needed value "+name);
                            map.put("Names", name.toString());

                            description = name.toString();

                            if(item.hasProperty("Quantity"))
                            {
                                Object qty = item.getProperty("Quantity");

                                if (qty instanceof SoapObject) {
                                    SoapObject obj_qty = (SoapObject)qty;

                                    if (obj_qty.hasProperty("Quantity")){

                                        String qty_val= obj_qty.getProperty("Quantity").toString();
                                        // The amount is the primitive's text and the unit is its
                                        // unitCode attribute. For example, a value of 2 with
                                        // unitCode EA gives "2 EA".
                                        String unit_code = ((SoapPrimitive)obj_qty.getProperty("Quantity")).getAttribute("unitCode").toString();

                                        System.out.println("Quantity"+qty_val+" "+unit_code);
                                        quantity = qty_val+" "+unit_code;
                                    }

                                }
                            }

                            if(item.hasProperty("Product"))
                            {
                                Object product = item.getProperty("Product");

                                if (product instanceof SoapObject) {
                                    SoapObject obj_pro = (SoapObject)product;

                                    if (obj_pro.hasProperty("InternalID")){

                                        // This local id shadows the fragment's id field only
                                        // inside this block, so the invoice id used for the title
                                        // and the request is unchanged.
                                        String id = obj_pro.getProperty("InternalID").toString();

                                        System.out.println("Product Id"+id);
                                        product_id = id;
                                    }

                                }
                            }
                            if (item.hasProperty("PriceAndTax")){

                                Object met = item.getProperty("PriceAndTax");

                                if (met instanceof SoapObject) {
                                    SoapObject base = (SoapObject)met;
                                    // These per-item locals reset to "" for each PriceAndTax, as
                                    // the task fields they feed do for each Item.
                                    String price="",base_cod="",net_currency="",disc="",tax_currency="",tax_det2="";
                                    if (base.hasProperty("MainPrice")){

                                        Object main_price = base.getProperty("MainPrice");

                                        if (main_price instanceof SoapObject) {
                                            SoapObject obj_mp = (SoapObject) main_price;

                                            if(obj_mp.hasProperty("Rate"))
                                            {
                                                Object interval = obj_mp.getProperty("Rate");

                                                if (interval instanceof SoapObject) {
                                                    SoapObject obj_int = (SoapObject)interval;

                                                    if (obj_int.hasProperty("DecimalValue")){

                                                        // For example, a DecimalValue of 100.00 with
                                                        // CurrencyCode USD gives a list price of "100.00
                                                        // USD". If either part is absent, its place stays
                                                        // empty but the space remains, as in " USD".
                                                        price = obj_int.getProperty("DecimalValue").toString();
                                                    }
                                                    if (obj_int.hasProperty("CurrencyCode")){
                                                        base_cod = obj_int.getProperty("CurrencyCode").toString();
                                                    }

                                                    System.out.println("List price"+price+" "+base_cod);
                                                    list_price = price+ " "+base_cod;

                                                }

                                            }

                                        }
                                    }

                                    if (base.hasProperty("MainTotal")){

                                        Object prod_net = base.getProperty("MainTotal");

                                        if (prod_net instanceof SoapObject) {
                                            SoapObject obj_nt = (SoapObject) prod_net;

                                            if(obj_nt.hasProperty("CalculatedAmount"))
                                            {
                                                Object net_amount = obj_nt.getProperty("CalculatedAmount");

                                                // The currency comes from the currencyCode attribute
                                                // on the CalculatedAmount primitive, and the amount
                                                // from its text.
                                                net_currency = ((SoapPrimitive)obj_nt.getProperty("CalculatedAmount")).getAttribute("currencyCode").toString();
                                                System.out.println("net price"+net_amount.toString()+" "+net_currency);
                                                net_price = net_amount.toString()+" "+net_currency;
                                            }
                                        }
                                    }

                                    if (base.hasProperty("MainDiscount")){

                                        Object main_disc = base.getProperty("MainDiscount");

                                        if (main_disc instanceof SoapObject) {
                                            SoapObject obj_dis = (SoapObject) main_disc;

                                            if(obj_dis.hasProperty("Rate"))
                                            {
                                                Object dis_obj = obj_dis.getProperty("Rate");

                                                if (dis_obj instanceof SoapObject) {
                                                    SoapObject obj_disobj = (SoapObject)dis_obj;

                                                    if (obj_disobj.hasProperty("DecimalValue")){

                                                        disc = obj_disobj.getProperty("DecimalValue").toString();
                                                    }

                                                    System.out.println("discount"+disc);
                                                    // The discount is stored as the bare decimal value,
                                                    // with no currency or unit attached.
                                                    discount = disc;

                                                }

                                            }

                                        }
                                    }
                                    if (base.hasProperty("TaxAmount")){

                                        Object tax_amount = base.getProperty("TaxAmount");

                                        // The tax works the same way as the net amount: the
                                        // primitive's text followed by its currencyCode attribute.
                                        tax_currency = ((SoapPrimitive)base.getProperty("TaxAmount")).getAttribute("currencyCode").toString();

                                        System.out.println("Tax"+tax_amount.toString()+" "+tax_currency);
                                        tax_det2 = tax_amount.toString()+" "+tax_currency;
                                        tax_val = tax_det2;
                                    }

                                }

                            }

                        }

                        // One row is added for each "Item" child, including one that is not a
                        // SoapObject. Such a row shows empty values.
                        item_data.add(new Invoice_Detail_Model(product_id,description,net_price,list_price,discount,tax_val,quantity));

                    }
                }

                // The adapter is notified once, after the loop has added all rows, rather than
                // once per row.
                adapter.notifyDataSetChanged();

            }
        }
    }
}
