/*
 * Completion callback that starts a fresh ReadStatusTask once the operation finishes. The task's
 * result goes to ConfigureFoneraRetryResultListener, which updates the LED switch.
 */
package com.torsarix.gramofonsetup.ui.activities;

import com.torsarix.gramofonsetup.services.CompletionCallback;

class ConfigureFoneraRetryListener implements CompletionCallback {

    final ConfigureFoneraActivity activity;

    ConfigureFoneraRetryListener(ConfigureFoneraActivity configureFoneraActivity) {
        activity = configureFoneraActivity;
    }

    @Override
    public void onComplete() {
        new ReadStatusTask(activity, new ConfigureFoneraRetryResultListener(this)).execute();
    }
}
