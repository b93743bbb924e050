package com.belleno.sap_cvp.customs.spinerdialog;

/**
 * Interface to do action against spinner item click
 */

public interface OnSpinerItemClick {
    /**
     * calledFrom is "selected" for a row tap and "cancel" for the cancel button.
     */
    void onClick(String item, int position,String calledFrom);
}
