/*
 * Receives the level read by the ReadStatusTask that ConfigureFoneraRetryListener starts. It
 * applies that level to the LED switch, reaching the activity through the parent listener, just as
 * ConfigureFoneraLedListener does.
 */
package com.torsarix.gramofonsetup.ui.activities;

import com.torsarix.gramofonsetup.services.LedIndicator;
import com.torsarix.gramofonsetup.services.StateCallback;

class ConfigureFoneraRetryResultListener implements StateCallback {

    final ConfigureFoneraRetryListener parent;

    ConfigureFoneraRetryResultListener(ConfigureFoneraRetryListener configureFoneraRetryListener) {
        super();
        parent = configureFoneraRetryListener;
    }

    @Override
    public void onResult(Integer currentLevel) {
        LedIndicator.setLedButton(currentLevel, parent.activity.ledSwitch);
    }
}
