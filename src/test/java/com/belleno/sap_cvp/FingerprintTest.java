/*
 * Exercises fingerprint sign-in under Robolectric, using the shadow of the fingerprint service as
 * the sensor. Setup declares the hardware feature and one enrolled finger. Each test then signs in
 * as customer1, checks the Settings toggle and decides the scan's outcome through that shadow. The
 * restart cases chain through turnOnAndStartAgain, which builds a new SplashActivity only after
 * the Settings scan has reported success, and read the result from the splash screen's latest
 * dialog.
 */
package com.belleno.sap_cvp;

import static com.belleno.sap_cvp.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.belleno.sap_cvp.activity.HomeActivity;
import com.belleno.sap_cvp.activity.LoginActivity;
import com.belleno.sap_cvp.activity.SplashActivity;
import com.belleno.sap_cvp.fragments.Settings_Fragment;
import com.belleno.sap_cvp.session_manager.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

/** Turning fingerprint sign-in on in Settings, then signing in with it when the app starts again. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {

    /**
     * Shadow of the same FingerprintManager the app asks for. authenticationSucceeds and
     * authenticationFails answer the most recent authenticate request, so each test sets an
     * outcome only once the screen under test has asked for a scan.
     */
    private ShadowFingerprintManager sensor;

    @Before
    public void fingerEnrolled() {
        // Without this feature flag the package manager reports no fingerprint hardware, so it is
        // set before any activity is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        sensor = org.robolectric.shadow.api.Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        // One enrolled finger, so the manager reports enrolled fingerprints as well as detected
        // hardware.
        sensor.setDefaultFingerprints(1);
    }

    private HomeActivity switchOnInSettings() {
        HomeActivity home = signIn("customer1");
        assertTrue(openDrawerRow(home, "Settings") instanceof Settings_Fragment);
        ((SwitchCompat) home.findViewById(R.id.finger_switch)).setChecked(true);
        return home;
    }

    /**
     * Waiting for the success text makes sure the Settings screen has handled the scan before the
     * new SplashActivity is built. setup() runs the splash through create, start and resume, so
     * callers read its dialog straight away.
     */
    private SplashActivity turnOnAndStartAgain() {
        HomeActivity home = switchOnInSettings();
        sensor.authenticationSucceeds();
        await("the scan's result", () -> text(home, R.id.finger_status).equals(home.getString(R.string.fingerprint_success_txt)));
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void aFailedScanOnSettingsSaysSoInRedAndLeavesItOff() {
        HomeActivity home = switchOnInSettings();
        sensor.authenticationFails();
        TextView status = home.findViewById(R.id.finger_status);
        await("the failure", () -> status.getText().toString().equals(home.getString(R.string.auth_failed_txt)));
        assertEquals(ContextCompat.getColor(home, R.color.error_red), status.getCurrentTextColor());
        // The saved value may be missing or anything except on; either way the failed scan has not
        // turned the feature on.
        assertNotEquals("on", new SessionManager(home).getSettingDetails().get(SessionManager.FINGERPRINT));
    }

    @Test
    public void aGoodScanSignsTheStoredUserIn() {
        SplashActivity splash = turnOnAndStartAgain();
        // getNextStartedActivity also takes the intent off the queue, and nothing may start before
        // a finger is scanned.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        sensor.authenticationSucceeds();
        // peek leaves the intent queued for the assertion below, which takes it.
        await("HomeActivity to start", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGoodScanOfAUserThePortalRefusesSaysSo() {
        SplashActivity splash = turnOnAndStartAgain();
        TextView status = ShadowDialog.getLatestDialog().findViewById(R.id.fingerprint_stat);
        // Replacing the stored session after the splash is up but before the scan makes the
        // successful scan sign in a user the portal refuses.
        new SessionManager(splash).createLoginSession("nobody", "", "Customer", "");
        sensor.authenticationSucceeds();
        await("the refusal", () -> status.getText().toString().equals(splash.getString(R.string.wrong_username_toast)));
        assertEquals(ContextCompat.getColor(splash, R.color.error_red), status.getCurrentTextColor());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aFailedScanSaysSoAndThePasswordButtonFallsBack() {
        SplashActivity splash = turnOnAndStartAgain();
        TextView status = ShadowDialog.getLatestDialog().findViewById(R.id.fingerprint_stat);
        sensor.authenticationFails();
        await("the failure", () -> status.getText().toString().equals(splash.getString(R.string.auth_failed_txt)));
        assertEquals(ContextCompat.getColor(splash, R.color.error_red), status.getCurrentTextColor());
        // After a failed scan, the dialog's validate button falls back to LoginActivity for a
        // typed password.
        ShadowDialog.getLatestDialog().findViewById(R.id.validate_butt).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
