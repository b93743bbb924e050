package com.belleno.sap_cvp.supplier;

import static com.belleno.sap_cvp.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.activity.HomeActivity;
import com.belleno.sap_cvp.models.Login_Details_Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

    /**
     * Changing the stored password after sign-in makes every later call to the tenant fail.
     */
    private static final String WRONG = "not-the-password";
    /**
     * The alert text is compared character for character.
     */
    private static final String NO_SERVER = "Unable to Connect Server.Please Check your Internet Connection or try again later";

    /** The tenant refuses the service user, so each list's call fails. */
    @Test
    public void aFailedCallShowsNoItemsOnEverySupplierList() {
        HomeActivity home = signIn("supplier1");
        Login_Details_Model.setWsdlPw(WRONG);
        for (String menu : new String[] {"Purchase Orders", "Invoice Documents", "Goods Receipt Acknowledgement",
                "Goods Returns", "My Contracts"}) {
            openDrawerRow(home, menu);
            // On each list, a failed call is reported as "No Items to show".
            await(menu + " to say there is nothing to show", () -> alertMessage().equals("No Items to show"));
            awaitLoaded();
            // The dialog is dismissed so that the next screen's alert is the latest one.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    /** The user leaves each screen before its failed call answers: the dialog closes and nothing crashes. */
    @Test
    public void leavingBeforeAFailedCallAnswersIsQuiet() {
        HomeActivity home = signIn("supplier1");
        // The real password is put back whenever a list must load, so that its detail can be
        // opened from it. It is then made wrong again so that only the detail's call fails.
        String password = Login_Details_Model.getWsdlPw();
        Login_Details_Model.setWsdlPw(WRONG);
        for (String menu : new String[] {"Goods Receipt Acknowledgement", "My Contracts"}) {
            leave(home, () -> openDrawerRow(home, menu));
        }
        Login_Details_Model.setWsdlPw(password);
        openList(home, "Goods Receipt Acknowledgement");
        Login_Details_Model.setWsdlPw(WRONG);
        leave(home, () -> open(home, R.id.gr_ack_id_val, "6100101"));
        Login_Details_Model.setWsdlPw(password);
        openList(home, "My Contracts");
        Login_Details_Model.setWsdlPw(WRONG);
        leave(home, () -> open(home, R.id.contract_id_val, "7100101"));
    }

    /** Opens a screen and goes back from it, as a user does, before its call answers; then waits for the answer. */
    private static void leave(HomeActivity home, Runnable openScreen) {
        beforeTheAnswer(() -> {
            openScreen.run();
            // The screen is popped before its call answers.
            home.getSupportFragmentManager().popBackStackImmediate();
        });
        awaitLoaded();
    }

    /** A screen whose call failed has no rows to filter; its search opens, takes text and closes all the same. */
    @Test
    public void searchingAScreenWhoseCallFailed() {
        HomeActivity home = signIn("supplier1");
        String password = Login_Details_Model.getWsdlPw();
        Login_Details_Model.setWsdlPw(WRONG);
        for (String menu : new String[] {"Purchase Orders", "Invoice Documents", "Goods Returns"}) {
            openDrawerRow(home, menu);
            searchAfter(home, "No Items to show");
        }
        Login_Details_Model.setWsdlPw(password);
        openList(home, "Purchase Orders");
        Login_Details_Model.setWsdlPw(WRONG);
        open(home, R.id.p_id_val, "4500101");
        // The purchase order detail reports a failure as a connection error; the other screens say
        // "No Items to show".
        searchAfter(home, NO_SERVER);
        Login_Details_Model.setWsdlPw(password);
        openList(home, "Invoice Documents");
        Login_Details_Model.setWsdlPw(WRONG);
        open(home, R.id.inv_id_val, "5100101");
        searchAfter(home, "No Items to show");
    }

    /** The phone turns while a screen's call is out, so its answer reaches a screen that has left the activity. */
    @Test
    public void anAnswerAfterTheScreenTurnedIsDropped() {
        for (String menu : new String[] {"Purchase Orders", "Invoice Documents", "Goods Returns"}) {
            HomeActivity home = signIn("supplier1");
            Login_Details_Model.setWsdlPw(WRONG);
            // Each pass signs in again, because recreate replaces the activity.
            turnWhileLoading(home, () -> openDrawerRow(home, menu));
        }
        HomeActivity orders = signIn("supplier1");
        openList(orders, "Purchase Orders");
        Login_Details_Model.setWsdlPw(WRONG);
        turnWhileLoading(orders, () -> open(orders, R.id.p_id_val, "4500101"));
        HomeActivity invoices = signIn("supplier1");
        openList(invoices, "Invoice Documents");
        Login_Details_Model.setWsdlPw(WRONG);
        turnWhileLoading(invoices, () -> open(invoices, R.id.inv_id_val, "5100101"));
    }

    private static void searchAfter(HomeActivity home, String alert) {
        await("the alert " + alert, () -> alertMessage().equals(alert));
        awaitLoaded();
        ShadowDialog.getLatestDialog().dismiss();
        searchAndClose(home, "oak");
    }

    /** Opens a screen with its call held back, turns the phone, then lets the call answer. */
    private static void turnWhileLoading(HomeActivity home, Runnable openScreen) {
        beforeTheAnswer(() -> {
            openScreen.run();
            home.recreate();
            // Idle lets the recreate finish before the held call answers.
            shadowOf(Looper.getMainLooper()).idle();
        });
        awaitLoaded();
    }
}
