/*
 * Binds the status screen's title, description and yes/no buttons into the activity's fields,
 * failing at the first id the source lacks. unbind nulls all four fields. No click listeners are
 * attached here, because the activity sets its own in onCreate.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.torsarix.gramofonsetup.R;

public class WifiNetworkStatusActivity$$ViewBinder<T extends com.torsarix.gramofonsetup.ui.activities.WifiNetworkStatusActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.textViewDescription, "field 'textViewDescription'");
    target.textViewDescription = finder.castView(view, R.id.textViewDescription, "field 'textViewDescription'");
    view = finder.findRequiredView(source, R.id.buttonYes, "field 'buttonYes'");
    target.buttonYes = finder.castView(view, R.id.buttonYes, "field 'buttonYes'");
    view = finder.findRequiredView(source, R.id.buttonNo, "field 'buttonNo'");
    target.buttonNo = finder.castView(view, R.id.buttonNo, "field 'buttonNo'");
  }

  @Override public void unbind(T target) {
    target.textViewTitle = null;
    target.textViewDescription = null;
    target.buttonYes = null;
    target.buttonNo = null;
  }
}
