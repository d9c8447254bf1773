/*
 * Switches the device LED to match the activity's LED switch. The switch state is read in
 * onPreExecute, sent through switchLed in the background, and then the progress dialog is
 * dismissed and the CompletionCallback fires.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.os.AsyncTask;

import com.torsarix.gramofonsetup.services.CompletionCallback;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.support.LogUtils;

class SwitchLedTask extends AsyncTask<Void, Integer, Integer> {
    final ConfigureFoneraActivity activity;
    private boolean ledOn;
    private CompletionCallback listener;

    public SwitchLedTask(ConfigureFoneraActivity activity, CompletionCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Read here, on the UI thread, so the background step never touches the view. The value
        // stays fixed even if the switch is toggled while the task runs.
        ledOn = activity.ledSwitch.isChecked();
    }

    protected Integer switchLedInBackground(Void... params) {
        try {
            FoneraManager manager = activity.createService(activity.appContext);
            manager.switchLed(ledOn);
            return 0;
        } catch (Exception e) {
            LogUtils.debug("", e);
            return 1;
        }
    }

    /**
     * The result code is ignored: the dialog is dismissed and onComplete runs whether the switch
     * succeeded (0) or threw (1).
     */
    protected void onLedSwitched(Integer result) {
        activity.dismissDialog(activity.progressDialog);
        listener.onComplete();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return switchLedInBackground(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onLedSwitched(result);
    }
}
