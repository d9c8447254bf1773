/*
 * ButterKnife click listener that forwards a click to WifiConfirmationActivity.onClickFinish. The
 * debouncing base class ignores clicks that come in quick succession. The binder field is not used
 * here.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FinishClickListener extends DebouncingOnClickListener {
  final WifiConfirmationActivity$$ViewBinder binder;
  final WifiConfirmationActivity activity;

  FinishClickListener(WifiConfirmationActivity$$ViewBinder binder, WifiConfirmationActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickFinish(view);
  }
}
