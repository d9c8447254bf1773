/*
 * Starts an asynchronous WAN mode lookup against the held GramofonApi: each requestWanMode call
 * runs a fresh WanModeTask, and its result reaches the caller's callback through a forwarder.
 */
package com.torsarix.gramofonsetup.ui.components;

import com.torsarix.gramofonsetup.services.GramofonApi;

public class DeviceWanModeLoader {
    /**
     * Used by WanModeTask as the source class when it logs a failed lookup.
     */
    final static Class logClass = DeviceWanModeLoader.class;

    GramofonApi service;

    public DeviceWanModeLoader(GramofonApi service) {
        this.service = service;
    }

    public void requestWanMode(WanModeCallback callback) {
        new WanModeTask(this).execute(new DeviceWanModeForwarder(this, callback));
    }
}
