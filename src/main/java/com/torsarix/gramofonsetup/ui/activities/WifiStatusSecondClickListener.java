package com.torsarix.gramofonsetup.ui.activities;

import android.view.View;

/**
 * Routes a click on the attached view to the activity's Yes handler.
 */
class WifiStatusSecondClickListener implements View.OnClickListener {

    final WifiNetworkStatusActivity activity;

    WifiStatusSecondClickListener(WifiNetworkStatusActivity wifiNetworkStatusActivity) {
        activity = wifiNetworkStatusActivity;
    }

    public void onClick(View view) {
        activity.onYesClicked();
    }
}
