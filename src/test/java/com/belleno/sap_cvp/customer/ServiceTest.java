/*
 * Covers the customer service screens: the service order list and its detail with items, the
 * service request list and its detail, records that lack optional parts, and recreating the
 * activity while a screen's call is held. Service order details have item rows to wait for, but
 * request details have none, so those tests wait for loading to end instead. The private helper
 * holds a call back, recreates the activity mid-load and checks that the loading dialog is gone
 * before letting the call finish.
 */
package com.belleno.sap_cvp.customer;

import static com.belleno.sap_cvp.AppTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.activity.HomeActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    @Test
    public void serviceOrdersListSearchAndDetail() {
        HomeActivity home = signIn("customer1");
        RecyclerView list = openList(home, "Service Orders");
        // Newest first again: 7002 above 7001.
        assertEquals(asList("7002", "7001"), column(list, R.id.service_ord_id_val));
        assertEquals(asList("Open", "In Process"), column(list, R.id.service_ord_status_val));
        // "open" matches only 7002's "Open" status; 7001's "In Process" has no such text.
        search(home, "open");
        assertEquals(asList("7002"), column(list, R.id.service_ord_id_val));
        search(home, "");
        assertEquals(asList("7002", "7001"), column(list, R.id.service_ord_id_val));

        open(home, R.id.service_ord_id_val, "7001");
        RecyclerView items = awaitRows(home);
        assertEquals("Service Order ID : 7001", text(home, R.id.tit));
        assertEquals(asList("Urgent", "Priya Nair", "Standing desk motor repair"), asList(text(home, R.id.srv_o_pri_val),
                text(home, R.id.srv_o_process_val), text(home, R.id.srv_o_inci_val)));
        assertEquals(asList("04/10/2024", "04/12/2024", "04/11/2024", "04/15/2024", "04/20/2024"), asList(text(home, R.id.srv_o_rpt_val),
                text(home, R.id.srv_o_req_val), text(home, R.id.srv_o_init_val), text(home, R.id.srv_o_arriv_val), text(home, R.id.srv_o_cmpl_by_val)));
        assertEquals(asList("SRV100", "SRV200"), column(items, R.id.pro_id_val));
        assertEquals(asList("Motor diagnosis", "Lift motor replacement"), column(items, R.id.pro_desc_val));
        assertEquals(asList("2 HUR", "1 EA"), column(items, R.id.pro_quant_val));
        assertEquals(asList("1200.00 INR", "2500.00 INR"), column(items, R.id.pro_net_val));

        // Another screen over the detail, then Back: the detail's view is made again and reads the order again.
        coverAndComeBack(home);
        assertEquals(asList("SRV100", "SRV200"), column(awaitRows(home), R.id.pro_id_val));
    }

    @Test
    public void serviceRequestsListSearchAndDetail() {
        HomeActivity home = signIn("customer1");
        RecyclerView list = openList(home, "Service Requests");
        assertEquals(asList("8002", "8001"), column(list, R.id.service_req_id_val));
        assertEquals(asList("Completed", "Open"), column(list, R.id.service_req_status_val));
        assertEquals(asList("Cabinet lock jammed", "Desk lamp flickers"), column(list, R.id.service_req_subject_val));
        search(home, "lamp");
        assertEquals(asList("8001"), column(list, R.id.service_req_id_val));
        search(home, "");
        assertEquals(asList("8002", "8001"), column(list, R.id.service_req_id_val));

        open(home, R.id.service_req_id_val, "8001");
        // A request detail has no item list, so the test waits for loading to finish rather than
        // for rows.
        awaitLoaded();
        assertEquals("Service Request ID : 8001", text(home, R.id.tit));
        assertEquals(asList("High", "Rohan Das", "Desk lamp flickers", "04/22/2024", "04/23/2024"), asList(text(home, R.id.srv_r_pri_val),
                text(home, R.id.srv_r_process_val), text(home, R.id.srv_r_inci_val), text(home, R.id.srv_r_rpt_val), text(home, R.id.srv_r_init_val)));
    }

    /** customer2's order 7004 has an empty Status, no ServiceTerms and three time points fewer, its second item only a description; request 8004 lacks ServiceTerms and RequestReceiptTimePoint. */
    @Test
    public void serviceOrdersAndRequestsWithoutOptionalElements() {
        HomeActivity home = signIn("customer2");
        RecyclerView list = openList(home, "Service Orders");
        assertEquals(asList("7004", "7003"), column(list, R.id.service_ord_id_val));
        // Order 7004's empty status shows as "", and the search for "completed" then leaves only
        // 7003.
        assertEquals(asList("", "Completed"), column(list, R.id.service_ord_status_val));
        search(home, "completed");
        assertEquals(asList("7003"), column(list, R.id.service_ord_id_val));
        // The empty search brings back 7004, which the filtered list hid, before it is opened.
        search(home, "");

        open(home, R.id.service_ord_id_val, "7004");
        RecyclerView items = awaitRows(home);
        assertEquals(asList("", "Kavya Rao", "Meeting table leg repair"), asList(text(home, R.id.srv_o_pri_val),
                text(home, R.id.srv_o_process_val), text(home, R.id.srv_o_inci_val)));
        // Only the first and last dates are set; the three missing time points show as "".
        assertEquals(asList("03/18/2024", "", "", "", "03/25/2024"), asList(text(home, R.id.srv_o_rpt_val),
                text(home, R.id.srv_o_req_val), text(home, R.id.srv_o_init_val), text(home, R.id.srv_o_arriv_val), text(home, R.id.srv_o_cmpl_by_val)));
        assertEquals(asList("SRV500", ""), column(items, R.id.pro_id_val));
        // The description-only item shows quantity "0" rather than "", unlike its other cells.
        assertEquals(asList("4 EA", "0"), column(items, R.id.pro_quant_val));
        assertEquals(asList("400.00 INR", ""), column(items, R.id.pro_net_val));

        // The request list is opened from the order detail without going back first.
        openList(home, "Service Requests");
        open(home, R.id.service_req_id_val, "8004");
        awaitLoaded();
        assertEquals(asList("", "Kavya Rao", "Drawer rail noisy", "", "03/12/2024"), asList(text(home, R.id.srv_r_pri_val),
                text(home, R.id.srv_r_process_val), text(home, R.id.srv_r_inci_val), text(home, R.id.srv_r_rpt_val), text(home, R.id.srv_r_init_val)));
    }

    /** The activity is made again (as on rotation) while a service screen's call is out: its dialog goes, and its answer comes to no screen. */
    @Test
    public void leavingServiceScreensWhileTheyLoad() {
        // Each menu runs twice on fresh sign-ins: once recreating while its list loads, and once
        // while a detail opened from row 0 loads, after that list has fully loaded.
        for (String menu : new String[] {"Service Orders", "Service Requests"}) {
            HomeActivity lists = signIn("customer1");
            recreateWhileLoading(lists, () -> openDrawerRow(lists, menu));
            HomeActivity details = signIn("customer1");
            RecyclerView list = openList(details, menu);
            recreateWhileLoading(details, () -> tap(list, 0));
        }
    }

    /** Opens a screen with its call held back, makes the activity again, then runs the calls and lets their answers come. */
    private static void recreateWhileLoading(HomeActivity home, Runnable open) {
        // Everything in this block runs while the call is held, so the loading dialog is still up
        // when the activity is made again.
        beforeTheAnswer(() -> {
            open.run();
            // Idling the main looper runs the queued UI work, so the dialog is shown and is the
            // latest one.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog loading = ShadowDialog.getLatestDialog();
            home.recreate();
            // A second idle lets the recreation's queued work run before the old dialog is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(loading.isShowing());
        });
        // Only now does the held call answer; waiting for it makes any late delivery happen inside
        // this test, where a crash would fail it.
        awaitLoaded();
    }
}
