/*
 * Signs a user in. onCreate binds the two input fields and the sign-in button, and onClick
 * validates the input and checks the connection before starting LoginService with the base URL
 * plus the typed username. LoginService shows a progress dialog and fetches and parses the JSON
 * login reply off the main thread. It writes the user type, IDs, server settings and menu list
 * through static Login_Details_Model setters. Back on the main thread it either saves a session
 * and opens HomeActivity or shows the wrong-username message.
 */
package com.belleno.sap_cvp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.appconstant.Constants;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.customs.MyCustomProgressDialog;
import com.belleno.sap_cvp.handler.ServiceHandler;
import com.belleno.sap_cvp.models.Login_Details_Model;
import com.belleno.sap_cvp.session_manager.SessionManager;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Built once for the class; onClick appends the username as typed, so "abc" requests BASE_URL
     * + "/username/abc".
     */
    private static String url = Constants.BASE_URL+"/username/";
    ConstraintLayout parent;
    EditText username,password;
    RelativeLayout sign_in_butt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it sets is already in place when the layout is
        // inflated.
        Utilities.AppLanguage(LoginActivity.this);
        setContentView(R.layout.login_activity);
        parent=(ConstraintLayout)findViewById(R.id.parent_lay);
        username=(EditText)findViewById(R.id.username_et);
        password=(EditText)findViewById(R.id.password_et);
        sign_in_butt=(RelativeLayout)findViewById(R.id.sign_in);
        sign_in_butt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sign_in:
                String us=username.getText().toString();
                String passs=password.getText().toString();
                // Checks run in order and stop at the first that fails, each showing its own
                // Snackbar on the root layout; a request starts only when every check passes.
                if(us.equalsIgnoreCase("")) {
                    Snackbar snackbar = Snackbar.make(parent, getApplicationContext().getString(R.string.enter_user_toast), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }else if(passs.equalsIgnoreCase("")){
                    Snackbar snackbar = Snackbar.make(parent, getApplicationContext().getString(R.string.enter_pass_toast), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
                else if (!us.equalsIgnoreCase(passs)) {
                    Snackbar snackbar = Snackbar.make(parent, getApplicationContext().getString(R.string.wrong_username_toast),Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } else {
                    // Without a connection an alert is shown and no request is made.
                    boolean connected=new Utilities().checkConnection(this);
                    if (connected) {
                        String urll=url+us;
                        // A new task is created per click because an AsyncTask instance can be
                        // executed only once.
                        new LoginService().execute(urll);
                    } else {
                        Utilities.show_alert_internet(this, "Alert", "No internet connection. Please check your settings");
                    }
                }
                break;
        }
    }

    /**
     * These fields keep parsed reply values so that onPostExecute can read type and sap_id after
     * doInBackground returns; each stays "" when the reply lacks it.
     */
    private class LoginService extends AsyncTask<String, String, String> {
        String status="";
        String admin_status="";
        String user_status="";
        String type="";
        String sap_id="";
        String tenant_url="";
        String wsdl_id="";
        String serv_us="",serv_pass="";
        ProgressDialog proDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            proDialog=new MyCustomProgressDialog(LoginActivity.this);
            proDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            ServiceHandler sh = new ServiceHandler();
            String url = params[0];
            // A null reply skips all parsing, so status stays "" and onPostExecute treats it as a
            // failure.
            String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObject=new JSONObject(jsonStr);
                    JSONObject res_obj=jsonObject.getJSONObject("loginResult");
                    // Each field takes the reply's string value, or "" when the key is missing or
                    // its text is "null" in any case. For example, "LoginStatus":"True" gives
                    // "True", which passes because onPostExecute ignores case.
                    status=res_obj.has("LoginStatus")&&(!res_obj.getString("LoginStatus").equalsIgnoreCase("null"))?res_obj.getString("LoginStatus"):"";
                    admin_status=res_obj.has("AdminStatus")&&(!res_obj.getString("AdminStatus").equalsIgnoreCase("null"))?res_obj.getString("AdminStatus"):"";
                    user_status=res_obj.has("UserStatus")&&(!res_obj.getString("UserStatus").equalsIgnoreCase("null"))?res_obj.getString("UserStatus"):"";
                    type=res_obj.has("Type")&&(!res_obj.getString("Type").equalsIgnoreCase("null"))?res_obj.getString("Type"):"";
                    sap_id=res_obj.has("SAP_ID")&&(!res_obj.getString("SAP_ID").equalsIgnoreCase("null"))?res_obj.getString("SAP_ID"):"";
                    tenant_url=res_obj.has("TenantUrl")&&(!res_obj.getString("TenantUrl").equalsIgnoreCase("null"))?res_obj.getString("TenantUrl"):"";
                    wsdl_id=res_obj.has("WsdlID")&&(!res_obj.getString("WsdlID").equalsIgnoreCase("null"))?res_obj.getString("WsdlID"):"";
                    serv_us=res_obj.has("ServerUsername")&&(!res_obj.getString("ServerUsername").equalsIgnoreCase("null"))?res_obj.getString("ServerUsername"):"";
                    serv_pass=res_obj.has("ServerPassword")&&(!res_obj.getString("ServerPassword").equalsIgnoreCase("null"))?res_obj.getString("ServerPassword"):"";

                    // These are written before the status is checked, so a reply whose LoginStatus
                    // is not true still replaces the stored values.
                    Login_Details_Model.setUserType(type);
                    Login_Details_Model.setSap_id(sap_id);
                    Login_Details_Model.setBaseUrl(tenant_url);
                    Login_Details_Model.setWsdlId(wsdl_id);
                    Login_Details_Model.setWsdlUs(serv_us);
                    Login_Details_Model.setWsdlPw(serv_pass);

                    //menu flags of the user are in the first object of MenuNames
                    JSONArray jsonarray=res_obj.getJSONArray("MenuNames");
                    // An empty MenuNames array makes this throw, and the outer catch then turns it
                    // into a failed login even when LoginStatus is true.
                    JSONObject json1=jsonarray.getJSONObject(0);
                    ArrayList<String> menu_list=new ArrayList<>();
                    Iterator<String> iter=json1.keys();
                    while (iter.hasNext()) {
                      String key = iter.next();
                        try {
                            // Only keys whose value prints as "1" are kept. For example, {"Sales
                            // Orders":"1","Payables":"0","Customer Details":"1"} keeps just "Sales
                            // Orders".
                            if((json1.get(key).toString().equalsIgnoreCase("1"))){
                                if(!key.equalsIgnoreCase("Customer Details")&&!key.equalsIgnoreCase("Supplier Details"))
                                    menu_list.add(key);
                            }

                        } catch (JSONException e) {
                            // skip entries that cannot be read
                        }
                    }
                    // ================ adding Place Order tab in the menu item after check User Type ===================
                    if(type.equalsIgnoreCase("Customer")){
                        // Index 0 puts it first; with the example above, a Customer gets [Place
                        // Order, Sales Orders, Settings].
                        menu_list.add(0,"Place Order");
                    }
                    // Appended for every user type, so a successful parse always ends the list
                    // with Settings.
                    menu_list.add("Settings");

                    Login_Details_Model.setMenu_list(menu_list);

                } catch (final Exception e) {
                    // The exception message, or "null" when it has none, becomes the status;
                    // neither equals "true", so the login shows as failed.
                    status=String.valueOf(e.getMessage());
                }
            }
            return status;
        }

        @Override
            protected void onPostExecute(final String requestresult) {
                super.onPostExecute(requestresult);
                if(proDialog.isShowing())
                    proDialog.dismiss();
                // Only "true" in any case counts as success; "", other values and error messages
                // all show the wrong-username message.
                if(requestresult.equalsIgnoreCase("true")){
                    Toast.makeText(LoginActivity.this, getApplicationContext().getString(R.string.login_success_toast),Toast.LENGTH_SHORT).show();
                    System.out.println("Menus-->"+Login_Details_Model.getMenu_list());
                    System.out.println("Login Type-->"+type);
                    // The credentials are read from the fields at completion, not from the values
                    // sent with the request; the fields are cleared only after this.
                    new SessionManager(LoginActivity.this).createLoginSession(username.getText().toString(),password.getText().toString(),type,sap_id);
                    username.setText("");
                    password.setText("");
                    Intent intent=new Intent(LoginActivity.this,HomeActivity.class);
                    startActivity(intent);
                }else{
                    Snackbar snackbar = Snackbar.make(parent, getApplicationContext().getString(R.string.wrong_username_toast), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            }
    }
}
