/*
 * Loads the current name into the naming screen's input. onPreExecute shows progress, and
 * fetchGramofonName runs off the UI thread through the activity's nameService. It stores the name
 * in enteredName and returns 0, or returns 1 after logging any exception. showGramofonName
 * dismisses the progress dialog, then fills nameInput on 0 or shows the router connection error
 * message on 1.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.os.AsyncTask;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.support.DialogUtils;
import com.torsarix.gramofonsetup.support.LogUtils;

class FetchGramofonNameTask extends AsyncTask<Void, Integer, Integer> {
    final GramofonNameActivity activity;

    FetchGramofonNameTask(GramofonNameActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress();
    }

    protected Integer fetchGramofonName(Void... params) {
        try {
            activity.enteredName = activity.nameService.getGramofonName();
            return 0;
        } catch (Exception e) {
            LogUtils.debug("", e);
            return 1;
        }
    }

    protected void showGramofonName(Integer result) {
        activity.dismissDialog(activity.progressDialog);
        if (result == 0) {
            activity.nameInput.setText(activity.enteredName);
        } else {
            DialogUtils.showMessage(activity.appContext, R
                    .string.err_connecting_router);
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return fetchGramofonName(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showGramofonName(result);
    }
}
