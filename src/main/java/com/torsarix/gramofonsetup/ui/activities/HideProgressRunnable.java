/*
 * Runnable that ends the network list's searching state by calling setSearching(false) on the
 * activity when run.
 */
package com.torsarix.gramofonsetup.ui.activities;

class HideProgressRunnable implements Runnable {
    final DeviceNetworksListActivity activity;

    HideProgressRunnable(DeviceNetworksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stop refresh
        activity.setSearching(false);
    }
}
