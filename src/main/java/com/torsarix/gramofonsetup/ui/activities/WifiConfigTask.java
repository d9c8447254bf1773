/*
 * Runs a SetupTask for the extender Wi-Fi setup on behalf of WifiConfirmationActivity. On success
 * it saves the network's key and encryption in preferences under the ssid, records a configuration
 * event and opens the success screen. A configuration error keeps the base handling and then
 * stores an empty key for that ssid. Router connection errors and bad password errors schedule the
 * activity to finish with scheduleFinish(1500L).
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Context;

import com.torsarix.gramofonsetup.services.ConnectionMode;
import com.torsarix.gramofonsetup.services.GramofonApi;
import com.torsarix.gramofonsetup.support.GramofonPrefs;
import com.torsarix.gramofonsetup.task.SetupTask;

class WifiConfigTask extends SetupTask {

    final WifiConfirmationActivity parent;

    WifiConfigTask(WifiConfirmationActivity activity, Context context, GramofonApi gramofonApi, ConnectionMode connectionMode, ConnectionMode deviceMode, String ssid, String bssid, String key, String encryption, boolean cableOnly) {
        super(context, gramofonApi, connectionMode, deviceMode, ssid, bssid, key, encryption, cableOnly);

        this.parent = activity;
    }

    @Override
    protected void onSuccess() {
        super.onSuccess();
        // Saves the key under the ssid, and the encryption as that network's security value.
        GramofonPrefs.setValue(parent.getApplicationContext(), ssid, key);
        GramofonPrefs.setSecurity(parent.getApplicationContext(), ssid, encryption);
        parent.trackConfiguration("Gramofon", "Extender");
        parent.goSuccessScreen();
    }

    @Override
    protected void showConfigError() {
        super.showConfigError();
        // The empty value overwrites any key that an earlier success saved for the same ssid.
        GramofonPrefs.setValue(parent.getApplicationContext(), ssid, "");
    }

    @Override
    protected void showRouterConnectError() {
        super.showRouterConnectError();
        parent.scheduleFinish(1500L);
    }

    @Override
    protected void showBadPasswordError() {
        super.showBadPasswordError();
        parent.scheduleFinish(1500L);
    }

}
