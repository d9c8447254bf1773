/*
 * Receives ConnectivityManager events for the Wi-Fi request of one ConnectionTask and keeps the
 * static ConnectionTask.boundNetwork in step. An available network is stored and the owning task
 * is run. Losing or lost events clear the field, so later tasks request a network anew. Capability
 * and link changes are only logged.
 */
package com.torsarix.gramofonsetup.support;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    final ConnectionTask owner;

    NetworkStateCallback(ConnectionTask owner) {
        this.owner = owner;
    }

    @Override
    public void onAvailable(Network network) {
        LogUtils.debug(ConnectionTask.TAG, "NetworkCallback-onAvailable");

        // Stored before calling the owner, since onNetworkReady reads this static field and does
        // nothing while it is null.
        ConnectionTask.boundNetwork = network;
        owner.onNetworkReady();
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        LogUtils.debug(ConnectionTask.TAG, "NetworkCallback-onCapabilitiesChanged");
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        LogUtils.debug(ConnectionTask.TAG, "NetworkCallback-onLinkPropertiesChanged");
    }

    //The network is about to be disconnected
    @Override
    public void onLosing(Network network, int maxMsToLive) {
        LogUtils.debug(ConnectionTask.TAG, "NetworkCallback-onLosing");
        ConnectionTask.boundNetwork = null;
    }

    @Override
    public void onLost(Network network) {
        LogUtils.debug(ConnectionTask.TAG, "NetworkCallback-onLost");
        ConnectionTask.boundNetwork = null;
    }
}
