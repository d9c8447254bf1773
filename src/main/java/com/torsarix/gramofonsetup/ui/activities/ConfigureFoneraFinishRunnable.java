/*
 * Runnable that finishes ConfigureFoneraActivity when run, so closing the screen can be scheduled
 * as a task.
 */
package com.torsarix.gramofonsetup.ui.activities;

class ConfigureFoneraFinishRunnable implements Runnable {

    final ConfigureFoneraActivity activity;

    ConfigureFoneraFinishRunnable(ConfigureFoneraActivity configureFoneraActivity) {
        super();
        activity = configureFoneraActivity;
    }

    public void run() {
        activity.finish();
    }
}
