/*
 * Forwards a debounced click on the OK button to UpgradeActivity.onClickUpgradeOk; the view binder
 * creates and attaches it during bind.
 */
package com.torsarix.gramofonsetup.ui.settings.upgrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpgradeButtonListener extends DebouncingOnClickListener {
  final UpgradeActivity$$ViewBinder binder;
  final UpgradeActivity activity;

  UpgradeButtonListener(UpgradeActivity$$ViewBinder binder, UpgradeActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickUpgradeOk(view);
  }
}
