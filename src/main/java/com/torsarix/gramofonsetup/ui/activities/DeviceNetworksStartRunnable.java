/*
 * Opens DeviceNetworksListActivity from ConfigureFoneraActivity. The clear-task and new-task flags
 * drop the existing back stack, so the network list becomes the only screen of a new task.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Intent;

class DeviceNetworksStartRunnable implements Runnable {

    final ConfigureFoneraActivity activity;

    DeviceNetworksStartRunnable(ConfigureFoneraActivity configureFoneraActivity) {
        activity = configureFoneraActivity;
    }

    public void run() {
        Intent intent = new Intent(activity.appContext, DeviceNetworksListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
