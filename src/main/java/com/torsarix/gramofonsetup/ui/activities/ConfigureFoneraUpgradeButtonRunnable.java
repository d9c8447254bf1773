package com.torsarix.gramofonsetup.ui.activities;

class ConfigureFoneraUpgradeButtonRunnable implements Runnable {

    final ConfigureFoneraActivity activity;

    ConfigureFoneraUpgradeButtonRunnable(ConfigureFoneraActivity configureFoneraActivity) {
        super();
        activity = configureFoneraActivity;
    }

    public void run() {
        // The button is shown (0, VISIBLE) only when there is at least one image. A null response,
        // a null list or an empty list hides it (8, GONE).
        if (activity.upgradesResponse != null && activity.upgradesResponse.getImages() != null && activity.upgradesResponse.getImages().size() > 0) {
            activity.buttonAcceptUpgrade.setVisibility(0);
            activity.buttonAcceptUpgrade.setOnClickListener(new UpgradeClickListener(this));
        } else {
            activity.buttonAcceptUpgrade.setVisibility(8);
        }
    }
}
