/*
 * Connects the confirmation screen's views to its fields, and later disconnects them. bind looks
 * up each of nine view ids in the source, casts the view to the matching field's type and assigns
 * it. findRequiredView throws at the first id the source lacks, and the quoted field name appears
 * in its error text. The finish button also gets a click listener that forwards to onClickFinish.
 * unbind sets every bound field back to null so the activity stops holding its views.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.torsarix.gramofonsetup.R;

public class WifiConfirmationActivity$$ViewBinder<T extends com.torsarix.gramofonsetup.ui.activities.WifiConfirmationActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewName, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.textViewMode, "field 'textViewMode'");
    target.textViewMode = finder.castView(view, R.id.textViewMode, "field 'textViewMode'");
    view = finder.findRequiredView(source, R.id.textViewSsid, "field 'textViewSsid'");
    target.textViewSsid = finder.castView(view, R.id.textViewSsid, "field 'textViewSsid'");
    view = finder.findRequiredView(source, R.id.textViewPassword, "field 'textViewPassword'");
    target.textViewPassword = finder.castView(view, R.id.textViewPassword, "field 'textViewPassword'");
    view = finder.findRequiredView(source, R.id.textViewFriends, "field 'textViewFriends'");
    target.textViewFriends = finder.castView(view, R.id.textViewFriends, "field 'textViewFriends'");
    view = finder.findRequiredView(source, R.id.textViewGramofonWifiSettings, "field 'textViewGramofonWifiSettings'");
    target.textViewGramofonWifiSettings = finder.castView(view, R.id.textViewGramofonWifiSettings, "field 'textViewGramofonWifiSettings'");
    view = finder.findRequiredView(source, R.id.buttonFinish, "field 'buttonFinish' and method 'onClickFinish'");
    target.buttonFinish = finder.castView(view, R.id.buttonFinish, "field 'buttonFinish'");
    // The listener goes on the same view just cast into buttonFinish. The debouncing base class
    // drops a click that arrives right after another one, before doClick is reached.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClickFinish(
            v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.textViewGeneralSettings, "field 'textViewGeneralSettings'");
    target.textViewGeneralSettings = finder.castView(view, R.id.textViewGeneralSettings, "field 'textViewGeneralSettings'");
    view = finder.findRequiredView(source, R.id.layoutWifiInfo, "field 'layoutWifiInfo'");
    target.layoutWifiInfo = finder.castView(view, R.id.layoutWifiInfo, "field 'layoutWifiInfo'");
  }

  /**
   * Only the fields are cleared; the click listener set on the finish button is not removed here.
   */
  @Override public void unbind(T target) {
    target.textViewName = null;
    target.textViewMode = null;
    target.textViewSsid = null;
    target.textViewPassword = null;
    target.textViewFriends = null;
    target.textViewGramofonWifiSettings = null;
    target.buttonFinish = null;
    target.textViewGeneralSettings = null;
    target.layoutWifiInfo = null;
  }
}
