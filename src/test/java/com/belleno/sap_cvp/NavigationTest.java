package com.belleno.sap_cvp;

import static com.belleno.sap_cvp.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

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
import com.belleno.sap_cvp.models.Place_Order_Products;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void customerDrawerRowsOpenTheirScreens() {
        HomeActivity home = signIn("customer1");
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("Sales Orders", SO_List_Frag.class);
        screens.put("Invoice Documents", Invoice_List_Frag.class);
        screens.put("Outbound Deliveries", Outbound_Delivery_List_Frag.class);
        screens.put("Service Orders", ServiceOrder_List_Frag.class);
        screens.put("Service Requests", ServiceRequest_List_Frag.class);
        screens.put("My Returns", MyReturns_List_Frag.class);
        screens.put("Settings", Settings_Fragment.class);
        opensEach(home, screens);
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

    private static void opensEach(HomeActivity home, Map<String, Class<?>> screens) {
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            Fragment shown = openDrawerRow(home, screen.getKey());
            assertEquals(screen.getKey(), screen.getValue(), shown.getClass());
            if (screen.getValue() != Settings_Fragment.class) {
                awaitRows(home);
            }
        }
    }

}
