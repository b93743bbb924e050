/*
 * Runs the logged-in user's main screen: a toolbar, a navigation drawer built from the login menu
 * list, a bottom bar and one fragment container, R.id.frag, that every navigation step swaps.
 * onCreate shows the dashboard and builds the drawer. Drawer rows and the bottom bar call
 * Utilities.clearBackStack and then push one new screen, while switchContent pushes without
 * clearing. onBackPressed closes the drawer first, then lets the visible fragment handle Back,
 * then pops, and shows the logout prompt when nothing is left to pop. A connectivity receiver is
 * registered on the first resume and released in onDestroy.
 */
package com.belleno.sap_cvp.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.adapters.DrawerItemCustomAdapter;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.customs.NetworkStateReceiver;
import com.belleno.sap_cvp.fragments.Dashboard_fragment;
import com.belleno.sap_cvp.fragments.MyDetails_Fragment;
import com.belleno.sap_cvp.fragments.Settings_Fragment;
import com.belleno.sap_cvp.fragments.customer.ServiceRequest.ServiceRequest_List_Frag;
import com.belleno.sap_cvp.fragments.customer.invoiceDocuments.Invoice_List_Frag;
import com.belleno.sap_cvp.fragments.customer.myReturns.MyReturns_List_Frag;
import com.belleno.sap_cvp.fragments.customer.outboundDeliveries.Outbound_Delivery_List_Frag;
import com.belleno.sap_cvp.fragments.customer.placeOrder.PlaceOrder_Fragment;
import com.belleno.sap_cvp.fragments.customer.salesOrder.SO_List_Frag;
import com.belleno.sap_cvp.fragments.customer.serviceOrders.ServiceOrder_List_Frag;
import com.belleno.sap_cvp.fragments.supplier.contracts.Contracts_Supp_List_Frag;
import com.belleno.sap_cvp.fragments.supplier.goodsReceipt.Goods_Receipt_Supp_List_Frag;
import com.belleno.sap_cvp.fragments.supplier.goodsReturns.Goods_Return_List_Frag;
import com.belleno.sap_cvp.fragments.supplier.invoiceDocuments.Invoice_List_Supp_Frag;
import com.belleno.sap_cvp.fragments.supplier.purchaseOrders.PO_List_Frag;
import com.belleno.sap_cvp.interfaces.OnBackPressedListner;
import com.belleno.sap_cvp.models.Login_Details_Model;
import com.belleno.sap_cvp.models.MyDetails_Model;
import com.belleno.sap_cvp.models.ObjectDrawerItem;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener,View.OnClickListener {
    /**
     * The bottom-bar items and the drawer's logout row all share onClick below, which tells them
     * apart by view id.
     */
    LinearLayout logout_btm,logout,home_btm,mydetail_btm;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private NetworkStateReceiver networkStateReceiver;
    private RelativeLayout drawer_relative;
    TextView  pageTitle;
    DrawerItemCustomAdapter adapter;
    /**
     * Holds the drawer rows in menu-list order, so drawerItem[i] is the row at ListView position i
     * + 1 because the header sits at position 0.
     */
    ObjectDrawerItem[] drawerItem;
    Toolbar toolbar;
    /**
     * Keeps the last dashboard or details fragment created here; drawer clicks use their own local
     * fragments and never update it.
     */
    Fragment fragment;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout inflation below sees whatever this call sets
        // up.
        Utilities.AppLanguage(this);
        setContentView(R.layout.home_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        logout=(LinearLayout)findViewById(R.id.logout_lin);

        home_btm=(LinearLayout)findViewById(R.id.home_bar);
        mydetail_btm=(LinearLayout)findViewById(R.id.mydetail_bar);
        logout_btm=(LinearLayout)findViewById(R.id.logout_bar);

        home_btm.setOnClickListener(this);
        mydetail_btm.setOnClickListener(this);
        logout_btm.setOnClickListener(this);

        logout.setOnClickListener(this);

        // The toolbar must be installed as the action bar before getSupportActionBar is used, or
        // that call has nothing to return.
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the custom toolbar_title TextView shows the page
        // title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        actionBar = getSupportActionBar();
        // The menu icon replaces the up arrow; tapping it arrives as android.R.id.home, which
        // onOptionsItemSelected turns into opening the drawer.
        actionBar.setHomeAsUpIndicator(R.drawable.menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        pageTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        pageTitle.setText(getApplicationContext().getText(R.string.menu_txt));


        // The first screen is committed without addToBackStack, so it sits beneath every later
        // entry and an empty back stack means it is visible. A recreated activity (after a
        // rotation) gets its screens and back stack back from the fragment manager instead.
        if (savedInstanceState == null) {
            fragment = new Dashboard_fragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment,"dashboard_page").commit();
        }


        // The drawer rows follow the login menu list in order; an empty list leaves a drawer with
        // only the header.
        ArrayList<String>menu_list=Login_Details_Model.getMenu_list();
        drawerItem=new ObjectDrawerItem[menu_list.size()];
        for (int i=0;i<menu_list.size();i++){
            drawerItem[i]=new ObjectDrawerItem(menu_list.get(i));
        }


        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        drawer_relative = (RelativeLayout) findViewById(R.id.drawerPane);

        // Inflating with the list as parent but attachToRoot false gives the header ListView
        // layout params without adding it twice.
        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.nav_header, mDrawerList, false);
        final TextView name=(TextView) header.findViewById(R.id.name_tv);
        final TextView type=(TextView) header.findViewById(R.id.type_tv);
        // Passing false for isSelectable keeps the header from being clicked, so onItemClick never
        // gets position 0 and position - 1 never goes negative.
        mDrawerList.addHeaderView(header, null, false);

        adapter = new DrawerItemCustomAdapter(this, R.layout.nav_item_row, drawerItem);

        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // Both titles are app_name because the toolbar shows no title text of its own.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name) {
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                name.setText(MyDetails_Model.getAcc_name());
                type.setText(Login_Details_Model.getUserType());
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button opens the drawer rather than navigating up.
        if (id == android.R.id.home) {
            mDrawerLayout.openDrawer(GravityCompat.START);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {

        // An open drawer takes Back first, so Back never changes the screen while the menu is
        // showing.
        if(mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }else {
            // Example: from the dashboard the user picks Sales Order, which gives a count of 1.
            // Back pops to the dashboard and the count is 0, so the next Back shows the logout
            // prompt instead of closing the activity.
            int count = getSupportFragmentManager().getBackStackEntryCount();
            System.out.println("Total fragments " + count);
            if (count == 0) {
                Utilities.alert_logout(this);
            } else {
                FragmentManager manager = getSupportFragmentManager();
                Fragment frag = manager.findFragmentById(R.id.frag);
                Log.e("Frag ", "Name--->" + frag.getTag());
                // A fragment that implements OnBackPressedListner and returns true has handled
                // Back itself. Any other fragment, or one that returns false, lets the activity
                // pop the top back-stack entry.
                if (!(frag instanceof OnBackPressedListner) || !((OnBackPressedListner) frag).onBackPressed()) {
                    super.onBackPressed();
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered at the first resume only, and unregistered in onDestroy.
        if (networkStateReceiver == null) {
            networkStateReceiver = new NetworkStateReceiver();
            networkStateReceiver.addListener(this);
            this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener before unregistering means the receiver holds no reference to this
        // destroyed activity.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    @Override
    public void onClick(View v) {
        // Home and My Details push onto the back stack, so Back from a dashboard opened here
        // returns to the dashboard underneath rather than prompting logout.
        switch (v.getId()){
            case R.id.home_bar:
                Utilities.clearBackStack(HomeActivity.this);
                fragment = new Dashboard_fragment();
                getSupportFragmentManager().beginTransaction().addToBackStack("cvp2").replace(R.id.frag, fragment,"dashboard_page").commit();
                break;

            case R.id.mydetail_bar:
                Utilities.clearBackStack(HomeActivity.this);
                fragment = new MyDetails_Fragment();
                getSupportFragmentManager().beginTransaction().addToBackStack("cvp2").replace(R.id.frag, fragment,"mydetail_page").commit();
                break;
            case R.id.logout_bar:
                Utilities.alert_logout(this);
                break;
            // The drawer's logout row and the bottom bar's logout item open the same confirmation.
            case R.id.logout_lin:
                Utilities.alert_logout(this);
                break;
        }
    }


    @Override
    public void networkAvailable() {

    }

    @Override
    public void networkUnavailable() {
        // This is shown each time the receiver reports the network as unavailable.
        Utilities.show_alert_internet(HomeActivity.this,"Alert","No internet connection. Please check your settings");
    }


    /**
     * Picks a screen by comparing the tapped row's text to known names, ignoring case. The first
     * two names come from string resources and the rest are literal text, so the menu names from
     * login must match those literals. A name that matches no branch only marks the row as
     * selected and leaves the drawer open.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // list positions are shifted by one because of the header view
            String nav_sel = drawerItem[position-1].name;
            System.out.println("Selected" + nav_sel);
            System.out.println("Selected postion" + position);
            System.out.println("Compare postion" + drawerItem[position-1].name);
            view.setSelected(true);

            // Every branch follows the same steps: clear the back stack, replace the container
            // with a new list screen under its own tag, push one entry named cvp2, check and
            // scroll to the tapped row, then close the drawer pane.
            if (nav_sel.equalsIgnoreCase(getApplicationContext().getString(R.string.sales_order_txt))){

                Utilities.clearBackStack(HomeActivity.this);
                SO_List_Frag fragment = new SO_List_Frag();
                getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "so_page").addToBackStack("cvp2").commit();
                mDrawerList.setItemChecked(position, true);
                mDrawerList.setSelection(position);
                mDrawerLayout.closeDrawer(drawer_relative);
            }
            else if (nav_sel.equalsIgnoreCase(getApplicationContext().getString(R.string.purchase_order_txt))){

                // Each branch calls clearBackStack before its own push, so opening screens one
                // after another from the drawer never builds up more than one entry.
                Utilities.clearBackStack(HomeActivity.this);
                PO_List_Frag fragment = new PO_List_Frag();
                getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "po_page").addToBackStack("cvp2").commit();
                mDrawerList.setItemChecked(position, true);
                mDrawerList.setSelection(position);
                mDrawerLayout.closeDrawer(drawer_relative);
            }
            else if (nav_sel.equalsIgnoreCase("INVOICE DOCUMENTS")){

                Utilities.clearBackStack(HomeActivity.this);
                Fragment fragment = null;
                // Both user types share one drawer label but get different invoice screens. A type
                // that is neither Customer nor Supplier leaves fragment null.
                if (Login_Details_Model.getUserType().equalsIgnoreCase("Customer")) {
                    fragment = new Invoice_List_Frag();
                }else if (Login_Details_Model.getUserType().equalsIgnoreCase("Supplier")){
                    fragment=new Invoice_List_Supp_Frag();
                }
                // With no fragment the back stack has already been cleared, so the dashboard shows
                // again, and the drawer stays open with the error logged.
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.frag,  fragment,"invoice_list_page").addToBackStack("cvp2").commit();
                    mDrawerList.setItemChecked(position, true);
                    mDrawerList.setSelection(position);
                    mDrawerLayout.closeDrawer(drawer_relative);
                } else {
                    Log.e("MainActivity", "Error in creating fragment");
                }
            }
            else if (nav_sel.equalsIgnoreCase("OUTBOUND DELIVERIES")){
                Utilities.clearBackStack(HomeActivity.this);
                Outbound_Delivery_List_Frag fragment = new Outbound_Delivery_List_Frag();
                getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "outbound_page").addToBackStack("cvp2").commit();
                // setItemChecked highlights the row and setSelection scrolls the list to it; both
                // use the raw position, header included.
                mDrawerList.setItemChecked(position, true);
                mDrawerList.setSelection(position);
                mDrawerLayout.closeDrawer(drawer_relative);
            }
            else if (nav_sel.equalsIgnoreCase("SERVICE ORDERS")){
                Utilities.clearBackStack(HomeActivity.this);
                ServiceOrder_List_Frag fragment = new ServiceOrder_List_Frag();
                getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "serviceorder_page").addToBackStack("cvp2").commit();
                mDrawerList.setItemChecked(position, true);
                mDrawerList.setSelection(position);
                mDrawerLayout.closeDrawer(drawer_relative);
            }
            else if (nav_sel.equalsIgnoreCase("SERVICE REQUESTS")){
                Utilities.clearBackStack(HomeActivity.this);
                ServiceRequest_List_Frag fragment = new ServiceRequest_List_Frag();
                getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "servicereq_page").addToBackStack("cvp2").commit();
                mDrawerList.setItemChecked(position, true);
                mDrawerList.setSelection(position);
                mDrawerLayout.closeDrawer(drawer_relative);
            }
            else if (nav_sel.equalsIgnoreCase("MY RETURNS")){
                Utilities.clearBackStack(HomeActivity.this);
                MyReturns_List_Frag fragment = new MyReturns_List_Frag();
                getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "myreturn_page").addToBackStack("cvp2").commit();
                mDrawerList.setItemChecked(position, true);
                mDrawerList.setSelection(position);
                mDrawerLayout.closeDrawer(drawer_relative);
            }
            else if (nav_sel.equalsIgnoreCase("SETTINGS")){
                Utilities.clearBackStack(HomeActivity.this);
                Settings_Fragment fragment = new Settings_Fragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "setting_page").addToBackStack("cvp2").commit();
                mDrawerList.setItemChecked(position, true);
                mDrawerList.setSelection(position);
                mDrawerLayout.closeDrawer(drawer_relative);
            }

            else if (nav_sel.equalsIgnoreCase("MY CONTRACTS")){

                Utilities.clearBackStack(HomeActivity.this);
                Contracts_Supp_List_Frag fragment = new Contracts_Supp_List_Frag();
                getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "contracts_page").addToBackStack("cvp2").commit();
                mDrawerList.setItemChecked(position, true);
                mDrawerList.setSelection(position);
                mDrawerLayout.closeDrawer(drawer_relative);
            }

            else if (nav_sel.equalsIgnoreCase("GOODS RETURNS")){

                Utilities.clearBackStack(HomeActivity.this);
                Goods_Return_List_Frag fragment = new Goods_Return_List_Frag();
                getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "goods_return_page").addToBackStack("cvp2").commit();
                mDrawerList.setItemChecked(position, true);
                mDrawerList.setSelection(position);
                mDrawerLayout.closeDrawer(drawer_relative);
            }

            else if (nav_sel.equalsIgnoreCase("GOODS RECEIPT ACKNOWLEDGEMENT")){

                Utilities.clearBackStack(HomeActivity.this);
                Goods_Receipt_Supp_List_Frag fragment = new Goods_Receipt_Supp_List_Frag();
                getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "goods_receipt_page").addToBackStack("cvp2").commit();
                mDrawerList.setItemChecked(position, true);
                mDrawerList.setSelection(position);
                mDrawerLayout.closeDrawer(drawer_relative);
            }

            else if (nav_sel.equalsIgnoreCase("PLACE ORDER")){

                Utilities.clearBackStack(HomeActivity.this);
                PlaceOrder_Fragment fragment = new PlaceOrder_Fragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frag, fragment, "place_order_page").addToBackStack("cvp2").commit();
                mDrawerList.setItemChecked(position, true);
                mDrawerList.setSelection(position);
                mDrawerLayout.closeDrawer(drawer_relative);
            }
        }
    }


    /**
     * Lets other code push a screen into any container without clearing history, so each call adds
     * one unnamed entry and Back walks through them one at a time. The tag is the fragment's
     * toString, so unlike the drawer screens it is not a fixed name.
     */
    public void switchContent(int id, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        transaction.replace(id, fragment,
                fragment.toString());
        // A null name means this entry cannot be popped by name and can only be removed by popping
        // in order or clearing the stack.
        transaction.addToBackStack(null);
        transaction.commit();

    }
}
