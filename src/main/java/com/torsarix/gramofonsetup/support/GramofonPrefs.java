/*
 * Reads and writes string settings in one private shared-preferences file. Fixed keys cover the
 * current SSID, the device name and the pre-clone SSID and password, and the generic getValue and
 * setValue methods accept any key. Every read goes through readValue and every write through save,
 * so both always open the same file.
 */
package com.torsarix.gramofonsetup.support;

import android.content.Context;
import android.content.SharedPreferences;

public class GramofonPrefs {

	public static String getCurrentSsid(Context context) {
		return readValue(context, "current_SSID");
	}

	public static void setCurrentSsid(Context context, String ssid) {
		save(context, "current_SSID", ssid);
	}

	public static void setValue(Context context, String key, String value) {
		save(context, key, value);
	}

	public static String getGramofonName(Context context) {
		return readValue(context, "gramofon_name");
	}

	public static void setGramofonName(Context context, String name) {
		save(context, "gramofon_name", name);
	}

	/**
	 * The stored key is the given key with "security" appended, so "home" becomes "homesecurity";
	 * reading it back takes getValue with that full key.
	 */
	public static void setSecurity(Context context, String key, String value) {
		save(context, key + "security", value);
	}

	public static String getSsidPreClone(Context context) {
		return readValue(context, "ssid_pre_clon");
	}

	public static void setSsidPreClone(Context context, String ssid) {
		save(context, "ssid_pre_clon", ssid);
	}

	public static String getPasswordPreClone(Context context) {
		return readValue(context, "password_pre_clon");
	}

	public static void setPasswordPreClone(Context context, String passwd) {
		save(context, "password_pre_clon", passwd);
	}

	public static String getValue(Context context, String key) {
		return readValue(context, key);
	}

	private static String readValue(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences(
				"APP_PREFS", Context.MODE_PRIVATE);
		// A missing key reads as the empty string rather than null, so callers must test for "".
		return pref.getString(key, "");
	}

	private static void save(Context context, String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(
				"APP_PREFS", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		editor.commit();
	}

}
