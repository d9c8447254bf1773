/*
 * Forwards a debounced click on the close button to UpgradeActivity.onClickClose, which finishes
 * the screen; the view binder creates and attaches it during bind.
 */
package com.torsarix.gramofonsetup.ui.settings.upgrade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseButtonListener extends DebouncingOnClickListener {
  final UpgradeActivity$$ViewBinder binder;
  final UpgradeActivity activity;

  CloseButtonListener(UpgradeActivity$$ViewBinder binder, UpgradeActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickClose(view);
  }
}
