/*
 * Fetches the router's wireless interface info off the UI thread for WiFiNetworksListActivity and
 * stores it in the activity's wifaceInfo field. onPreExecute shows the loading dialog,
 * doInBackground returns fetchSsid's code (0 on success, 1 on any exception), and onPostExecute
 * hides the dialog and acts on that code. A failure shows a toast and finishes the activity. On
 * success the fetched SSID either reloads the network details when reconnect is true, or opens the
 * network status together with the activity's password.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.os.AsyncTask;
import android.widget.Toast;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.services.GramofonApi;
import com.torsarix.gramofonsetup.support.LogUtils;

class FetchSsidTask extends AsyncTask<Void, Void, Integer> {

    final WiFiNetworksListActivity parent;
    private boolean reconnect;

    FetchSsidTask(final WiFiNetworksListActivity wiFiNetworksListActivity, final boolean reconnect) {
        this.parent = wiFiNetworksListActivity;
        this.reconnect = reconnect;
    }

    /**
     * Loads the router's wireless interface info.
     *
     * @return completed
     */

    protected Integer fetchSsid(final Void... param) {
        try {
            final GramofonApi gramofonApi = parent.createService(parent);
            // This field is written on the background thread and read in onSsidFetched on the UI
            // thread, after doInBackground has returned.
            parent.wifaceInfo = gramofonApi.getWifaceInfo();
        } catch (Exception e) {
            LogUtils.debug(WiFiNetworksListActivity.activityClass, "", e);
            return 1;
        }
        return 0;
    }

    protected void onSsidFetched(final Integer result) {
        parent.hideProgress();

        if (result != 0) {
            Toast.makeText(parent, R.string.err_connecting_router, Toast.LENGTH_LONG).show();
            parent.finish();
            return;
        }

        // If getWifaceInfo returned null, nothing more happens after the dialog closes: there is
        // no toast and no navigation.
        if (parent.wifaceInfo != null) {
            if (reconnect) {
                parent.loadNetworkDetails(parent.wifaceInfo.getSsid());
            } else {
                parent.openNetworkStatus(parent.wifaceInfo.getSsid(), parent.password);
            }
        }

    }

    @Override
    protected Integer doInBackground(final Void... param) {
        return fetchSsid(param);
    }

    @Override
    protected void onPostExecute(final Integer result) {
        onSsidFetched(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        parent.showLoading();
    }
}
