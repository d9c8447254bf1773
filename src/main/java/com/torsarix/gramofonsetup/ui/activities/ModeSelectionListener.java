/*
 * Decides which screen comes next once the WAN mode for a chosen network is known, and builds a
 * SetupFunnelData for that screen. Clone mode shows the cable dialog. In settings mode it opens
 * WifiConfirmationActivity with the mode and the SSID, key, encryption and disabled flag of the
 * currently selected wireless interface. Otherwise it opens WifiNetworkStatusActivity. The SSID
 * given to this listener is passed on only when the device service is null or its firmware fails
 * checkFirmware("2.0.14").
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Intent;

import com.torsarix.gramofonsetup.services.ConnectionMode;
import com.torsarix.gramofonsetup.ui.components.WanModeCallback;
import com.torsarix.gramofonsetup.ui.model.SetupFunnelData;

/**
 * Mode selection listener for the selected network.
 */
class ModeSelectionListener implements WanModeCallback {

    final WiFiNetworksListActivity parent;

    final String ssid;

    ModeSelectionListener(final WiFiNetworksListActivity parent, final String ssid) {
        this.parent = parent;
        this.ssid = ssid;
    }

    @Override
    public void onWanModeLoaded(final ConnectionMode connectionMode) {
        boolean isCloneMode = connectionMode == ConnectionMode.CLONE_MODE;

        if (isCloneMode) {
            parent.showCableDialog();
        } else
        if (parent.settingsMode) {
            //if is in settings mode publish with current settings.
            Intent intent = new Intent(parent.getApplicationContext(),
                    WifiConfirmationActivity.class);

            SetupFunnelData data = new SetupFunnelData();
            data.setGramofonFound(true);
            data.setConnectionType(connectionMode);
            // This branch needs selectedWiface to be non-null. Its SSID fills both the ssid and
            // the home SSID.
            data.setSsid(parent.selectedWiface.getSsid());
            data.setHomeSsid(parent.selectedWiface.getSsid());
            data.setKey(parent.selectedWiface.getKey());
            data.setEncryption(parent.selectedWiface.getEncryption());
            // The interface's disabled flag is stored as the funnel's skipped flag.
            data.setSkipped(parent.selectedWiface.isDisabled());
            data.setWifaceResponse(parent.selectedWiface);
            data.setGramofonName(parent.deviceName);
            intent.putExtra(SetupFunnelData.CLASS_NAME, data);

            parent.startActivity(intent);
        } else if (parent.deviceService != null && parent.deviceService.checkFirmware("2.0.14")) {
            //for firmware that support upgrades show upgradable
            Intent intent = new Intent(parent.getApplicationContext(),
                    WifiNetworkStatusActivity.class);

            SetupFunnelData data = new SetupFunnelData();
            data.setGramofonFound(true);
            // With newer firmware, neither the mode nor the chosen ssid is stored; only the
            // interface info and the device name are passed on.
            data.setWifaceResponse(parent.selectedWiface);
            data.setGramofonName(parent.deviceName);
            intent.putExtra(SetupFunnelData.CLASS_NAME, data);

            parent.startActivity(intent);
        } else {
            // do not pass the mode to the next screen
            Intent intent = new Intent(parent.getApplicationContext(),
                    WifiNetworkStatusActivity.class);

            SetupFunnelData data = new SetupFunnelData();
            data.setGramofonFound(true);
            data.setWifaceResponse(parent.selectedWiface);
            data.setGramofonName(parent.deviceName);
            // Only this branch carries the ssid the listener was built with.
            data.setSsid(ssid);
            intent.putExtra(SetupFunnelData.CLASS_NAME, data);

            parent.startActivity(intent);
        }
    }


}
