/*
 * Forwards a view click to onYesClicked of WifiNetworkStatusActivity and holds the activity for as
 * long as the listener lives; WifiStatusNoClickListener does the same for onNoClicked.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.view.View;

/**
 * Routes a click on the attached view to the activity's Yes handler.
 */
class WifiStatusYesClickListener implements View.OnClickListener {

    final WifiNetworkStatusActivity activity;

    WifiStatusYesClickListener(WifiNetworkStatusActivity wifiNetworkStatusActivity) {
        activity = wifiNetworkStatusActivity;
    }

    public void onClick(View view) {
        activity.onYesClicked();
    }
}
