/*
 * Dialog click handler for DeviceNetworksListActivity: at click time it reads the activity's
 * selectedNetwork and asks the activity's deviceService to remove that device, so the latest
 * selection is the one that counts.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.DialogInterface;

class ForgetDialogListener implements DialogInterface.OnClickListener {
    final DeviceNetworksListActivity activity;

    ForgetDialogListener(DeviceNetworksListActivity activity) {
        this.activity = activity;
    }

    /**
     * Any button forgets the selected speaker. Nothing happens while none is selected.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Forget the selected speaker
        if (activity.selectedNetwork != null) {
            activity.deviceService.removeGramofon(activity.selectedNetwork);
        }
    }
}
