/*
 * Opens DeviceNetworksListActivity from the WiFiNetworksListActivity reached through the callback.
 * NEW_TASK combined with CLEAR_TASK removes the earlier screens from the back stack.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Intent;

class LaunchDeviceListRunnable implements Runnable {

    final ConnectionCallback parent;

    LaunchDeviceListRunnable(final ConnectionCallback callback) {
        this.parent = callback;
    }

    @Override
    public void run() {
        Intent intent = new Intent(parent.parent, DeviceNetworksListActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        parent.parent.startActivity(intent);
    }

}
