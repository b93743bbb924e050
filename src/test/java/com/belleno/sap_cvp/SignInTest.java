/*
 * Checks sign-in from the launcher to the home screen. It covers which screen the launcher intent
 * opens, the message shown for each bad entry on the login screen, and the menus, tiles and
 * profile fields each user type ends up with. Expected names, phones and mails are fixed values of
 * the signed-in users' profiles, so they change only together with that data.
 */
package com.belleno.sap_cvp;

import static com.belleno.sap_cvp.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.activity.HomeActivity;
import com.belleno.sap_cvp.activity.LoginActivity;
import com.belleno.sap_cvp.fragments.MyDetails_Fragment;
import com.belleno.sap_cvp.models.MyDetails_Model;
import com.belleno.sap_cvp.session_manager.SessionManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    // customer1's and supplier1's profiles in stubs/server/standin/portal-data.xml
    private static final String CUSTOMER_NAME = "Asha Retail Pvt Ltd";
    private static final String CUSTOMER_PHONE = "+91 80 4100 1001";
    private static final String CUSTOMER_MAIL = "orders@asharetail.example";
    private static final String SUPPLIER_NAME = "Deccan Steel Works";
    private static final String SUPPLIER_MAIL = "sales@deccansteel.example";

    @Test
    public void launcherOpensTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginScreenChecksWhatWasTyped() {
        // Each case holds a user, a password and a resource name used only as the wait's label;
        // its message sits at the same index in messages. A known user with another user's
        // password gets the same message as an unknown user.
        String[][] cases = {{"", "customer1", "enter_user_toast"}, {"customer1", "", "enter_pass_toast"},
                {"customer1", "customer2", "wrong_username_toast"}, {"nobody", "nobody", "wrong_username_toast"}};
        int[] messages = {R.string.enter_user_toast, R.string.enter_pass_toast, R.string.wrong_username_toast, R.string.wrong_username_toast};
        for (int i = 0; i < cases.length; i++) {
            LoginActivity login = typeAndSignIn(cases[i][0], cases[i][1]);
            String expected = login.getString(messages[i]);
            await(cases[i][2], () -> expected.equals(snackbarText(login)));
            // No case starts an activity.
            assertEquals(null, shadowOf(login).getNextStartedActivity());
            // a snackbar queued behind a showing one is held only weakly, so each goes before the next
            await(cases[i][2] + " to go", () -> snackbarText(login).isEmpty());
        }
    }

    @Test
    public void customerSignsInToTheirMenusAndProfile() {
        HomeActivity home = signIn("customer1");
        // The drawer lists Settings after the seven customer menus, while the dashboard tiles show
        // the same seven without it.
        assertEquals(List.of("Place Order", "Sales Orders", "Invoice Documents", "Outbound Deliveries", "Service Orders",
                "Service Requests", "My Returns", "Settings"), drawerRows(home));
        assertEquals(List.of("Place Order", "Sales Orders", "Invoice Documents", "Outbound Deliveries", "Service Orders",
                "Service Requests", "My Returns"), tiles(home));
        assertEquals("Customer", text(home, R.id.type_tv));
        assertEquals(CUSTOMER_NAME, text(home, R.id.name_tv));
        assertEquals(CUSTOMER_PHONE, text(home, R.id.phone_tv));
        assertEquals(CUSTOMER_MAIL, text(home, R.id.email_tv));
        // The password must not be kept under SessionManager.PASSWORD in the cvp2 preferences
        // file; only the key's presence is checked.
        assertFalse(home.getSharedPreferences("cvp2", 0).contains(SessionManager.PASSWORD));
    }

    @Test
    public void profilesLackingOptionalPartsStillLoad() {
        // customer2's address has three lines and one contact without a name; supplier2's status,
        // sector and class carry codes only
        HomeActivity customer = signIn("customer2");
        assertEquals("Bharat Foods Ltd", text(customer, R.id.name_tv));
        // The contact without a name is left out of the static contact list, leaving one entry.
        assertEquals(List.of("Sanjay Patel"), MyDetails_Model.getContact_list());
        HomeActivity supplier = signIn("supplier2");
        assertEquals("Coastal Packaging Co", text(supplier, R.id.name_tv));
    }

    @Test
    public void supplierSignsInToTheirMenusAndProfile() {
        HomeActivity home = signIn("supplier1");
        // A supplier gets five menus plus Settings, and none of the customer menus.
        assertEquals(List.of("Purchase Orders", "Invoice Documents", "Goods Receipt Acknowledgement", "Goods Returns",
                "My Contracts", "Settings"), drawerRows(home));
        assertEquals("Supplier", text(home, R.id.type_tv));
        assertEquals(SUPPLIER_NAME, text(home, R.id.name_tv));
        assertEquals(SUPPLIER_MAIL, text(home, R.id.email_tv));
    }

    @Test
    public void myDetailsShowsTheProfileSectionAndContacts() {
        HomeActivity home = signIn("customer1");
        home.findViewById(R.id.mydetail_bar).performClick();
        await("My Details", () -> current(home) instanceof MyDetails_Fragment);
        View page = current(home).getView();
        assertEquals(CUSTOMER_NAME, text(home, R.id.acc_name));
        assertEquals("1001", text(home, R.id.acc_id));
        // For a customer the customer section is shown, and the supplier section is GONE, taking
        // no space in the layout.
        assertEquals(View.VISIBLE, page.findViewById(R.id.customer_details).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.supplier_details).getVisibility());
        assertEquals("Private Limited Company", text(home, R.id.c_legal_val));
        // Contacts are the texts under con_insert_lay, in the order they appear.
        List<String> contacts = texts(page.findViewById(R.id.con_insert_lay));
        assertEquals(List.of("Ravi Kumar", "Meera Nair"), contacts);
    }

    /**
     * Skips adapter position 0, the drawer header, and joins all texts of each row view into one
     * string per row.
     */
    private static List<String> drawerRows(HomeActivity home) {
        ListView list = home.findViewById(R.id.left_drawer);
        List<String> rows = new java.util.ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            rows.add(String.join("", texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    private static List<String> tiles(HomeActivity home) {
        // Reads the grid of whatever fragment is current, so it expects the dashboard to be
        // showing right after sign-in.
        RecyclerView grid = current(home).getView().findViewById(R.id.recyclerView);
        return rowTexts(grid);
    }
}
