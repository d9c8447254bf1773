/*
 * Dialog button listener for CableConfigurationSettingsActivity; onClick does nothing with the
 * click or the button index.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.DialogInterface;

class CableSettingsNoOpListener implements DialogInterface.OnClickListener {

    final CableConfigurationSettingsActivity activity;

    CableSettingsNoOpListener(CableConfigurationSettingsActivity cableConfigurationSettingsActivity) {
        activity = cableConfigurationSettingsActivity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
