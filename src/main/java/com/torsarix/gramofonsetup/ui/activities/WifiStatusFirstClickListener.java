package com.torsarix.gramofonsetup.ui.activities;

import android.view.View;

/**
 * Routes a click on the attached view to the activity's No handler.
 */
class WifiStatusFirstClickListener implements View.OnClickListener {

    final WifiNetworkStatusActivity activity;

    WifiStatusFirstClickListener(WifiNetworkStatusActivity wifiNetworkStatusActivity) {
        activity = wifiNetworkStatusActivity;
    }

    public void onClick(View view) {
        activity.onNoClicked();
    }
}
