/*
 * Drives the customer invoice screens in a simulated device. Each test signs in as a seeded
 * customer, reads the list's columns, filters the list by search and opens one invoice to check
 * its header and item rows. The second test checks that fields a record lacks come out as empty
 * strings. Each step goes through the shared support helpers, and every expected value comes from
 * the fixed data that customer sees.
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
public class InvoicesTest {

    @Test
    public void listSearchesAndOpensAnInvoiceWithItsItems() {
        HomeActivity home = signIn("customer1");
        RecyclerView list = openList(home, "Invoice Documents");
        // Rows are expected newest first, so the highest ID leads.
        assertEquals(asList("5003", "5002", "5001"), column(list, R.id.inv_id_val));
        assertEquals(asList("05/17/2024", "04/08/2024", "03/12/2024"), column(list, R.id.inv_date_val));
        assertEquals(asList("Credit Memo", "Customer Invoice", "Customer Invoice"), column(list, R.id.inv_type_val));
        assertEquals(asList("210.00 INR", "994.50 INR", "675.00 INR"), column(list, R.id.inv_net_val));
        assertEquals(asList("Not Released", "Released", "Released"), column(list, R.id.inv_stat_val));
        // The lowercase query still matches "Credit Memo", so the filter ignores case; the empty
        // query that follows brings back all three rows in their first order.
        search(home, "credit");
        assertEquals(asList("5003"), column(list, R.id.inv_id_val));
        search(home, "");
        assertEquals(asList("5003", "5002", "5001"), column(list, R.id.inv_id_val));

        open(home, R.id.inv_id_val, "5002");
        RecyclerView items = awaitRows(home);
        assertEquals("Invoice Document # 5002", text(home, R.id.tit));
        assertEquals(asList("04/08/2024", "Customer Invoice", "994.50 INR", "Released"), asList(text(home, R.id.inv_date_val),
                text(home, R.id.inv_type_val), text(home, R.id.inv_net_val), text(home, R.id.inv_stat_val)));
        // The item figures agree with the header: 20 × 35.50 = 710.00, and less 5% that gives
        // 674.50; 674.50 + 320.00 = 994.50, the invoice's net; each tax is 18% of its item's net,
        // e.g. 674.50 × 0.18 = 121.41.
        assertEquals(asList("MAT300", "MAT500"), column(items, R.id.pro_id_val));
        assertEquals(asList("Desk Lamp", "Whiteboard"), column(items, R.id.des_val));
        assertEquals(asList("20 EA", "4 EA"), column(items, R.id.quant_val));
        assertEquals(asList("35.50 INR", "80.00 INR"), column(items, R.id.list_price_val));
        assertEquals(asList("-5", "0"), column(items, R.id.disc_val));
        assertEquals(asList("121.41 INR", "57.60 INR"), column(items, R.id.tax_val));
        assertEquals(asList("674.50 INR", "320.00 INR"), column(items, R.id.net_val));

        // another screen above it and Back: the same screen makes its view and reads the items again
        coverAndComeBack(home);
        assertEquals(asList("MAT300", "MAT500"), column(awaitRows(home), R.id.pro_id_val));
    }

    /** customer2's invoice 5005 has no amount or status, and its second item only a description. */
    @Test
    public void fieldsAnInvoiceOrItemLacksShowEmpty() {
        HomeActivity home = signIn("customer2");
        RecyclerView list = openList(home, "Invoice Documents");
        assertEquals(asList("5005", "5004"), column(list, R.id.inv_id_val));
        // Invoice 5005 has no net or status, so both of its cells read "" while 5004 keeps its
        // values.
        assertEquals(asList("", "840.00 INR"), column(list, R.id.inv_net_val));
        assertEquals(asList("", "Released"), column(list, R.id.inv_stat_val));

        open(home, R.id.inv_id_val, "5005");
        RecyclerView items = awaitRows(home);
        assertEquals(asList("MAT100", ""), column(items, R.id.pro_id_val));
        assertEquals(asList("Office Chair", "Delivery"), column(items, R.id.des_val));
        // The description-only item leaves every other cell empty; the first item is 2 × 135.00 =
        // 270.00, with 48.60 tax at 18%.
        assertEquals(asList("2 EA", ""), column(items, R.id.quant_val));
        assertEquals(asList("135.00 INR", ""), column(items, R.id.list_price_val));
        assertEquals(asList("0", ""), column(items, R.id.disc_val));
        assertEquals(asList("48.60 INR", ""), column(items, R.id.tax_val));
        assertEquals(asList("270.00 INR", ""), column(items, R.id.net_val));
    }
}
