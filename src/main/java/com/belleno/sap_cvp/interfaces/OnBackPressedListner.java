/*
 * Callback letting a component respond to a back press, returning a boolean.
 */
package com.belleno.sap_cvp.interfaces;

public interface OnBackPressedListner {

    boolean onBackPressed();

}
