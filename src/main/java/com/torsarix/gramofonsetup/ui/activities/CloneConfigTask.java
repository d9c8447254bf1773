/*
 * Runs a SetupTask for clone mode on behalf of WifiConfirmationActivity. Success records a clone
 * configuration event and opens the success screen. Router connection errors and bad password
 * errors keep the base handling and then schedule the activity to finish with
 * scheduleFinish(1500L). Unlike CableConfigTask, this task keeps the base class's cable error
 * handling.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Context;

import com.torsarix.gramofonsetup.services.ConnectionMode;
import com.torsarix.gramofonsetup.services.GramofonApi;
import com.torsarix.gramofonsetup.task.SetupTask;

class CloneConfigTask extends SetupTask {

    final WifiConfirmationActivity parent;

    CloneConfigTask(WifiConfirmationActivity parent, Context context, GramofonApi service, ConnectionMode connectionType, ConnectionMode wanMode, String ssid, String bssid, String key, String encryption, boolean cableOnly) {
        super(context, service, connectionType, wanMode, ssid, bssid, key, encryption, cableOnly);

        this.parent = parent;
    }

    @Override
    protected void onSuccess() {
        super.onSuccess();
        parent.trackCloneConfiguration("Gramofon");
        parent.goSuccessScreen();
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
