package com.torsarix.gramofonsetup.ui.activities;

import android.widget.Toast;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.services.ResultListener;

/**
 * On success refreshes the UI after a delay. On failure shows err_set_config as a long toast.
 */
class ConfigureFoneraResetErrorListener implements ResultListener {

    final ConfigureFoneraActivity activity;

    ConfigureFoneraResetErrorListener(ConfigureFoneraActivity configureFoneraActivity) {
        activity = configureFoneraActivity;
    }

    @Override
    public void onSuccess() {
        activity.refreshUiDelayed();
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, R.string.err_set_config, Toast.LENGTH_LONG).show();
    }
}
