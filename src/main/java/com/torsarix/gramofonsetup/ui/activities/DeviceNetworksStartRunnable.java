package com.torsarix.gramofonsetup.ui.activities;

import android.content.Intent;

/**
 * Opens the networks list as a fresh task, so Back does not return to the configuration screens.
 */
class DeviceNetworksStartRunnable implements Runnable {

    final ConfigureFoneraActivity activity;

    DeviceNetworksStartRunnable(ConfigureFoneraActivity configureFoneraActivity) {
        activity = configureFoneraActivity;
    }

    public void run() {
        Intent intent = new Intent(activity.appContext, DeviceNetworksListActivity.class);
        // CLEAR_TOP | NEW_TASK | CLEAR_TASK
        intent.setFlags(67108864 | 268435456 | 32768);
        activity.startActivity(intent);
    }
}
