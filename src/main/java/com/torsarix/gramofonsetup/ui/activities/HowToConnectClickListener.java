/*
 * Click listener that starts HowToConnectActivity from the network list activity. The activity
 * itself is the intent's context, and the clicked view is not used.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Intent;
import android.view.View;

import com.torsarix.gramofonsetup.ui.main.howtoconnect.HowToConnectActivity;

class HowToConnectClickListener implements View.OnClickListener {
    final DeviceNetworksListActivity activity;

    HowToConnectClickListener(DeviceNetworksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Open help activity
        Intent go = new Intent(activity, HowToConnectActivity.class);
        activity.startActivity(go);
    }
}
