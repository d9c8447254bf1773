/*
 * Dialog button listener for CableConfigurationActivity; onClick ignores both the dialog and the
 * button index and takes no action.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.DialogInterface;

class CableConfigurationNoOpListener implements DialogInterface.OnClickListener {

    final CableConfigurationActivity activity;

    CableConfigurationNoOpListener(CableConfigurationActivity cableConfigurationActivity) {
        activity = cableConfigurationActivity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
