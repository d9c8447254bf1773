/*
 * Runs on the main thread once the upgrade check finishes. It treats a null response, null image
 * list or empty list alike: it shows an error toast and closes the screen. Otherwise it enables
 * the OK button, the user's only way to start the install.
 */
package com.torsarix.gramofonsetup.ui.settings.upgrade;

import android.widget.Toast;

import com.torsarix.gramofonsetup.R;

class FetchResultRunnable implements Runnable {

    final FetchUpgradeRunnable fetchTask;

    FetchResultRunnable(FetchUpgradeRunnable fetchTask) {
        this.fetchTask = fetchTask;
    }

    @Override
    public void run() {
        if (fetchTask.activity.upgradeResponse == null || fetchTask.activity.upgradeResponse.getImages() == null || fetchTask.activity.upgradeResponse.getImages().size() <= 0) {

            Toast.makeText(fetchTask.activity, R.string.err_set_config, Toast.LENGTH_LONG).show();
            fetchTask.activity.finish();
        } else {
            fetchTask.activity.buttonUpgradeOk.setEnabled(true);
        }
    }
}
