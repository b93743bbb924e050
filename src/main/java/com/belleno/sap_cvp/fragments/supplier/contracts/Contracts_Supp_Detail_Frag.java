/*
 * Shows one supplier contract's header fields and item list, loaded through a chain of up to three
 * SOAP calls run as background AsyncTasks. onCreateView reads the selected contract ID, clears
 * item_data and starts Contracts_Detail. That task's onPostExecute fills the header TextViews,
 * builds one model per Item, binds the RecyclerView, and, when a buyer party ID is present, starts
 * Contact_n; Contact_n resolves the party to a UUID and starts Company_name, which fills the
 * company line. All three tasks share the one progress dialog field, shown once at the start and
 * dismissed by whichever step ends the chain. The search menu filters item_data into the adapter,
 * which exists only after the first response.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.adapters.contracts_adapter.Contract_Supp_Details_Recycler_View_Adapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Contracts_Supp_Detail_Model;
import com.belleno.sap_cvp.models.Login_Details_Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Contracts_Supp_Detail_Frag extends Fragment implements SearchView.OnQueryTextListener {

    /**
     * Contract ID taken from the "item_selected_key" argument; it stays null when the fragment has
     * no arguments, and the title then ends with "null".
     */
    String id;
    /**
     * Header views filled only from the tasks' onPostExecute methods; a field missing from the
     * response leaves that view with its layout text.
     */
    TextView tar, nego, pur_s, pay_tr, title, inc, com_2;
    /**
     * One dialog shared by all three tasks: each Contracts_Detail constructor replaces it, and the
     * later tasks only dismiss it.
     */
    ProgressDialog progress;
    // Invoke Webservice
    String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * Built when the fragment object is constructed, so it uses the login details held at that
     * moment; the base URL goes in twice, as the address prefix and as the sap-vhost query value.
     */
    String URL = Login_Details_Model.getBaseUrl() + "/sap/bc/srt/scs/sap/" + Login_Details_Model.getWsdlId() + "_suppliercontract?sap-vhost=" + Login_Details_Model.getBaseUrl();
    String SOAP_ACTION = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_SupplierContract/ReadRequest";
    String METHOD_NAME = "PurchasingContractSupplierContractReadByIDQuery_sync";
    /**
     * Credentials are also captured at construction and reused by all three transports, including
     * the party calls.
     */
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private String PASSWORD = Login_Details_Model.getWsdlPw();

    RecyclerView recyclerView;
    Contract_Supp_Details_Recycler_View_Adapter adapter;
    /**
     * Full, unfiltered item list: the adapter is built on it and filter() reads it, so it is only
     * cleared and appended, never replaced.
     */
    List<Contracts_Supp_Detail_Model> item_data = new ArrayList<>();
    LinearLayoutManager lLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated first because every findViewById below reads from it.
        View view = inflater.inflate(R.layout.contracts_supp_detail_frag, container, false);

        // Needed for onCreateOptionsMenu to be called, which installs the search and back items.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // Falls back to an empty ID when the key is missing from a present bundle.
            id = getArguments().getString("item_selected_key", "");
        }

        title = view.findViewById(R.id.tit);
        nego = view.findViewById(R.id.contract_negot_val);
        pur_s = view.findViewById(R.id.contract_purchase_val);
        tar = view.findViewById(R.id.contratct_target_val);
        pay_tr = view.findViewById(R.id.contract_payment_val);
        inc = view.findViewById(R.id.contract_inco_val);
        com_2 = view.findViewById(R.id.contract_cmpny_val);
        recyclerView = view.findViewById(R.id.recyclerview);


        // getActivity() is attached during onCreateView, so the title is set before any network
        // work begins.
        title.setText(getActivity().getString(R.string.contract_id_txt) + " " + id);

        // The detail request starts on every view creation; item_data is a field, so it is
        // cleared first and a recreated view does not append the items again.
        item_data.clear();
        new Contracts_Detail(getActivity()).execute();

        return view;
    }

    /**
     * First step of the chain. doInBackground returns a String used only as a success flag; the
     * parsed response is kept in the resultsRequestSOAP field, which onPostExecute on the same
     * instance reads.
     */
    private class Contracts_Detail extends AsyncTask<String, String, String> {
        SoapSerializationEnvelope envelope;
        String result;
        Vector<SoapObject> resultsRequestSOAP;
        String pro_id, pro_desc, pro_release, pro_target, pro_value, pro_price;

        public Contracts_Detail(Context ctx) {
            // Creating the task creates the dialog, so a newer task's dialog replaces the one
            // referenced by the field.
            progress = MyCustomProgressDialog.ctor(ctx);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the background call starts; the chained tasks do not
            // show it again.
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {


            //---------------------------SOAP Object input creation -----------------------------------------------

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            // The child element is made with a null namespace, unlike the outer request element,
            // giving the shape request > PurchasingContract > ID.
            SoapObject purchasingContract = new SoapObject(null, "PurchasingContract");

            PropertyInfo idNo = new PropertyInfo();
            idNo.setName("ID");
            // The ID sent is the argument read in onCreateView.
            idNo.setValue(id);
            purchasingContract.addProperty(idNo);
            request.addSoapObject(purchasingContract);
            System.out.println("Soap Request" + request);

            //---------------------Creation of SOAP envelope and binding of request to it----------------------------

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // With implicitTypes set, ksoap2 writes the values without xsi:type attributes;
            // bodyOut and setOutputSoapObject both point at the same request.
            envelope.implicitTypes = true;
            envelope.bodyOut = request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(request);
            System.out.println("Soap Envelope" + envelope);
            //------------------------Object for HTTPTransport class with credentials----------------
            AuthTransportSE transport = null;
            try {
                // If construction throws, transport stays null; the call below then throws
                // NullPointerException, the outer catch sets result to null and onPostExecute
                // shows the alert.
                transport = new AuthTransportSE(URL, USERNAME, PASSWORD);
                transport.debug = true;
            } catch (Exception e) {
                System.out.println("eror: " + e);
            }
            //----------------------Request to Server----------------------------------------------

            try {

                // Blocking network call, allowed here because doInBackground runs off the UI
                // thread.
                transport.call(SOAP_ACTION, envelope);
                Log.d("Request", transport.requestDump);
                // The request and response dumps exist because transport.debug was switched on
                // above.
                Log.d("Response", transport.responseDump);

                // On a fault, result keeps its initial null, so onPostExecute takes the alert
                // path.
                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);
                } else {

                    try {
                        // The cast expects the response to be a Vector; any other response type
                        // throws ClassCastException, which the outer catch turns into a null
                        // result.
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                        // The Vector's text is only a non-null marker; the data is read from
                        // resultsRequestSOAP.
                        result = resultsRequestSOAP.toString();
                    } catch (SoapFault sf) {
                        sf.printStackTrace();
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

            // Reached on a transport error, a SOAP fault or a non-Vector response; the dialog is
            // closed before the activity check so it does not stay open.
            if (result == null) {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                // The user left the screen while the request ran
                if (getActivity() == null) return;
                Utilities.alert(getActivity(), "Alert", "No Items to show");

            } else {

                SoapObject so;


                // The size is only logged; only the first element is parsed below.
                int total_size = resultsRequestSOAP.size();
                System.out.println("Total size" + total_size);

                // The first vector element is treated as the contract; its header children and its
                // repeated Item children are read from it.
                so = resultsRequestSOAP.get(0);
                // Child count used by the item loop to visit every direct child, since Item
                // repeats.
                int total_no_member = so.getPropertyCount();

                // Each header block checks for presence and for a complex type before reading, so
                // an absent or primitive value leaves the view unchanged.
                if (so.hasProperty("Status")) {
                    Object statusObj = so.getProperty("Status");

                    if (statusObj instanceof SoapObject) {
                        SoapObject status = (SoapObject) statusObj;

                        if (status.hasProperty("NegotiationStatusName")) {
                            Object NegotiationStatusName = status.getProperty("NegotiationStatusName");

                            nego.setText(NegotiationStatusName.toString());
                        }


                    }
                }

                if (so.hasProperty("TargetAmount")) {
                    Object targetAmount = so.getProperty("TargetAmount");

                    // The currency comes from the currencyCode attribute of the same primitive;
                    // for example 1500 with currencyCode USD is shown as "1500  USD", with two
                    // spaces.
                    String currencyCode = ((SoapPrimitive) so.getProperty("TargetAmount")).getAttribute("currencyCode").toString();

                    tar.setText(targetAmount + "  " + currencyCode);
                }

                if (so.hasProperty("CashDiscountTerms")) {
                    Object cashDiscountTermsObj = so.getProperty("CashDiscountTerms");

                    if (cashDiscountTermsObj instanceof SoapObject) {
                        SoapObject CashDiscountTerms = (SoapObject) cashDiscountTermsObj;

                        if (CashDiscountTerms.hasProperty("Name")) {
                            Object Name = CashDiscountTerms.getProperty("Name");

                            pay_tr.setText(Name.toString());
                        }


                    }
                }

                if (so.hasProperty("DeliveryTerms")) {
                    Object DeliveryTermsObj = so.getProperty("DeliveryTerms");
                    if (DeliveryTermsObj instanceof SoapObject) {
                        SoapObject DeliveryTerms = (SoapObject) DeliveryTermsObj;
                        if (DeliveryTerms instanceof SoapObject) {
                            // Incoterms is read without a hasProperty check; the classification
                            // code is shown only when Incoterms is a complex object.
                            Object InCOTermsObj = DeliveryTerms.getProperty("Incoterms");
                            if (InCOTermsObj instanceof SoapObject) {
                                Object ClassificationCode = ((SoapObject) InCOTermsObj).getProperty("ClassificationCode");

                                inc.setText(ClassificationCode.toString());
                            }
                        }
                    }
                }


                // The party ID of the responsible purchasing unit goes into the pur_s view.
                if (so.hasProperty("ResponsiblePurchasingUnitParty")) {
                    Object purchasUnitObj = so.getProperty("ResponsiblePurchasingUnitParty");
                    if (purchasUnitObj instanceof SoapObject) {
                        SoapObject ResponsiblePurchasingUnitParty = (SoapObject) purchasUnitObj;
                        if (ResponsiblePurchasingUnitParty instanceof SoapObject) {
                            Object PartyKeyObj = ResponsiblePurchasingUnitParty.getProperty("PartyKey");
                            if (PartyKeyObj instanceof SoapObject) {
                                Object PartyID = ((SoapObject) PartyKeyObj).getProperty("PartyID");

                                pur_s.setText(PartyID.toString());
                            }
                        }
                    }
                }


                // Children are walked by index because a by-name getProperty lookup returns only
                // the first Item.
                for (int i = 0; i < total_no_member; i++) {
                    // Each item starts empty, so a missing field shows blank and not the previous
                    // item's value.
                    pro_id = pro_desc = pro_target = pro_value = pro_release = pro_price = "";
                    Object obj = so.getProperty(i);
                    PropertyInfo info = new PropertyInfo();
                    // getPropertyInfo fills info with the child's element name, which is how Item
                    // children are picked out.
                    so.getPropertyInfo(i, info);

                    // The name match ignores case; non-null children of any other name are
                    // skipped.
                    if (obj != null && info.name.equalsIgnoreCase("Item")) {

                            if (obj instanceof SoapObject) {
                                SoapObject itemObject = (SoapObject) obj;

                                if (itemObject.hasProperty("Description")) {
                                    System.out.println("Items 1 ------> " + itemObject);
                                    Object Description = itemObject.getProperty("Description");
                                    System.out.println("Item Description " + Description);
                                    // Description is stored in its string form as given by
                                    // toString.
                                    pro_desc = Description.toString();
                                }

                                if (itemObject.hasProperty("TargetQuantity")) {
                                    Object target = itemObject.getProperty("TargetQuantity");

                                    // The unit comes from the unitCode attribute; a quantity 10
                                    // with unitCode X becomes "10 X".
                                    String target_uniCode = ((SoapPrimitive) itemObject.getProperty("TargetQuantity")).getAttribute("unitCode").toString();
                                    System.out.println("Target Quantity" + target + " " + target_uniCode);

                                    pro_target = target + " " + target_uniCode;
                                }
                                // Price is reached only through CurrentValidBasePrice > BasePrice
                                // > Amount, each level checked for presence and complex type.
                                if (itemObject.hasProperty("CurrentValidBasePrice")) {
                                    Object CurrentValidBasePrice = itemObject.getProperty("CurrentValidBasePrice");
                                    if (CurrentValidBasePrice instanceof SoapObject) {
                                        SoapObject currentValidBasePriceObj = (SoapObject) CurrentValidBasePrice;

                                        if (currentValidBasePriceObj.hasProperty("BasePrice")) {
                                            Object BasePrice = currentValidBasePriceObj.getProperty("BasePrice");
                                            if (BasePrice instanceof SoapObject) {
                                                SoapObject basePriceObj = (SoapObject) BasePrice;
                                                if (basePriceObj.hasProperty("Amount")) {
                                                    Object Amount = basePriceObj.getProperty("Amount");

                                                    String Amount_code = ((SoapPrimitive) basePriceObj.getProperty("Amount")).getAttribute("currencyCode").toString();
                                                    System.out.println("price" + Amount + " " + Amount_code);
                                                    pro_price = Amount + " " + Amount_code;
                                                }

                                            }


                                        }

                                    }

                                }


                                // Inside ActualValues, both release quantity and release amount
                                // are read without presence checks.
                                if (itemObject.hasProperty("ActualValues")) {
                                    Object ActualValues = itemObject.getProperty("ActualValues");
                                    if (ActualValues instanceof SoapObject) {
                                        SoapObject actualValuesObj = (SoapObject) ActualValues;

                                        Object TotalReleaseQuantity = actualValuesObj.getProperty("TotalReleaseQuantity");

                                        String TotalReleaseQuan_Code = ((SoapPrimitive) actualValuesObj.getProperty("TotalReleaseQuantity")).getAttribute("unitCode").toString();
                                        System.out.println("released value" + TotalReleaseQuantity + " " + TotalReleaseQuan_Code);

                                        // pro_release holds the released quantity with its unit,
                                        // and pro_value holds the released amount with its
                                        // currency.
                                        pro_release = TotalReleaseQuantity + " " + TotalReleaseQuan_Code;
                                        Object TotalReleaseAmount = actualValuesObj.getProperty("TotalReleaseAmount");

                                        String TotalReleaseAmount_Code = ((SoapPrimitive) actualValuesObj.getProperty("TotalReleaseAmount")).getAttribute("currencyCode").toString();
                                        System.out.println("released quantity" + TotalReleaseAmount + " " + TotalReleaseAmount_Code);

                                        pro_value = TotalReleaseAmount + " " + TotalReleaseAmount_Code;
                                    }

                                }


                                // The product ID is reached through Product > ProductKey >
                                // ProductID.
                                if (itemObject.hasProperty("Product")) {
                                    Object productObj = itemObject.getProperty("Product");
                                    if (productObj instanceof SoapObject) {
                                        SoapObject product = (SoapObject) productObj;

                                        if (product.hasProperty("ProductKey")) {
                                            Object ProductKeyObj = product.getProperty("ProductKey");
                                            if (ProductKeyObj instanceof SoapObject) {
                                                SoapObject productKey = (SoapObject) ProductKeyObj;
                                                if (productKey.hasProperty("ProductID")) {
                                                    Object ProductID = productKey.getProperty("ProductID");
                                                    System.out.println("ProductKey" + ProductID.toString());

                                                    pro_id = ProductID.toString();
                                                }
                                            }
                                        }
                                    }
                                }


                                // Constructor order is id, description, target, release, value,
                                // price; a non-complex Item child adds no row.
                                item_data.add(new Contracts_Supp_Detail_Model(pro_id, pro_desc, pro_target, pro_release, pro_value, pro_price));
                            }
                    }

                }

                // Records whether Contact_n was started; that decides who dismisses the dialog.
                boolean companyRequested = false;
                if (so.hasProperty("BuyerParty")) {
                    Object buyerPartyObj = so.getProperty("BuyerParty");

                    if (buyerPartyObj instanceof SoapObject) {
                        SoapObject buyerParty = (SoapObject) buyerPartyObj;

                        if (buyerParty.hasProperty("PartyKey")) {
                            Object partyKey = buyerParty.getProperty("PartyKey");
                            if (partyKey instanceof SoapObject) {
                                SoapObject bparty = (SoapObject) partyKey;
                                Object party_id = bparty.getProperty("PartyID");
                                System.out.println("Party UUID" + party_id.toString());

                                // Starts step two with the buyer's party ID; Contact_n ignores the
                                // context passed in.
                                new Contact_n(getActivity()).execute(party_id.toString());
                                companyRequested = true;

                            }
                        }

                    }
                }

                // Without a buyer party no company is looked up, so the dialog closes here.
                if (!companyRequested) {
                    progress.dismiss();
                }

                // The list is bound here no matter how the company lookup turns out, so items
                // appear before the company line fills in.
                adapter = new Contract_Supp_Details_Recycler_View_Adapter(item_data, getActivity());
                // A grid with one span lays the items out as a single column.
                lLayout = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(lLayout);
                recyclerView.setAdapter(adapter);

            }
        }
    }

    /**
     * Menu wiring: the search view sends text changes to this fragment, and the back item forwards
     * to the activity.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItem backItem = menu.findItem(R.id.action_back);
        // The SearchView is the action view attached to the search item in the menu resource.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                // Returning true lets the search view expand.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Restore the full list when the search view closes
                if (adapter != null) {
                    adapter.setFilter(item_data);
                }
                return true;
            }
        });

        backItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Same as pressing the system back button on the host activity.
                getActivity().onBackPressed();
                return true;
            }
        });


    }

    /**
     * Called on every change in the search text and filters the full list each time, not the last
     * result.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // adapter is created only after the contract response arrives, so typing in the search box
        // before then filters nothing.
        List<Contracts_Supp_Detail_Model> filteredModelList = filter(item_data, newText);
        if (adapter != null) {
            adapter.setFilter(filteredModelList);
        }
        return true;
    }

    /**
     * Case-insensitive substring match over all six fields joined with spaces; an empty query
     * keeps every item, since any text contains "".
     */
    private List<Contracts_Supp_Detail_Model> filter(List<Contracts_Supp_Detail_Model> models, String query) {
        // Lower-casing both sides makes "Bolt" match a description "steel bolt".
        query = query.toLowerCase();

        final List<Contracts_Supp_Detail_Model> filteredModelList = new ArrayList<>();
        for (Contracts_Supp_Detail_Model model : models) {
            // An item without a field holds "" for it, so all six fields are set.
            final String text = model.getC_id().toLowerCase() + " " + model.getC_des().toLowerCase() + " " +
                    model.getC_released().toLowerCase() + " " + model.getC_target().toLowerCase() + " " + model.getC_value().toLowerCase()
                    + " " + model.getC_price().toLowerCase();
            // Because the fields are joined, a query can span two fields: id "A1" and description
            // "Pipe" give "a1 pipe", which contains "1 p".
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happened as the text changed.
        return false;
    }

    /**
     * Second step: looks up the buyer party by its ID and passes the UUID it finds to
     * Company_name.
     */
    private class Contact_n extends AsyncTask<String, String, String> {
        SoapSerializationEnvelope envelope;
        String result;
        Vector<SoapObject> resultsRequestSOAP;
        SoapObject so;

        /**
         * The constructor leaves the dialog alone, so the one shown by Contracts_Detail stays open
         * through this step.
         */
        public Contact_n(Context ctx) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // The party ID passed by Contracts_Detail's execute call.
            String party_id = params[0];
            System.out.println("params Values" + party_id);


            //---------------------------SOAP Object input creation -----------------------------------------------

            SoapObject input = new SoapObject(NAMESPACE, "PartyPartyQueryByIdentificationAndAddressSimpleByRequest_sync");
            SoapObject partySelection = new SoapObject(null, "PartySimpleSelectionBy");
            SoapObject selectionById = new SoapObject(null, "SelectionByID");

            // Builds one selection row with an inclusion code, an interval boundary type and a
            // lower boundary set to the party ID; the two codes are fixed.
            PropertyInfo inclusionExclusionCode = new PropertyInfo();
            inclusionExclusionCode.setName("InclusionExclusionCode");
            inclusionExclusionCode.setValue("I");

            PropertyInfo intervalBoundaryTypeCode = new PropertyInfo();
            intervalBoundaryTypeCode.setName("IntervalBoundaryTypeCode");
            intervalBoundaryTypeCode.setValue("1");


            PropertyInfo lowerBoundaryID = new PropertyInfo();
            lowerBoundaryID.setName("LowerBoundaryID");
            lowerBoundaryID.setValue(party_id);
            selectionById.addProperty(inclusionExclusionCode);
            selectionById.addProperty(intervalBoundaryTypeCode);
            selectionById.addProperty(lowerBoundaryID);
            // Nesting is request > PartySimpleSelectionBy > SelectionByID > three fields, in the
            // order added.
            partySelection.addSoapObject(selectionById);
            input.addSoapObject(partySelection);
            System.out.println("Soap Request" + input);

            //---------------------Creation of SOAP envelope and binding of request to it----------------------------

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.implicitTypes = true;
            envelope.bodyOut = input;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(input);
            System.out.println("Soap Envelope" + envelope);

            //------------------------Object for HTTPTransport class with credentials----------------
            String URL_PARTY = Login_Details_Model.getBaseUrl() + "/sap/bc/srt/scs/sap/" + Login_Details_Model.getWsdlId() + "_party?sap-vhost=" + Login_Details_Model.getBaseUrl();
            String SOAP_ACTION_PARTY = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_Party/QueryByIdentificationAndAddressRequest";

            AuthTransportSE transport = null;
            try {
                transport = new AuthTransportSE(URL_PARTY, USERNAME, PASSWORD);
                transport.debug = true;
            } catch (Exception e) {
                System.out.println("Exception error---->" + e);
            }

            //----------------------Request to Server----------------------------------------------
            try {

                // Error handling matches the contract call: a null transport, fault or non-Vector
                // response leaves result null.
                transport.call(SOAP_ACTION_PARTY, envelope);
                Log.d("Request", transport.requestDump);
                Log.d("Response", transport.responseDump);

                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);
                } else {

                    try {
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                        result = resultsRequestSOAP.toString();
                    } catch (SoapFault sf) {
                        sf.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("eror: " + e);
                result = null;
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // On failure the chain stops here and the items already shown stay visible.
            if (result == null) {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                // The user left the screen while the request ran
                if (getActivity() == null) return;
                Utilities.alert(getActivity(), "Alert", "No Items to show");

            } else {
                String UID_P;

                // Only the first element of the response is read for its UUID.
                so = resultsRequestSOAP.get(0);

                if (so.hasProperty("UUID")) {
                    Object uuid = so.getProperty("UUID");
                    UID_P = uuid.toString();

                    // Third step of the chain; runs only when the lookup result carries a UUID,
                    // otherwise nothing further is requested and the dialog closes.
                    new Company_name(getActivity()).execute(UID_P);

                } else {
                    progress.dismiss();
                }
            }

        }
    }

    /**
     * Third step: reads the party by UUID and writes the company text into com_2.
     */
    private class Company_name extends AsyncTask<String, String, String> {
        SoapSerializationEnvelope envelope;
        String result;
        Vector<SoapObject> resultsRequestSOAP;
        SoapObject so;
        /**
         * Kept in a field so the Name block below can put it before the formatted name.
         */
        Object orgCenterId;

        /**
         * The context is ignored, as in Contact_n.
         */
        public Company_name(Context ctx) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String party_id = params[0];
            System.out.println("params Values" + party_id);


            //---------------------------SOAP Object input creation -----------------------------------------------

            SoapObject input = new SoapObject(NAMESPACE, "PartyPartyReadByIDQuery_sync");
            // Request shape is request > Party > UUID, with the UUID from Contact_n.
            SoapObject party = new SoapObject(null, "Party");

            PropertyInfo UUID = new PropertyInfo();
            UUID.setName("UUID");
            UUID.setValue(party_id);


            party.addProperty(UUID);

            input.addSoapObject(party);
            System.out.println("Soap Request" + input);

            //---------------------Creation of SOAP envelope and binding of request to it----------------------------

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.implicitTypes = true;
            envelope.bodyOut = input;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(input);
            System.out.println("Soap Envelope" + envelope);

            //------------------------Object for HTTPTransport class with credentials----------------
            String URL_PARTY = Login_Details_Model.getBaseUrl() + "/sap/bc/srt/scs/sap/" + Login_Details_Model.getWsdlId() + "_party?sap-vhost=" + Login_Details_Model.getBaseUrl();
            // Uses the read action on the party endpoint, not the query action used by Contact_n.
            String SOAP_ACTION_PARTY = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_Party/ReadRequest";

            AuthTransportSE transport = null;
            try {
                transport = new AuthTransportSE(URL_PARTY, USERNAME, PASSWORD);
                transport.debug = true;
            } catch (Exception e) {
                System.out.println("Exception error---->" + e);
            }

            //----------------------Request to Server----------------------------------------------
            try {

                transport.call(SOAP_ACTION_PARTY, envelope);
                Log.d("Request", transport.requestDump);
                Log.d("Response", transport.responseDump);

                if (envelope.bodyIn instanceof SoapFault) {
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);
                } else {

                    try {
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                        result = resultsRequestSOAP.toString();
                    } catch (SoapFault sf) {
                        sf.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("eror: " + e);
                result = null;
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result == null) {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                // The user left the screen while the request ran
                if (getActivity() == null) return;
                Utilities.alert(getActivity(), "Alert", "No Items to show");

            } else {

                // The first response element is treated as the party.
                so = resultsRequestSOAP.get(0);

                if (so.hasProperty("OrganisationalCentreID")) {
                    orgCenterId = so.getProperty("OrganisationalCentreID");
                    System.out.println("params--------->" + orgCenterId.toString());
                }

                if (so.hasProperty("Name")) {
                    Object Name = so.getProperty("Name");
                    if (Name instanceof SoapObject) {
                        SoapObject name = (SoapObject) Name;
                        // PartyFormattedName is read without a presence check, and com_2 is set
                        // only when Name is a complex object.
                        Object formattedName = name.getProperty("PartyFormattedName");
                        System.out.println("params-------->" + formattedName.toString());

                        // orgCenterId is set only when the response has OrganisationalCentreID;
                        // without it the name is shown alone.
                        com_2.setText((orgCenterId != null ? orgCenterId + " " : "") + formattedName.toString());
                    }
                }


                // The progress dialog opened by the contract request is dismissed here when all
                // three chained requests succeed; on a failed step the null-result branch
                // dismisses it instead, and if the buyer party or UUID is absent the step that
                // stops the chain dismisses it.
                progress.dismiss();

            }
        }
    }

}
