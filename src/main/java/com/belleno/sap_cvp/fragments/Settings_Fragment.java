package com.belleno.sap_cvp.fragments;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.customs.FingerPrint.FingerprintHandler;
import com.belleno.sap_cvp.session_manager.SessionManager;

import java.util.HashMap;
import java.util.Locale;

/**
 * Shows the stored language and fingerprint setting. Fingerprint sign-in is stored "on" only
 * after a successful scan; turning it off stores "off" at once.
 */
public class Settings_Fragment extends Fragment {

    TextView mTitle, language_tv, finger_status;
    SwitchCompat finger_switch;
    SessionManager sessionManager;
    FingerprintHandler fingerprintHandler;
    String language;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        // The title view belongs to the activity's toolbar, not to this fragment's layout.
        mTitle = (TextView) getActivity().findViewById(R.id.toolbar_title);
        mTitle.setText(getActivity().getText(R.string.setting_txt));

        language_tv = (TextView) view.findViewById(R.id.language_val);
        finger_switch = (SwitchCompat) view.findViewById(R.id.finger_switch);
        finger_status = (TextView) view.findViewById(R.id.finger_status);

        sessionManager = new SessionManager(getActivity());
        HashMap<String, String> setting = sessionManager.getSettingDetails();
        // Falls back to "en", as Utilities does.
        language = setting.get(SessionManager.LANGUAGE) != null ? setting.get(SessionManager.LANGUAGE) : "en";
        // Named in the device's locale, so "fr" shows as "French" on an English device.
        language_tv.setText(new Locale(language).getDisplayLanguage());

        final FingerprintManager fm = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
        // Without usable hardware and enrolled prints, the switch stays off and disabled and gets
        // no listener. The stored setting is left as it was.
        if (fm == null || !fm.isHardwareDetected() || !fm.hasEnrolledFingerprints()) {
            finger_status.setText(R.string.finger_unavailable_txt);
            finger_switch.setChecked(false);
            finger_switch.setEnabled(false);
            return view;
        }

        // Set before the listener exists, so showing the stored state neither starts a scan nor
        // stores anything.
        finger_switch.setChecked("on".equalsIgnoreCase(setting.get(SessionManager.FINGERPRINT)));
        finger_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    finger_status.setText(R.string.finger_hint_txt);
                    // FingerprintHandler reports the scan in finger_status; the setting is stored
                    // here once the scan succeeded, and an ended scan turns the switch back off.
                    fingerprintHandler = new FingerprintHandler(getActivity(), "setting") {
                        @Override
                        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                            super.onAuthenticationSucceeded(result);
                            // Cleared so that onPause no longer turns the switch off once the
                            // setting is stored "on".
                            fingerprintHandler = null;
                            sessionManager.settingBasicSession(language, "on", "true");
                        }

                        @Override
                        public void onAuthenticationError(int errMsgId, CharSequence errString) {
                            // A scan cancelled by turning the switch off or leaving the screen
                            // is no longer current, and its status view may be gone.
                            if (fingerprintHandler == this) {
                                super.onAuthenticationError(errMsgId, errString);
                                fingerprintHandler = null;
                                // Turning the switch off runs the listener's off branch. That
                                // branch clears the status and stores "off", so the error text is
                                // set after it.
                                finger_switch.setChecked(false);
                                finger_status.setText(errString);
                            }
                        }
                    };
                    fingerprintHandler.startAuth(fm, null);
                } else {
                    if (fingerprintHandler != null) {
                        fingerprintHandler.stopFingerAuth();
                        fingerprintHandler = null;
                    }
                    finger_status.setText("");
                    // "Off" is stored even when no scan was running.
                    sessionManager.settingBasicSession(language, "off", "true");
                }
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A scan still running when the screen goes away would report into a view that is gone.
        // Turning the switch off stops the scan and makes it no longer current.
        if (fingerprintHandler != null) {
            // This runs the off branch, so leaving the screen mid-scan also stores "off".
            finger_switch.setChecked(false);
        }
    }
}
