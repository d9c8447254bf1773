/*
 * Wires UpgradeActivity's fields and click handlers to its inflated layout. bind looks up each
 * view by id, casts it to the field's type, and attaches debounced listeners that forward to
 * onClickClose and onClickUpgradeOk; unbind nulls every field bind set.
 */
package com.torsarix.gramofonsetup.ui.settings.upgrade;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.torsarix.gramofonsetup.R;

/** Factory class to handle ViewBinder for UpgradeActivity.java */
public class UpgradeActivity$$ViewBinder<T extends UpgradeActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id, and the description string appears only in that
    // failure message.
    view = finder.findRequiredView(source, R.id.buttonClose, "field 'buttonClose' and method 'onClickClose'");
    target.buttonClose = finder.castView(view, R.id.buttonClose, "field 'buttonClose'");
    view.setOnClickListener(new CloseButtonListener(this, target));
    view = finder.findRequiredView(source, R.id.buttonUpgradeOk, "field 'buttonUpgradeOk' and method 'onClickUpgradeOk'");
    // No cast is needed because the field is declared as a plain View, which lets the layout use
    // any view type as the OK button.
    target.buttonUpgradeOk = view;
    view.setOnClickListener(new UpgradeButtonListener(this, target));
    // Each remaining line combines lookup and cast, so a view of the wrong type fails at bind time
    // instead of on first use.
    target.buttonUpgradeOkText = finder.castView(finder.findRequiredView(source, R.id.buttonUpgradeOkText, "field 'buttonUpgradeOkText'"), R.id.buttonUpgradeOkText, "field 'buttonUpgradeOkText'");
    target.layoutCountdownChart = finder.findRequiredView(source, R.id.layoutCountdownChart, "field 'layoutCountdownChart'");
    target.viewUpgradeChart = finder.castView(finder.findRequiredView(source, R.id.viewUpgradeChart, "field 'viewUpgradeChart'"), R.id.viewUpgradeChart, "field 'viewUpgradeChart'");
    target.textViewCountdownChart = finder.castView(finder.findRequiredView(source, R.id.textViewCountdownChart, "field 'textViewCountdownChart'"), R.id.textViewCountdownChart, "field 'textViewCountdownChart'");
    target.textViewTitle = finder.castView(finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'"), R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewDescription = finder.castView(finder.findRequiredView(source, R.id.textViewDescription, "field 'textViewDescription'"), R.id.textViewDescription, "field 'textViewDescription'");
  }

  /**
   * Leaves listeners on the views in place; only the activity's references are cleared.
   */
  @Override public void unbind(T target) {
    target.buttonClose = null;
    target.buttonUpgradeOk = null;
    target.buttonUpgradeOkText = null;
    target.layoutCountdownChart = null;
    target.viewUpgradeChart = null;
    target.textViewCountdownChart = null;
    target.textViewTitle = null;
    target.textViewDescription = null;
  }
}
