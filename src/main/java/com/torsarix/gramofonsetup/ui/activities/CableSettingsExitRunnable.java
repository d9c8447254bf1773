/*
 * Leaves the cable settings screen. When the activity was opened as a toggle, it posts
 * CableSettingsFinishRunnable on the main looper to finish the activity one second later.
 * Otherwise DeviceNetworksListActivity starts with clear-task and new-task flags, so it becomes
 * the root of a fresh task.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

class CableSettingsExitRunnable implements Runnable {

    final CableConfigurationSettingsActivity activity;

    CableSettingsExitRunnable(CableConfigurationSettingsActivity cableConfigurationSettingsActivity) {
        super();
        activity = cableConfigurationSettingsActivity;
    }

    public void run() {
        if (activity.isToggle) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new CableSettingsFinishRunnable(this), 1000L);
        } else {
            Intent intent = new Intent(activity.appContext, DeviceNetworksListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }
}
