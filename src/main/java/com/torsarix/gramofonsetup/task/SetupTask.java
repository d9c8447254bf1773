/*
 * Configures the device's network link in the background behind a spinner that cannot be
 * cancelled. connect first applies any clone-mode access-point setup, then calls the API for the
 * chosen mode and maps the raw response to a code: 0 committed, -3 committed but cable unplugged,
 * -13 association failed, -14 wrong password, 1 anything else. handleResult dismisses the spinner,
 * then either sets the host and calls onSuccess or shows a toast; subclasses override these hooks.
 */
package com.torsarix.gramofonsetup.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.exception.ConnectionException;
import com.torsarix.gramofonsetup.exception.SetupException;
import com.torsarix.gramofonsetup.services.ConnectionMode;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.services.GramofonApi;
import com.torsarix.gramofonsetup.services.model.GetWifaceResponse;
import com.torsarix.gramofonsetup.support.GramofonPrefs;
import com.torsarix.gramofonsetup.support.LogUtils;

import org.json.JSONException;

public class SetupTask extends AsyncTask<String, Void, Integer> {

	protected Context context;
	protected String ssid;
	protected String bssid;
	protected String key;
	protected String encryption;
	protected String username;
	protected String password;
	protected ConnectionMode mode;
	protected ConnectionMode secondaryMode;
	private boolean cableOnly;
	GramofonApi service;
	public ProgressDialog progressDialog;
	
	public SetupTask(Context act, GramofonApi gramofon, ConnectionMode mode,
			ConnectionMode clone) {
		service = gramofon;
		context = act;
		progressDialog = new ProgressDialog(act);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(context.getResources().getString(R.string.g01_loading));
		this.mode = mode;
		this.secondaryMode = clone;
		username = null;
		password = null;
	}

	public SetupTask(Context act, GramofonApi gramofon, ConnectionMode mode,
			ConnectionMode clone, String aSsid, String aBssid,
			String aKey, String aEncryption, boolean aCableOnly) {
		this(act, gramofon, mode, clone);
		service = gramofon;
		ssid = aSsid;
		bssid = aBssid;
		key = aKey;
		encryption = aEncryption;
		cableOnly = aCableOnly;
		username = null;
		password = null;
	}

	protected Integer connect(String... params) {
		int result = 1;
		try {
			String data = "";
			// Runs before the mode call; if it throws, the call is skipped and the result is 1.
			applyCloneConfig();
			if (mode == ConnectionMode.WIFI_MODE) {
				data = service.connectToNetwork(ssid, key, encryption);
			} else if(mode == ConnectionMode.CABLE_MODE) {
				data = service.setupCable(ssid, key, cableOnly);
			} else if(mode == ConnectionMode.CLONE_MODE) {
				//remember preclone WiFi to reconnect to it later
				FoneraManager manager = (FoneraManager)service;
				// Saves the current Wi-Fi settings so applyCloneConfig can restore them later in
				// cable mode; a null response keeps the earlier saved values.
				GetWifaceResponse response = manager.getWifaceInfo();
				if (response != null) {
					GramofonPrefs.setSsidPreClone(context, response.getSsid());
					GramofonPrefs.setPasswordPreClone(context, response.getKey());
				}

				// With Wi-Fi as secondary mode the device rejoins its saved network; otherwise the
				// given SSID, BSSID and key are applied.
				if (secondaryMode != null && secondaryMode == ConnectionMode.WIFI_MODE) {
					data = manager.reconnectSavedNetwork();
				} else {
					data = manager.setupEasy(ssid, bssid, key, encryption, cableOnly);
				}
			}

			if (service.isCommitted(data)) {
				// Checked only inside a committed response, and case-sensitive, unlike the two
				// failure phrases below.
				if (data.contains("cable is unplugged")) {
					result = -3;
				} else {
					result = 0;
				}
			} else if (data.toLowerCase().contains("wireless association failed")) {
				result = -13;
			} else if (data.toLowerCase().contains("authentication failure, password may be wrong")) {
				result = -14;
			} else {
				result = 1;
			}
		} catch (Exception e) {
			LogUtils.debug("", e);
			result = 1;
		}
		
		return result;
	}

	/**
	 * Retrieve and apply registered connection used before wireless device ad-hoc access point activation
	 * @throws SetupException
	 * @throws InterruptedException
	 * @throws ConnectionException
	 * @throws JSONException
	 */
	protected void applyCloneConfig() throws SetupException, InterruptedException, ConnectionException, JSONException {
		// Only a clone secondary mode changes anything here; explicit credentials take precedence
		// over every other branch.
		if (secondaryMode != null && secondaryMode == ConnectionMode.CLONE_MODE) {
			FoneraManager manager = (FoneraManager) service;
			// Both constructors set these to null, so this branch runs only if they are assigned
			// after construction.
			if (username != null && password != null) {
				manager.configureAccessPoint(username, password);
			} else if (mode == ConnectionMode.CABLE_MODE) {
				String ssidPreClone = GramofonPrefs.getSsidPreClone(context);
				String passwordPreClone = GramofonPrefs.getPasswordPreClone(context);
				// Example: a saved SSID of two characters fails the length test, so the device
				// becomes an access point named with its own name.
				if (ssidPreClone == null || ssidPreClone.length() <= 2 ||
						passwordPreClone == null || passwordPreClone.length() <= 2) {
					manager.switchToAccessPoint(manager.getGramofonName());
				} else {
					manager.configureAccessPoint(ssidPreClone, passwordPreClone);
				}
			} else {
				manager.switchToAccessPoint(manager.getGramofonName());
			}
		}
	}

	/**
	 * Handling converted result from doInBackground() method
	 * @param response Connection result
	 */
	protected void handleResult(Integer response) {
		progressDialog.dismiss();
		// Codes other than 0, 1, -3, -13 and -14 only close the dialog.
		switch (response) {
		case 0:
			if (mode == ConnectionMode.CLONE_MODE) {
				// After a clone the host is cleared; in other modes it is pinned to the device's
				// fixed address.
				service.setHost(null);
			} else {
				service.setHost("http://192.168.10.1");
			}
			onSuccess();
			break;
		case 1:
			// A generic failure reads as a router connection error in Wi-Fi mode and as a
			// configuration error otherwise.
			if (mode == ConnectionMode.WIFI_MODE) {
				showWifiConnectError();
			} else {
				showConfigError();
			}
			break;
		case -3:
				showCableError();
			break;
		case -13:
			showRouterConnectError();
			break;
		case -14:
			showBadPasswordError();
			break;
		default:
			//do nothing
			break;
		}
		
	}

	/**
	 * Empty hook called after a committed setup; subclasses override it to continue the flow.
	 */
	protected void onSuccess() {
	}

	protected void showWifiConnectError() {
		Toast.makeText(context, R.string.err_connecting_router, Toast.LENGTH_LONG).show();
	}

	protected void showConfigError() {
		Toast.makeText(context, R.string.err_set_config, Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows the same message as showWifiConnectError.
	 */
	protected void showRouterConnectError() {
		Toast.makeText(context, R.string.err_connecting_router, Toast.LENGTH_LONG).show();
	}

	protected void showCableError() {
		Toast.makeText(context, R.string.err_cable_unplugged, Toast.LENGTH_LONG).show();
	}

	protected void showBadPasswordError() {
		Toast.makeText(context, R.string.err_bad_wifi_password, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown on the main thread before doInBackground starts; handleResult dismisses it before
		// anything else.
		progressDialog.show();
	}

	@Override
	protected Integer doInBackground(String... aParams) {
		return connect(aParams);
	}

	@Override
	protected void onPostExecute(Integer aResponse) {
		handleResult(aResponse);
	}

}
