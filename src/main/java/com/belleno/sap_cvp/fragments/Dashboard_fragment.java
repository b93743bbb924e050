/*
 * Shows the dashboard: a two-column grid of tiles built from the logged-in user's menu names, and
 * a profile header with name, mail, phone and user type. Menu_data turns the menu names into tiles
 * and records in tile_menus which name each tile came from, and onItemClick uses a tapped position
 * to look that name up again and swap in the matching list screen. When MyDetails_Model holds no
 * internal id yet, Profile_Details reads the customer or supplier business partner over SOAP,
 * chosen by the user type, fills the shared model and the header, then starts one Contact_Details
 * lookup per contact-person id. The progress dialog opened by the profile task is closed by
 * whichever step ends the work: the profile task on an empty reply or when there are no contacts,
 * or a contact lookup on an empty reply or when con_done reaches the number of ids.
 */
package com.belleno.sap_cvp.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.adapters.Dashboard_Menu_Recyclerview;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.fragments.customer.ServiceRequest.ServiceRequest_List_Frag;
import com.belleno.sap_cvp.fragments.customer.invoiceDocuments.Invoice_List_Frag;
import com.belleno.sap_cvp.fragments.customer.myReturns.MyReturns_List_Frag;
import com.belleno.sap_cvp.fragments.customer.outboundDeliveries.Outbound_Delivery_List_Frag;
import com.belleno.sap_cvp.fragments.customer.placeOrder.PlaceOrder_Fragment;
import com.belleno.sap_cvp.fragments.customer.salesOrder.SO_List_Frag;
import com.belleno.sap_cvp.fragments.customer.serviceOrders.ServiceOrder_List_Frag;
import com.belleno.sap_cvp.fragments.supplier.contracts.Contracts_Supp_List_Frag;
import com.belleno.sap_cvp.fragments.supplier.goodsReceipt.Goods_Receipt_Supp_List_Frag;
import com.belleno.sap_cvp.fragments.supplier.goodsReturns.Goods_Return_List_Frag;
import com.belleno.sap_cvp.fragments.supplier.invoiceDocuments.Invoice_List_Supp_Frag;
import com.belleno.sap_cvp.fragments.supplier.purchaseOrders.PO_List_Frag;
import com.belleno.sap_cvp.interfaces.MenuItemClickInterface;
import com.belleno.sap_cvp.models.DashBoard_Model;
import com.belleno.sap_cvp.models.Login_Details_Model;
import com.belleno.sap_cvp.models.MyDetails_Model;

import java.util.ArrayList;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * The fragment hands itself to the tile adapter as its MenuItemClickInterface, and onItemClick
 * takes a tile position and opens that tile's screen.
 */
public class Dashboard_fragment extends Fragment implements MenuItemClickInterface {

    /**
     * mTitle is looked up in the host activity's toolbar, not in this fragment's layout. The other
     * four are the profile header views found in onCreateView.
     */
    TextView mTitle, name, type, phone, email;

    RecyclerView recyclerView;
    Dashboard_Menu_Recyclerview adapter;
    /**
     * The tiles the grid shows. This empty list is replaced by Menu_data's result in onCreateView
     * before the adapter is created.
     */
    ArrayList<DashBoard_Model> data = new ArrayList<>();

    // Progress Dialog..

    ProgressDialog proDialog;

    // Customer-PROFILE DETAILS..

    private final String NAMESPACE_CUST = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * Field initializers run when the fragment object is built, so Login_Details_Model must
     * already hold the base URL and wsdl id by then, and later changes to them are not seen. For
     * base B and id W the address is B, the fixed service path, W_businesspartnercust, then
     * ?sap-vhost=B, with the base used both as host and as the vhost value.
     */
    private final String URL_CUST = Login_Details_Model.getBaseUrl() + "/sap/bc/srt/scs/sap/" + Login_Details_Model.getWsdlId() + "_businesspartnercust?sap-vhost=" + Login_Details_Model.getBaseUrl();
    /**
     * doInBackground picks this action together with the customer namespace, method name and URL,
     * so all four must stay matched to the same service.
     */
    private final String SOAP_ACTION_CUST = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_BusinessPartnerCust/ReadRequest";
    /**
     * Becomes the name of the outer request element, created in the customer namespace.
     */
    private final String METHOD_NAME_CUST = "CustomerBusinessPartnerCustReadByIDQuery_sync";

    // Supplier-PROFILE DETAILS..

    private final String NAMESPACE_SUPP = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * Built the same way as URL_CUST, with the _businesspartnersupp suffix, and fixed once the
     * fragment is created.
     */
    private final String URL_SUPP = Login_Details_Model.getBaseUrl() + "/sap/bc/srt/scs/sap/" + Login_Details_Model.getWsdlId() + "_businesspartnersupp?sap-vhost=" + Login_Details_Model.getBaseUrl();
    /**
     * Sent as the SOAP action with the supplier read. It is paired with URL_SUPP and
     * METHOD_NAME_SUPP.
     */
    private final String SOAP_ACTION_SUPP = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_BusinessPartnerSupp/ReadRequest";
    /**
     * Outer element name of the supplier read request.
     */
    private final String METHOD_NAME_SUPP = "SupplierBusinessPartnerSuppReadByIDQuery_sync";

    // User Contact da PRofile DETAILS..

    private final String NAMESPACE_CONTACT = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * Endpoint for every contact lookup, whatever the user type; built the same way as the profile
     * URLs, with the _bp suffix.
     */
    private final String URL_CONTACT = Login_Details_Model.getBaseUrl() + "/sap/bc/srt/scs/sap/" + Login_Details_Model.getWsdlId() + "_bp?sap-vhost=" + Login_Details_Model.getBaseUrl();
    private final String SOAP_ACTION_CONTACT = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_BP/ReadRequest";
    /**
     * Outer element of each contact request; the inner element is always named BusinessPartner.
     */
    private final String METHOD_NAME_CONTACT = "BusinessPartnerBPReadByIDQuery_sync";

    /**
     * Contact person ids collected from the profile response. con_done counts the finished contact
     * lookups and is compared with this list's size to tell when every lookup is done.
     */
    ArrayList<String> con_id_list = new ArrayList<>();
    /**
     * Contact names filled by Contact_Details. An id whose reply lacks a Common element adds
     * nothing, so this list can be shorter than con_id_list and its positions need not line up
     * with the ids.
     */
    ArrayList<String> con_list = new ArrayList<>();
    // Contact lookups that have answered, with or without a name.
    int con_done = 0;

    // The menu name of each tile, in tile order, so that a tap opens the tile's own screen.
    ArrayList<String> tile_menus = new ArrayList<>();

    /**
     * The screen most recently opened from a tile. Each tap assigns a new instance.
     */
    Fragment fragment;

    /**
     * The fragment framework recreates fragments through a public no-argument constructor, so this
     * one must stay.
     */
    public Dashboard_fragment() {

    }

    /**
     * Builds the tiles before the adapter, then either starts the profile request or fills the
     * header from values already cached in MyDetails_Model.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dashboard_fragment, container, false);
        // Without this call onCreateOptionsMenu is not invoked, and the toolbar title would not be
        // set.
        setHasOptionsMenu(true);

        name = rootView.findViewById(R.id.name_tv);
        type = rootView.findViewById(R.id.type_tv);
        phone = rootView.findViewById(R.id.phone_tv);
        email = rootView.findViewById(R.id.email_tv);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        // Menu_data also refills tile_menus, so it must run before any tap can reach onItemClick.
        data = Menu_data(Login_Details_Model.getMenu_list());

        adapter = new Dashboard_Menu_Recyclerview(data, getActivity(), Dashboard_fragment.this);
        recyclerView.setAdapter(adapter);

        // Two columns filled row by row, so positions 0 and 1 form the top row and position 2
        // starts the second.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        // A null internal id means no profile has been read in this process. A successful read
        // stores a non-null id, an empty string if InternalID was absent, so returning to the
        // dashboard later shows the cached values without calling the service again.
        if (MyDetails_Model.getInternal_id() == null) {
            new Profile_Details().execute();
        } else {
            name.setText(MyDetails_Model.getAcc_name());
            email.setText(MyDetails_Model.getMail());
            phone.setText(MyDetails_Model.getPhone());
            // The type line comes from the login model, not from the profile reply.
            type.setText(Login_Details_Model.getUserType());
        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The title view belongs to the activity, so it is found again each time the options menu
        // is created.
        mTitle = getActivity().findViewById(R.id.toolbar_title);
        mTitle.setText(getActivity().getText(R.string.menu_txt));
    }

    /**
     * Maps each known menu name, compared without regard to case, to a tile with a localized label
     * and an icon. Names with no branch get no tile. The returned list and tile_menus end up with
     * the same length and order.
     */
    private ArrayList<DashBoard_Model> Menu_data(ArrayList<String> menu_list) {

        ArrayList<DashBoard_Model> list = new ArrayList<>();

        FragmentActivity activity = getActivity();
        // onCreateView runs again when the user comes back from a tile screen, while this instance
        // and its fields persist. Without clearing, names would pile up and taps would no longer
        // match their tiles.
        tile_menus.clear();
        for (String item : menu_list) {
            if (item.equalsIgnoreCase("Invoice Documents")) {
                list.add(new DashBoard_Model(Utilities.AppString(activity, R.string.dash_invoice_txt), R.drawable.cvp_invoice_document));
            } else if (item.equalsIgnoreCase("My Contracts")) {
                list.add(new DashBoard_Model(Utilities.AppString(activity, R.string.dash_my_contract_txt), R.drawable.cvp_contracts));
            } else if (item.equalsIgnoreCase("My Returns")) {
                list.add(new DashBoard_Model(Utilities.AppString(activity, R.string.dash_my_return_txt), R.drawable.cvp_returns));
            } else if (item.equalsIgnoreCase("Outbound Deliveries")) {
                list.add(new DashBoard_Model(Utilities.AppString(activity, R.string.dash_outbound_txt), R.drawable.cvp_outbound_delivery));
            } else if (item.equalsIgnoreCase("Payables")) {
                list.add(new DashBoard_Model(Utilities.AppString(activity, R.string.dash_payable_txt), R.drawable.cvp_payables));
            } else if (item.equalsIgnoreCase("Sales Orders")) {
                list.add(new DashBoard_Model(Utilities.AppString(activity, R.string.dash_sales_order_txt), R.drawable.cvp_sales_order));
            } else if (item.equalsIgnoreCase("Service Orders")) {
                list.add(new DashBoard_Model(Utilities.AppString(activity, R.string.dash_srv_orders_txt), R.drawable.cvp_service_orders));
            } else if (item.equalsIgnoreCase("Service Requests")) {
                list.add(new DashBoard_Model(Utilities.AppString(activity, R.string.dash_srv_request_txt), R.drawable.cvp_service_request));
            } else if (item.equalsIgnoreCase("Purchase Orders")) {
                list.add(new DashBoard_Model(Utilities.AppString(activity, R.string.dash_purchase_order_txt), R.drawable.cvp_purchase_order));
            } else if (item.equalsIgnoreCase("Receivables")) {
                list.add(new DashBoard_Model(Utilities.AppString(activity, R.string.dash_receiv_txt), R.drawable.cvp_receivables));
            } else if (item.equalsIgnoreCase("Goods Returns")) {
                list.add(new DashBoard_Model(Utilities.AppString(activity, R.string.dash_goods_return_txt), R.drawable.cvp_good_returns));
            } else if (item.equalsIgnoreCase("Goods Receipt Acknowledgement")) {
                list.add(new DashBoard_Model(Utilities.AppString(activity, R.string.dash_goods_receipt_txt), R.drawable.cvp_goods_receipt));
            } else if (item.equalsIgnoreCase("Place Order")) {
                list.add(new DashBoard_Model(Utilities.AppString(activity, R.string.dash_place_txt), R.drawable.cvp_place_order));
            }
            // Each branch adds at most one tile, so the list is longer than tile_menus exactly
            // when this name matched. For the names Sales Orders, Foo, Place Order this gives two
            // tiles and tile_menus Sales Orders, Place Order; a tap on position 1 then reads Place
            // Order.
            if (list.size() > tile_menus.size()) {
                tile_menus.add(item);
            }
        }
        return list;
    }

    /**
     * Names are matched with equalsIgnoreCase, so the upper-case literals here match the
     * mixed-case names Menu_data accepted. Each branch replaces the content of R.id.frag and adds
     * the transaction to the back stack under cvp2, so Back returns to this dashboard; the tag is
     * the name the new fragment can later be found by.
     */
    @Override
    public void onItemClick(View view, int position) {
        // NO_POSITION is reported when the tapped item is no longer bound.
        if (position != RecyclerView.NO_POSITION) {
            // The position is the tile's, so it indexes the menu names that Menu_data made tiles of.
            String val = tile_menus.get(position);
            if (val.equalsIgnoreCase("SALES ORDERS")) {
                //call fragments
                fragment = new SO_List_Frag();
                // commit schedules the change, and it is applied after this method returns.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "so_list_page").addToBackStack("cvp2").commit();
            } else if (val.equalsIgnoreCase("INVOICE DOCUMENTS")) {

                // Both user types can have an Invoice Documents tile, so the user type decides
                // whether the customer or the supplier invoice list opens.
                if (Login_Details_Model.getUserType().equalsIgnoreCase("Customer")) {
                    //call fragments
                    fragment = new Invoice_List_Frag();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "invoice_list_page").addToBackStack("cvp2").commit();
                } else if (Login_Details_Model.getUserType().equalsIgnoreCase("Supplier")) {
                    //call fragments
                    fragment = new Invoice_List_Supp_Frag();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "invoice_list_supp_page").addToBackStack("cvp2").commit();
                }

            } else if (val.equalsIgnoreCase("OUTBOUND DELIVERIES")) {
                //call fragments
                fragment = new Outbound_Delivery_List_Frag();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "ob_list_page").addToBackStack("cvp2").commit();
            } else if (val.equalsIgnoreCase("SERVICE ORDERS")) {
                //call fragments
                fragment = new ServiceOrder_List_Frag();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "service_order_page").addToBackStack("cvp2").commit();
            } else if (val.equalsIgnoreCase("SERVICE REQUESTS")) {
                //call fragments
                fragment = new ServiceRequest_List_Frag();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "service_request_page").addToBackStack("cvp2").commit();
            } else if (val.equalsIgnoreCase("MY RETURNS")) {
                //call fragments
                fragment = new MyReturns_List_Frag();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "my_return_page").addToBackStack("cvp2").commit();
            } else if (val.equalsIgnoreCase("PURCHASE ORDERS")) {
                //call fragments
                fragment = new PO_List_Frag();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "purchase_order_page").addToBackStack("cvp2").commit();
            } else if (val.equalsIgnoreCase("MY CONTRACTS")) {
                //call fragments
                fragment = new Contracts_Supp_List_Frag();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "contracts_page").addToBackStack("cvp2").commit();
            } else if (val.equalsIgnoreCase("GOODS RETURNS")) {
                //call fragments
                fragment = new Goods_Return_List_Frag();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "goods_return_page").addToBackStack("cvp2").commit();
            } else if (val.equalsIgnoreCase("GOODS RECEIPT ACKNOWLEDGEMENT")) {
                //call fragments
                fragment = new Goods_Receipt_Supp_List_Frag();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "goods_receipt_page").addToBackStack("cvp2").commit();
            } else if (val.equalsIgnoreCase("PLACE ORDER")) {
                //call fragments
                fragment = new PlaceOrder_Fragment();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "place_order_page").addToBackStack("cvp2").commit();
            }
        }
    }

    // GET PROFILE DETAILS//

    private class Profile_Details extends AsyncTask<String, String, Vector<SoapObject>> {

        /**
         * Starts as an empty vector, so a fault reply, a single-object reply or a thrown exception
         * before the assignment all return an empty vector, and onPostExecute then just closes the
         * dialog.
         */
        Vector<SoapObject> resultsRequestSOAP = new Vector<>();
        SoapSerializationEnvelope envelope;
        String result;
        /**
         * A reply with one child arrives as a single object; it is kept here and only printed, and
         * only a multi-child reply is parsed.
         */
        SoapObject error_obj;

        /**
         * Every customer field defaults to an empty string, so an element missing from the reply
         * puts "" into the model rather than null.
         */
        String c_id = "", c_acc_name = "", c_address = "", c_address1 = "", c_address2 = "", c_phne = "", c_fax = "", c_mail = "", c_web = "", c_legal_form = "", c_classifi = "", c_doc = "", c_status = "";

        /**
         * Same empty-string defaults for the supplier fields.
         */
        String s_id = "", s_acc_name = "", s_address = "", s_address1 = "", s_address2 = "", s_phne = "", s_fax = "", s_mail = "", s_web = "", s_classifi = "", s_indus = "", s_status = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before the call. It is stored in the fragment's field so
            // that Contact_Details tasks can close it later.
            proDialog = new MyCustomProgressDialog(getActivity());
            proDialog.show();
        }

        @Override
        protected Vector<SoapObject> doInBackground(String... params) {

            // They stay empty when the user type is neither Customer nor Supplier.
            String namespace = "";
            String service_url = "";
            String action = "";
            String method_name = "";
            if (Login_Details_Model.getUserType().equalsIgnoreCase("Customer")) {
                namespace = NAMESPACE_CUST;
                method_name = METHOD_NAME_CUST;
                service_url = URL_CUST;
                action = SOAP_ACTION_CUST;
            } else if (Login_Details_Model.getUserType().equalsIgnoreCase("Supplier")) {
                namespace = NAMESPACE_SUPP;
                method_name = METHOD_NAME_SUPP;
                service_url = URL_SUPP;
                action = SOAP_ACTION_SUPP;
            }

            SoapObject request = new SoapObject(namespace, method_name);

            AuthTransportSE aht = null;

            // The inner element is named after the user type. For type Supplier and login id 123
            // the body is SupplierBusinessPartnerSuppReadByIDQuery_sync containing Supplier
            // containing InternalID 123.
            SoapObject person = new SoapObject(null, Login_Details_Model.getUserType());
            PropertyInfo pi = new PropertyInfo();
            pi.setName("InternalID");
            pi.setValue(Login_Details_Model.getSap_id());
            person.addProperty(pi);

            request.addSoapObject(person);

            System.out.println("Soap Request" + request);

            // SOAP 1.1 envelope. With implicitTypes set, ksoap2 writes no xsi:type attributes on
            // the values. bodyOut and setOutputSoapObject both put the same request into the body.
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.implicitTypes = true;
            envelope.bodyOut = request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(request);

            System.out.println("Soap Envelope" + envelope);

            try {
                // The transport is given the wsdl user name and password from the login model.
                // Setting debug makes it keep requestDump and responseDump, which the Log.d calls
                // below print.
                aht = new AuthTransportSE(service_url, Login_Details_Model.getWsdlUs(), Login_Details_Model.getWsdlPw());
                System.out.println("URL ---------->" + service_url);
                aht.debug = true;
            } catch (Exception e) {
                System.out.println("Exception error---->" + e);
            }

            try {

                aht.call(action, envelope);
                Log.d("Request", aht.requestDump);
                Log.d("Response", aht.responseDump);
                // ksoap2's getResponse returns null for a body with no children, the child itself
                // when there is one, and a Vector when there are several. So this branch order
                // separates faults, single objects and lists.
                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);
                } else if (envelope.getResponse() instanceof SoapObject) {
                    error_obj = (SoapObject) envelope.getResponse();
                    System.out.println("error object" + error_obj);

                } else {
                    try {
                        // The Vector holds the reply body's children in order; onPostExecute reads
                        // only the first.
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                        result = resultsRequestSOAP.toString();
                    } catch (SoapFault e) {
                        e.printStackTrace();
                    }
                    Log.d("WS", String.valueOf(result));
                }

            } catch (Exception e) {
                Log.e("Exeption", e.getMessage() + "");
            }
            // Runs on the background thread; the returned vector is handed to onPostExecute on the
            // UI thread.
            return resultsRequestSOAP;
        }

        @Override
        protected void onPostExecute(Vector<SoapObject> so_result1) {
            super.onPostExecute(so_result1);

            System.out.println("Final result" + so_result1);

            // A null or empty vector means no profile was read. The model is left unchanged, so
            // the internal id stays null and the next onCreateView sends the request again.
            if (so_result1 == null || so_result1.size() == 0) {
                if (proDialog.isShowing())
                    proDialog.dismiss();
            } else {

                // Only the first child of the reply body is parsed.
                SoapObject so_result = so_result1.get(0);

                int Total_List = so_result.getPropertyCount();
                // Same value as Total_List; it bounds the walk over all top-level properties that
                // collects contact ids.
                int p_count = so_result.getPropertyCount();

                System.out.println("Total Objects" + Total_List);

                if (Login_Details_Model.getUserType().equalsIgnoreCase("Customer")) {

                    if (so_result.hasProperty("InternalID")) {
                        c_id = so_result.getProperty("InternalID").toString();
                        System.out.println("InternalID-->" + c_id);
                    }

                    // Each optional element is checked with hasProperty and instanceof SoapObject
                    // before it is read, so a missing element or one with a plain value keeps the
                    // default "".
                    if (so_result.hasProperty("Status")) {
                        SoapObject status_obj = null;
                        Object status_so = so_result.getProperty("Status");
                        if (status_so instanceof SoapObject) {
                            status_obj = (SoapObject) status_so;
                            if (status_obj.hasProperty("LifeCycleStatusName")) {
                                c_status = status_obj.getProperty("LifeCycleStatusName").toString();
                                System.out.println("Status-->" + c_status);
                            }
                        }
                    }

                    if (so_result.hasProperty("CurrentCommonFormattedDefaultAddress")) {
                        SoapObject c_address_obj;
                        Object address = so_result.getProperty("CurrentCommonFormattedDefaultAddress");
                        if (address instanceof SoapObject) {
                            c_address_obj = (SoapObject) address;
                            // Positional read. Child 2 of the default address holds the formatted
                            // lines: 0 is the account name, and 1 to 3 are address lines, of which
                            // a shorter address lacks the last ones. If the layout changes, these
                            // indices must change with it.
                            SoapObject formatted_address = (SoapObject) c_address_obj.getProperty(2);
                            // Line count decides which fields get text. With 3 children, for
                            // example, c_acc_name takes child 0, c_address child 1, c_address1
                            // child 2, and c_address2 stays "".
                            int lines = formatted_address.getPropertyCount();
                            c_acc_name = formatted_address.getProperty(0).toString();
                            c_address = lines > 1 ? formatted_address.getProperty(1).toString() : "";
                            c_address1 = lines > 2 ? formatted_address.getProperty(2).toString() : "";
                            c_address2 = lines > 3 ? formatted_address.getProperty(3).toString() : "";
                        }

                    }

                    if (so_result.hasProperty("AddressInformation")) {
                        SoapObject c_address_obj;
                        Object address = so_result.getProperty("AddressInformation");
                        if (address instanceof SoapObject) {
                            c_address_obj = (SoapObject) address;
                            // Telephone and Facsimile give their NormalisedNumberDescription, and
                            // EMail gives its NormalisedURI; each is read only if present.
                            SoapObject c_address_obj1 = (SoapObject) c_address_obj.getProperty("Address");
                            if (c_address_obj1 instanceof SoapObject) {

                                if (c_address_obj1.hasProperty("Telephone")) {
                                    c_phne = ((SoapObject) c_address_obj1.getProperty("Telephone")).getProperty("NormalisedNumberDescription").toString();
                                }

                                if (c_address_obj1.hasProperty("Facsimile")) {
                                    c_fax = ((SoapObject) c_address_obj1.getProperty("Facsimile")).getProperty("NormalisedNumberDescription").toString();
                                }

                                if (c_address_obj1.hasProperty("EMail")) {
                                    c_mail = ((SoapObject) c_address_obj1.getProperty("EMail")).getProperty("NormalisedURI").toString();
                                }

                                System.out.println("Telephone Number" + c_phne);
                                System.out.println("Fax Number" + c_fax);
                                System.out.println("Mail Id" + c_mail);

                            }

                        }
                    }
                    // Legal form comes from CurrentCommon, then Organisation, then
                    // CompanyLegalFormName.
                    if (so_result.hasProperty("CurrentCommon")) {
                        SoapObject comp_obj;
                        Object comp = so_result.getProperty("CurrentCommon");
                        if (comp instanceof SoapObject) {
                            comp_obj = (SoapObject) comp;
                            SoapObject org_obj1 = (SoapObject) comp_obj.getProperty("Organisation");
                            if (org_obj1 instanceof SoapObject) {
                                if (org_obj1.hasProperty("CompanyLegalFormName")) {
                                    c_legal_form = org_obj1.getProperty("CompanyLegalFormName").toString();
                                    System.out.println("CompanyLegalFormName" + c_legal_form);
                                }
                            }
                        }
                    }
                    // Read from the customer-specific classification name under
                    // ABCClassifications.
                    if (so_result.hasProperty("ABCClassifications")) {
                        SoapObject abc_classification_obj = null;
                        Object abc_classification = so_result.getProperty("ABCClassifications");
                        if (abc_classification instanceof SoapObject) {
                            abc_classification_obj = (SoapObject) abc_classification;
                            if (abc_classification_obj.hasProperty("CustomerABCClassificationName")) {
                                c_classifi = abc_classification_obj.getProperty("CustomerABCClassificationName").toString();
                            }
                        }
                    }

                    //Set da values..
                    MyDetails_Model.setInternal_id(c_id);
                    // The customer reply gives no site or document, so both are written as empty
                    // strings. Industries is not written here and keeps whatever value the model
                    // held.
                    MyDetails_Model.setAcc_name(c_acc_name);
                    MyDetails_Model.setC_address(c_address);
                    MyDetails_Model.setC_address1(c_address1);
                    MyDetails_Model.setC_address2(c_address2);
                    MyDetails_Model.setPhone(c_phne);
                    MyDetails_Model.setFax(c_fax);
                    MyDetails_Model.setMail(c_mail);
                    MyDetails_Model.setSite("");
                    MyDetails_Model.setLegal_form(c_legal_form);
                    MyDetails_Model.setClassifi(c_classifi);
                    MyDetails_Model.setDocument("");
                    MyDetails_Model.setStatus(c_status);

                } else if (Login_Details_Model.getUserType().equalsIgnoreCase("Supplier")) {

                    // The supplier layout differs: the account name and address lines come from
                    // AddressInformation, then Address, then FormattedAddress nested twice, and
                    // web site and industry sector are also read.
                    if (so_result.hasProperty("InternalID")) {
                        s_id = so_result.getProperty("InternalID").toString();
                        System.out.println("InternalID" + s_id);
                    }
                    //Status Check...
                    if (so_result.hasProperty("Status")) {
                        SoapObject status_obj = null;
                        Object status_so = so_result.getProperty("Status");
                        if (status_so instanceof SoapObject) {
                            status_obj = (SoapObject) status_so;
                            if (status_obj.hasProperty("LifeCycleStatusName")) {
                                s_status = status_obj.getProperty("LifeCycleStatusName").toString();
                                System.out.println("Status" + s_status);
                            }
                        }
                    }

                    //Address Check..
                    if (so_result.hasProperty("AddressInformation")) {
                        SoapObject supp_address_obj;
                        Object address = so_result.getProperty("AddressInformation");
                        if (address instanceof SoapObject) {
                            supp_address_obj = (SoapObject) address;
                            SoapObject address_obj1 = (SoapObject) supp_address_obj.getProperty("Address");

                            // Address lines are taken by position, as in the customer branch. With
                            // 2 children s_acc_name takes child 0, s_address child 1, and
                            // s_address1 and s_address2 stay "".
                            Object formatted_address_obj = address_obj1.getProperty("FormattedAddress");
                            if (formatted_address_obj instanceof SoapObject) {
                                SoapObject formatted_address = (SoapObject) formatted_address_obj;
                                SoapObject formatted_address1 = (SoapObject) formatted_address.getProperty("FormattedAddress");
                                int lines = formatted_address1.getPropertyCount();

                                s_acc_name = formatted_address1.getProperty(0).toString();
                                s_address = lines > 1 ? formatted_address1.getProperty(1).toString() : "";
                                s_address1 = lines > 2 ? formatted_address1.getProperty(2).toString() : "";
                                s_address2 = lines > 3 ? formatted_address1.getProperty(3).toString() : "";
                                System.out.println("Address" + s_acc_name + "  " + s_address + "  " + s_address1 + "  " + s_address2);
                            }

                            if (address_obj1 instanceof SoapObject) {
                                if (address_obj1.hasProperty("Telephone")) {
                                    s_phne = ((SoapObject) address_obj1.getProperty("Telephone")).getProperty("NormalisedNumberDescription").toString();
                                }
                                if (address_obj1.hasProperty("Facsimile")) {
                                    s_fax = ((SoapObject) address_obj1.getProperty("Facsimile")).getProperty("NormalisedNumberDescription").toString();
                                }
                                if (address_obj1.hasProperty("EMail")) {
                                    s_mail = ((SoapObject) address_obj1.getProperty("EMail")).getProperty("NormalisedURI").toString();
                                }

                                System.out.println("Telephone Number" + s_phne);
                                System.out.println("Fax Number" + s_fax);
                                System.out.println("Mail Id" + s_mail);

                                // The URI is read as a plain value under Web.
                                if (address_obj1.hasProperty("Web")) {
                                    SoapObject web = (SoapObject) address_obj1.getProperty("Web");
                                    if (web instanceof SoapObject) {
                                        if (web.hasProperty("URI")) {
                                            s_web = ((SoapPrimitive) web.getProperty("URI")).toString();
                                            System.out.println("Website" + s_web);
                                        }
                                    }

                                }

                            }

                        }
                    }
                    if (so_result.hasProperty("DefaultIndustrySector")) {
                        SoapObject indus_obj = null;
                        Object indus_so = so_result.getProperty("DefaultIndustrySector");
                        if (indus_so instanceof SoapObject) {
                            indus_obj = (SoapObject) indus_so;
                            if (indus_obj.hasProperty("IndustrialSectorName")) {
                                // Industry sector name from DefaultIndustrySector; it fills the
                                // model's industries field.
                                s_indus = indus_obj.getProperty("IndustrialSectorName").toString();
                            }
                        }
                    }
                    if (so_result.hasProperty("ABCClassifications")) {
                        SoapObject abc_obj = null;
                        Object abc_so = so_result.getProperty("ABCClassifications");
                        if (abc_so instanceof SoapObject) {
                            abc_obj = (SoapObject) abc_so;
                            if (abc_obj.hasProperty("SupplierABCClassificationName")) {
                                // Read from the supplier-specific classification name under
                                // ABCClassifications.
                                s_classifi = abc_obj.getProperty("SupplierABCClassificationName").toString();
                            }
                        }
                    }

                    //Set da values..
                    MyDetails_Model.setInternal_id(s_id);
                    // Legal form and document are not written for suppliers and keep earlier
                    // values. Site and industries come from this reply.
                    MyDetails_Model.setAcc_name(s_acc_name);
                    MyDetails_Model.setC_address(s_address);
                    MyDetails_Model.setC_address1(s_address1);
                    MyDetails_Model.setC_address2(s_address2);
                    MyDetails_Model.setPhone(s_phne);
                    MyDetails_Model.setFax(s_fax);
                    MyDetails_Model.setMail(s_mail);
                    MyDetails_Model.setSite(s_web);
                    MyDetails_Model.setClassifi(s_classifi);
                    MyDetails_Model.setIndustries(s_indus);
                    MyDetails_Model.setStatus(s_status);
                }

                // HasContactPerson can appear many times, and a lookup by name returns only one,
                // so every top-level property is walked by index.
                for (int i = 0; i < p_count; i++) {

                    Object obj = so_result.getProperty(i);
                    PropertyInfo info = new PropertyInfo();
                    // Fills info with the name of property i, which is how contact entries are
                    // recognised.
                    so_result.getPropertyInfo(i, info);

                    if (obj != null) {

                        if (info.name.equalsIgnoreCase("HasContactPerson")) {
                            SoapObject con_obj = null;
                            if (obj instanceof SoapObject) {
                                con_obj = (SoapObject) obj;
                                Object con_id = con_obj.getProperty("RelationshipBusinessPartnerInternalID");
                                System.out.println("Contact Person Ids" + con_id);
                                // Each contact entry gives the business partner id to look up
                                // later.
                                con_id_list.add(con_id.toString());
                            }
                        }
                    }
                }

                System.out.println("Contact Person Ids" + con_id_list);

                // The header is filled from the model just written, so it matches what the cached
                // path in onCreateView shows.
                name.setText(MyDetails_Model.getAcc_name());
                email.setText(MyDetails_Model.getMail());
                phone.setText(MyDetails_Model.getPhone());
                type.setText(Login_Details_Model.getUserType());

                // Each id gets its own lookup task, and the dialog stays open for them. With no
                // ids no contact task will run, so the dialog is closed here.
                if (con_id_list.size() != 0) {
                    for (int i = 0; i < con_id_list.size(); i++) {
                        new Contact_Details().execute(con_id_list.get(i));
                    }
                } else {
                    if (proDialog.isShowing())
                        proDialog.dismiss();
                }
            }
        }
    }

    /**
     * Looks up one contact by business partner id and adds its formatted name to con_list. Contact
     * lookups share the fragment's dialog, list and counter, and the answer that brings con_done
     * up to the number of ids closes the dialog and publishes the list.
     */
    class Contact_Details extends AsyncTask<String, String, Vector<SoapObject>> {

        /**
         * Empty by default, so a fault, single-object reply or exception gives an empty result, as
         * in Profile_Details.
         */
        Vector<SoapObject> resultsRequestSOAP = new Vector<>();
        SoapSerializationEnvelope envelope;
        String result;
        SoapObject error_obj;

        @Override
        protected void onPreExecute() {
            // Opens no dialog of its own; the one from Profile_Details stays open.
            super.onPreExecute();
        }

        @Override
        protected Vector<SoapObject> doInBackground(String... params) {
            // The id is the single argument passed to execute.
            String con_id = params[0];
            System.out.println("params Values" + con_id);

            SoapObject request = new SoapObject(NAMESPACE_CONTACT, METHOD_NAME_CONTACT);

            AuthTransportSE aht = null;

            // Unlike the profile request, the inner element is always BusinessPartner, whatever
            // the user type.
            SoapObject person = new SoapObject(null, "BusinessPartner");
            PropertyInfo pi = new PropertyInfo();
            pi.setName("InternalID");
            pi.setValue(con_id);
            person.addProperty(pi);

            request.addSoapObject(person);

            System.out.println("Soap Request" + request);

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.implicitTypes = true;
            envelope.bodyOut = request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(request);

            System.out.println("Soap Envelope" + envelope);

            try {
                // Uses the same wsdl credentials and debug dumps as the profile call.
                aht = new AuthTransportSE(URL_CONTACT, Login_Details_Model.getWsdlUs(), Login_Details_Model.getWsdlPw());
                System.out.println("URL ---------->" + URL_CONTACT);
                aht.debug = true;
            } catch (Exception e) {
                System.out.println("Exception error---->" + e);
            }

            try {

                aht.call(SOAP_ACTION_CONTACT, envelope);
                Log.d("Request", aht.requestDump);
                Log.d("Response", aht.responseDump);
                // Same three-way split as in the profile task: fault, single object, or Vector of
                // children.
                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);

                } else if (envelope.getResponse() instanceof SoapObject) {
                    error_obj = (SoapObject) envelope.getResponse();
                    System.out.println("error object" + error_obj);

                } else {
                    try {
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                        result = resultsRequestSOAP.toString();
                    } catch (SoapFault e) {
                        e.printStackTrace();
                    }
                    Log.d("WS", String.valueOf(result));
                }

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("eror: " + e);
            }
            // An empty or null vector here still counts as an answer in onPostExecute.
            return resultsRequestSOAP;
        }

        @Override
        protected void onPostExecute(Vector<SoapObject> so_result1) {
            super.onPostExecute(so_result1);

            // An empty reply closes the dialog at once, and still counts toward con_done below.
            // The isShowing check there skips dismiss if the dialog is already closed.
            if (so_result1 == null || so_result1.size() == 0) {
                if (proDialog.isShowing()) {
                    proDialog.dismiss();
                }
            } else {
                SoapObject so_result = so_result1.get(0);

                // The contact name is read from Common/BusinessPartnerFormattedName. If Common is
                // missing or not a complex element, nothing is added to con_list for this id.
                Object obj_common = so_result.hasProperty("Common") ? so_result.getProperty("Common") : null;
                if (obj_common instanceof SoapObject) {
                    SoapObject obj_common1 = (SoapObject) obj_common;
                    // The name is read by element name from Common.
                    String con_name = obj_common1.getProperty("BusinessPartnerFormattedName").toString();
                    System.out.println("Contact Name" + con_name);
                    con_list.add(con_name);
                }
            }

            // The dialog closes and the list is published only when every started lookup has
            // answered. For example, with 3 ids it happens after the third answer. The shared model
            // keeps a reference to con_list itself.
            con_done++;
            // Reaches the number of ids only once per set of lookups, since each task increments
            // the counter exactly once.
            if (con_done == con_id_list.size()) {
                if (proDialog.isShowing())
                    proDialog.dismiss();

                // The whole list is set in one step once every lookup has answered.
                MyDetails_Model.setContact_list(con_list);

                System.out.println("Contact Name List" + con_list);
            }
        }
    }
}
