package com.belleno.sap_cvp.customer;

import static com.belleno.sap_cvp.AppTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;



import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.activity.HomeActivity;
import com.belleno.sap_cvp.models.Login_Details_Model;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

    /**
     * The tenant stops answering after sign-in (nothing listens on port 1), so each screen's call fails;
     * the lists' search then has nothing to filter.
     */
    @Test
    public void anUnreachableTenantShowsNoItemsOnEveryCustomerScreen() {
        HomeActivity home = signIn("customer1");
        // The base URL changes only after sign-in, so sign-in succeeds and every later call fails.
        Login_Details_Model.setBaseUrl("http://127.0.0.1:1");
        for (String menu : new String[] {"Sales Orders", "Invoice Documents", "Outbound Deliveries", "Service Orders",
                "Service Requests", "My Returns", "Place Order"}) {
            openDrawerRow(home, menu);
            await(menu + " to say there is nothing to show", () -> alertMessage().equals("No Items to show"));
            awaitLoaded();
            // The alert is dismissed so that the next screen's check sees a new one.
            ShadowDialog.getLatestDialog().dismiss();
            // Place Order is not in SEARCHED, so no search is tried on it.
            if (SEARCHED.contains(menu)) {
                searchAndClose(home, "released");
            }
        }
    }

    /** The order's read fails after its list has loaded; a search on the empty screen changes nothing. */
    @Test
    public void anOrderWhoseReadFailsCanStillBeSearched() {
        HomeActivity home = signIn("customer1");
        openList(home, "Sales Orders");
        // The URL changes after the list has loaded, so only the order's own read fails.
        Login_Details_Model.setBaseUrl("http://127.0.0.1:1");
        open(home, R.id.s_id_val, "103");
        awaitLoaded();
        searchAndClose(home, "released");
        // The title still shows the tapped order's id even though its read failed.
        assertEquals("Sales Order # 103", text(home, R.id.tit));
    }

    /** The list screens whose search is tried on the empty screen. */
    private static final List<String> SEARCHED = asList("Sales Orders", "Invoice Documents", "Outbound Deliveries", "Service Orders",
            "Service Requests", "My Returns");
}
