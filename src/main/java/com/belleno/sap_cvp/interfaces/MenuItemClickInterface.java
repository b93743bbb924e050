/*
 * Callback for a click on an item, given its view and position.
 */
package com.belleno.sap_cvp.interfaces;

import android.view.View;

public interface MenuItemClickInterface {

    void onItemClick(View v, int position);
}
