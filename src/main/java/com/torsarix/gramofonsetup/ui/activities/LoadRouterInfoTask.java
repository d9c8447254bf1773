/*
 * Reads the firmware capabilities in the background for MainActivity once the router has been
 * found, then calls routeAfterSearch on the UI thread. Firmware that passes
 * checkFirmware("2.0.14") sets isInitialSetup from the easy-setup flag; any other firmware sets
 * canConfigure from the network connection state. An exception is logged and leaves both flags
 * unchanged, and routing still happens.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.os.AsyncTask;

import com.torsarix.gramofonsetup.support.LogUtils;
import com.torsarix.gramofonsetup.support.NetworkUtils;

/**
 * Loads the router's firmware capabilities.
 */
class LoadRouterInfoTask extends AsyncTask<Void, Void, Void> {

    final MainActivity parent;

    LoadRouterInfoTask(final MainActivity parent) {
        this.parent = parent;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        try {
            //if fw < 2.0.14 can't do upgrades
            if (parent.firmwareChecker.checkFirmware("2.0.14")) {
                parent.isInitialSetup = parent.firmwareChecker.isEasySetupEnabled();
            } else {
                parent.canConfigure = NetworkUtils.isConnected();
            }
        } catch (Exception e) {
            LogUtils.debug("", e);
        }

        return null;
    }


    @Override
    protected void onPostExecute(final Void voidPar) {
        parent.routeAfterSearch();
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
