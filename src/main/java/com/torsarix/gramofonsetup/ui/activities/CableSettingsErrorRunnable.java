/*
 * Runnable that shows CableConfigurationSettingsActivity's error dialog with the err_set_config
 * text. The string is resolved through the activity when run, not at construction.
 */
package com.torsarix.gramofonsetup.ui.activities;

import com.torsarix.gramofonsetup.R;

class CableSettingsErrorRunnable implements Runnable {

    final CableConfigurationSettingsActivity activity;

    CableSettingsErrorRunnable(CableConfigurationSettingsActivity cableConfigurationSettingsActivity) {
        super();
        activity = cableConfigurationSettingsActivity;
    }

    public void run() {
        activity.showErrorDialog(activity.getString(R.string.err_set_config));
    }
}
