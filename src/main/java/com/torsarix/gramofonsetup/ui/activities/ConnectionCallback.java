/*
 * Receives the result of a configuration request made from WiFiNetworksListActivity. On success it
 * posts LaunchDeviceListRunnable to the main looper with a 1000 ms delay, which reopens the device
 * network list. On failure it shows a long toast with the configuration error.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.services.ResultListener;

class ConnectionCallback implements ResultListener {

    final WiFiNetworksListActivity parent;

    ConnectionCallback(final WiFiNetworksListActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        // A handler on the main looper runs the launch on the UI thread, whichever thread calls
        // onSuccess.
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        final Runnable myRunnable = new LaunchDeviceListRunnable(this);

        mainHandler.postDelayed(myRunnable, 1000L);
    }

    @Override
    public void onFailure() {
        Toast.makeText(parent, R.string.err_set_config, Toast.LENGTH_LONG).show();
    }
}
