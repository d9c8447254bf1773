/*
 * Reads the SSID of the wifi network the phone is fully associated with.
 */
package com.torsarix.gramofonsetup.support;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiSsidReader {

	private static String className = WifiSsidReader.class.getName();
	
	public String getSsid(Context ctx) {
		WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		
		String ssid;
		
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// Returns null unless the supplicant state is COMPLETED, for example while authentication
		// is still under way. Otherwise it returns the SSID with its quotes removed, so "\"Home\""
		// becomes Home.
		if (wifiInfo == null || wifiInfo.getSSID() == null)
			ssid = null;
		else if (wifiInfo.getSupplicantState().equals(SupplicantState.COMPLETED))
			ssid = wifiInfo.getSSID().replace("\"", ""); 
		else
			ssid = null;		

		return ssid;
	}
	
}
