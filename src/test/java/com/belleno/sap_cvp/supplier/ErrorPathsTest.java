package com.belleno.sap_cvp.supplier;

import static com.belleno.sap_cvp.AppTestSupport.*;

import com.belleno.sap_cvp.activity.HomeActivity;
import com.belleno.sap_cvp.models.Login_Details_Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

    /** The tenant refuses the service user, so each list's call fails. */
    @Test
    public void aFailedCallShowsNoItemsOnEverySupplierList() {
        HomeActivity home = signIn("supplier1");
        Login_Details_Model.setWsdlPw("not-the-password");
        for (String menu : new String[] {"Purchase Orders", "Invoice Documents", "Goods Receipt Acknowledgement",
                "Goods Returns", "My Contracts"}) {
            openDrawerRow(home, menu);
            await(menu + " to say there is nothing to show", () -> alertMessage().equals("No Items to show"));
            awaitLoaded();
            ShadowDialog.getLatestDialog().dismiss();
        }
    }
}
