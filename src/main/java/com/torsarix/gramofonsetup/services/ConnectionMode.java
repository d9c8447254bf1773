/*
 * Names the ways a device can be linked and maps numeric mode codes onto them; the label passed to
 * each constant is not stored.
 */
package com.torsarix.gramofonsetup.services;

public enum ConnectionMode {
	CABLE_MODE("cable"),
	WIFI_MODE("wifi"),
	CLONE_MODE("clone"),
	NOT_CONNECTED("not connected");

	ConnectionMode(String s) {

	}

	/**
	 * Code 6 gives NOT_CONNECTED, 2 gives WIFI_MODE, 0 and 1 give CABLE_MODE, and any other code,
	 * negatives included, falls through to CLONE_MODE.
	 */
	static ConnectionMode fromCode(int code) {
		return code == 6 ? NOT_CONNECTED :
					code == 2 ? WIFI_MODE :
							code == 1 ? CABLE_MODE :
									code == 0 ? CABLE_MODE :
											CLONE_MODE;
	}
}
