package com.belleno.sap_cvp.customer;

import static com.belleno.sap_cvp.AppTestSupport.*;

import com.belleno.sap_cvp.activity.HomeActivity;
import com.belleno.sap_cvp.models.Login_Details_Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

    /** The tenant stops answering after sign-in (nothing listens on port 1), so each screen's call fails. */
    @Test
    public void anUnreachableTenantShowsNoItemsOnEveryCustomerScreen() {
        HomeActivity home = signIn("customer1");
        Login_Details_Model.setBaseUrl("http://127.0.0.1:1");
        for (String menu : new String[] {"Sales Orders", "Invoice Documents", "Outbound Deliveries", "Service Orders",
                "Service Requests", "My Returns", "Place Order"}) {
            openDrawerRow(home, menu);
            await(menu + " to say there is nothing to show", () -> alertMessage().equals("No Items to show"));
            awaitLoaded();
            ShadowDialog.getLatestDialog().dismiss();
        }
    }
}
