/*
 * Handles a tap on the network list by copying the tapped Setting's key, value and description
 * into the activity's ssid, bssid and security fields. An open network, whose description is
 * "none", goes straight to onPasswordEntered with an empty password. Any other network opens the
 * password dialog.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.torsarix.gramofonsetup.ui.model.Setting;

class NetworkItemClickListener implements AdapterView.OnItemClickListener {

    final WiFiNetworksListActivity parent;

    NetworkItemClickListener(final WiFiNetworksListActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {

        final Setting net = parent.networks.get(position);

        parent.ssid = net.getKey();
        parent.bssid = net.getValue();
        parent.security = net.getDescription();

        if (parent.networks.get(position).getDescription().equals("none")) {
            parent.onPasswordEntered("");
        } else {
            parent.showMapDialog();
        }
    }
}
