package com.belleno.sap_cvp.supplier;

import static com.belleno.sap_cvp.AppTestSupport.*;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.activity.HomeActivity;
import com.belleno.sap_cvp.models.Login_Details_Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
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

    /** The user leaves each screen before its failed call answers: the dialog closes and nothing crashes. */
    @Test
    public void leavingBeforeAFailedCallAnswersIsQuiet() {
        HomeActivity home = signIn("supplier1");
        String password = Login_Details_Model.getWsdlPw();
        Login_Details_Model.setWsdlPw("not-the-password");
        for (String menu : new String[] {"Goods Receipt Acknowledgement", "My Contracts"}) {
            leave(home, () -> openDrawerRow(home, menu));
        }
        Login_Details_Model.setWsdlPw(password);
        openList(home, "Goods Receipt Acknowledgement");
        Login_Details_Model.setWsdlPw("not-the-password");
        leave(home, () -> open(home, R.id.gr_ack_id_val, "6100101"));
        Login_Details_Model.setWsdlPw(password);
        openList(home, "My Contracts");
        Login_Details_Model.setWsdlPw("not-the-password");
        leave(home, () -> open(home, R.id.contract_id_val, "7100101"));
    }

    /** Opens a screen and goes back from it, as a user does, before its call answers; then waits for the answer. */
    private static void leave(HomeActivity home, Runnable openScreen) {
        PausedExecutorService calls = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(calls);
        openScreen.run();
        home.getSupportFragmentManager().popBackStackImmediate();
        ShadowPausedAsyncTask.overrideExecutor(null);
        calls.runAll();
        awaitLoaded();
    }
}
