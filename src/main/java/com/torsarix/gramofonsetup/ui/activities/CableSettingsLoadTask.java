/*
 * Loads the router's SSID for CableConfigurationSettingsActivity on a background thread and shows
 * it in the SSID field. The flow is progress in onPreExecute, loadRouterSettings in doInBackground
 * and showSettingsResult in onPostExecute, with status 0 for success and 1 for failure.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.os.AsyncTask;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.support.DialogUtils;
import com.torsarix.gramofonsetup.support.LogUtils;

class CableSettingsLoadTask extends AsyncTask<Void, Void, Integer> {

    final CableConfigurationSettingsActivity activity;

    CableSettingsLoadTask(CableConfigurationSettingsActivity cableConfigurationSettingsActivity) {
        activity = cableConfigurationSettingsActivity;
    }

    protected Integer loadRouterSettings(Void... params) {
        try {
            // The fetched SSID goes to cachedSsid on the activity. Any exception, including a null
            // response, returns 1.
            activity.cachedSsid = activity.gramofonService.getWifaceInfo().getSsid();
            return 0;
        } catch (Exception e) {
            LogUtils.logException("", e);
            return 1;
        }
    }

    protected void showSettingsResult(Integer result) {
        activity.dismissDialog(activity.progressDialog);
        if (result == 0) {
            // A value already in the activity's ssid wins. For example, "Home" stays "Home", while
            // null is replaced by the router's SSID before the field is filled.
            if (activity.ssid == null) {
                activity.ssid = activity.cachedSsid;
            }
            activity.ssidEditText.setText(activity.ssid);
        } else {
            DialogUtils.showMessage(activity.appContext, R.string.err_connecting_router);
        }
    }

    protected Integer doInBackground(Void[] params) {
        return loadRouterSettings(params);
    }

    protected void onPostExecute(Integer result) {
        showSettingsResult(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress();
    }

}
