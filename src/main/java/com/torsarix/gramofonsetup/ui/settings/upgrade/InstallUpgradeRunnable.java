/*
 * Runs on a background thread started from the first OK tap and asks the device to install the
 * first image of the fetched response. Success posts nothing, so the activity's countdown alone
 * drives the screen; only a false result posts InstallErrorRunnable.
 */
package com.torsarix.gramofonsetup.ui.settings.upgrade;

import android.os.Handler;
import android.os.Looper;

import com.torsarix.gramofonsetup.services.FoneraManager;

class InstallUpgradeRunnable implements Runnable {

    final UpgradeActivity activity;

    InstallUpgradeRunnable(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Repeats the fetch-side guard, so a missing or empty image list makes this a silent
        // no-op.
        if (activity.upgradeResponse != null && activity.upgradeResponse.getImages() != null && activity.upgradeResponse.getImages().size() > 0)
        {
            FoneraManager setup = new FoneraManager(activity);
            // Only index 0 is sent; any further images in the list are ignored.
            boolean result = setup.acceptUpgrade(activity.upgradeResponse.getImages().get(0));

            if (!result) {
                new Handler(Looper.getMainLooper()).post(new InstallErrorRunnable(this));
            }
        }
    }
}
