/*
 * Runs FoneraManager.connectRouted on a background thread, so that connectToNetwork can move the
 * phone's Wi-Fi while the request is in flight. A reply whose result code is not 0 sets the
 * manager's shared hasResponseError flag. connectToNetwork reads that flag once its fixed waits
 * end.
 */
package com.torsarix.gramofonsetup.services;

import com.torsarix.gramofonsetup.support.LogUtils;

/**
 * Connects the device to a routed network in the background and flags a failed response on the manager.
 */
class ConnectThread extends Thread {
    private final FoneraManager manager;
    private final String networkSsid;
    private final String networkPass;
    private final String networkEncryption;

    ConnectThread(FoneraManager manager, String networkSsid, String networkPass, String networkEncryption) {
        this.manager = manager;
        this.networkSsid = networkSsid;
        this.networkPass = networkPass;
        this.networkEncryption = networkEncryption;
    }

    @Override
    public void run() {
        try {
            final String response = manager.connectRouted(networkSsid, networkPass, networkEncryption);
            // isResultOk gives false for any reply that does not parse or does not start its
            // result array with 0.
            if (!manager.isResultOk(response)) {
                manager.hasResponseError = true;
            }
        } catch (Exception e) {
            // Exceptions are logged through the manager and do not set hasResponseError.
            LogUtils.debug(FoneraManager.logTag, "doRequestConnectToNetwork " + e.getMessage());
            manager.logError(e);
        }
    }
}
