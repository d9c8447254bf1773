/*
 * Handles the button on the cable-unplugged dialog by restarting the flow at
 * DeviceNetworksListActivity. NEW_TASK combined with CLEAR_TASK empties the current task first, so
 * Back cannot return to the earlier setup screens.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;

class CableUnpluggedClickListener implements DialogInterface.OnClickListener {

    final CableConfigTask task;

    CableUnpluggedClickListener(CableConfigTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        Intent intent = new Intent(task.parent.getApplicationContext(),
                DeviceNetworksListActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        task.parent.startActivity(intent);
    }

}
