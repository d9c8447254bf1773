/*
 * Configures HockeyApp crash reporting for DeviceNetworksListActivity. Crash reports carry device
 * data, and the platform's default uncaught-exception handler is skipped once HockeyApp records a
 * crash.
 */
package com.torsarix.gramofonsetup.ui.activities;

/**
 * Overrides ignoreDefaultHandler() and includeDeviceData() so that both always return true.
 */
class ChooseRouterHockeyListener extends net.hockeyapp.android.CrashManagerListener {

    final DeviceNetworksListActivity activity;

    ChooseRouterHockeyListener(DeviceNetworksListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean ignoreDefaultHandler() {
        return true;
    }

    @Override
    public boolean includeDeviceData() {
        return true;
    }
}
