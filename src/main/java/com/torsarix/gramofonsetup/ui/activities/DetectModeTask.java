/*
 * Asks the device for its connection mode on a background thread and then updates the configure
 * screen. doInBackground delegates to detectMode, which stores the mode in a field and returns 0
 * on success or 1 after logging any exception. onPostExecute passes that code to onDetectResult on
 * the UI thread. That method dismisses the progress dialog, sets the activity's cloneMode flag and
 * the connected-to label and icon, then calls updateSsidLayout.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.os.AsyncTask;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.services.ConnectionMode;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.support.LogUtils;

import java.lang.ref.WeakReference;

class DetectModeTask extends AsyncTask<Void, Integer, Integer> {
    final ConfigureFoneraActivity activity;
    /**
     * Held weakly and read only on the failure path, so the log line is written only while that
     * activity still exists and is not finishing.
     */
    private final WeakReference<ConfigureFoneraActivity> activityRef;
    /**
     * Written in the background step and read in onDetectResult; it is only meaningful when the
     * result code is 0.
     */
    private ConnectionMode mode;

    public DetectModeTask(ConfigureFoneraActivity activity, ConfigureFoneraActivity activityRef) {
        this.activity = activity;
        this.activityRef = new WeakReference<ConfigureFoneraActivity>(activityRef);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Integer detectMode(Void... params) {
        try {
            FoneraManager manager = activity.createService(activity);
            mode = manager.getMode();
            return 0;
        } catch (Exception e) {
            LogUtils.debug("", e);
            return 1;
        }
    }

    protected void onDetectResult(Integer result) {
        // Hide loading
        activity.dismissDialog(activity.progressDialog);
        if (result == 0) {
            // Every mode but CLONE_MODE shows the cable label.
            activity.cloneMode = mode == ConnectionMode.CLONE_MODE;
            if (activity.cloneMode) {
                // With no wiface response the label keeps its previous text, but the wifi icon is
                // still set.
                if (activity.wifaceResponse != null) {
                    activity.textViewConnectedTo.setText(activity.wifaceResponse.getSsid());
                }
                activity.imageViewConnectedTo.setImageResource(R.drawable.ic_settings_wifi);
            } else {
                activity.textViewConnectedTo.setText(R.string.s01_cable);
                activity.imageViewConnectedTo.setImageResource(R.drawable.ic_cable);
            }
            activity.updateSsidLayout();
        } else if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            LogUtils.debug(ConfigureFoneraActivity.TAG, "No responde la gramofon");
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return detectMode(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onDetectResult(result);
    }
}
