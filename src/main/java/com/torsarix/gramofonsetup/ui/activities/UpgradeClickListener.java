/*
 * Click handler that ConfigureFoneraUpgradeButtonRunnable attaches only when upgrade images exist.
 * It opens UpgradeActivity from ConfigureFoneraActivity, reached through that runnable.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Intent;
import android.view.View;

import com.torsarix.gramofonsetup.ui.settings.upgrade.UpgradeActivity;

class UpgradeClickListener implements View.OnClickListener {

    final ConfigureFoneraUpgradeButtonRunnable parent;

    UpgradeClickListener(ConfigureFoneraUpgradeButtonRunnable configureFoneraUpgradeButtonRunnable) {
        super();
        parent = configureFoneraUpgradeButtonRunnable;
    }

    public void onClick(View view) {
        Intent intent = new Intent(parent.activity, UpgradeActivity.class);
        parent.activity.startActivity(intent);
    }
}
