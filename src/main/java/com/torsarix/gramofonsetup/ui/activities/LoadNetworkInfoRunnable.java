package com.torsarix.gramofonsetup.ui.activities;

import com.torsarix.gramofonsetup.support.LogUtils;

/**
 * Runnable class to load router and current device info in background.
 */
class LoadNetworkInfoRunnable implements Runnable {

    final WiFiNetworksListActivity parent;

    LoadNetworkInfoRunnable(final WiFiNetworksListActivity parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The two lookups are kept in separate try blocks, so a failed device name does not stop
        // the interface lookup.
        try {
            parent.deviceName = parent.deviceService.getGramofonName();
        } catch (Exception e) {
            LogUtils.debug(WiFiNetworksListActivity.activityClass, "", e);
        }

        try {
            parent.selectedWiface = parent.deviceService.getWifaceInfo();
            if (parent.selectedWiface != null) {
                // The router-reported MAC is copied to bssid before it is overwritten. If
                // getFonMac throws, bssid is already set and macaddr is unchanged.
                parent.selectedWiface.setBssid(parent.selectedWiface.getMacaddr());
                // Dashes become colons, for example "AA-BB-CC-DD-EE-FF" becomes
                // "AA:BB:CC:DD:EE:FF".
                parent.selectedWiface.setMacaddr(parent.deviceService.getFonMac().replace("-", ":"));
            }
        } catch (Exception e) {
            LogUtils.debug(WiFiNetworksListActivity.activityClass, "", e);
        }

    }
}
