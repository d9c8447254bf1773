/*
 * Posted to the main thread when the install request fails; it shows an error toast and closes the
 * upgrade screen.
 */
package com.torsarix.gramofonsetup.ui.settings.upgrade;

import android.widget.Toast;

import com.torsarix.gramofonsetup.R;

class InstallErrorRunnable implements Runnable {

    final InstallUpgradeRunnable installTask;

    InstallErrorRunnable(InstallUpgradeRunnable installTask) {
        this.installTask = installTask;
    }

    @Override
    public void run() {
        Toast.makeText(installTask.activity, R.string.err_set_config, Toast.LENGTH_LONG).show();
        installTask.activity.finish();
    }
}
