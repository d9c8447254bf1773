/*
 * Runs on a background thread started by UpgradeActivity.fetchUpgradeInfo, so the network check
 * stays off the main thread. It stores the result in the activity's upgradeResponse, then posts
 * FetchResultRunnable to the main looper, where the views may be touched.
 */
package com.torsarix.gramofonsetup.ui.settings.upgrade;

import android.os.Handler;
import android.os.Looper;

import com.torsarix.gramofonsetup.services.FoneraManager;

class FetchUpgradeRunnable implements Runnable {

    final UpgradeActivity activity;

    FetchUpgradeRunnable(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FoneraManager setup = new FoneraManager(activity);
        activity.upgradeResponse = setup.checkUpgrades();
        new Handler(Looper.getMainLooper()).post(new FetchResultRunnable(this));
    }
}
