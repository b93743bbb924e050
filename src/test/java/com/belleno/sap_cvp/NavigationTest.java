/*
 * Checks how a signed-in user moves around HomeActivity: drawer rows and dashboard tiles opening
 * their fragments, list rows opening details, the bottom bar, Back, logout followed by a second
 * user, a recreated activity and a lost network. Each test signs in through the shared support
 * helpers and drives views directly. It then either drains the main looper or waits on a condition
 * before asserting on current(home). Some checks reach into static model data, such as the menu
 * list and the place-order materials, or into an adapter's private field by reflection.
 */
package com.belleno.sap_cvp;

import static com.belleno.sap_cvp.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.activity.HomeActivity;
import com.belleno.sap_cvp.activity.LoginActivity;
import com.belleno.sap_cvp.activity.SplashActivity;
import com.belleno.sap_cvp.fragments.Dashboard_fragment;
import com.belleno.sap_cvp.fragments.MyDetails_Fragment;
import com.belleno.sap_cvp.fragments.Settings_Fragment;
import com.belleno.sap_cvp.fragments.customer.ServiceRequest.ServiceRequest_List_Frag;
import com.belleno.sap_cvp.fragments.customer.invoiceDocuments.Invoice_List_Frag;
import com.belleno.sap_cvp.fragments.customer.myReturns.MyReturns_List_Frag;
import com.belleno.sap_cvp.fragments.customer.outboundDeliveries.Outbound_Delivery_List_Frag;
import com.belleno.sap_cvp.fragments.customer.placeOrder.PlaceOrder_Fragment;
import com.belleno.sap_cvp.fragments.customer.salesOrder.SO_Detail_Frag;
import com.belleno.sap_cvp.fragments.customer.salesOrder.SO_List_Frag;
import com.belleno.sap_cvp.fragments.customer.serviceOrders.ServiceOrder_List_Frag;
import com.belleno.sap_cvp.fragments.supplier.contracts.Contracts_Supp_List_Frag;
import com.belleno.sap_cvp.fragments.supplier.goodsReceipt.Goods_Receipt_Supp_List_Frag;
import com.belleno.sap_cvp.fragments.supplier.goodsReturns.Goods_Return_List_Frag;
import com.belleno.sap_cvp.fragments.supplier.invoiceDocuments.Invoice_List_Supp_Frag;
import com.belleno.sap_cvp.fragments.supplier.purchaseOrders.PO_List_Frag;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.models.Login_Details_Model;
import com.belleno.sap_cvp.models.Place_Order_Products;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void customerDrawerRowsOpenTheirScreens() {
        HomeActivity home = signIn("customer1");
        // A LinkedHashMap keeps the rows in drawer order, so they open one after another as listed
        // and a failure names the first row that went wrong.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("Sales Orders", SO_List_Frag.class);
        screens.put("Invoice Documents", Invoice_List_Frag.class);
        screens.put("Outbound Deliveries", Outbound_Delivery_List_Frag.class);
        screens.put("Service Orders", ServiceOrder_List_Frag.class);
        screens.put("Service Requests", ServiceRequest_List_Frag.class);
        screens.put("My Returns", MyReturns_List_Frag.class);
        screens.put("Settings", Settings_Fragment.class);
        opensEach(home, screens);
        // Place Order is checked on its own. opensEach would wait for rows, while this screen is
        // ready once the static product data has been filled.
        assertTrue(openDrawerRow(home, "Place Order") instanceof PlaceOrder_Fragment);
        await("the materials", () -> Place_Order_Products.getAll_data() != null);
    }

    @Test
    public void supplierDrawerRowsOpenTheirScreens() {
        HomeActivity home = signIn("supplier1");
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("Purchase Orders", PO_List_Frag.class);
        screens.put("Invoice Documents", Invoice_List_Supp_Frag.class);
        screens.put("Goods Receipt Acknowledgement", Goods_Receipt_Supp_List_Frag.class);
        screens.put("Goods Returns", Goods_Return_List_Frag.class);
        screens.put("My Contracts", Contracts_Supp_List_Frag.class);
        opensEach(home, screens);
    }

    /**
     * For each list that opens a detail, the row view that was second is tapped after the adapter
     * drops its first row. The detail must get that view's own id, not the id of the row that now
     * sits at the view's former position.
     */
    @Test
    public void aTapAfterTheFirstRowIsRemovedOpensTheRowTapped() {
        HomeActivity customer = signIn("customer1");
        removeFirstThenTapSecond(customer, "Sales Orders", R.id.s_id_val);
        removeFirstThenTapSecond(customer, "Invoice Documents", R.id.inv_id_val);
        HomeActivity supplier = signIn("supplier1");
        removeFirstThenTapSecond(supplier, "Purchase Orders", R.id.p_id_val);
        removeFirstThenTapSecond(supplier, "Invoice Documents", R.id.inv_id_val);
        removeFirstThenTapSecond(supplier, "Goods Receipt Acknowledgement", R.id.gr_ack_id_val);
    }

    /** Removes the first row through the list's own adapter, which rebinds no other row, then taps the row shown second. */
    private static void removeFirstThenTapSecond(HomeActivity home, String menuName, int idView) {
        RecyclerView list = openList(home, menuName);
        View second = shownRow(list, 1);
        // The id is read before the removal, while this view still shows the second row.
        String id = ((TextView) second.findViewById(idView)).getText().toString();
        try {
            Object adapter = list.getAdapter();
            // Each adapter reached here must keep its rows in a List field named list and have a
            // public remove method. A missing one surfaces as the AssertionError below.
            java.lang.reflect.Field rows = adapter.getClass().getDeclaredField("list");
            rows.setAccessible(true);
            Object first = ((List<?>) rows.get(adapter)).get(0);
            // getMethod matches the parameter type exactly, so remove must be declared for the
            // row's runtime class rather than a supertype.
            adapter.getClass().getMethod("remove", first.getClass()).invoke(adapter, first);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The click goes to the cardView inside the held view, the same view object the adapter
        // bound before the removal.
        second.findViewById(R.id.cardView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Bundle.toString prints key=value pairs, so for an id of 102 the check passes when some
        // argument prints as =102. The message shows the arguments that were actually passed.
        assertTrue(menuName + " opened " + current(home).getArguments(), current(home).getArguments().toString().contains("=" + id));
        // The detail finishes loading before the next list is opened.
        awaitLoaded();
    }

    /**
     * A menu name with no tile is put first in the static menu list. Tapping the Sales Orders
     * tile, found by its label rather than its position, must still open SO_List_Frag.
     */
    @Test
    public void aTileOpensItsOwnScreenWhenTheMenuHasANameWithoutATile() {
        HomeActivity home = signIn("customer1");
        Login_Details_Model.getMenu_list().add(0, "Quotations");
        home.findViewById(R.id.home_bar).performClick();
        // The fragment's view must exist too, since the grid is looked up in it next.
        await("the dashboard", () -> current(home) instanceof Dashboard_fragment && current(home).getView() != null);
        RecyclerView tiles = current(home).getView().findViewById(R.id.recyclerView);
        tap(tiles, column(tiles, R.id.module_tv).indexOf("Sales Orders"));
        assertTrue(current(home) instanceof SO_List_Frag);
    }

    /**
     * Builds HomeActivity from the intent LoginActivity started, under an ActivityController, so
     * it can be taken through a stop and restart and then a recreate.
     */
    @Test
    public void aRotationKeepsTheScreenAndComingBackKeepsOneNetworkAlert() {
        Utilities.forgetUserData();
        LoginActivity login = typeAndSignIn("customer1", "customer1");
        await("HomeActivity to start", () -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        awaitLoaded();
        openList(controller.get(), "Sales Orders");
        // A background and foreground pass, then recreate, which acts as a configuration change;
        // the list screen must survive both.
        controller.pause().stop().restart().start().resume();
        controller.recreate();
        HomeActivity home = controller.get();
        assertTrue(current(home) instanceof SO_List_Frag);
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Counts only dialogs still showing whose message is the no-network text. After the extra
        // lifecycle passes exactly one must be up, not one per pass.
        long alerts = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(android.R.id.message) != null
                && NO_NETWORK.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())).count();
        assertEquals(1, alerts);
    }

    /**
     * Asserts each row's fragment class, with the row name as the message. For every screen but
     * Settings, which has no rows, it waits for the rows to load before the next row is opened.
     */
    private static void opensEach(HomeActivity home, Map<String, Class<?>> screens) {
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            Fragment shown = openDrawerRow(home, screen.getKey());
            assertEquals(screen.getKey(), screen.getValue(), shown.getClass());
            if (screen.getValue() != Settings_Fragment.class) {
                awaitRows(home);
            }
        }
    }


    @Test
    public void drawerHeaderShowsTheUser() {
        HomeActivity home = signIn("supplier1");
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        ListView list = home.findViewById(R.id.left_drawer);
        // Position 0 of the drawer's adapter is the header. Building it with a null convertView
        // gives a fresh view, whose texts are awaited because they need not be filled when it is
        // built.
        View header = list.getAdapter().getView(0, null, list);
        await("the drawer header", () -> texts(header).containsAll(List.of("Deccan Steel Works", "Supplier")));
    }

    /**
     * Logout goes through a confirmation dialog. Once it is accepted, SplashActivity is next and
     * HomeActivity is finishing.
     */
    @Test
    public void bottomBarOpensHomeAndMyDetailsAndLogsOut() {
        HomeActivity home = signIn("customer1");
        home.findViewById(R.id.mydetail_bar).performClick();
        await("My Details", () -> current(home) instanceof MyDetails_Fragment);
        home.findViewById(R.id.home_bar).performClick();
        await("the dashboard", () -> current(home) instanceof Dashboard_fragment);
        home.findViewById(R.id.logout_bar).performClick();
        confirm();
        assertEquals(SplashActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backAsksToLogOutOnTheDashboardAndLeavesADetailForItsList() {
        HomeActivity home = signIn("customer1");
        // On the dashboard, Back only asks for confirmation; dismissing the dialog leaves the user
        // on the home screen.
        home.onBackPressed();
        assertEquals("Are you sure you want to logout?", alertMessage());
        ShadowDialog.getLatestDialog().dismiss();
        openDrawerRow(home, "Sales Orders");
        tap(awaitRows(home), 0);
        await("the order's detail", () -> current(home) instanceof SO_Detail_Frag);
        awaitLoaded();
        // On an order's detail, Back returns to the list it was opened from.
        home.onBackPressed();
        await("the list", () -> current(home) instanceof SO_List_Frag);
    }

    /**
     * Signs customer1 out after their orders have loaded, then signs customer2 in by typing. The
     * second user's header and orders must carry nothing of the first, checked by order 201 being
     * listed and 101 absent.
     */
    @Test
    public void afterLogoutTheNextUserSeesTheirOwnData() {
        HomeActivity first = signIn("customer1");
        openDrawerRow(first, "Sales Orders");
        awaitRows(first);
        first.findViewById(R.id.logout_bar).performClick();
        confirm();
        LoginActivity login = typeAndSignIn("customer2", "customer2");
        await("HomeActivity to start", () -> shadowOf(login).peekNextStartedActivity() != null);
        HomeActivity second = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        awaitLoaded();
        assertEquals("Bharat Foods Ltd", text(second, R.id.name_tv));
        String orders = String.join("\n", rowTexts(openList(second, "Sales Orders")));
        assertTrue(orders, orders.contains("201") && !orders.contains("101"));
    }

    /**
     * Presses the positive button of the latest dialog, which must be an androidx AlertDialog. It
     * then drains the main looper so the choice takes effect before the caller asserts.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With no active network the broadcast raises the alert. A sign-in typed while still offline
     * shows the same alert and starts no activity.
     */
    @Test
    public void losingTheNetworkRaisesTheAlert() {
        HomeActivity home = signIn("customer1");
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NO_NETWORK, alertMessage());

        LoginActivity login = typeAndSignIn("customer1", "customer1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NO_NETWORK, alertMessage());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    /**
     * Compared with equals against the dialogs' message text, so it must match the app's wording
     * exactly.
     */
    private static final String NO_NETWORK = "No internet connection. Please check your settings";
}
