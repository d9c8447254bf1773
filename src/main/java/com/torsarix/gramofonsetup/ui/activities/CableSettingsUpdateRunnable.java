/*
 * Fixes an SSID and password at construction and passes them to the activity's saveNetworkSettings
 * when run. This lets the save be scheduled as a task with those exact values.
 */
package com.torsarix.gramofonsetup.ui.activities;

class CableSettingsUpdateRunnable implements Runnable {

    final CableConfigurationSettingsActivity activity;
    final String password;
    final String ssid;

    CableSettingsUpdateRunnable(CableConfigurationSettingsActivity cableConfigurationSettingsActivity, String ssid, String password) {
        super();
        activity = cableConfigurationSettingsActivity;
        this.ssid = ssid;
        this.password = password;
    }

    public void run() {
        activity.saveNetworkSettings(ssid, password);
    }
}
