/*
 * Turns connectivity broadcasts into calls on registered listeners. Each broadcast is checked once
 * through Utilities.checkConnection, and every listener is told either networkAvailable or
 * networkUnavailable.
 */
package com.belleno.sap_cvp.customs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belleno.sap_cvp.appconstant.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered for ConnectivityManager.CONNECTIVITY_ACTION; tells each listener whether the device
 * is connected.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * A plain list, so a listener added twice is called twice per broadcast, and removeListener
     * drops only one of those entries.
     */
    protected List<NetworkStateReceiverListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked on every broadcast, even when the state has not changed, so listeners may hear
        // the same answer several times in a row.
        boolean connected = new Utilities().checkConnection(context);
        for (NetworkStateReceiverListener listener : listeners) {
            if (connected) {
                listener.networkAvailable();
            } else {
                listener.networkUnavailable();
            }
        }
    }

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NetworkStateReceiverListener listener) {
        listeners.remove(listener);
    }

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }
}
