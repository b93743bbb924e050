/*
 * Checks the customer sales order screens: the list, its search, the order detail with its items,
 * how missing fields show, and placing an order from a cart through to its appearance in the
 * refreshed list. Placing an order writes a new order to the tenant, so the list test allows extra
 * orders with higher IDs and checks only the seeded tail and the descending order. Two private
 * helpers drive the product picker dialog and lay out the cart so that a row's button can be
 * tapped.
 */
package com.belleno.sap_cvp.customer;

import static com.belleno.sap_cvp.AppTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.activity.HomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SalesOrdersTest {

    @Test
    public void listSearchesAndOpensAnOrder() {
        HomeActivity home = signIn("customer1");
        RecyclerView list = openList(home, "Sales Orders");
        // The IDs are read once and reused, because the search checks below compare against this
        // same list and its length differs from run to run.
        List<String> ids = column(list, R.id.s_id_val);
        // orders placed by another test of this run come first, with higher IDs
        assertEquals(asList("103", "102", "101"), ids.subList(ids.size() - 3, ids.size()));
        // The whole list must be in numeric descending order, which covers any newly placed orders
        // too.
        assertEquals(descending(ids), ids);
        // IDs 201 and 202 must not show for customer1; customer2's orders use the 200 range, as
        // 203 does below.
        assertFalse(ids.contains("201") || ids.contains("202"));
        int last = ids.size() - 1;
        // The last row is the oldest seeded order, 101, whatever was placed before it.
        assertEquals(asList("Completed", "03/04/2024", "1001", "540.00 INR"), asList(column(list, R.id.stat_val).get(last),
                column(list, R.id.post_date_val).get(last), column(list, R.id.exe_ref_val).get(last), column(list, R.id.tot_val).get(last)));
        search(home, "in process");
        assertEquals(asList("102"), column(list, R.id.s_id_val));
        search(home, "");
        assertEquals(ids, column(list, R.id.s_id_val));

        open(home, R.id.s_id_val, "103");
        RecyclerView items = awaitRows(home);
        assertEquals("Sales Order # 103", text(home, R.id.tit));
        assertEquals(asList("Not Released", "Not Started", "NT30", "1", "CIF", "Chennai"), asList(text(home, R.id.deliv_stat_val),
                text(home, R.id.inv_st_val), text(home, R.id.pay_val), text(home, R.id.pri_val), text(home, R.id.inco_val), text(home, R.id.inco_loc_val)));
        assertEquals(asList("MAT200", "MAT400"), column(items, R.id.id_val));
        assertEquals(asList("Standing Desk", "Filing Cabinet"), column(items, R.id.desc_val));
        assertEquals(asList("2 EA", "1 EA"), column(items, R.id.quan_val));
        assertEquals(asList("420.00 INR", "210.00 INR"), column(items, R.id.li_price_val));
        assertEquals(asList("151.20 INR", "37.80 INR"), column(items, R.id.tax_val));
        // 2 × 420.00 = 840.00 and 1 × 210.00 = 210.00; the tax is 18% of each, 151.20 and 37.80.
        assertEquals(asList("840.00 INR", "210.00 INR"), column(items, R.id.pri_val));

        // another screen above it and Back: the same screen makes its view and reads the items again
        coverAndComeBack(home);
        assertEquals(asList("MAT200", "MAT400"), column(awaitRows(home), R.id.id_val));
    }

    /** customer2's order 203 has no life cycle status, buyer or total, and its second item only a description. */
    @Test
    public void fieldsAnOrderOrItemLacksShowEmpty() {
        HomeActivity home = signIn("customer2");
        RecyclerView list = openList(home, "Sales Orders");
        assertEquals("203", column(list, R.id.s_id_val).get(0));
        // Order 203 has no status, buyer reference or total, so three of the four cells are empty
        // while the posting date remains.
        assertEquals(asList("", "07/01/2024", "", ""), asList(column(list, R.id.stat_val).get(0),
                column(list, R.id.post_date_val).get(0), column(list, R.id.exe_ref_val).get(0), column(list, R.id.tot_val).get(0)));

        open(home, R.id.s_id_val, "203");
        RecyclerView items = awaitRows(home);
        assertEquals(asList("MAT100", ""), column(items, R.id.id_val));
        assertEquals(asList("Office Chair", "Delivery"), column(items, R.id.desc_val));
        assertEquals(asList("2 EA", ""), column(items, R.id.quan_val));
        assertEquals(asList("135.00 INR", ""), column(items, R.id.li_price_val));
        // On this screen the discount is formatted with two decimals, so the first item reads
        // "0.00".
        assertEquals(asList("0.00", ""), column(items, R.id.disc_val));
        assertEquals(asList("48.60 INR", ""), column(items, R.id.tax_val));
        assertEquals(asList("270.00 INR", ""), column(items, R.id.pri_val));
    }

    @Test
    public void placedOrderReachesTheTenantAndTheRefreshedList() {
        HomeActivity home = signIn("customer1");
        openDrawerRow(home, "Sales Orders");
        awaitRows(home);
        View screen = openDrawerRow(home, "Place Order").getView();
        awaitLoaded();
        View add = screen.findViewById(R.id.cart_butt);
        EditText product = screen.findViewById(R.id.pro_spin);
        EditText quantity = screen.findViewById(R.id.quant_et);
        RecyclerView cart = screen.findViewById(R.id.recyclerview);

        // The checks follow the order in which the screen refuses input: an empty cart blocks
        // submit, then Add needs a product, then a quantity, and each refusal shows its own toast.
        screen.findViewById(R.id.submit_butt).performClick();
        assertEquals(home.getString(R.string.add_to_cart_toast), ShadowToast.getTextOfLatestToast());
        add.performClick();
        assertEquals(home.getString(R.string.select_pro_toast), ShadowToast.getTextOfLatestToast());
        pick(product, null, "MAT300 - Desk Lamp");
        add.performClick();
        assertEquals(home.getString(R.string.enter_quant_toast), ShadowToast.getTextOfLatestToast());
        quantity.setText("3");
        // The first successful Add puts MAT300 × 3 in the cart.
        add.performClick();
        // This entry is filled only so Reset can be seen clearing both fields; the same entry is
        // then made again.
        pick(product, "chair", "MAT100 - Office Chair");
        quantity.setText("2");
        screen.findViewById(R.id.reset_butt).performClick();
        assertEquals(asList("", ""), asList(product.getText().toString(), quantity.getText().toString()));
        pick(product, "chair", "MAT100 - Office Chair");
        quantity.setText("2");
        add.performClick();
        assertEquals(asList("MAT300", "MAT100"), column(cart, R.id.place_pro_val));
        assertEquals(asList("3", "2"), column(cart, R.id.place_pro_quant_val));
        // Deleting row 0 removes MAT300, so the order goes out with MAT100 × 2 alone, which is
        // what the later 270.00 total checks.
        cartRow(cart, 0).findViewById(R.id.delete_butt).performClick();
        assertEquals(asList("MAT100"), column(cart, R.id.place_pro_val));

        screen.findViewById(R.id.submit_butt).performClick();
        await("the order's confirmation", () -> alertMessage().equals("Sales Order Successfully created"));
        // The dialog title is "Sales Order " followed by digits, and the new order's ID is cut
        // from it.
        String title = ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
        assertTrue(title, title.matches("Sales Order \\d+"));
        String id = title.substring("Sales Order ".length());
        // A successful submit empties the cart.
        assertEquals(0, cart.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();

        RecyclerView list = openList(home, "Sales Orders");
        // The list opened now does not yet hold the new order; it shows up only after a refresh.
        assertFalse(column(list, R.id.s_id_val).contains(id));
        // The listener a swipe would fire is read from SwipeRefreshLayout's private field and
        // called directly, which starts the same reload without a gesture.
        SwipeRefreshLayout swipe = current(home).getView().findViewById(R.id.swipe);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        await("the new order in the list", () -> column(list, R.id.s_id_val).contains(id));
        // The new order's total is 2 × 135.00 = 270.00, the MAT100 price also seen on customer2's
        // order 203.
        assertEquals("270.00 INR", column(list, R.id.tot_val).get(column(list, R.id.s_id_val).indexOf(id)));
        open(home, R.id.s_id_val, id);
        RecyclerView items = awaitRows(home);
        assertEquals(asList("MAT100", "Office Chair", "2 EA", "270.00 INR"), asList(column(items, R.id.id_val).get(0),
                column(items, R.id.desc_val).get(0), column(items, R.id.quan_val).get(0), column(items, R.id.pri_val).get(0)));
    }

    /** Opens the product picker, types the search (if any) into its box and taps the product. */
    private static void pick(EditText product, String search, String label) {
        // Clicking the product field opens the picker as a dialog, which is found as the latest
        // one shown.
        product.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView products = picker.findViewById(R.id.list);
        if (search == null) {
            // With no search, the full catalogue shows, highest material number first.
            assertEquals(asList("MAT500 - Whiteboard", "MAT400 - Filing Cabinet", "MAT300 - Desk Lamp", "MAT200 - Standing Desk",
                    "MAT100 - Office Chair"), column(products, R.id.text_val));
        } else {
            ((EditText) picker.findViewById(R.id.searchBox)).setText(search);
            assertEquals(asList(label), column(products, R.id.text_val));
        }
        // The row is found by the index of its label; indexOf gives -1 for a missing label, which
        // points at no row.
        row(products, column(products, R.id.text_val).indexOf(label)).findViewById(R.id.relative).performClick();
        assertEquals(label, product.getText().toString());
    }

    /** The cart row as the list shows it, laid out, so that its delete button knows its place. */
    private static View cartRow(RecyclerView cart, int position) {
        // Measuring and laying out at a fixed exact size makes the RecyclerView attach its view
        // holders; without a layout, findViewHolderForAdapterPosition finds none and returns null.
        cart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cart.layout(0, 0, 1080, 1920);
        return cart.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Copies the IDs and sorts them as integers, largest first, so "1000" sorts above "999" where
     * string order would not; a non-numeric ID throws NumberFormatException.
     */
    private static List<String> descending(List<String> ids) {
        List<String> sorted = new ArrayList<>(ids);
        sorted.sort(Collections.reverseOrder((a, b) -> Integer.valueOf(a).compareTo(Integer.valueOf(b))));
        return sorted;
    }
}
