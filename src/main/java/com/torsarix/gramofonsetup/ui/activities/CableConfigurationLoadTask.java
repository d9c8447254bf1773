/*
 * Loads the router's current SSID for CableConfigurationActivity off the main thread and puts it
 * in the SSID field. onPreExecute shows progress, doInBackground delegates to fetchRouterInfo, and
 * onPostExecute hands its status (0 success, 1 failure) to showRouterInfoResult, which hides the
 * progress dialog and then either fills the field or shows a connection error.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.os.AsyncTask;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.support.DialogUtils;
import com.torsarix.gramofonsetup.support.LogUtils;

class CableConfigurationLoadTask extends AsyncTask<Void, Void, Integer> {

    final CableConfigurationActivity activity;

    CableConfigurationLoadTask(CableConfigurationActivity cableConfigurationActivity) {
        activity = cableConfigurationActivity;
    }

    protected Integer fetchRouterInfo(Void... params) {
        try {
            // The SSID is passed back through the activity's savedSsid field, not the return
            // value. Any exception yields status 1, including a null dereference on the response.
            activity.savedSsid = activity.gramofonService.getWifaceInfo().getSsid();
            return 0;
        } catch (Exception e) {
            LogUtils.logException("", e);
            return 1;
        }
    }

    protected void showRouterInfoResult(Integer result) {
        activity.dismissDialog(activity.progressDialog);
        if (result == 0) {
            activity.ssidEditText.setText(activity.savedSsid);
        } else {
            DialogUtils.showMessage(activity.appContext, R.string.err_connecting_router);
        }
    }

    protected Integer doInBackground(Void[] params) {
        return fetchRouterInfo(params);
    }

    protected void onPostExecute(Integer result) {
        showRouterInfoResult(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress();
    }
}
