/*
 * Finishes the activity held by its parent CableSettingsExitRunnable, which posts this runnable
 * with a one-second delay.
 */
package com.torsarix.gramofonsetup.ui.activities;

class CableSettingsFinishRunnable implements Runnable {

    final CableSettingsExitRunnable parent;

    CableSettingsFinishRunnable(CableSettingsExitRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        parent.activity.finish();
    }
}
