/*
 * Shows one sales order. The id passed in the fragment arguments is sent in a SOAP FindByElements
 * query, and the reply fills the header text views and a one-column list of order items.
 * onCreateView binds the views and starts the SalesOrder_detail task. Its doInBackground builds
 * the request and keeps the reply vector in a task field. onPostExecute then reads that vector on
 * the main thread, adds one SO_Details_Model per Item element to item_data, and only after that
 * creates the adapter. The search menu filters item_data into new lists for the adapter, so
 * item_data keeps the full set that closing the search restores.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.adapters.so_adapters.SO_Details_Recycler_View_Adapter;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Login_Details_Model;
import com.belleno.sap_cvp.models.SO_Details_Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Registers itself as the SearchView query listener in onCreateOptionsMenu, so each change to the
 * search text arrives in onQueryTextChange.
 */
public class SO_Detail_Frag extends Fragment  implements SearchView.OnQueryTextListener {

    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * Built once, when the fragment object is created, from the base URL that Login_Details_Model
     * holds at that moment; a later change to that base URL does not reach an existing fragment.
     */
    String URL = Login_Details_Model.getBaseUrl()+"/sap/bc/srt/scs/sap/querysalesorderin3?sap-vhost=tenant.example";
    /**
     * Sent as the SOAP action of the call, while METHOD_NAME under NAMESPACE names the root
     * element of the request body.
     */
    String SOAP_ACTION = "http://sap.com/xi/A1S/Global/QuerySalesOrderIn/FindByElementsRequest";
    String METHOD_NAME = "SalesOrderByElementsQuery_sync";

    /**
     * Read once at construction, like URL, and handed to AuthTransportSE for the call.
     */
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();


    RecyclerView recyclerView;
    SO_Details_Recycler_View_Adapter adapter;
    LinearLayoutManager lLayout;


    /**
     * The full list of items parsed from the reply; filtering only builds new lists from it and
     * never edits it.
     */
    List<SO_Details_Model> item_data = new ArrayList<>();

    TextView title,d_stat,pr,inv_s,pay_tem,in,in_l,ex,to;

    /**
     * The sales order id from the fragment arguments; it is both shown in the title and sent as
     * LowerBoundaryID in the query.
     */
    String id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.so_detail_frag, container, false);

        // Needed so that onCreateOptionsMenu is called and the search and back items appear for
        // this fragment.
        setHasOptionsMenu(true);

        // getArguments() must hold a Bundle here; if the key is absent, getString gives null and
        // the title ends in "null".
        id = getArguments().getString("item_selected_key");

        title = view.findViewById(R.id.tit);
        d_stat = view.findViewById(R.id.deliv_stat_val);
        pr = view.findViewById(R.id.pri_val);
        in = view.findViewById(R.id.inco_val);
        in_l = view.findViewById(R.id.inco_loc_val);
        pay_tem = view.findViewById(R.id.pay_val);
        inv_s = view.findViewById(R.id.inv_st_val);
        ex = view.findViewById(R.id.exe_ref_val);
        to = view.findViewById(R.id.tot_val);



        // The title is the resource text, a space and the id; for example, id 42 gives the prefix
        // followed by " 42".
        title.setText(getActivity().getString(R.string.row_sales_id_txt)+" "+id);

        // Only looked up here; its layout manager and adapter are set later in onPostExecute, so
        // the list has no adapter until the reply is parsed.
        recyclerView = view.findViewById(R.id.recyclerview);

        // The query runs once per view creation. The header views and the list are filled only in
        // onPostExecute; item_data is cleared first so a recreated view does not repeat the items.
        item_data.clear();
        // The activity is passed so that the task can create its progress dialog in its
        // constructor, before it runs.
        new SalesOrder_detail(getActivity()).execute();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        MenuItem back = menu.findItem(R.id.action_back);

        // The search item's action view must be this androidx SearchView class, or the cast fails.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);

        //set on expand
        MenuItemCompat.setOnActionExpandListener(item,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true; // Return true to expand action view
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // restore the full list when the search is closed
                        if (adapter != null) {
                            adapter.setFilter(item_data);
                        }
                        return true; // Return true to collapse action view
                    }
                });

        //on back button click
        back.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // The back item hands over to the activity's normal back handling instead of
                // managing fragments itself.
                getActivity().onBackPressed();

                return true;
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // After detaching, pops the back stack of the activity's framework FragmentManager from
        // getFragmentManager, which is a different manager from the androidx one that hosts this
        // fragment.
        getActivity().getFragmentManager().popBackStack();
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Each keystroke filters the full item_data, not the list currently shown, so deleting
        // characters widens the result again; adapter is null until the reply is parsed, so typing
        // before then changes nothing.
        final List<SO_Details_Model> filteredModelList = filter(item_data, newText);
        if (adapter != null) {
            adapter.setFilter(filteredModelList);
        }

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling; the results
        // already follow each text change.
        return false;
    }

    /**
     * A case-insensitive substring match over one text per item, built from its fields joined by
     * spaces, keeping the items in their original order. Because the fields are joined, a query
     * can match across two of them: fields "ab" and "cd" give "ab cd", which contains "b c". An
     * empty query is contained in every text, so every item is kept.
     */
    private List<SO_Details_Model> filter(List<SO_Details_Model> models, String query) {

        query = query.toLowerCase();
        final List<SO_Details_Model> filteredModelList = new ArrayList<>();

        for (SO_Details_Model model : models) {
            final String text = (model.getDisc().toLowerCase() + " "
                                + model.getIds().toLowerCase() + " "
                                + model.getName().toLowerCase() + " "
                                + model.getQuan().toLowerCase() + " "
                                + model.getList().toLowerCase() + " "
                                + model.getTax().toLowerCase() + " "
                                + model.getDisc().toLowerCase() + " "
                                + model.getPri().toLowerCase());
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Runs the query off the main thread and parses the reply back on it; a new instance is
     * created on each view creation, since an AsyncTask can only be executed once.
     */
    private class SalesOrder_detail extends AsyncTask<String,String,String>{


        /**
         * These values are held by the task, not by each item, and are reset to "" for each item.
         * An item missing ProductID, schedule quantity, price, discount or tax shows "" there.
         */
        String pro_id ="";
        String pro_desc ="";
        String quantity ="";
        String list ="" ;
        String pro_tax ="";
        String discount ="";
        String price ="";


        /**
         * Set in onPostExecute to the first element of the reply vector; all header values and
         * items are read from it.
         */
        SoapObject so;
        /**
         * Filled by doInBackground and read by onPostExecute; it is only read when result is
         * non-null, which requires getResponse to have succeeded.
         */
        Vector<SoapObject> resultsRequestSOAP;
        SoapSerializationEnvelope envelope;
        String result;
        ProgressDialog progress;
        /**
         * Creates the dialog on the calling thread, so that onPreExecute can show it and
         * onPostExecute can dismiss it.
         */
        public SalesOrder_detail(Context activity) {
            progress = MyCustomProgressDialog.ctor(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }
        @Override
        protected String doInBackground(String... strings) {

            // The request nests SalesOrderByElementsQuery_sync, then
            // SalesOrderSelectionByElements, then SelectionByID with three children; the two inner
            // elements are created with a null namespace.
            SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

            SoapObject SalesOrderSelectionByElements= new SoapObject(null, "SalesOrderSelectionByElements");
            SoapObject SelectionByID= new SoapObject(null, "SelectionByID");

            PropertyInfo InclusionExclusionCode = new PropertyInfo();
            InclusionExclusionCode.setName("InclusionExclusionCode");
            InclusionExclusionCode.setValue("I");

            PropertyInfo IntervalBoundaryTypeCode = new PropertyInfo();
            IntervalBoundaryTypeCode.setName("IntervalBoundaryTypeCode");
            IntervalBoundaryTypeCode.setValue("1");

            PropertyInfo LowerBoundaryID = new PropertyInfo();
            LowerBoundaryID.setName("LowerBoundaryID");
            // Only a lower boundary is sent; no upper boundary element is added to SelectionByID.
            LowerBoundaryID.setValue(id);

            SelectionByID.addProperty(InclusionExclusionCode);
            SelectionByID.addProperty(IntervalBoundaryTypeCode);
            SelectionByID.addProperty(LowerBoundaryID);

            // The inner elements are attached innermost first, and the properties are written in
            // the order in which they were added above.
            SalesOrderSelectionByElements.addSoapObject(SelectionByID);
            request.addSoapObject(SalesOrderSelectionByElements);

            // A SOAP 1.1 envelope; implicitTypes leaves out type attributes on the written values,
            // and dotNet false keeps the non-.NET encoding. Both bodyOut and setOutputSoapObject
            // set the same request.
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.implicitTypes = true;
            envelope.bodyOut = request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(request);
            System.out.println("Soap Envelope"+envelope);

            AuthTransportSE transportSE = null;
            try
            {
                // If this constructor throws, only a message is printed and transportSE stays
                // null, so the call below throws and is caught as a failed request with result
                // null.
                transportSE = new AuthTransportSE(URL, USERNAME, PASSWORD);
                // debug makes the transport keep requestDump and responseDump, which are logged
                // right after the call.
                transportSE.debug = true;
            }
            catch (Exception e) {
                System.out.println("eror: " +e);
            }

            try
            {
                transportSE.call(SOAP_ACTION, envelope);
                Log.d("Request", transportSE.requestDump);
                Log.d("Response", transportSE.responseDump);

                // A fault reply is only printed and result is never assigned; for this fresh task
                // it is still null, so onPostExecute fills nothing.
                if (envelope.bodyIn instanceof SoapFault) {
                    String str= ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);
                } else {
                    try {
                        // The cast needs the reply to come back as a Vector; any other type throws
                        // ClassCastException, which the outer catch turns into result null. result
                        // is only the Vector's text and serves as the non-null success flag for
                        // onPostExecute.
                        resultsRequestSOAP = ( Vector<SoapObject>)envelope.getResponse();
                        result = resultsRequestSOAP.toString();
                    } catch (SoapFault e) {
                        // A SoapFault from getResponse leaves result null, the same outcome as a
                        // fault body.
                        e.printStackTrace();
                    }
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                result = null;
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before the null check, so the dialog closes on failure as well as on
            // success.
            progress.dismiss();
            if(s!=null)
            {
                // size is only printed, and only element 0 is parsed, so any further elements in
                // the reply are ignored.
                int size = resultsRequestSOAP.size();
                System.out.println("Total size"+size);
                so = resultsRequestSOAP.get(0);

                // count covers every child of the order, not just its items; the loop below picks
                // out the Item children by name.
                int  count = so.getPropertyCount();

                //status
                Object stat = so.getProperty("Status");
                // Each header group is read only when it is a SoapObject; otherwise its text views
                // keep the text they had from the layout.
                if(stat instanceof SoapObject)
                {
                    SoapObject status = (SoapObject) stat;
                    Object del = status.getProperty("ReleaseStatusName");
                    System.out.println("Delivery Status"+del.toString());
                    d_stat.setText(del.toString());

                    Object inv = status.getProperty("ItemListInvoiceProcessingStatusName");
                    System.out.println("Invoice Status"+inv.toString());
                    inv_s.setText(inv.toString());

                }

                //payment terms
                Object ptp = so.getProperty("CashDiscountTerms");
                if(ptp instanceof SoapObject)
                {
                    SoapObject payterms = (SoapObject) ptp;
                    Object pay_code = payterms.getProperty("Code");
                    System.out.println("Payment terms"+pay_code.toString());
                    pay_tem.setText(pay_code.toString());
                }

                //priority & incoterms
                if(so.hasProperty("DeliveryTerms"))
                {
                    Object dt = so.getProperty("DeliveryTerms");
                    if(dt instanceof SoapObject)
                    {
                        SoapObject deliv_term = (SoapObject) dt;
                        Object pri = deliv_term.getProperty("DeliveryPriorityCode");
                        System.out.println("Priority"+pri.toString());
                        pr.setText(pri.toString());

                        if(deliv_term.hasProperty("Incoterms"))
                        {
                            Object incot = deliv_term.getProperty("Incoterms");
                            if(incot instanceof SoapObject)
                            {
                                SoapObject incoterms = (SoapObject) incot;

                                Object clas = incoterms.getProperty("ClassificationCode");
                                Object loc = incoterms.getProperty("TransferLocationName");

                                System.out.println("Incoterms"+clas.toString());
                                System.out.println("Incoterms location"+loc.toString());


                                in.setText(clas.toString());
                                in_l.setText(loc.toString());
                            }

                        }


                    }
                }


                //Item Details
                for (int z = 0; z < count; z++)
                {
                    // add product
                    pro_id = pro_desc = quantity = list = pro_tax = discount = price = "";
                    // Reading by index visits every child in reply order, including repeated Item
                    // children that share one name, and getPropertyInfo supplies the name of each
                    // child.
                    Object wfh = so.getProperty(z);

                    PropertyInfo propertyInfo = new PropertyInfo();
                    so.getPropertyInfo(z,propertyInfo);

                    // An Item that is not a SoapObject is still added, with empty values.
                    if (wfh != null && (propertyInfo.name.equalsIgnoreCase("Item"))) {

                        if (wfh instanceof SoapObject) {

                            // Apart from Description, each value below is filled only when every
                            // step of its nested path is present as a SoapObject; a missing step
                            // leaves the "" from the reset.
                            SoapObject unit = (SoapObject) wfh;

                            //get the product desc
                            Object ndy = unit.getProperty("Description");
                            System.out.println("needed value " + ndy);
                            // Description is the only item field that is read directly by name.
                            pro_desc = ndy.toString();

                            //product id
                            if(unit.hasProperty("ItemProduct"))
                            {
                                Object itm_prod = unit.getProperty("ItemProduct");
                                if(itm_prod instanceof SoapObject)
                                {
                                    SoapObject item_prod = (SoapObject) itm_prod;

                                    if(item_prod.hasProperty("ProductID"))
                                    {
                                        Object prod = item_prod.getProperty("ProductID");
                                        System.out.println("ProductID"+prod.toString());
                                        pro_id = prod.toString();
                                    }

                                }
                            }


                            //quantity
                            if(unit.hasProperty("ItemScheduleLine"))
                            {
                                Object itm_sh = unit.getProperty("ItemScheduleLine");
                                if(itm_sh instanceof SoapObject)
                                {
                                    SoapObject it = (SoapObject) itm_sh;

                                    if(it.hasProperty("Quantity"))
                                    {
                                        SoapPrimitive unit1;
                                        // Quantity is a primitive whose unitCode attribute holds
                                        // the unit, and the text is the value, a space and the
                                        // unit; for example, value 5 with unitCode X gives "5 X".
                                        unit1 = (SoapPrimitive) it.getProperty("Quantity");
                                        String attr= unit1.getAttribute("unitCode").toString();
                                        Object qnt = it.getProperty("Quantity");
                                        System.out.println("Quantity"+qnt.toString()+" "+attr);
                                        quantity = qnt.toString()+" "+attr;
                                    }

                                }
                            }


                            //price and tax calculation
                            if(unit.hasProperty("PriceAndTaxCalculationItem"))
                            {
                                Object pri_t = unit.getProperty("PriceAndTaxCalculationItem");
                                if(pri_t instanceof SoapObject)
                                {
                                    SoapObject pri_tx = (SoapObject) pri_t;

                                    //list price
                                    if(pri_tx.hasProperty("ItemMainPrice"))
                                    {
                                        Object im_p = pri_tx.getProperty("ItemMainPrice");
                                        if(im_p instanceof SoapObject)
                                        {
                                            SoapObject mn_pri = (SoapObject) im_p;

                                            if(mn_pri.hasProperty("Rate"))
                                            {
                                                Object rat = mn_pri.getProperty("Rate");
                                                if(rat instanceof SoapObject)
                                                {
                                                    SoapObject rt = (SoapObject) rat;

                                                    Object vlu=null;

                                                    if(rt.hasProperty("DecimalValue"))
                                                    {
                                                        vlu = rt.getProperty("DecimalValue");
                                                    }

                                                    Object cde=null;
                                                    if(rt.hasProperty("CurrencyCode"))
                                                    {
                                                        cde = rt.getProperty("CurrencyCode");
                                                    }
                                                    System.out.println("List price"+vlu.toString()+" "+cde.toString());
                                                    // The list price joins DecimalValue and CurrencyCode
                                                    // with a space, for example "12.5 C"; this text
                                                    // needs both values to be present.
                                                    list = vlu.toString()+" "+cde.toString();
                                                }
                                            }
                                        }
                                    }

                                    //net price
                                    if(pri_tx.hasProperty("ItemMainTotal"))
                                    {
                                        Object itm_n = pri_tx.getProperty("ItemMainTotal");
                                        if(itm_n instanceof SoapObject)
                                        {
                                            SoapObject i_net = (SoapObject) itm_n;

                                            if(i_net.hasProperty("CalculatedAmount"))
                                            {
                                                Object am = i_net.getProperty("CalculatedAmount");
                                                SoapPrimitive unit1;
                                                // The net price takes its currency from the
                                                // currencyCode attribute of the amount element
                                                // itself, not from a sibling element as the list
                                                // price does; amount 30 with currencyCode C gives
                                                // "30 C".
                                                unit1 = (SoapPrimitive) i_net.getProperty("CalculatedAmount");
                                                String attr= unit1.getAttribute("currencyCode").toString();

                                                System.out.println("net price"+am.toString()+" "+attr);
                                                price = am.toString()+" "+attr;
                                            }

                                        }
                                    }

                                    //discount
                                    if(pri_tx.hasProperty("ItemMainDiscount"))
                                    {
                                        Object itm_d = pri_tx.getProperty("ItemMainDiscount");
                                        if(itm_d instanceof SoapObject)
                                        {
                                            SoapObject i_disc = (SoapObject) itm_d;

                                            if(i_disc.hasProperty("Rate"))
                                            {
                                                Object rt = i_disc.getProperty("Rate");
                                                if(rt instanceof SoapObject)
                                                {
                                                    SoapObject rtt = (SoapObject) rt;

                                                    if(rtt.hasProperty("DecimalValue"))
                                                    {
                                                        Object disc_a = rtt.getProperty("DecimalValue");
                                                        // The discount is the bare DecimalValue of the
                                                        // discount rate, with no unit appended.
                                                        discount = disc_a.toString();
                                                    }

                                                }

                                            }

                                        }
                                    }

                                    //product tax details
                                    if(pri_tx.hasProperty("ItemProductTaxDetails"))
                                    {
                                        Object pri_t1 = pri_tx.getProperty("ItemProductTaxDetails");
                                        if(pri_t1 instanceof SoapObject)
                                        {
                                            SoapObject pri_tx1 = (SoapObject) pri_t1;

                                            //product tax
                                            if(pri_tx1.hasProperty("ProductTax"))
                                            {
                                                Object tax_o = pri_tx1.getProperty("ProductTax");
                                                if(tax_o instanceof SoapObject)
                                                {
                                                    SoapObject tax = (SoapObject) tax_o;

                                                    Object amt=null;
                                                    if(tax.hasProperty("Amount"))
                                                    {
                                                        amt = tax.getProperty("Amount");
                                                    }

                                                    SoapPrimitive unit1;
                                                    // The tax text is the Amount value plus its
                                                    // currencyCode attribute, built in the same way as
                                                    // the net price.
                                                    unit1 = (SoapPrimitive) tax.getProperty("Amount");
                                                    String attr= unit1.getAttribute("currencyCode").toString();

                                                    System.out.println("Tax"+amt.toString()+" "+attr);
                                                    pro_tax = amt.toString()+" "+attr;

                                                }
                                            }

                                        }
                                    } 


                                }
                            }

                        }

                        // Added once per Item child, in reply order, with the values passed in the
                        // order id, description, quantity, list price, tax, discount and net
                        // price.
                        item_data.add(new SO_Details_Model(pro_id,pro_desc,quantity,list,pro_tax,discount,price));

                    }

                }

                // The adapter receives item_data itself; a search later swaps in filtered lists
                // through setFilter, and closing the search hands item_data back.
                adapter = new SO_Details_Recycler_View_Adapter(item_data,getActivity());
                // A grid with a span count of 1, so the items lay out as a single vertical column.
                lLayout = new GridLayoutManager(getActivity(), 1);

                recyclerView.setLayoutManager(lLayout);
                recyclerView.setAdapter(adapter);


            }

        }
    }

}
