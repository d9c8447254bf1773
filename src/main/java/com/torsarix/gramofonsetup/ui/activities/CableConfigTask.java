/*
 * Runs a SetupTask for the cable connection and sends each outcome back to the
 * WifiConfirmationActivity that created it. On success it records a cable configuration event and
 * moves to the success screen. After a router connection error or a bad password error, the base
 * class shows the error and the activity is then scheduled to finish with scheduleFinish(1500L). A
 * cable error replaces the base behaviour with a dialog whose button restarts the flow at the
 * device network list.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Context;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.services.ConnectionMode;
import com.torsarix.gramofonsetup.services.GramofonApi;
import com.torsarix.gramofonsetup.support.DialogUtils;
import com.torsarix.gramofonsetup.task.SetupTask;

class CableConfigTask extends SetupTask {

    final WifiConfirmationActivity parent;

    CableConfigTask(WifiConfirmationActivity parent, Context context, GramofonApi service, ConnectionMode connectionType, ConnectionMode wanMode, String ssid, String bssid, String key, String encryption, boolean cableOnly) {
        super(context, service, connectionType, wanMode, ssid, bssid, key, encryption, cableOnly);

        this.parent = parent;
    }

    @Override
    protected void onSuccess() {
        super.onSuccess();
        parent.trackCableConfiguration("Gramofon");
        parent.goSuccessScreen();
    }

    @Override
    protected void showRouterConnectError() {
        super.showRouterConnectError();
        parent.scheduleFinish(1500L);
    }

    @Override
    protected void showCableError() {
        // super is not called here, so the base class's own cable error handling does not run for
        // this task.
        DialogUtils.showDialog(parent, -1, R.string.err_cable_unplugged, R.string.s6_Ok, -1, new CableUnpluggedClickListener(this));
    }

    @Override
    protected void showBadPasswordError() {
        super.showBadPasswordError();
        parent.scheduleFinish(1500L);
    }


}
