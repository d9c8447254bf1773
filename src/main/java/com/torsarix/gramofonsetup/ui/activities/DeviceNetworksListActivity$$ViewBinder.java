/*
 * Connects the ten view fields of a DeviceNetworksListActivity to views in its inflated layout,
 * and later releases them. ButterKnife calls bind with a Finder and a source to search. Each field
 * is looked up by its resource id through findRequiredView, which fails with the quoted field
 * description when the view is absent. Fields of a specific view type are then passed through
 * castView. unbind sets the same ten fields back to null, so the activity keeps no view references
 * after unbinding.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.torsarix.gramofonsetup.R;

public class DeviceNetworksListActivity$$ViewBinder<T extends DeviceNetworksListActivity>
    implements ViewBinder<T> {

  @Override
  public void bind(final Finder finder, final T target, Object source) {

    target.imageViewSpinner =
        finder.castView(finder.findRequiredView(source, R.id.imageViewSpinner,
            "field 'imageViewSpinner'"), R.id.imageViewSpinner, "field 'imageViewSpinner'");

    target.textViewSpinner =
        finder.castView(finder.findRequiredView(source, R.id.textViewSpinner,
            "field 'textViewSpinner'"), R.id.textViewSpinner, "field 'textViewSpinner'");

    target.textViewSpinnerBottom = finder.castView(
        finder.findRequiredView(source, R.id.textViewSpinnerBottom,
            "field 'textViewSpinnerBottom'"), R.id.textViewSpinnerBottom,
        "field 'textViewSpinnerBottom'");

    // Fields declared as plain View need no castView.
    target.buttonHowToConnect = finder.findRequiredView(source, R.id.buttonHowToConnect,
        "field 'buttonHowToConnect'");

    target.layoutLoading = finder.findRequiredView(source, R.id.layoutLoading, "field 'layoutLoading'");

    // The unconfigured list field is bound to the networks_list id, not to an id named after the
    // field, so a layout change must keep that id.
    target.listViewUnconfigured = finder.castView(finder.findRequiredView(source,
        R.id.networks_list, "field 'listViewUnconfigured'"), R.id.networks_list,
        "field 'listViewUnconfigured'");

    target.listViewConfigured = finder.castView(finder.findRequiredView(source,
        R.id.networks_list_configured, "field 'listViewConfigured'"), R.id.networks_list_configured,
        "field 'listViewConfigured'");

    target.buttonPurchaseGramofon = finder.findRequiredView(source, R.id.buttonPurchaseGramofon,
        "field 'buttonPurchaseGramofon'");

    target.buttonHowToConnectUnconfigured = finder.findRequiredView(source,
        R.id.buttonHowToConnectUnconfigured, "field 'buttonHowToConnectUnconfigured'");

    target.layoutEmptyUnconfigured = finder.findRequiredView(source, R.id.layoutEmptyUnconfigured,
        "field 'layoutEmptyUnconfigured'");
  }

  /**
   * Clears exactly the fields that bind assigns; a field added to bind needs a matching null here.
   */
  @Override
  public void unbind(T target) {

    target.imageViewSpinner = null;
    target.textViewSpinner = null;
    target.textViewSpinnerBottom = null;
    target.buttonHowToConnect = null;
    target.layoutLoading = null;
    target.listViewUnconfigured = null;
    target.listViewConfigured = null;
    target.buttonPurchaseGramofon = null;
    target.buttonHowToConnectUnconfigured = null;
    target.layoutEmptyUnconfigured = null;

  }

}
