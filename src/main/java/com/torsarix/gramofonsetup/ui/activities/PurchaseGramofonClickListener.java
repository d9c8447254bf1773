/*
 * Click handler for DeviceNetworksListActivity that builds an ACTION_VIEW intent from the
 * purchase_url string resource and starts it from the activity, so the system picks the app that
 * handles the link.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torsarix.gramofonsetup.R;

/**
 * Opens the shop page in the browser. The list activity stays in the back stack.
 */
class PurchaseGramofonClickListener implements View.OnClickListener {
    final DeviceNetworksListActivity activity;

    PurchaseGramofonClickListener(DeviceNetworksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The address is a string resource, so it can differ by locale like any other string.
        Intent go = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.purchase_url)));
        activity.startActivity(go);
    }
}
