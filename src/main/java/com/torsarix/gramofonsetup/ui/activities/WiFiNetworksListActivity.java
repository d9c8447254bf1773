/*
 * Lists Wi-Fi networks seen by the device and carries the user's choice into the next setup step.
 * onCreate reads the settings-mode flag, returns to the device list when the service has an empty
 * base URL, and wires the list and a DeviceWanModeLoader. onResume starts LoadNetworkInfoRunnable
 * on a new thread and runs LoadWifiNetworksTask, which the refresh menu item also triggers. After
 * a network is picked and a password entered, clone mode goes straight to openNetworkStatus;
 * otherwise the WAN mode is requested first. openNetworkStatus packs the chosen network, key,
 * clone flag and selected interface into a SetupFunnelData for WifiNetworkStatusActivity.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.services.ConnectionMode;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.services.GramofonApi;
import com.torsarix.gramofonsetup.services.DialogHelper;
import com.torsarix.gramofonsetup.services.model.GetWifaceResponse;
import com.torsarix.gramofonsetup.ui.components.DeviceWanModeLoader;
import com.torsarix.gramofonsetup.ui.components.WanModeCallback;
import com.torsarix.gramofonsetup.ui.dialogs.NetworkNameDialog;
import com.torsarix.gramofonsetup.ui.model.Setting;
import com.torsarix.gramofonsetup.ui.model.SetupFunnelData;

import java.util.List;

public class WiFiNetworksListActivity extends ProgressActivity implements WanModeCallback {

  static final Class activityClass = WiFiNetworksListActivity.class;

  List<Setting> networks;

  GetWifaceResponse wifaceInfo;
  /**
   * Replaced with a new FoneraManager on every resume. onCreate uses a local variable of the same
   * name, so this field stays null until the first resume.
   */
  FoneraManager deviceService;

  String deviceName;
  String ssid;
  String bssid;
  String security;
  String password;

  private DeviceWanModeLoader uiDispatcher;
  /**
   * Starts as true; while it is true, onPasswordEntered skips the WAN mode request.
   */
  private boolean cloneMode = true;

  GetWifaceResponse selectedWiface;
  boolean settingsMode = false;

  @Override protected int getHelpTitleRes() {

    return -1;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.wifi_networks_list);

    if (this.getIntent().getExtras() != null) {
      // Absent extras leave settingsMode false.
      this.settingsMode = this.getIntent().getExtras().getBoolean("EXTRA_IS_SETTINGS", false);
    }

    // Without a known device host, go back to the device list.
    FoneraManager deviceService = this.createService(this);
    // Redirects only when the base URL is exactly "". A null one falls through. onCreate keeps
    // running after the redirect either way.
    if (deviceService.getBaseUrl() != null && (deviceService.getBaseUrl().equals(""))) {

      Intent intent = new Intent(this, DeviceNetworksListActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      this.startActivity(intent);
    }

    this.listView = (ListView) this.findViewById(R.id.wifi_networks_list);
    this.listView.setOnItemClickListener(new NetworkItemClickListener(this));

    // The WAN mode loader gets its own FoneraManager, separate from the one in deviceService.
    this.uiDispatcher = new DeviceWanModeLoader(this.createService(this));
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {

    boolean flag;

    switch (item.getItemId()) {
      case R.id.action_refresh:
        this.refreshNetworks();
        flag = true;
        break;

      default:
        flag = super.onOptionsItemSelected(item);
        break;
    }
    return flag;
  }

  public void onPasswordEntered(String password) {

    this.password = password;

    // The entered password becomes the key, and this.ssid becomes the home SSID, for the status
    // screen.
    if (this.cloneMode) this.openNetworkStatus(this.ssid, this.password);
    else this.uiDispatcher.requestWanMode(new ModeChangeListener(this));
  }

  /**
   * Left empty; each requestWanMode call in this class passes its own listener instead.
   */
  @Override public void onWanModeLoaded(ConnectionMode connectionMode) {
  }

  @Override protected void onResume() {

    super.onResume();

    this.deviceService = this.createService(this);
    // The info load runs on a plain thread and LoadWifiNetworksTask starts right after, so neither
    // waits for the other.
    Thread networkScan = new Thread(new LoadNetworkInfoRunnable(this));
    networkScan.start();

    this.refreshNetworks();
  }

  public void doConnectViaCable(View source) {

    // Passes force as true to FetchSsidTask, unlike the refresh path, which uses
    // LoadWifiNetworksTask.
    this.loadNetworks(true);
  }

  final void showCableDialog() {

    DialogHelper.showCheckedDialog(this, this.createService(this), R.string.s04_alert_title,
        R.string.s04_alert_description, R.string.s04_ok, R.string.s04_cancel,
        new ConnectionCallback(this));
  }

  final void showMapDialog() {

    Bundle bundle = new Bundle();
    bundle.putString("ssid", this.ssid);
    bundle.putString("security", this.security);
    bundle.putBoolean("clone", this.cloneMode);
    // The init flag is copied from this activity's own intent and defaults to false.
    bundle.putBoolean("init", this.getIntent().getBooleanExtra("init", false));

    android.support.v4.app.DialogFragment dialogFragment = new NetworkNameDialog();
    dialogFragment.setArguments(bundle);
    dialogFragment.show(this.getSupportFragmentManager(), "map");

    InputMethodManager imgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Asks for the soft keyboard for the currently focused view as the dialog opens.
    imgr.showSoftInput(this.getCurrentFocus(), 0);
  }

  void loadNetworks(boolean force) {

    FetchSsidTask networkLoadTask = new FetchSsidTask(this, force);
    networkLoadTask.execute();
  }

  private void refreshNetworks() {

    LoadWifiNetworksTask refreshNetworksTask = new LoadWifiNetworksTask(this);
    refreshNetworksTask.execute();
  }

  void loadNetworkDetails(final String ssid) {

    this.uiDispatcher.requestWanMode(new ModeSelectionListener(this, ssid));
  }

  void openNetworkStatus(String homeSsid, String key) {

    Intent intent = new Intent(this.getApplicationContext(), WifiNetworkStatusActivity.class);

    SetupFunnelData setupFunnelData = new SetupFunnelData();
    // The ssid field, not the homeSsid argument, fills the SetupFunnelData ssid; gramofonFound
    // always starts false here.
    setupFunnelData.setSsid(this.ssid);
    setupFunnelData.setBssid(this.bssid);
    setupFunnelData.setHomeSsid(homeSsid);
    setupFunnelData.setKey(key);
    setupFunnelData.setEncryption(this.security);
    setupFunnelData.setCloneMode(this.cloneMode);
    setupFunnelData.setGramofonFound(false);
    setupFunnelData.setWifaceResponse(this.selectedWiface);
    setupFunnelData.setGramofonName(this.deviceName);
    // The whole object travels as one extra under SetupFunnelData.CLASS_NAME.
    intent.putExtra(SetupFunnelData.CLASS_NAME, setupFunnelData);

    this.startActivity(intent);
  }

  protected FoneraManager createService(Context context) {

    return new FoneraManager(context);
  }
}
