/*
 * Shows the devices found on the network in two lists, unconfigured and configured, and lets the
 * user pick one to set up or forget. onCreate binds the views and gives each list its own
 * GramofonAdapter. It also creates a GramofonController with this activity as its listener; the
 * controller reports results through onGramofonsChanged, which refills both adapters. During a
 * search, a full-screen loading layout with an animated spinner and an action-bar progress bar are
 * shown, and the first non-empty result fades the loading layout out. The controller is refreshed
 * in onResume and stopped in onPause, and the refresh menu item restarts it.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.persist.SharedPrefsGramofonStore;
import com.torsarix.gramofonsetup.services.GramofonController;
import com.torsarix.gramofonsetup.services.GramofonListener;
import com.torsarix.gramofonsetup.services.GramofonRegistry;
import com.torsarix.gramofonsetup.support.DialogUtils;
import com.torsarix.gramofonsetup.ui.adapter.GramofonAdapter;
import com.torsarix.gramofonsetup.ui.model.GramofonInfo;

import net.hockeyapp.android.CrashManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceNetworksListActivity extends ProgressActivity
    implements AdapterView.OnItemClickListener, GramofonListener {

  @Bind(R.id.networks_list) ListView listViewUnconfigured;
  @Bind(R.id.networks_list_configured) ListView listViewConfigured;
  @Bind(R.id.layoutLoading) View layoutLoading;
  @Bind(R.id.imageViewSpinner) ImageView imageViewSpinner;
  @Bind(R.id.textViewSpinner) TextView textViewSpinner;
  @Bind(R.id.textViewSpinnerBottom) TextView textViewSpinnerBottom;
  @Bind(R.id.buttonHowToConnect) View buttonHowToConnect;
  @Bind(R.id.buttonHowToConnectUnconfigured) View buttonHowToConnectUnconfigured;
  @Bind(R.id.buttonPurchaseGramofon) View buttonPurchaseGramofon;
  @Bind(R.id.layoutEmptyUnconfigured) View layoutEmptyUnconfigured;

  /**
   * Created in onCreate and used by onResume, onPause and the refresh item; it calls back into
   * onGramofonsChanged.
   */
  GramofonController deviceService;
  /**
   * Set only when an already selected item is tapped, just before the forget dialog opens, so the
   * dialog's listener can act on it.
   */
  GramofonInfo selectedNetwork;
  /**
   * Stays null until onCreateOptionsMenu runs; setSearching does nothing while it is null.
   */
  MenuItem refreshMenuItem;

  private GramofonAdapter unconfiguredAdapter;
  private GramofonAdapter configuredAdapter;
  private AnimationDrawable spinnerAnimation;

  /**
   * Comes from the custom action-bar view inflated in setupActionBar, which onCreate runs before
   * setSearching can reach it.
   */
  private ProgressBar actionBarProgress;
  /**
   * Set to true by the first callback that has at least one device, and not reset anywhere in this
   * class.
   */
  boolean devicesFound;

  @Override protected int getHelpTitleRes() {

    return R.string.m3_help;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    this.setContentView(R.layout.networks_list);

    // Binding must follow setContentView, because the binder finds every required view in the
    // content just set.
    ButterKnife.bind(this);

    this.setupActionBar();

    if (this.getSupportActionBar() != null) {
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      this.getSupportActionBar().setHomeButtonEnabled(false);
    }

    // Each list gets its own adapter over a fresh empty list; onGramofonsChanged later replaces
    // their contents.
    this.unconfiguredAdapter = new GramofonAdapter(this, new ArrayList<GramofonInfo>());
    this.listViewUnconfigured.setAdapter(this.unconfiguredAdapter);
    this.listViewUnconfigured.setOnItemClickListener(this);

    this.configuredAdapter = new GramofonAdapter(this, new ArrayList<GramofonInfo>());
    this.listViewConfigured.setAdapter(this.configuredAdapter);
    this.listViewConfigured.setOnItemClickListener(this);

    this.buttonPurchaseGramofon.setOnClickListener(new PurchaseGramofonClickListener(this));

    // When the unconfigured adapter is empty, that list shows layoutEmptyUnconfigured in its
    // place.
    this.listViewUnconfigured.setEmptyView(this.layoutEmptyUnconfigured);
    HowToConnectClickListener howToConnectClickListener = new HowToConnectClickListener(this);
    this.buttonHowToConnect.setOnClickListener(howToConnectClickListener);
    this.buttonHowToConnectUnconfigured.setOnClickListener(howToConnectClickListener);

    this.imageViewSpinner.setBackgroundResource(R.drawable.spinner_animation);
    // The cast assumes spinner_animation is an animation drawable; the reference is kept so
    // showLoading and hideLoading can start and stop it.
    this.spinnerAnimation = (AnimationDrawable) this.imageViewSpinner.getBackground();

    this.deviceService = createDeviceService(this);
    this.deviceService.setListener(this);

    // Loading is shown from the start and stays until a callback brings at least one device.
    this.showLoading();

    // Registers HockeyApp crash handling for this activity, with a listener bound to it.
    CrashManager.register(this, "0123456789abcdef0123456789abcdef", new ChooseRouterHockeyListener(this));
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {

    boolean flag = super.onCreateOptionsMenu(menu);

    this.refreshMenuItem = menu.findItem(R.id.action_refresh);
    // The menu exists only from this point, so this is the first setSearching call that has an
    // effect; earlier calls return early.
    setSearching(true);

    return flag;
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

    // Back closes the activity, and the key is still passed on to the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK) this.finish();

    return super.onKeyDown(keyCode, event);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {

    boolean flag;

    switch (item.getItemId()) {
      case R.id.action_refresh:

        // Shows the searching state first, then restarts the controller so a new scan begins.
        this.setSearching(true);
        this.deviceService.restart();
        flag = true;

        break;

      default:
        flag = super.onOptionsItemSelected(item);
        break;
    }

    return flag;
  }

  @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    GramofonInfo selectedItem = (GramofonInfo) adapterView.getItemAtPosition(position);
    // Tapping an item that is already selected asks whether to forget it; tapping any other item
    // opens MainActivity with that item's SSID as the searched host.
    if (selectedItem.isSelected()) {
      this.selectedNetwork = selectedItem;
      DialogUtils.showDialog(this, R.string.m6_alert_title, R.string.m6_alert_description,
          R.string.m6_alert_forget, R.string.m6_alert_cancel,
          new ForgetDialogListener(this));
    } else this.openMainActivity(selectedItem.getSsid());
  }

  @Override protected void onPause() {

    // Stopping before super.onPause keeps the controller idle while the screen is not in front;
    // onResume refreshes it again.
    this.deviceService.stop();

    super.onPause();
  }

  @Override protected void onResume() {

    super.onResume();

    this.setSearching(true);

    // Posts ScanRefreshRunnable on the main thread, to run 8000 ms after each resume.
    new Handler(Looper.getMainLooper()).postDelayed(new ScanRefreshRunnable(this), 8000L);

    this.deviceService.refresh();
  }

  private void openMainActivity(String ssid) {

    Intent intent = new Intent(this, MainActivity.class);

    // A null SSID starts MainActivity without the extra, so its searched host stays null.
    if (ssid != null) intent.putExtra("EXTRA_IP_SEARCHED", ssid);

    this.startActivity(intent);
  }

  void setSearching(boolean searching) {

    if (this.refreshMenuItem == null) return;

    if (searching) {
      this.refreshMenuItem.setVisible(false);
      this.actionBarProgress.setVisibility(View.VISIBLE);
      this.buttonHowToConnect.setVisibility(View.INVISIBLE);
      this.buttonHowToConnect.setClickable(false);
      this.textViewSpinner.setText(R.string.m2_title);
      this.textViewSpinnerBottom.setText(R.string.m2_subtitle);
    } else {
      this.actionBarProgress.setVisibility(View.GONE);
      this.refreshMenuItem.setVisible(true);
      this.buttonHowToConnect.setVisibility(View.VISIBLE);
      this.buttonHowToConnect.setClickable(true);
      this.textViewSpinner.setText(R.string.m4_not_connected);
      this.textViewSpinnerBottom.setText("");
    }
  }

  private void setupActionBar() {

    LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
    // Inflated with no parent, so the layout params below are set by hand: wrap width, full
    // action-bar height, placed at the end side.
    View view = inflater.inflate(R.layout.layout_actionbar_loading, null);
    this.actionBarProgress = (ProgressBar) view.findViewById(R.id.progressBar);
    this.actionBarProgress.setVisibility(View.GONE);
    this.actionBarProgress.setIndeterminate(true);

    android.support.v7.app.ActionBar.LayoutParams layoutParams =
        new android.support.v7.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.END);
    view.setLayoutParams(layoutParams);

    if (this.getSupportActionBar() != null) {
      this.getSupportActionBar().setDisplayShowCustomEnabled(true);
      this.getSupportActionBar().setCustomView(view);
    }
  }

  protected void showLoading() {

    this.layoutLoading.setVisibility(View.VISIBLE);
    this.spinnerAnimation.start();
  }

  final void hideLoading() {

    // The fade runs only if the loading layout is still visible, so later calls hide it without
    // animating again.
    if (this.layoutLoading.getVisibility() == View.VISIBLE) {

      AlphaAnimation animAlpha = new AlphaAnimation(1.0f, 0.0f);
      animAlpha.setDuration(400);

      this.layoutLoading.startAnimation(animAlpha);
    }

    // The spinner is stopped whether or not the layout was visible.
    this.layoutLoading.setVisibility(View.GONE);
    this.spinnerAnimation.stop();
  }

  /**
   * Builds a registry backed by a SharedPrefsGramofonStore; a subclass can override this to give
   * onCreate another controller.
   */
  protected GramofonController createDeviceService(Context context) {

    return new GramofonRegistry(context, new SharedPrefsGramofonStore(context));
  }

  @Override public void onGramofonsChanged(List<GramofonInfo> unconfigured,
      List<GramofonInfo> configured) {

    // With both lists empty, the loading layout stays and the adapters are only cleared. Example:
    // with no unconfigured devices and one configured device, loading fades out,
    // HideProgressRunnable is posted to run 4000 ms later, and the unconfigured list shows its
    // empty view.
    if (!unconfigured.isEmpty() || !configured.isEmpty()) {
      this.devicesFound = true;
      this.hideLoading();

      new Handler(Looper.getMainLooper()).postDelayed(new HideProgressRunnable(this), 4000L);
    }

    // Each adapter is cleared and refilled in full rather than merged, so every callback replaces
    // what the lists showed before.
    this.unconfiguredAdapter.clear();
    this.unconfiguredAdapter.addAll(unconfigured);
    this.unconfiguredAdapter.notifyDataSetChanged();

    this.configuredAdapter.clear();
    this.configuredAdapter.addAll(configured);
    this.configuredAdapter.notifyDataSetChanged();
  }

}
