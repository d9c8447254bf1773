/*
 * Loads the gramofon's Wi-Fi interface settings for ConfigureFoneraActivity and binds them to the
 * screen. onPreExecute disables the Wi-Fi toggle. doInBackground runs loadWifiConfig, which stores
 * the response on the activity and returns 0 or 1. onPostExecute then fills SSID, key and toggle
 * state and re-enables the toggle with a ConfigureFoneraToggleClickListener; on failure the toggle
 * stays disabled.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.os.AsyncTask;

import com.torsarix.gramofonsetup.services.GramofonApi;
import com.torsarix.gramofonsetup.support.LogUtils;

import java.lang.ref.WeakReference;

class ConfigureFoneraWifiLoadTask extends AsyncTask<Void, Void, Integer> {

    final ConfigureFoneraActivity activity;
    /**
     * Weak reference, read only in the failure branch so the debug log is skipped once the
     * activity is gone or finishing.
     */
    private final WeakReference<ConfigureFoneraActivity> activityRef;

    public ConfigureFoneraWifiLoadTask(
            ConfigureFoneraActivity configureFoneraActivity,
            ConfigureFoneraActivity activityRef) {
        super();
        this.activity = configureFoneraActivity;
        this.activityRef = new WeakReference<>(activityRef);
    }

    protected Integer loadWifiConfig(Void... params) {
        try {
            GramofonApi api = activity.createService(activity);
            activity.wifaceResponse = api.getWifaceInfo();
            return 0;
        } catch (Exception e) {
            LogUtils.logException("", e);
            return 1;
        }
    }

    protected void showWifiConfig(Integer result) {
        activity.dismissDialog(activity.progressDialog);
        // Success needs both status 0 and a non-null response. Status 0 with a null response takes
        // the failure path and leaves the toggle disabled.
        if (result == 0 && activity.wifaceResponse != null) {
            activity.ssid.setText(activity.wifaceResponse.getSsid());
            activity.password.setText(activity.wifaceResponse.getKey());
            if (activity.cloneMode) {
                activity.textViewConnectedTo.setText(activity.wifaceResponse.getSsid());
            }
            activity.toggleButtonWifi.setOnClickListener(null);
            activity.setWifiEnabled(!activity.wifaceResponse.isDisabled());
            activity.updateSsidLayout();
            activity.toggleButtonWifi.setEnabled(true);
            activity.toggleButtonWifi.setOnClickListener(new ConfigureFoneraToggleClickListener(this));
        } else if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            LogUtils.debug(ConfigureFoneraActivity.TAG, "No responde la gramofon");
        }
    }

    protected Integer doInBackground(Void[] params) {
        return loadWifiConfig(params);
    }

    protected void onPostExecute(Integer result) {
        showWifiConfig(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        activity.toggleButtonWifi.setOnClickListener(null);
        activity.toggleButtonWifi.setEnabled(false);
    }
}
