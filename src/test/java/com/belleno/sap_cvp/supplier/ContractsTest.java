/*
 * Checks the supplier contract screens: the list and its search, the detail with its header,
 * items, release values and buyer company, searching before rows arrive, and contracts missing
 * parts. The company name is read only after the wait for all loading to end, which follows the
 * wait for the item rows.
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
public class ContractsTest {

    @Test
    public void listAndSearchShowTheSuppliersContracts() {
        HomeActivity home = signIn("supplier1");
        RecyclerView list = openList(home, "My Contracts");
        assertEquals(asList("7100102", "7100101"), column(list, R.id.contract_id_val));
        assertEquals(asList("Cabinet hardware supply", "Office furniture framework 2024"), column(list, R.id.contract_desc_val));
        assertEquals(asList("In Preparation", "Released"), column(list, R.id.contract_stat_val));
        assertEquals(asList("07/01/2024", "01/01/2024"), column(list, R.id.contract_from_val));
        assertEquals(asList("06/30/2025", "12/31/2024"), column(list, R.id.contract_to_val));
        // The query in capitals still matches "Cabinet hardware supply", so the search ignores
        // case.
        search(home, "HARDWARE");
        assertEquals(asList("7100102"), column(list, R.id.contract_id_val));
    }

    @Test
    public void detailShowsHeaderItemsReleasesAndCompany() {
        HomeActivity home = signIn("supplier1");
        openDrawerRow(home, "My Contracts");
        open(home, R.id.contract_id_val, "7100101");
        RecyclerView items = awaitRows(home);
        assertEquals("Contract # 7100101", text(home, R.id.tit));
        assertEquals("Negotiated", text(home, R.id.contract_negot_val));
        assertEquals("50000.00  EUR", text(home, R.id.contratct_target_val));
        assertEquals("3% 14 days, net 30", text(home, R.id.contract_payment_val));
        assertEquals("DAP", text(home, R.id.contract_inco_val));
        assertEquals("PU3100", text(home, R.id.contract_purchase_val));
        assertEquals(asList("MAT-OAK-100", "MAT-STEEL-200"), column(items, R.id.contract_pro_id_val));
        assertEquals(asList("Oak desk panel framework", "Steel desk frame framework"), column(items, R.id.contract_pro_desc_val));
        assertEquals(asList("1000 EA", "300 EA"), column(items, R.id.contract_pro_trgt_qty_val));
        assertEquals(asList("38.50 EUR", "48.00 EUR"), column(items, R.id.contract_pro_prc_val));
        assertEquals(asList("120 EA", "30 EA"), column(items, R.id.contract_pro_rls_qty_val));
        // Each release value is released quantity times price: 120 × 38.50 = 4620.00 and 30 ×
        // 48.00 = 1440.00.
        assertEquals(asList("4620.00 EUR", "1440.00 EUR"), column(items, R.id.contract_pro_rls_value_val));
        // The company name is read only after all loading has ended, not just after the item rows
        // have arrived.
        awaitLoaded();
        assertEquals("BU1000 Belleno Central Purchasing", text(home, R.id.contract_cmpny_val));
    }

    @Test
    public void searchBeforeTheRowsArriveWaitsForThem() {
        HomeActivity home = signIn("supplier1");
        // The query is typed and the search closed while the call is held, so when the rows arrive
        // they must all show, unfiltered.
        beforeTheAnswer(() -> {
            openDrawerRow(home, "My Contracts");
            searchAndClose(home, "hardware");
        });
        assertEquals(asList("7100102", "7100101"), column(awaitRows(home), R.id.contract_id_val));
        beforeTheAnswer(() -> {
            open(home, R.id.contract_id_val, "7100101");
            searchAndClose(home, "oak");
        });
        assertEquals(asList("MAT-OAK-100", "MAT-STEEL-200"), column(awaitRows(home), R.id.contract_pro_id_val));
    }

    /** supplier2's buyer party has no organisational centre; its other contract has no buyer, and each item lacks a field. */
    @Test
    public void detailWithMissingPartsShowsWhatItHas() {
        HomeActivity home = signIn("supplier2");
        openDrawerRow(home, "My Contracts");
        open(home, R.id.contract_id_val, "7100201");
        awaitRows(home);
        awaitLoaded();
        // With no organisational centre, the company line holds only the party's name, without the
        // "BU1000" form of ID seen for supplier1.
        assertEquals("Belleno Plant Purchasing Porto", text(home, R.id.contract_cmpny_val));
        // Goes back to the contract list so the second contract can be opened from it.
        home.getSupportFragmentManager().popBackStackImmediate();
        open(home, R.id.contract_id_val, "7100202");
        RecyclerView items = awaitRows(home);
        awaitLoaded();
        assertEquals(asList("Cork adhesive framework", ""), column(items, R.id.contract_pro_desc_val));
        assertEquals(asList("", "2.10 USD"), column(items, R.id.contract_pro_prc_val));
        // The price cell is searched too: "2.10" leaves only the item priced 2.10 USD,
        // MAT-NAIL-920.
        search(home, "2.10");
        assertEquals(asList("MAT-NAIL-920"), column(items, R.id.contract_pro_id_val));
    }
}
