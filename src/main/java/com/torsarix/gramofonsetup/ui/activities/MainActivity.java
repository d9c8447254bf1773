/*
 * Runs a device search and then routes to the next setup screen. onCreate reads an optional
 * searched host from the intent, points the GramofonApi at it and prepares the spinner. Each
 * onResume clears searchComplete, starts the spinner and launches FoneraCheckTask.
 * routeAfterSearch stops the spinner and picks the device list, the configure screen or the name
 * screen. It decides from searchComplete, a firmware check, isInitialSetup and canConfigure. Back
 * is ignored on this screen.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.services.GramofonApi;
import com.torsarix.gramofonsetup.services.FoneraManager;

public class MainActivity extends BaseActivity {

	static final Class activityClass = MainActivity.class;

	WifiManager wifiManager;
	GramofonApi firmwareChecker;
	/**
	 * canConfigure and isInitialSetup are read only by routeAfterSearch, and only once
	 * searchComplete is true.
	 */
	boolean canConfigure;
	boolean searchComplete = false;
	boolean isInitialSetup = false;

  String searchedIp;
  /**
   * Records the host given at creation; stays null when the intent carries none.
   */
  String lastSearchedIp;

	AnimationDrawable spinnerAnimation;

  @Override protected int getHelpTitleRes() {

    return -1;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    this.setContentView(R.layout.activity_main);

    if (this.getSupportActionBar() != null) {
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      this.getSupportActionBar().setHomeButtonEnabled(false);
    }

    Intent intent = this.getIntent();
    // DeviceNetworksListActivity passes the tapped item's SSID under this key.
    this.searchedIp = intent.getStringExtra("EXTRA_IP_SEARCHED");

    ImageView spinnerImageView = (ImageView) this.findViewById(R.id.spinner_image_view);
    spinnerImageView.setBackgroundResource(R.drawable.spinner_animation);
    this.spinnerAnimation = (AnimationDrawable) spinnerImageView.getBackground();
    this.wifiManager = this.createWifiManager();
    this.firmwareChecker = this.createService(this.appContext);

    if (this.searchedIp != null) {
      this.firmwareChecker.setHost(searchedIp);
      this.lastSearchedIp = this.searchedIp;
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {

    // Returns true without adding items, so the menu stays empty.
    return true;
  }

  @Override protected void onResume() {

    super.onResume();

    this.searchComplete = false;

    // Start spinner.
    this.spinnerAnimation.start();

    FoneraCheckTask searchTask = new FoneraCheckTask(this);
    searchTask.execute();
  }

  @Override public void onBackPressed() {
  }

  final void routeAfterSearch() {

    this.spinnerAnimation.stop();
    // Resets the spinner to its first frame so it does not stay on a mid-animation frame.
    this.spinnerAnimation.selectDrawable(0);

    // If the search is not complete, the device list opens. If it is complete and the firmware
    // check is true, initial setup opens the name screen, otherwise the configure screen opens. If
    // the check is false, canConfigure opens the configure screen, otherwise the name screen
    // opens.
    if (!this.searchComplete) this.openDeviceNetworks();
    else if (this.firmwareChecker.checkFirmware("2.0.14")) {
      if (this.isInitialSetup) this.openGramofonName();
      else this.openConfigureFonera();
    } else {
      if (this.canConfigure) this.openConfigureFonera();
      else this.openGramofonName();
    }
  }

	private void openConfigureFonera() {
		Intent intent = new Intent(this, ConfigureFoneraActivity.class);
		this.startActivity(intent);
		this.finish();
	}

	private void openDeviceNetworks() {

		Intent intent = new Intent(this.getApplicationContext(), DeviceNetworksListActivity.class);
		// These flags clear the existing task, so this activity goes too even though finish is not
		// called.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		this.startActivity(intent);
	}

	private void openGramofonName() {

		Intent intent = new Intent(this.appContext, GramofonNameActivity.class);
		intent.putExtra("init", true);
		this.startActivity(intent);
		this.finish();
	}

  protected FoneraManager createService(Context context) {

    return new FoneraManager(context);
  }

  protected WifiManager createWifiManager() {

    return (WifiManager) this.getSystemService(WIFI_SERVICE);
  }

}
