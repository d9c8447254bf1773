package com.torsarix.gramofonsetup.ui.activities;

import android.content.DialogInterface;

class ConnectDialogListener implements DialogInterface.OnClickListener {
    final DeviceNetworksListActivity activity;

    ConnectDialogListener(DeviceNetworksListActivity activity) {
        this.activity = activity;
    }

    /**
     * Any button connects. Nothing happens while no network is selected.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Connect to the specified network
        if (activity.selectedNetwork != null) {
            activity.deviceService.connect(activity.selectedNetwork);
        }
    }
}
