/*
 * Holds a process-wide base url in a static field that any caller can read or replace.
 */
package com.torsarix.gramofonsetup.services;

public class ServerConfig {

	private static String baseUrl = "http://192.168.10.1";

	public static String getBaseUrl() {
		return baseUrl;
	}

	public static void setBaseUrl(String baseUrl) {
		ServerConfig.baseUrl = baseUrl;
	}
}
