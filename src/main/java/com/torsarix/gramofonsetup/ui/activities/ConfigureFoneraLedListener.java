/*
 * State callback that passes the reported level, together with the activity's LED switch, to
 * LedIndicator.setLedButton. This keeps the switch in step with each status result.
 */
package com.torsarix.gramofonsetup.ui.activities;

import com.torsarix.gramofonsetup.services.LedIndicator;
import com.torsarix.gramofonsetup.services.StateCallback;

class ConfigureFoneraLedListener implements StateCallback {

    final ConfigureFoneraActivity activity;

    ConfigureFoneraLedListener(ConfigureFoneraActivity configureFoneraActivity) {
        activity = configureFoneraActivity;
    }

    @Override
    public void onResult(Integer currentLevel) {
        LedIndicator.setLedButton(currentLevel, activity.ledSwitch);
    }
}
