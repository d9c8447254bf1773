/*
 * Creates a service, stores its checkUpgrades response on the activity, then calls refreshUi. The
 * refresh therefore sees the new response.
 */
package com.torsarix.gramofonsetup.ui.activities;

class ConfigureFoneraLoadRunnable implements Runnable {

    final ConfigureFoneraActivity activity;

    ConfigureFoneraLoadRunnable(ConfigureFoneraActivity configureFoneraActivity) {
        activity = configureFoneraActivity;
    }

    public void run() {
        activity.upgradesResponse = activity.createService(activity).checkUpgrades();
        activity.refreshUi();
    }
}
