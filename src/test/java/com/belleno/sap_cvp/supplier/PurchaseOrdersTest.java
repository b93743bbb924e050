/*
 * Robolectric tests of a supplier's purchase order screens, each starting from a fresh sign-in and
 * driven through the AppTestSupport helpers. They check the list's columns, search by status or
 * id, resetting the filter by an empty query or by collapsing search, a refresh fired through the
 * swipe layout's listener, that each supplier sees only their own orders, and the detail's
 * Incoterms, items and bill-to address.
 */
package com.belleno.sap_cvp.supplier;

import static com.belleno.sap_cvp.AppTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Dialog;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.activity.HomeActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseOrdersTest {

    /**
     * supplier1's full list in display order, newest id first. It is reused to check that each
     * filter reset brings every row back.
     */
    private static final List<String> ALL = asList("4500103", "4500102", "4500101");

    @Test
    public void listSearchAndRefreshShowTheSuppliersOrders() throws Exception {
        HomeActivity home = signIn("supplier1");
        RecyclerView list = openList(home, "Purchase Orders");
        assertEquals(ALL, column(list, R.id.p_id_val));
        assertEquals(asList("Acknowledged", "Delivered", "Ordered"), column(list, R.id.p_stat_val));
        // Index 2 is the last row, which is the oldest order, 4500101.
        assertEquals("1250.00 EUR", column(list, R.id.p_net_val).get(2));
        assertEquals("05/17/2024", column(list, R.id.p_created_val).get(2));

        // Search ignores case and reaches the status column, so "DELIV" keeps only the Delivered
        // order.
        search(home, "DELIV");
        assertEquals(asList("4500102"), column(list, R.id.p_id_val));
        // 4500201 belongs to supplier2 (see aSuppliersOnlyOrderIsListed), so supplier1's list
        // filters down to nothing.
        search(home, "4500201");
        assertEquals(Collections.emptyList(), column(list, R.id.p_id_val));
        search(home, "");
        assertEquals(ALL, column(list, R.id.p_id_val));
        // "ordered" is contained in the Ordered status only, not in Acknowledged or Delivered.
        search(home, "ordered");
        assertEquals(asList("4500101"), column(list, R.id.p_id_val));
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).collapseActionView();
        assertEquals(ALL, column(list, R.id.p_id_val));

        // The swipe gesture ends by calling the layout's OnRefreshListener.
        SwipeRefreshLayout swipe = current(home).getView().findViewById(R.id.swipe);
        // SwipeRefreshLayout keeps its listener in the private field mListener. It is read by
        // reflection so the refresh can be fired without simulating the touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The latest dialog is captured first, so a different one afterwards shows that the
        // refresh opened its own progress dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertNotSame("the refresh shows its progress", before, ShadowDialog.getLatestDialog());
        awaitLoaded();
        // The reloaded list must show the same three orders as before the refresh.
        assertEquals(ALL, column(awaitRows(home), R.id.p_id_val));
    }

    @Test
    public void aSuppliersOnlyOrderIsListed() {
        HomeActivity home = signIn("supplier2");
        openDrawerRow(home, "Purchase Orders");
        assertEquals(asList("4500201"), column(awaitRows(home), R.id.p_id_val));
    }

    @Test
    public void detailShowsIncotermsItemsAndBillToAddress() {
        HomeActivity home = signIn("supplier1");
        openDrawerRow(home, "Purchase Orders");
        open(home, R.id.p_id_val, "4500101");
        RecyclerView items = awaitRows(home);
        assertEquals("Purchase Order # 4500101", text(home, R.id.tit));
        assertEquals("FOB", text(home, R.id.inco_val));
        assertEquals("Hamburg Harbour", text(home, R.id.inco_loc_val));
        assertEquals(asList("MAT-OAK-100", "MAT-STEEL-200"), column(items, R.id.pro_id_val));
        assertEquals(asList("Oak desk panel", "Steel desk frame"), column(items, R.id.des_val));
        assertEquals(asList("SHIP-HH01", "SHIP-HH01"), column(items, R.id.sh_id_val));
        assertEquals(asList("25 EA", "5 EA"), column(items, R.id.q_val));
        assertEquals(asList("40.00 EUR", "50.00 EUR"), column(items, R.id.np_val));
        assertEquals(asList("1000.00 EUR", "250.00 EUR"), column(items, R.id.nv_val));
        // Loading is awaited before the bill-to text is compared. The address parts appear joined
        // by two spaces.
        awaitLoaded();
        assertEquals("Building 7  12 Kaiser Quay  20457 Hamburg", text(home, R.id.bill_val));
    }

    @Test
    public void anOrderWithoutBillToPartyAndWithATextItem() {
        HomeActivity home = signIn("supplier2");
        openDrawerRow(home, "Purchase Orders");
        open(home, R.id.p_id_val, "4500201");
        RecyclerView items = awaitRows(home);
        awaitLoaded();
        assertEquals("DDP", text(home, R.id.inco_val));
        // This order has no bill-to party, so the address field is expected to be empty.
        assertEquals("", text(home, R.id.bill_val));
        assertEquals(asList("Cork floor tile", "Deliver in two lots"), column(items, R.id.des_val));
        // The second item is text only: its description is the only column that is filled.
        assertEquals(asList("MAT-CORK-900", ""), column(items, R.id.pro_id_val));
        assertEquals(asList("SHIP-LX09", ""), column(items, R.id.sh_id_val));
        assertEquals(asList("400 M2", ""), column(items, R.id.q_val));
        assertEquals(asList("10.80 USD", ""), column(items, R.id.np_val));
        assertEquals(asList("4321.00 USD", ""), column(items, R.id.nv_val));
    }
}
