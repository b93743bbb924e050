/*
 * Static helpers shared by the screens. They show dialogs, run the logout prompt, drop the
 * per-user lists cached in static model fields, empty the fragment back stack, apply the language
 * stored in SessionManager, and do small checks on nulls, dates, integers, the keyboard and
 * connectivity. The language helpers and the logout prompt each build a new SessionManager on the
 * context they are given, so they always see the currently stored values.
 */
package com.belleno.sap_cvp.appconstant;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belleno.sap_cvp.models.Contracts_Supp_List_Model;
import com.belleno.sap_cvp.models.Goods_Receipt_Supp_List_Model;
import com.belleno.sap_cvp.models.Goods_Return_List_Model;
import com.belleno.sap_cvp.models.Invoice_List_Model;
import com.belleno.sap_cvp.models.Invoice_List_Supp_Model;
import com.belleno.sap_cvp.models.MyDetails_Model;
import com.belleno.sap_cvp.models.MyReturns_List_Model;
import com.belleno.sap_cvp.models.Outbound_Deliveries_List_Model;
import com.belleno.sap_cvp.models.PO_List_Model;
import com.belleno.sap_cvp.models.Place_Order_Products;
import com.belleno.sap_cvp.models.SO_List_Model;
import com.belleno.sap_cvp.models.ServiceOrders_List_Model;
import com.belleno.sap_cvp.models.ServiceRequest_List_Model;
import com.belleno.sap_cvp.session_manager.SessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utilities {

    /**
     * A dialog with one OK button that only dismisses it; nothing runs after the user closes it.
     */
    public static void alert(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shows the same dialog as alert; only the name differs.
     */
    public static void show_alert_internet(Context context, String title, String message) {
        alert(context, title, message);
    }

    /**
     * Asks before logging out; Yes clears the session, returns to SplashActivity and finishes the
     * activity.
     */
    public static void alert_logout(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Logout");
        builder.setMessage("Are you sure you want to logout?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The static caches belong to the process, not the session, so they would survive
                // logout unless they are cleared here, before the session is dropped.
                forgetUserData();
                new SessionManager(activity).logoutUser();
                activity.finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Forgets what the screens cached of the signed-in user, so that the next user's data is
     * fetched instead of shown from the caches.
     */
    public static void forgetUserData() {
        // Each setter replaces the static value with null. Each model's getAll_data then returns
        // null until a screen stores a new list.
        MyDetails_Model.setInternal_id(null);
        SO_List_Model.setAll_data(null);
        Invoice_List_Model.setAll_data(null);
        Outbound_Deliveries_List_Model.setAll_data(null);
        ServiceOrders_List_Model.setAll_data(null);
        ServiceRequest_List_Model.setAll_data(null);
        MyReturns_List_Model.setAll_data(null);
        PO_List_Model.setAll_data(null);
        Invoice_List_Supp_Model.setAll_data(null);
        Goods_Receipt_Supp_List_Model.setAll_data(null);
        Goods_Return_List_Model.setAll_data(null);
        Contracts_Supp_List_Model.setAll_data(null);
        Place_Order_Products.setAll_data(null);
    }

    /**
     * Pops every back-stack entry. The pop is queued, so a transaction committed right after runs
     * once the stack is empty.
     */
    public static void clearBackStack(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // The guard is needed because getBackStackEntryAt(0) throws on an empty stack.
        if (manager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry first = manager.getBackStackEntryAt(0);
            // Popping inclusively to the id of the oldest entry removes that entry and everything
            // above it. For example, with three entries, all three go and the count becomes 0.
            manager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * A stored code such as "fr" gives Locale("fr"); with no stored language, English is used.
     */
    private static Locale language(Context context) {
        String lang = new SessionManager(context).getSettingDetails().get(SessionManager.LANGUAGE);
        return new Locale(lang != null ? lang : "en");
    }

    /**
     * Call before setContentView so the layout inflates in the stored language.
     */
    public static void AppLanguage(Activity activity) {
        Configuration config = activity.getResources().getConfiguration();
        config.setLocale(language(activity));
        // Changes the activity's own resources in place, so any later getString or inflation on
        // this activity uses the locale.
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }

    public static String AppString(Context context, int id) {
        // Works on a copy so the context's own configuration is left untouched. The string comes
        // from a separate configuration context in the stored language.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(language(context));
        return context.createConfigurationContext(config).getResources().getString(id);
    }

    /**
     * Gives "" for null, so a missing value shows as an empty text view.
     */
    public static String EmptyCheck(String value) {
        return value == null ? "" : value;
    }

    /**
     * Parses the "MM/dd/yyyy" dates of the list screens; returns null if the text does not parse.
     */
    public static Date StringToDate(String date) {
        // SimpleDateFormat is lenient by default, so an out-of-range month such as "13/01/2024"
        // rolls over into the next year instead of failing. Any text after a parsed date is
        // ignored.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        try {
            return format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isInteger(Object value) {
        try {
            // Parses the value's toString. For example, "42" gives true, while "4.2", " 7" and
            // "3000000000" (beyond int range) give false.
            Integer.parseInt(value.toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, a throwaway view gives a window token to pass, so the call
            // below never dereferences null.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public boolean checkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, for example in airplane mode,
        // and that counts as not connected.
        return info != null && info.isConnected();
    }
}
