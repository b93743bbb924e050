/*
 * Checks a customer's Outbound Deliveries and My Returns screens. It covers the columns of each
 * list in the order shown, a search that narrows the list and a cleared one that restores it, and
 * the detail opened from a row with its item rows. Expected values are fixed data of customer1 and
 * customer2, including the on-screen formats: dates as month/day/year, quantities with a unit, and
 * amounts with two decimals and a currency suffix.
 */
package com.belleno.sap_cvp.customer;

import static com.belleno.sap_cvp.AppTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeliveriesAndReturnsTest {

    @Test
    public void deliveriesListSearchAndDetail() {
        HomeActivity home = signIn("customer1");
        RecyclerView list = openList(home, "Outbound Deliveries");
        // 6002, shipped later, is listed above 6001.
        assertEquals(asList("6002", "6001"), column(list, R.id.ob_id_val));
        assertEquals(asList("05/14/2024", "04/02/2024"), column(list, R.id.ob_ship_date_val));
        assertEquals(asList("Canceled", "Not Canceled"), column(list, R.id.ob_cancel_val));
        assertEquals(asList("Not Released", "Released"), column(list, R.id.ob_stat_val));
        // The lower-case query still matches Not Canceled on 6001, while 6002's Canceled does not
        // contain it, so one row is left.
        search(home, "not canceled");
        assertEquals(asList("6001"), column(list, R.id.ob_id_val));
        // An empty query brings back both rows in their first order.
        search(home, "");
        assertEquals(asList("6002", "6001"), column(list, R.id.ob_id_val));

        open(home, R.id.ob_id_val, "6001");
        // awaitRows hands back the detail's item list, which the column checks below read.
        RecyclerView items = awaitRows(home);
        assertEquals("Delivery ID # 6001", text(home, R.id.tit));
        assertEquals(asList("Released", "Not Canceled", "04/03/2024", "04/06/2024", "FOB"), asList(text(home, R.id.ob_stat_val),
                text(home, R.id.ob_cancel_val), text(home, R.id.ob_ship_date_val), text(home, R.id.ob_deliv_date_val), text(home, R.id.ob_inco_val)));
        assertEquals(asList("MAT100", "MAT300"), column(items, R.id.deliv_pro_id_val));
        assertEquals(asList("5 EA", "20 EA"), column(items, R.id.deliv_quant_val));
    }

    @Test
    public void returnsListSearchAndDetailWithPrices() {
        HomeActivity home = signIn("customer1");
        RecyclerView list = openList(home, "My Returns");
        assertEquals(asList("9002", "9001"), column(list, R.id.my_ret_id_val));
        assertEquals(asList("Completed", "In Process"), column(list, R.id.my_ret_status_val));
        assertEquals(asList("Fully Received", "Partially Received"), column(list, R.id.my_ret_inb_val));
        assertEquals(asList("Fully Credited", "Not Credited"), column(list, R.id.my_ret_cr_val));
        // partially matches 9001's Partially Received; 9002's Fully Received does not contain that
        // word.
        search(home, "partially");
        assertEquals(asList("9001"), column(list, R.id.my_ret_id_val));
        search(home, "");
        assertEquals(asList("9002", "9001"), column(list, R.id.my_ret_id_val));

        open(home, R.id.my_ret_id_val, "9001");
        RecyclerView items = awaitRows(home);
        assertEquals("Return ID : 9001", text(home, R.id.tit));
        assertEquals(asList("In Process", "Partially Received", "Not Credited"), asList(text(home, R.id.my_ret_status_val),
                text(home, R.id.my_ret_inb_val), text(home, R.id.my_ret_cr_val)));
        assertEquals(asList("MAT300", "MAT500"), column(items, R.id.my_ret_pro_id_val));
        assertEquals(asList("Desk Lamp", "Whiteboard"), column(items, R.id.my_ret_pro_desc_val));
        assertEquals(asList("3 EA", "1 EA"), column(items, R.id.my_ret_quant_val));
        // The expected amounts add up: 3 × 35.50 = 106.50, less the 5.33 discount gives the net
        // 101.17, and 101.17 + 18.21 tax = 119.38. The second item has no discount, so 80.00 +
        // 14.40 = 94.40.
        assertEquals(asList("35.50 INR", "80.00 INR"), column(items, R.id.my_ret_list_pr_val));
        assertEquals(asList("-5.33 INR", "0.00 INR"), column(items, R.id.my_ret_disc_val));
        assertEquals(asList("101.17 INR", "80.00 INR"), column(items, R.id.my_ret_net_val));
        assertEquals(asList("18.21 INR", "14.40 INR"), column(items, R.id.my_ret_tax_val));
        assertEquals(asList("119.38 INR", "94.40 INR"), column(items, R.id.my_ret_total_val));

        // another screen above it and Back: the same screen makes its view and reads the items again
        coverAndComeBack(home);
        // The column is taken from the list awaitRows returns now, not from the earlier items
        // reference, whose view was replaced.
        assertEquals(asList("MAT300", "MAT500"), column(awaitRows(home), R.id.my_ret_pro_id_val));
    }

    /** customer2's return 9004 has no statuses yet, its second item no product and only a list price. */
    @Test
    public void fieldsAReturnOrItemLacksShowEmpty() {
        HomeActivity home = signIn("customer2");
        RecyclerView list = openList(home, "My Returns");
        // customer2 has two returns, with 9004 listed above 9003.
        assertEquals(asList("9004", "9003"), column(list, R.id.my_ret_id_val));
        // A missing status shows as an empty string, not a placeholder.
        assertEquals(asList("", "Open"), column(list, R.id.my_ret_status_val));
        assertEquals(asList("", "Not Received"), column(list, R.id.my_ret_inb_val));
        assertEquals(asList("", "Not Credited"), column(list, R.id.my_ret_cr_val));

        open(home, R.id.my_ret_id_val, "9004");
        RecyclerView items = awaitRows(home);
        assertEquals(asList("MAT200", ""), column(items, R.id.my_ret_pro_id_val));
        assertEquals(asList("Standing Desk", "Packing"), column(items, R.id.my_ret_pro_desc_val));
        assertEquals(asList("420.00 INR", "15.00 INR"), column(items, R.id.my_ret_list_pr_val));
        // An empty field differs from zero here. The first item has a 0.00 INR discount, while the
        // second, having only a list price, shows nothing for discount, net, tax and total.
        assertEquals(asList("0.00 INR", ""), column(items, R.id.my_ret_disc_val));
        assertEquals(asList("420.00 INR", ""), column(items, R.id.my_ret_net_val));
        assertEquals(asList("75.60 INR", ""), column(items, R.id.my_ret_tax_val));
        // The 420.00 net plus 75.60 tax gives the 495.60 total.
        assertEquals(asList("495.60 INR", ""), column(items, R.id.my_ret_total_val));
    }
}
