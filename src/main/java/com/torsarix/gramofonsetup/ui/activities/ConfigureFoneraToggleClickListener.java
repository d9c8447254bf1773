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
     * With cable and wifi enabled, wifi is disabled at once and retried on a thread. With cable
     * and wifi disabled, a reboot is confirmed. Without cable, cable settings open, or a factory
     * reset is confirmed if wifi is disabled.
     */
    public void onClick(View view) {
        if (parent.activity.cableConnected && !parent.activity.wifiDisabled) {
            parent.activity.setWifiDisabled(true);
            (new Thread(new DelayedRetryRunnable(this))).start();
        } else if (parent.activity.cableConnected) {
            DialogUtils.showDialog(
                    parent.activity,
                    R.string.s16_title,
                    R.string.s16_description,
                    R.string.s16_ok,
                    R.string.s16_cancel,
                    new RebootDialogListener(this));
        } else if (!parent.activity.wifiDisabled) {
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
