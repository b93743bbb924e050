/*
 * Robolectric tests of a supplier's invoice screens. Each test signs in afresh and drives the UI
 * through the AppTestSupport helpers. They check the list's columns and search, one invoice's
 * header amounts, terms, items and bill-to name, the item rows after the detail view is rebuilt,
 * and an invoice whose second item is text only.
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
public class InvoicesTest {

    @Test
    public void listAndSearchShowTheSuppliersInvoices() {
        HomeActivity home = signIn("supplier1");
        RecyclerView list = openList(home, "Invoice Documents");
        // Rows come newest first: the ids fall and the dates in the next assertions run from July
        // back to May.
        assertEquals(asList("5100103", "5100102", "5100101"), column(list, R.id.inv_id_val));
        assertEquals(asList("Invoice", "Credit Memo", "Invoice"), column(list, R.id.inv_type_val));
        assertEquals(asList("07/25/2024", "06/11/2024", "05/20/2024"), column(list, R.id.inv_date_val));
        assertEquals(asList("96.00 EUR", "80.00 EUR", "1250.00 EUR"), column(list, R.id.inv_net_val));
        // Search ignores case here, so lowercase "credit" keeps only the Credit Memo row.
        search(home, "credit");
        assertEquals(asList("5100102"), column(list, R.id.inv_id_val));
    }

    @Test
    public void detailShowsAmountsTermsReferenceItemsAndBillTo() {
        HomeActivity home = signIn("supplier1");
        openDrawerRow(home, "Invoice Documents");
        open(home, R.id.inv_id_val, "5100101");
        RecyclerView items = awaitRows(home);
        assertEquals("Invoice Document # 5100101", text(home, R.id.tit));
        // Gross 1487.50 is net 1250.00 (25 × 40.00 + 5 × 50.00 in the items) plus tax 237.50.
        // Header amounts have two spaces before the currency, while list rows have one.
        assertEquals("1487.50  EUR", text(home, R.id.inv_gross_val));
        assertEquals("237.50  EUR", text(home, R.id.inv_tax_val));
        assertEquals("Net 30 days", text(home, R.id.inv_pay_trm_val));
        assertEquals("EXT-INV-7781", text(home, R.id.inv_ext_doc_val));
        assertEquals(asList("MAT-OAK-100", "MAT-STEEL-200"), column(items, R.id.pro_id_val));
        assertEquals(asList("Oak desk panel", "Steel desk frame"), column(items, R.id.des_val));
        assertEquals(asList("25 EA", "5 EA"), column(items, R.id.quant_val));
        assertEquals(asList("40.00 EUR", "50.00 EUR"), column(items, R.id.net_val));
        assertEquals(asList("1000.00 EUR", "250.00 EUR"), column(items, R.id.net_amnt_val));
        // Item rows being shown is not taken to mean the bill-to name is filled, so this polls
        // until the field is non-empty before comparing it.
        await("the bill-to name", () -> !text(home, R.id.inv_bill_to_val).isEmpty());
        assertEquals("Belleno Accounts Payable", text(home, R.id.inv_bill_to_val));

        // another screen above it and Back: the same screen makes its view and reads the items again
        coverAndComeBack(home);
        // awaitRows is called again because the items list found earlier belonged to the view that
        // was replaced.
        assertEquals(asList("MAT-OAK-100", "MAT-STEEL-200"), column(awaitRows(home), R.id.pro_id_val));
    }

    @Test
    public void aTextItemShowsNoProductQuantityOrAmounts() {
        HomeActivity home = signIn("supplier2");
        openDrawerRow(home, "Invoice Documents");
        open(home, R.id.inv_id_val, "5100201");
        RecyclerView items = awaitRows(home);
        assertEquals(asList("Cork floor tile", "Delivered in two lots"), column(items, R.id.des_val));
        // The second row is a text item, so every column except the description is empty.
        assertEquals(asList("MAT-CORK-900", ""), column(items, R.id.pro_id_val));
        assertEquals(asList("400 M2", ""), column(items, R.id.quant_val));
        assertEquals(asList("10.80 USD", ""), column(items, R.id.net_val));
        assertEquals(asList("4321.00 USD", ""), column(items, R.id.net_amnt_val));
    }
}
