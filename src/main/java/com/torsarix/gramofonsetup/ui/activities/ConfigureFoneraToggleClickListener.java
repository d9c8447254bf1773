package com.torsarix.gramofonsetup.ui.activities;

import android.content.Intent;
import android.view.View;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.support.DialogUtils;

class ConfigureFoneraToggleClickListener implements View.OnClickListener {

    final ConfigureFoneraWifiLoadTask parent;

    ConfigureFoneraToggleClickListener(ConfigureFoneraWifiLoadTask configureFoneraWifiLoadTask) {
        super();
        parent = configureFoneraWifiLoadTask;
    }

    /**
     * In clone mode, the gramofon's Wi-Fi is turned on at once on a thread, or turned off after a
     * confirmed reboot. Otherwise cable settings open to turn it on, or a factory reset is confirmed
     * to turn it off.
     */
    public void onClick(View view) {
        if (parent.activity.cloneMode && !parent.activity.wifiEnabled) {
            parent.activity.setWifiEnabled(true);
            (new Thread(new DelayedRetryRunnable(this))).start();
        } else if (parent.activity.cloneMode) {
            DialogUtils.showDialog(
                    parent.activity,
                    R.string.s16_title,
                    R.string.s16_description,
                    R.string.s16_ok,
                    R.string.s16_cancel,
                    new RebootDialogListener(this));
        } else if (!parent.activity.wifiEnabled) {
            Intent intent = new Intent(parent.activity, CableConfigurationSettingsActivity.class);
            // Marks the launch as a toggle for the cable settings screen.
            intent.putExtra("EXTRA_IS_TOGGLE", true);
            parent.activity.startActivity(intent);
        } else {
            DialogUtils.showDialog(
                    parent.activity,
                    R.string.s17_title,
                    R.string.s17_description,
                    R.string.s17_ok,
                    R.string.s17_cancel,
                    new FactoryResetDialogListener(this));
        }
    }
}
