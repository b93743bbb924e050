package com.belleno.sap_cvp.customs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A plain indeterminate "Loading..." dialog that the back button cannot cancel.
 */
public class MyCustomProgressDialog extends ProgressDialog {

    /**
     * Returns the dialog typed as a plain ProgressDialog.
     */
    public static ProgressDialog ctor(Context context) {
        return new MyCustomProgressDialog(context);
    }

    public MyCustomProgressDialog(Context context) {
        super(context);
        setMessage("Loading...");
        setIndeterminate(true);
        // Only code can close it, so every show needs a matching dismiss.
        setCancelable(false);
    }
}
