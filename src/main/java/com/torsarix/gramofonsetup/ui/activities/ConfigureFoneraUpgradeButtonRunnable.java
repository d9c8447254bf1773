package com.torsarix.gramofonsetup.ui.activities;

import android.view.View;

class ConfigureFoneraUpgradeButtonRunnable implements Runnable {

    final ConfigureFoneraActivity activity;

    ConfigureFoneraUpgradeButtonRunnable(ConfigureFoneraActivity configureFoneraActivity) {
        super();
        activity = configureFoneraActivity;
    }

    public void run() {
        // The button is shown only when there is at least one image. A null response, a null list
        // or an empty list hides it.
        if (activity.upgradesResponse != null && activity.upgradesResponse.getImages() != null && activity.upgradesResponse.getImages().size() > 0) {
            activity.buttonAcceptUpgrade.setVisibility(View.VISIBLE);
            activity.buttonAcceptUpgrade.setOnClickListener(new UpgradeClickListener(this));
        } else {
            activity.buttonAcceptUpgrade.setVisibility(View.GONE);
        }
    }
}
