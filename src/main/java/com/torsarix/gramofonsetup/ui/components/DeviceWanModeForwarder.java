/*
 * Wraps a WanModeCallback and passes each loaded connection mode straight to it, unchanged; the
 * stored owner plays no part in that delivery.
 */
package com.torsarix.gramofonsetup.ui.components;

import com.torsarix.gramofonsetup.services.ConnectionMode;

class DeviceWanModeForwarder implements WanModeCallback {
    final DeviceWanModeLoader owner;
    final WanModeCallback callback;

    DeviceWanModeForwarder(DeviceWanModeLoader owner, WanModeCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onWanModeLoaded(ConnectionMode mode)
    {
        callback.onWanModeLoaded(mode);
    }
}
