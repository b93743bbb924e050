/*
 * Shows the details of one service request. onCreateView reads the request ID from the fragment
 * arguments, puts it in the title and starts ServiceRequest_Read with it. That task shows a
 * progress dialog, sends a SOAP read-by-ID query over AuthTransportSE on a background thread, and
 * in onPostExecute copies the optional fields of the first returned entry into five value
 * TextViews. The fragment and the task share the progress field: the task's constructor assigns
 * it, and onPostExecute and onDestroyView both dismiss it. onCreateView always creates the task,
 * so progress is set by the time onDestroyView runs.
 */
package com.belleno.sap_cvp.fragments.customer.ServiceRequest;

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

import androidx.fragment.app.Fragment;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.authentication.AuthTransportSE;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.models.Login_Details_Model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ServiceRequest_Detail_Frag extends Fragment {

    // SoapObject parts
    private final String NAMESPACE = "http://sap.com/xi/SAPGlobal20/Global";
    /**
     * Built when the fragment object is created, from the base URL, the WSDL id and a fixed
     * service path, with the base URL repeated as the sap-vhost value. Login_Details_Model must be
     * filled in before this fragment is instantiated; the same holds for USERNAME and PASSWORD.
     */
    private final String URL  = Login_Details_Model.getBaseUrl()+"/sap/bc/srt/scs/sap/"+ Login_Details_Model.getWsdlId()+"_servicerequest?sap-vhost="+ Login_Details_Model.getBaseUrl();
    private final String SOAP_ACTION = "http://0010432290-one-off.sap.com/Y2P6P0FCY_/Y2P6P0FCY_ServiceRequest/ReadRequest";
    private final String METHOD_NAME = "ServiceRequestServiceRequestReadByIDQuery_sync";
    private String USERNAME = Login_Details_Model.getWsdlUs();
    private  String PASSWORD = Login_Details_Model.getWsdlPw();
    /**
     * Stays "" when there are no arguments or the key is absent, and an empty ID is still sent to
     * the service.
     */
    String id = "";

    /**
     * The title plus five value views; any field missing from the response leaves its view with
     * the layout's text.
     */
    TextView title,priority,processor,incident,rpt_on,initial_on;
    ProgressDialog progress;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.servicerequest_detail_frag, container, false);
        setHasOptionsMenu(true);


        //get argument from base activity
        Bundle bundle = getArguments();
        // getArguments() is null when the fragment was created without a Bundle; bundle is only
        // read inside this check.
        if (getArguments() != null) {
            id = bundle.getString("item_selected_key", "");
        }

        //initialize the views
        title = (TextView) view.findViewById(R.id.tit);
        priority = (TextView) view.findViewById(R.id.srv_r_pri_val);
        processor = (TextView) view.findViewById(R.id.srv_r_process_val);
        incident = (TextView) view.findViewById(R.id.srv_r_inci_val);
        rpt_on = (TextView) view.findViewById(R.id.srv_r_rpt_val);
        initial_on = (TextView) view.findViewById(R.id.srv_r_init_val);

        // With id "1234" the title reads "<service_req_id_txt> : 1234" before any network answer
        // arrives.
        title.setText(getActivity().getString(R.string.service_req_id_txt)+" : "+id);
        // The ID becomes strings[0] in doInBackground, and the task fills the views later on the
        // main thread.
        new ServiceRequest_Read(getActivity()).execute(id);


        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menu_back supplies the single action_back item handled below.
        inflater.inflate(R.menu.menu_back, menu);
        MenuItem back = menu.findItem(R.id.action_back);
        back.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Back goes through the activity's own back handling, which pops this fragment
                // like the system back key.
                getActivity().onBackPressed();
                return true;
            }
        });
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A read still running holds its dialog on this activity's window; release it with the
        // view so that it does not leak when the activity goes.
        progress.dismiss();
    }

    //Service request

    private class ServiceRequest_Read extends AsyncTask<String,String,String> {
        SoapSerializationEnvelope envelope;
        String result;
        Vector<SoapObject> resultsRequestSOAP;
        SoapObject so;

        /**
         * Creates the dialog with the caller's context and stores it in the fragment's field, not
         * in the task, so onDestroyView can reach it.
         */
        public ServiceRequest_Read(Context context)
        {
            progress = MyCustomProgressDialog.ctor(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the network call starts; every path through
            // onPostExecute dismisses it again.
            progress.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The request body is ServiceRequestServiceRequestReadByIDQuery_sync, holding a
            // ServiceRequest element that holds one ID child.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            //Metadata1 Start
            SoapObject serviceRequest = new SoapObject(null, "ServiceRequest");
            //Metadata1 End

            //Properties2 Start
            PropertyInfo ID = new PropertyInfo();
            ID.setName("ID");
            // strings[0] is the id passed to execute in onCreateView.
            ID.setValue(strings[0]);


            //Properties2 end

            //Metadata2 Start
            serviceRequest.addProperty(ID);
            //Metadata2 End

            request.addSoapObject(serviceRequest);


            //chk request
            System.out.println("Soap Request" + request);

            //Soap Enevelope
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // With implicitTypes set, ksoap2 writes no xsi:type attributes on the outgoing
            // elements.
            envelope.implicitTypes = true;
            envelope.bodyOut = request;
            envelope.dotNet = false;
            envelope.setOutputSoapObject(request);


            //chk envelope
            System.out.println("Soap Envelope" + envelope);

            //create the transport and send the request
            AuthTransportSE se = null;

            try {
                se = new AuthTransportSE(URL, USERNAME, PASSWORD);
                // debug must be on for requestDump and responseDump to be captured; the two Log.d
                // calls below read them.
                se.debug = true;
            } catch (Exception e) {
                System.out.println( "eror: "+e);
            }


            try {
                // Blocking HTTP call, so it runs here on the worker thread and never on the main
                // thread.
                se.call(SOAP_ACTION, envelope);

                Log.d("Request", se.requestDump);
                Log.d("Response", se.responseDump);

                // checks for SOAP Fault message
                if(envelope.bodyIn instanceof SoapFault) {
                    // In this branch result is never assigned, so it stays null and onPostExecute
                    // shows the "No Items to show" alert.
                    String str = ((SoapFault) envelope.bodyIn).toString();
                    System.out.println("soapfault" + str);
                }
                else {
                    // gets the list of entries (content)
                    try {
                        // result is an object, which can be a single SoapObject or a Vector of SoapObject (in case of multiple entries)
                        result = envelope.getResponse().toString();
                        // result is set just before this cast. If the response is a single
                        // SoapObject rather than a Vector, the cast throws ClassCastException,
                        // which the outer catch handles by setting result back to null.
                        resultsRequestSOAP = (Vector<SoapObject>) envelope.getResponse();
                    }catch(SoapFault e) {
                        e.printStackTrace();

                    }
                }
            }  catch (Exception e) {
                e.printStackTrace();
                result = null;

            }
            // Null means an exception, a SOAP fault or a non-Vector response. Otherwise it is the
            // response's text, and resultsRequestSOAP is set.
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The user left the screen before the answer came; the dialog went with the view.
            if (getActivity() == null) return;
            // Null from doInBackground means there is no resultsRequestSOAP to read; the dialog is
            // dismissed here.
            if (s == null) {
                Utilities.alert(getActivity(),"Alert", "No Items to show");

                progress.dismiss();
            } else {

                // size is only logged; only the entry at index 0 is used.
                int size = resultsRequestSOAP.size();
                System.out.println("Total size" + size);
                so = resultsRequestSOAP.get(0);

                // Each property is checked with hasProperty before use, so an absent element
                // leaves its view unchanged.
                if(so.hasProperty("LastChangeIdentity")){
                    Object lst_chg = so.getProperty("LastChangeIdentity");
                    if (lst_chg instanceof SoapObject) {
                        Object processor_name = ((SoapObject) lst_chg).getProperty("FormattedName");
                        System.out.println("Priority" + processor_name);
                        // FormattedName of the last changer is shown in the processor field.
                        processor.setText(processor_name.toString());

                    }
                }
                // Name is shown as the incident text.
                if(so.hasProperty("Name")){
                    Object incidnt = so.getProperty("Name");
                        incident.setText(incidnt.toString());

                }


                // ServiceTerms and the time points are optional too; a missing one leaves its view
                // unchanged.
                Object service_terms = so.hasProperty("ServiceTerms") ? so.getProperty("ServiceTerms") : null;
                // instanceof is also false for the null set when ServiceTerms is absent, so that
                // case skips the update.
                if (service_terms instanceof SoapObject) {
                    Object prior = ((SoapObject) service_terms).getProperty("ServicePriorityName");
                    System.out.println("Priority" + prior);
                    priority.setText(prior.toString());

                }




                 Object rptd_object = so.hasProperty("RequestReceiptTimePoint") ? so.getProperty("RequestReceiptTimePoint") : null;
                if (rptd_object instanceof SoapObject) {
                    // DateTime sits two levels down, under RequestReceiptTimePoint and then
                    // TimePoint; both levels must be SoapObjects.
                    Object rptd_to = ((SoapObject) rptd_object).getProperty("TimePoint");
                    if (rptd_to instanceof SoapObject) {
                        Object Time = ((SoapObject) rptd_to).getProperty("DateTime");

                      String input = Time.toString();

                        // date part before the "T" separator
                        String date =  new StringTokenizer(input, "T").nextToken();
                        System.out.println(".....Date..." + date);

                        // Only the date part is parsed with sourceFormat and printed again with
                        // destFormat; the time after the "T" is dropped.
                        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-mm-dd");
                        Date parsed = null;
                        try {
                            parsed = sourceFormat.parse(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat destFormat = new SimpleDateFormat("mm/dd/yyyy");
                        String result = destFormat.format(parsed);
                        System.out.println(".....Date converted..." + result);

                        System.out.println("Initial Response By" + result);
                        rpt_on.setText(result);

                    }
                }

                // Same extraction as the receipt time above, for the initial receipt time point,
                // shown in initial_on.
                Object init_object = so.hasProperty("RequestInitialReceiptTimePoint") ? so.getProperty("RequestInitialReceiptTimePoint") : null;
                if (init_object instanceof SoapObject) {
                    Object init_to = ((SoapObject) init_object).getProperty("TimePoint");
                    if (init_to instanceof SoapObject) {
                        Object Time_i = ((SoapObject) init_to).getProperty("DateTime");

                        String input = Time_i.toString();

                        // date part before the "T" separator
                        String date =  new StringTokenizer(input, "T").nextToken();
                        System.out.println(".....Date..." + date);

                        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-mm-dd");
                        Date parsed = null;
                        try {
                            parsed = sourceFormat.parse(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat destFormat = new SimpleDateFormat("mm/dd/yyyy");
                        String result = destFormat.format(parsed);
                        System.out.println(".....Date converted..." + result);

                        System.out.println("Initial Response By" + result);
                        initial_on.setText(result);

                    }
                }

            }
            // The null branch has already dismissed the dialog; this check dismisses it for the
            // success branch.
            if (progress.isShowing())
                progress.dismiss();
        }
    }
}
