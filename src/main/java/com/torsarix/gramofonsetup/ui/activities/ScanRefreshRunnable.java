/*
 * Ends a network scan on the list screen unless that screen is finishing. If devices were found it
 * hides loading; otherwise it stops searching and hides the refresh menu item.
 */
package com.torsarix.gramofonsetup.ui.activities;

class ScanRefreshRunnable implements Runnable {
    final DeviceNetworksListActivity activity;

    ScanRefreshRunnable(DeviceNetworksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            if (activity.devicesFound) {
                activity.hideLoading();
            } else {
                activity.setSearching(false);
                activity.refreshMenuItem.setVisible(false);
            }
        }
    }
}
