/*
 * Forwards a view click to onNoClicked of WifiNetworkStatusActivity and holds the activity for as
 * long as the listener lives; WifiStatusYesClickListener does the same for onYesClicked.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.view.View;

/**
 * Routes a click on the attached view to the activity's No handler.
 */
class WifiStatusNoClickListener implements View.OnClickListener {

    final WifiNetworkStatusActivity activity;

    WifiStatusNoClickListener(WifiNetworkStatusActivity wifiNetworkStatusActivity) {
        activity = wifiNetworkStatusActivity;
    }

    public void onClick(View view) {
        activity.onNoClicked();
    }
}
