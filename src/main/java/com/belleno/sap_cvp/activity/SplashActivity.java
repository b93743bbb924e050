/*
 * Decides, when the app starts, whether to sign in by fingerprint or to show the login form. It
 * reads the stored user and settings from SessionManager and asks the system FingerprintManager
 * whether a scan is possible.
 */
package com.belleno.sap_cvp.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.customs.FingerPrint.FingerprintHandler;
import com.belleno.sap_cvp.session_manager.SessionManager;

import java.util.HashMap;

/**
 * The launcher. A stored user who turned fingerprint sign-in on in Settings is offered the
 * fingerprint popup; everyone else goes to LoginActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the splash layout inflates in the stored language.
        Utilities.AppLanguage(this);
        setContentView(R.layout.splash_activity);

        HashMap<String, String> user = new SessionManager(this).getUserDetails();
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

        // Every condition must hold. A missing setting makes equalsIgnoreCase return false instead
        // of throwing. The manager is null-checked before its methods are called.
        if (user.get(SessionManager.USERNAME) != null && "on".equalsIgnoreCase(user.get(SessionManager.FINGERPRINT))
                && fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
            new FingerprintHandler(this, "login").startAuth(fingerprintManager, null);
        } else {
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(intent);
            // Finishing the splash means Back from the login screen leaves the app instead of
            // coming back here.
            finish();
        }
    }
}
