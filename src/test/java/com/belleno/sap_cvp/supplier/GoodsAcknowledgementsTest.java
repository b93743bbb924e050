/*
 * Checks the supplier goods receipt acknowledgement list, its detail and items, and the goods
 * return list. It also covers records missing fields and searches typed before the rows arrive.
 * Receipt nets fill in only after the list shows, so the list test waits for every net cell to
 * fill before reading them.
 */
package com.belleno.sap_cvp.supplier;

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
public class GoodsAcknowledgementsTest {

    @Test
    public void receiptListWithNetAndSearchByIdOrNet() {
        HomeActivity home = signIn("supplier1");
        RecyclerView list = openList(home, "Goods Receipt Acknowledgement");
        // Newest first.
        assertEquals(asList("6100103", "6100102", "6100101"), column(list, R.id.gr_ack_id_val));
        assertEquals(asList("Cancelled", "In Preparation", "Released"), column(list, R.id.gr_ack_stat_val));
        assertEquals(asList("07/30/2024", "06/12/2024", "05/24/2024"), column(list, R.id.gr_ack_cr_date_val));
        // each receipt's net is read by its own call after the list shows
        await("the net amounts", () -> !column(list, R.id.gr_ack_net_val).contains(""));
        assertEquals(asList("96.00", "330.00", "1000.00"), column(list, R.id.gr_ack_net_val));
        // Search matches the ID column and, with "1000.00", the net column, each time leaving one
        // row.
        search(home, "6100102");
        assertEquals(asList("6100102"), column(list, R.id.gr_ack_id_val));
        search(home, "1000.00");
        assertEquals(asList("6100101"), column(list, R.id.gr_ack_id_val));
    }

    @Test
    public void receiptDetailShowsPostingStatusAndItems() {
        HomeActivity home = signIn("supplier1");
        openDrawerRow(home, "Goods Receipt Acknowledgement");
        open(home, R.id.gr_ack_id_val, "6100101");
        RecyclerView items = awaitRows(home);
        assertEquals("Acknowledgement # 6100101", text(home, R.id.tit));
        // The posting date keeps the year-first form "2024-05-24", unlike the month-first dates on
        // the list.
        assertEquals("2024-05-24", text(home, R.id.gr_ack_posting_val));
        assertEquals("Released", text(home, R.id.gr_ack_status_val));
        assertEquals(asList("Oak desk panel received", "Steel desk frame received"), column(items, R.id.gr_ack_desc_val));
        assertEquals(asList("Goods Receipt Item", "Goods Receipt Item"), column(items, R.id.gr_ack_item_type_val));
        assertEquals(asList("25 EA", "5 EA"), column(items, R.id.gr_ack_qty_val));
        // Delivery dates carry a time zone suffix after the date.
        assertEquals(asList("05/23/2024 CET", "05/23/2024 CET"), column(items, R.id.gr_ack_deliv_dt_val));
    }

    /** supplier2's receipt has a second item without description or delivery period; search runs before rows arrive. */
    @Test
    public void receiptItemLackingFieldsShowsThemEmpty() {
        HomeActivity home = signIn("supplier2");
        // The list search and then the detail search are each typed and closed before their call
        // answers, so the item rows that arrive must still all show, the empty second item
        // included.
        beforeTheAnswer(() -> {
            openDrawerRow(home, "Goods Receipt Acknowledgement");
            searchAndClose(home, "6100201");
        });
        beforeTheAnswer(() -> {
            open(home, R.id.gr_ack_id_val, "6100201");
            searchAndClose(home, "cork");
        });
        RecyclerView items = awaitRows(home);
        assertEquals(asList("Cork floor tile received", ""), column(items, R.id.gr_ack_desc_val));
        assertEquals(asList("06/04/2024 WET", ""), column(items, R.id.gr_ack_deliv_dt_val));
        // "cork" matches only the first item's description, leaving its 400 M2 quantity; the
        // second item, with no description, drops out.
        search(home, "cork");
        assertEquals(asList("400 M2"), column(items, R.id.gr_ack_qty_val));
    }

    @Test
    public void returnListAndSearch() {
        HomeActivity home = signIn("supplier1");
        RecyclerView list = openList(home, "Goods Returns");
        assertEquals(asList("6200102", "6200101"), column(list, R.id.gr_id_val));
        assertEquals(asList("Not Released", "Released"), column(list, R.id.gr_stat_val));
        assertEquals(asList("08/14/2024", "06/03/2024"), column(list, R.id.gr_ship_date_val));
        assertEquals(asList("08/13/2024", "06/02/2024"), column(list, R.id.gr_deleiv_val));
        // "not rel" matches part of "Not Released", so 6200101's plain "Released" is left out.
        search(home, "not rel");
        assertEquals(asList("6200102"), column(list, R.id.gr_id_val));
    }

    @Test
    public void aReturnWithoutStatusOrTransactionDateShowsThemEmpty() {
        HomeActivity home = signIn("supplier2");
        RecyclerView list = openList(home, "Goods Returns");
        assertEquals(asList("6200201", "6200200"), column(list, R.id.gr_id_val));
        // 6200200 has no status or transaction date, so both show "", while its other date
        // remains.
        assertEquals(asList("Released", ""), column(list, R.id.gr_stat_val));
        assertEquals(asList("06/20/2024", ""), column(list, R.id.gr_ship_date_val));
        assertEquals(asList("06/19/2024", "06/18/2024"), column(list, R.id.gr_deleiv_val));
        // "released" matches only 6200201, since 6200200's status is empty.
        search(home, "released");
        assertEquals(asList("6200201"), column(list, R.id.gr_id_val));
    }
}
