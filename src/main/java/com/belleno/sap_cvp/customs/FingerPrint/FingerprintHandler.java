/*
 * Runs fingerprint authentication for two screens, chosen by the page string given at
 * construction: a login popup and a settings status line. startAuth opens the popup when the page
 * is "login" and then starts the sensor; each system callback passes a message and a success flag
 * to update, which acts according to the page. On a successful login scan, LoginService fetches
 * the account stored in the session by username, saves the reply into Login_Details_Model's
 * setters and builds the menu list, then opens HomeActivity or writes an error into the popup. The
 * popup's status TextView and the CancellationSignal are fields that these steps share.
 */
package com.belleno.sap_cvp.customs.FingerPrint;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.activity.HomeActivity;
import com.belleno.sap_cvp.activity.LoginActivity;
import com.belleno.sap_cvp.appconstant.Constants;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.handler.ServiceHandler;
import com.belleno.sap_cvp.models.Login_Details_Model;
import com.belleno.sap_cvp.session_manager.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the sensor's callbacks itself, because startAuth passes this object to authenticate.
 */
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private Context context;
    CancellationSignal cancellationSignal;
    private String page;
    /**
     * Set only by Finger_Auth_Popup, so it refers to the popup's status line only after a "login"
     * startAuth.
     */
    TextView finger_stat;
    AlertDialog alert;

    /**
     * The request URL is this prefix plus the stored username, e.g. BASE_URL + "/username/" +
     * "u1".
     */
    private static String url = Constants.BASE_URL + "/username/";

    public FingerprintHandler(Context context, String page) {
        this.context = context;
        this.page = page;
    }

    /**
     * The popup is built before authenticate, so finger_stat exists before any callback arrives; a
     * null handler means callbacks are delivered on the main looper.
     */
    public void startAuth(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
        if(page.equalsIgnoreCase("login")){
            Finger_Auth_Popup();
        }
        // A cancelled signal stays cancelled, so each start creates a new one that stopFingerAuth
        // can cancel.
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    /**
     * Cancels only a running scan; the call does nothing before startAuth or after a cancel.
     */
    public void stopFingerAuth(){
        if(cancellationSignal!=null && !cancellationSignal.isCanceled()){
            cancellationSignal.cancel();
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        update(context.getString(R.string.auth_error_txt) + errString, false, page);
    }

    @Override
    public void onAuthenticationFailed() {
        update(context.getString(R.string.auth_failed_txt), false, page);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        update(context.getString(R.string.error_txt) + helpString, false, page);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        update(context.getString(R.string.fingerprint_success_txt), true, page);
    }

    /**
     * Every callback ends here; result is true only from onAuthenticationSucceeded, and msg is
     * shown only on failure or on the settings page.
     */
    private void update(String msg, boolean result, String page) {

        // Pages are matched ignoring case, and any page other than "login" or "setting" does
        // nothing.
        if(page.equalsIgnoreCase("login")){
            if(result){
                SessionManager sessionManager = new SessionManager(context);
                HashMap<String, String> userDetails = sessionManager.getUserDetails();
                Utilities utilities = new Utilities();
                // Without a connection no request is made and the popup stays open for another
                // scan.
                if(utilities.checkConnection(context)){
                    String username = userDetails.get("username");
                    String final_URL = url + username;
                    new LoginService().execute(final_URL);
                } else {
                    Utilities.show_alert_internet(context, "Alert", "No internet connection. Please check your settings");
                }
            } else if(!result){
                finger_stat.setText(msg);
                finger_stat.setTextColor(ContextCompat.getColor(context, R.color.error_red));
            }
        } else if(page.equalsIgnoreCase("setting")){
            // On the settings page the status line belongs to the host activity, so the context
            // must be an Activity that has R.id.finger_status.
            TextView finger_stat = ((Activity) context).findViewById(R.id.finger_status);
            finger_stat.setText(msg);
            if(!result){
                finger_stat.setTextColor(ContextCompat.getColor(context, R.color.error_red));
            } else {
                Utilities.alert(context, context.getString(R.string.setting_txt), context.getString(R.string.fingerprint_success_txt));
                finger_stat.setTextColor(ContextCompat.getColor(context, R.color.success_green));
            }
        }
    }

    /**
     * Only the popup's button closes it; it stops the scan and goes back to LoginActivity.
     */
    private void Finger_Auth_Popup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.finger_auth_popup, null);
        builder.setView(view);
        alert = builder.create();
        Button butt = (Button) view.findViewById(R.id.validate_butt);
        finger_stat = view.findViewById(R.id.fingerprint_stat);

        butt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopFingerAuth();
                alert.dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });

        // Not cancelable, so the back key and outside taps cannot dismiss it.
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Posts its result to the main thread, where it shows the progress dialog, then navigates or
     * writes into the popup's status line.
     */
    private class LoginService extends AsyncTask<String, String, String>{

        ProgressDialog proDialog;
        /**
         * Start empty, so a null reply or a missing key leaves "" in place.
         */
        String status = "", admin_status = "", user_status = "", type = "", sap_id = "", tenant_url = "", wsdl_id = "", serv_us = "", serv_pass = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            proDialog = new MyCustomProgressDialog(context);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String requestURL = params[0];
            ServiceHandler jsonParser = new ServiceHandler();
            String json = jsonParser.makeServiceCall(requestURL, ServiceHandler.GET);
            // A null reply skips parsing, and the empty status makes onPostExecute show the error.
            if(json != null){
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("loginResult");

                    // A missing key and a JSON null (read back as the text "null") both become "".
                    status = jsonObject1.has("LoginStatus")&& !jsonObject1.getString("LoginStatus").equalsIgnoreCase("null") ? jsonObject1.getString("LoginStatus") : "";
                    admin_status = jsonObject1.has("AdminStatus")&& !jsonObject1.getString("AdminStatus").equalsIgnoreCase("null") ? jsonObject1.getString("AdminStatus") : "";
                    user_status = jsonObject1.has("UserStatus")&& !jsonObject1.getString("UserStatus").equalsIgnoreCase("null") ? jsonObject1.getString("UserStatus") : "";
                    type = jsonObject1.has("Type")&& !jsonObject1.getString("Type").equalsIgnoreCase("null") ? jsonObject1.getString("Type") : "";
                    sap_id = jsonObject1.has("SAP_ID")&& !jsonObject1.getString("SAP_ID").equalsIgnoreCase("null") ? jsonObject1.getString("SAP_ID") : "";
                    tenant_url = jsonObject1.has("TenantUrl")&& !jsonObject1.getString("TenantUrl").equalsIgnoreCase("null") ? jsonObject1.getString("TenantUrl") : "";
                    wsdl_id = jsonObject1.has("WsdlID")&& !jsonObject1.getString("WsdlID").equalsIgnoreCase("null") ? jsonObject1.getString("WsdlID") : "";
                    serv_us = jsonObject1.has("ServerUsername")&& !jsonObject1.getString("ServerUsername").equalsIgnoreCase("null") ? jsonObject1.getString("ServerUsername") : "";
                    serv_pass = jsonObject1.has("ServerPassword")&& !jsonObject1.getString("ServerPassword").equalsIgnoreCase("null") ? jsonObject1.getString("ServerPassword") : "";

                    // These values are saved before MenuNames is read, so a later parse error can
                    // leave them set while the login still fails.
                    Login_Details_Model.setUserType(type);
                    Login_Details_Model.setSap_id(sap_id);
                    Login_Details_Model.setBaseUrl(tenant_url);
                    Login_Details_Model.setWsdlId(wsdl_id);
                    Login_Details_Model.setWsdlUs(serv_us);
                    Login_Details_Model.setWsdlPw(serv_pass);

                    // Only the first object of MenuNames is read; each key there is a menu name
                    // with a flag value.
                    JSONArray jsonArray = jsonObject1.getJSONArray("MenuNames");
                    JSONObject jsonObject2 = jsonArray.getJSONObject(0);

                    // Menu entries flagged "1" are enabled, except the detail pages
                    ArrayList<String> objects_list = new ArrayList<>();
                    // Values that fail to read are skipped one by one, so one bad entry does not
                    // fail the login.
                    Iterator<String> keys = jsonObject2.keys();
                    while (keys.hasNext()){
                        String return_key = keys.next();
                        try{
                            if(jsonObject2.get(return_key).toString().equalsIgnoreCase("1")){
                                if(!return_key.equalsIgnoreCase("Customer Details") && !return_key.equalsIgnoreCase("Supplier Details")){
                                    objects_list.add(return_key);
                                }
                            }
                        } catch (JSONException e){

                        }
                    }

                    // Customer accounts get "Place Order" at the front, and "Settings" is always
                    // last; e.g. {"Orders":"1","Customer Details":"1","Reports":"0"} with type
                    // Customer gives [Place Order, Orders, Settings].
                    if(type.equalsIgnoreCase("Customer")){
                        objects_list.add(0, "Place Order");
                    }

                    objects_list.add("Settings");
                    Login_Details_Model.setMenu_list(objects_list);
                } catch (Exception e){
                    // The exception message replaces the status, which is never "true", so the
                    // error path runs.
                    status = String.valueOf(e.getMessage());
                }
            }
            return status;
        }

        @Override
        protected void onPostExecute(String requestresult) {
            super.onPostExecute(requestresult);

            // The progress dialog is closed before the outcome is handled in both branches.
            if (proDialog.isShowing()) {
                proDialog.dismiss();
            }

            // Only the text "true", in any case, counts as success; an empty status or an error
            // message shows the error.
            if(requestresult.equalsIgnoreCase("true")){
                Toast.makeText(context, context.getString(R.string.login_success_toast), Toast.LENGTH_SHORT).show();
                System.out.println("Menus-->"+Login_Details_Model.getMenu_list());
                System.out.println("Login Type-->"+type);
                Intent intent = new Intent(context, HomeActivity.class);
                context.startActivity(intent);
            } else {
                // Writes into the popup's status line, which Finger_Auth_Popup set up on the login
                // page.
                finger_stat.setText(context.getString(R.string.wrong_username_toast));
                finger_stat.setTextColor(ContextCompat.getColor(context, R.color.error_red));
            }
        }
    }
}
