/*
 * Runs the device WAN mode query off the main thread. doInBackground stores the first callback and
 * asks the owner's service for the mode. onPostExecute then hands the result to that callback on
 * the main thread. An exception during the query is logged and becomes a null mode.
 */
package com.torsarix.gramofonsetup.ui.components;

import android.os.AsyncTask;

import com.torsarix.gramofonsetup.services.ConnectionMode;
import com.torsarix.gramofonsetup.support.LogUtils;

class WanModeTask extends AsyncTask<WanModeCallback, Void, ConnectionMode> {
    final DeviceWanModeLoader owner;
    private WanModeCallback callback;

    WanModeTask(DeviceWanModeLoader owner) {
        this.owner = owner;
    }

    protected ConnectionMode fetchWanMode(WanModeCallback... params) {
        // Only the first callback is used; the field carries it from the background step to
        // onPostExecute.
        callback = params[0];
        ConnectionMode mode = null;
        try {
            mode = owner.service.getMode();
        } catch (Exception ex) {
            LogUtils.debug(DeviceWanModeLoader.logClass, "Exception while getting the device WAN mode: ", ex);
        }
        return mode;
    }


    protected void deliverWanMode(ConnectionMode mode) {
        callback.onWanModeLoaded(mode);
    }

    @Override
    protected ConnectionMode doInBackground(WanModeCallback... callbacks) {
        return fetchWanMode(callbacks);
    }

    @Override
    protected void onPostExecute(ConnectionMode mode) {
        deliverWanMode(mode);
    }
}
