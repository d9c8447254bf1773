/*
 * Reads the device name on a background thread and shows it. fetchDeviceName stores the name in
 * the activity's gramofonName field and returns 0, or returns 1 after logging any exception.
 * showDeviceName then dismisses the progress dialog and writes the name to deviceName only on 0,
 * so a failure leaves the view untouched.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.os.AsyncTask;

import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.support.LogUtils;

class FetchDeviceNameTask extends AsyncTask<Void, Integer, Integer> {
    final ConfigureFoneraActivity activity;

    FetchDeviceNameTask(ConfigureFoneraActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Integer fetchDeviceName(Void... params) {
        try {
            // The service is built from the activity's appContext rather than from the activity
            // itself.
            FoneraManager manager = activity.createService(activity.appContext);
            activity.gramofonName = manager.getGramofonName();
            return 0;
        } catch (Exception e) {
            LogUtils.debug("", e);
            return 1;
        }
    }

    protected void showDeviceName(Integer result) {
        activity.dismissDialog(activity.progressDialog);
        if (result == 0) {
            activity.deviceName.setText(activity.gramofonName);
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return fetchDeviceName(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showDeviceName(result);
    }
}
