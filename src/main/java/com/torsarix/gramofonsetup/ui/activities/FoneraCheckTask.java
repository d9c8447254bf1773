/*
 * Looks for the router in the background for MainActivity and records the outcome in the
 * activity's searchComplete flag. It probes only when Wi-Fi is enabled and the supplicant state is
 * COMPLETED. It first tries a login at the checker's current host; if that fails, it tries
 * lastSearchedIp or the default address. When the router is found it also stores the firmware
 * version. onPostExecute then routes on directly if nothing was found, or otherwise starts
 * LoadRouterInfoTask, which routes on after reading the firmware capabilities.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.AsyncTask;

import com.torsarix.gramofonsetup.services.GramofonApi;
import com.torsarix.gramofonsetup.support.LogUtils;


/**
 * Find router.
 *
 */
class FoneraCheckTask extends AsyncTask<Void, Void, Void> {

    final MainActivity parent;

    FoneraCheckTask(final MainActivity parent) {
        this.parent = parent;
    }

    private String login(final GramofonApi apiService) {
        String output = "";

        try {
            output = apiService.login();

        } catch (Exception e) {
            LogUtils.debug("", e);
        }

        return output;

    }

    private String loginAt(final GramofonApi apiService, final String host) {
        String output = "";

        final String addr = host.contains("http://") ? host : "http://" + host;
        apiService.setHost(addr);

        try {
            output = apiService.login();

        } catch (Exception e) {
            LogUtils.debug("", e);
            final String defaultAddress = "http://192.168.10.1";
            // After a failed login, the checker's host is reset to the default address, so later
            // calls stop using the failed host.
            apiService.setHost(defaultAddress);
        }

        return output;

    }

    private void checkFonera() {
        try {
            final String session = login(parent.firmwareChecker);

            if (parent.firmwareChecker.isValidResponse(session)) {
                parent.searchComplete = true;
            }

            // If no earlier search recorded an address, the default address is used.
            String hostAddr = parent.lastSearchedIp != null ? parent.lastSearchedIp : "http://192.168.10.1";

            // The second login runs only when the first login was not valid and searchedIp is
            // either unset or equal to the fallback host.
            if (!parent.searchComplete && (parent.searchedIp == null || parent.searchedIp.equals(hostAddr))) {
                final String hostSession = loginAt(parent.firmwareChecker, hostAddr);

                if (parent.firmwareChecker.isValidResponse(hostSession)) {
                    parent.searchComplete = true;
                }
            }

        } catch (final Exception e) {
            // Any failure here, a time-out too, leaves searchComplete false, which onPostExecute
            // treats as no router found.
            LogUtils.debug("", e);
            parent.searchComplete = false;

        }
        LogUtils.debug(MainActivity.activityClass, "hasFonera: " + parent.searchComplete);
    }

    private boolean isWifiConnected(final WifiInfo info) {
        return parent.wifiManager.isWifiEnabled()
                && info.getSupplicantState() != null && info.getSupplicantState().equals(SupplicantState.COMPLETED);
    }

    @Override
    protected Void doInBackground(final Void... params) {

        final WifiInfo info = parent.wifiManager.getConnectionInfo();

        // When Wi-Fi is not connected, no probe runs and searchComplete keeps whatever value it
        // had before the task started.
        if (info != null && isWifiConnected(info)) {
            try {
                checkFonera();
                if (parent.searchComplete) {
                    // The firmware version is fetched only after a successful login. An exception
                    // here resets searchComplete, so the task then routes as if no router was
                    // found.
                    parent.firmwareChecker.setFirmwareVersion(parent.firmwareChecker.fetchFirmwareVersion());
                }
            } catch (Exception e) {
                LogUtils.debug("", e);
                parent.searchComplete = false;
            }
        }

        return null;
    }


    @Override
    protected void onPostExecute(final Void voidPar) {
        LogUtils.debug(MainActivity.activityClass, "FoneraTask onPostExecute : " + parent.searchComplete);
        if (!parent.searchComplete) {
            parent.routeAfterSearch();
        } else {
            final LoadRouterInfoTask fetchWifaceTask = new LoadRouterInfoTask(this.parent);
            fetchWifaceTask.execute();
        }

    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        parent.spinnerAnimation.start();

    }
}
