/*
 * Reads the device LED color in the background and hands it to a StateCallback. fetchStatus
 * returns the value from getLedColor, or null after logging any exception. onResult therefore runs
 * on the UI thread with null on failure, and the callback must handle that. No dialog is shown or
 * dismissed here.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.os.AsyncTask;

import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.services.StateCallback;
import com.torsarix.gramofonsetup.support.LogUtils;

class ReadStatusTask extends AsyncTask<Void, Integer, Integer> {
    final ConfigureFoneraActivity activity;
    private StateCallback listener;

    public ReadStatusTask(ConfigureFoneraActivity activity, StateCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Integer fetchStatus(Void... params) {
        try {
            FoneraManager manager = activity.createService(activity.appContext);
            return manager.getLedColor();
        } catch (Exception e) {
            LogUtils.debug("", e);
            return null;
        }
    }

    protected void notifyListener(Integer result) {
        listener.onResult(result);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return fetchStatus(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        notifyListener(result);
    }
}
