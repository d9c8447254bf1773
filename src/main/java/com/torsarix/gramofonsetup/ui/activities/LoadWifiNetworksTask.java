/*
 * Loads the list of networks seen by the device in the background for WiFiNetworksListActivity and
 * shows them in its list view. onPreExecute shows the loading dialog. doInBackground stores the
 * list in the activity's networks field and returns 0, or 1 on any exception. onPostExecute hides
 * the dialog; on failure it shows a toast and finishes the activity.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.os.AsyncTask;
import android.widget.Toast;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.support.LogUtils;
import com.torsarix.gramofonsetup.ui.adapter.WifiNetworkAdapter;

import java.util.Collections;

class LoadWifiNetworksTask extends AsyncTask<Void, Void, Integer> {

    final WiFiNetworksListActivity parent;

    LoadWifiNetworksTask(final WiFiNetworksListActivity parent) {
        this.parent = parent;
    }

    /**
     * Loads End Point networks.
     *
     * @return completed
     */

    protected Integer loadNetworks(final Void... param) {
        try {
            parent.networks = parent.deviceService.getNetworksList();
        } catch (Exception e) {
            LogUtils.debug(WiFiNetworksListActivity.activityClass, "", e);
            return 1;
        }
        return 0;
    }

    protected void showNetworks(final Integer result){
        parent.hideProgress();

        if (result != 0) {
            Toast.makeText(parent, R.string.err_connecting_router, Toast.LENGTH_LONG).show();
            parent.finish();
        } else {

            // The list is sorted in place with the ratio comparator reversed, so the highest ratio
            // comes first. For example, ratios 0.2, 0.9 and 0.5 are shown as 0.9, 0.5, 0.2.
            Collections.sort(parent.networks, Collections.reverseOrder(new SignalStrengthComparator(parent)));
            final WifiNetworkAdapter adapter = new WifiNetworkAdapter(parent, R.id.wifi_name, parent.networks);
            parent.listView.setAdapter(adapter);
        }

    }

    @Override
    protected Integer doInBackground(final Void... param) {
        return loadNetworks(param);
    }

    @Override
    protected void onPostExecute(final Integer result) {
       showNetworks(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        parent.showLoading();
    }
}
