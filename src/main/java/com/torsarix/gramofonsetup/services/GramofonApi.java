/*
 * Base for clients that talk to a device through JSON POST requests: subclasses supply the device
 * operations, while this class sends the requests, checks the replies and compares firmware
 * versions. post delegates to postWithTimeout. That method either sends the request itself with
 * Apache HttpClient on the calling thread, or hands it to RequestBuilder and polls a one-slot
 * array that ResponseCapture fills. The target is the url field, so it must be set before any
 * post. easySetupEnabled and firmwareVersion are static and shared by every instance, and
 * checkFirmware compares against the version last stored with setFirmwareVersion.
 */
package com.torsarix.gramofonsetup.services;

import android.content.Context;

import com.torsarix.config.ConnectionFlags;
import com.torsarix.gramofonsetup.FonApplication;
import com.torsarix.gramofonsetup.exception.ConnectionException;
import com.torsarix.gramofonsetup.exception.ResponseException;
import com.torsarix.gramofonsetup.exception.SetupException;
import com.torsarix.gramofonsetup.services.model.GetWifaceResponse;
import com.torsarix.gramofonsetup.support.LogUtils;
import com.torsarix.gramofonsetup.support.RequestBuilder;
import com.torsarix.gramofonsetup.support.RequestResponse;
import com.torsarix.gramofonsetup.support.ResponseListener;

import java.io.Serializable;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GramofonApi implements Serializable {
	private static final Class logClass = GramofonApi.class;

	/**
	 * Both statics belong to the class rather than an instance, so a version stored through one
	 * client is seen by all of them.
	 */
	protected static boolean easySetupEnabled = false;
	protected static String firmwareVersion = "";
	protected String url;

	/**
	 * Returns true when firmVersion is equal to or newer than appFirmVersion, comparing the
	 * dot-separated parts as integers from the left, where the first unequal part decides. Any
	 * exception, such as a null argument or a non-numeric part like "1.2b", is logged and gives
	 * false.
	 */
	public static boolean isFirmwareAtLeast(String firmVersion, String appFirmVersion) {
		try {
			LogUtils.debug(logClass, "firmVersion: " + firmVersion);
			LogUtils.debug(logClass, "featureFirmwareVersion: " + appFirmVersion);
			// Starts true so that versions equal in every part count as at least the required one.
			boolean IMaj = true;
			String[] firmMicro = firmVersion.split("\\.");
			String[] featMicro = appFirmVersion.split("\\.");
			// Pads the shorter version with ".0" to the other's part count, so "1.2.3" against
			// "1.2" compares with "1.2.0" and returns true, and "2" against "2.1" returns false.
			for (int i = featMicro.length; i < firmMicro.length; i++) {
				appFirmVersion = appFirmVersion.concat(".0");
				featMicro = appFirmVersion.split("\\.");
			}
			for (int i = firmMicro.length; i < featMicro.length; i++) {
				firmVersion = firmVersion.concat(".0");
				firmMicro = firmVersion.split("\\.");
			}

			for (int index = 0; index < firmMicro.length; index++) {
				// An empty part, as in "1..2" or ".5", counts as 0.
				if (firmMicro[index].equals("")) {
					firmMicro[index] = "0";
				}
				if (featMicro[index].equals("")) {
					featMicro[index] = "0";
				}
				// Integer comparison makes 2.10 newer than 2.9: the first parts are equal, then 10
				// > 9 gives true, where a string comparison would give false.
				if (Integer.valueOf(firmMicro[index]) < Integer.valueOf(featMicro[index])) {
					IMaj = false;
					break;
				} else if (Integer.valueOf(firmMicro[index]) > Integer.valueOf(featMicro[index])) {
					IMaj = true;
					break;
				} else {
					IMaj = true;
				}
			}
			return IMaj;
		} catch (Exception e) {
			LogUtils.debug(logClass, "", e);
			return false;
		}
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public abstract String connectToNetwork(String networkSsid, String networkPass, String networkEncryption)
			throws InterruptedException;
	
	public abstract String setupCable(String networkSsid, String networkPass, boolean disableAccessPoint)
			throws SetupException,
			ConnectionException, JSONException;

	/**
	 * Uses 10 seconds for both the connect timeout and the read timeout.
	 */
	public String post(JSONObject jSonInput) {
		return postWithTimeout(jSonInput, 10 * 1000);
	}

	/**
	 * SneakyThrows lets checked exceptions from the HTTP call escape although the signature
	 * declares none, so callers must be ready for them anyway.
	 */
	@SneakyThrows
	public String postWithTimeout(JSONObject jSonInput, int timeout) {
		String in = null;
		// The direct HttpClient path runs when the request builder is switched off or HttpClient
		// is forced; otherwise execution falls through to the RequestBuilder path below.
		if (!ConnectionFlags.useRequestBuilder() || ConnectionFlags.forceHttpClient()) {
			HttpPost request = null;
			HttpClient c = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(c.getParams(), timeout);
			HttpConnectionParams.setSoTimeout(c.getParams(), timeout);
			String urlString = getUrl();
			if (urlString.indexOf("http://") < 0) {
				urlString = "http://" + urlString;
			}
			request = new HttpPost(urlString);
			LogUtils.debug(logClass, "sending json: " + jSonInput.toString());
			StringEntity se = new StringEntity(jSonInput.toString(), "UTF-8");
			se.setContentType(new BasicHeader("Content-Type",
					"application/json"));
			request.setHeader("Accept", "application/json");
			request.setHeader("Content-Type", "application/json");
			request.setEntity(se);
			try {
				HttpResponse response = c.execute(request);
				int statusCode = response.getStatusLine().getStatusCode();
				LogUtils.debug(logClass, "response status code: " + statusCode);
				// Only 404 becomes ResponseException; every other status code, errors included,
				// returns its body as the result.
				if (statusCode == 404) {
					throw new ResponseException();
				}
				in = EntityUtils.toString(response.getEntity(), "UTF-8");
				LogUtils.debug(logClass, "result: " + in);
				return in;
			} finally {
				// Each call has its own client, so its connections are closed with it.
				c.getConnectionManager().shutdown();
			}
		}
		
		// One-element array shared with ResponseCapture, serving both as the slot for the reply
		// and as the lock that guards it.
		RequestResponse[] responses = new RequestResponse[1];
		// Reads the field directly instead of calling getUrl, so this path does not log the url.
		String urlString = this.url;
		if (urlString.indexOf("http://") < 0) {
			urlString = "http://" + urlString;
		}
		// Without an application context no request is made and null is returned, which
		// isValidResponse rejects.
		Context ctx = FonApplication.getAppContext().get();
		if (ctx == null)
			return null;
		new RequestBuilder(ctx, urlString)
					.setConnectTimeout(timeout).setReadTimeout(timeout).setUseCaches(false)
					.setDoInput(true).setDoOutput(true)
					.setMethod("POST")
					.setBody(jSonInput.toString())
					.setHeaders(new DefaultHeaders(this))
					.setListeners(new ResponseListener[] { 
							new ResponseCapture(this, responses)
							 })
					.build();
		// poll every 100 ms until the asynchronous response arrives or the wait runs out
		for (int i = 0; i <= timeout * 2 / 100; i++) {
			// With the default 10 000 ms timeout the loop runs 201 times, about 20 s, twice the
			// request timeout.
			// ResponseCapture fills the slot on another thread, under the same lock.
			synchronized (responses) {
				if (responses[0] != null) {
					if (responses[0].getStatusCode() == 404) {
						throw new ResponseException();
					}
					// Any status other than 404 returns the body of the captured reply.
					return responses[0].getResult().getBody();
				}
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// An interrupt keeps its flag and ends the wait.
				LogUtils.debug(logClass, "", e);
				Thread.currentThread().interrupt();
				break;
			}
		}
		// Reached when no response arrived within the polling window, or the wait was interrupted.
		throw new ResponseException();
	}

	public void setFirmwareVersion(String firms) {
		firmwareVersion = firms;
	}

	public String getUrl() {
		LogUtils.debug(logClass, "url: " + this.url);
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public abstract String login() throws ConnectionException, JSONException;

	/**
	 * Valid means non-null, non-empty and free of the error marker once spaces are removed, so
	 * {"error": "1"} also counts as an error.
	 */
	public boolean isValidResponse(String response) {
		return response != null && !response.equals("")
				&& !response.replace(" ", "").contains("{\"error\":\"1\"}");
	}

	public abstract ConnectionMode getMode()
			throws SetupException, ConnectionException, JSONException;

	/**
	 * Committed means the reply holds a commit flag of 1, or a result array whose first element is
	 * 0 followed by an object. The first check removes only spaces; the second also removes tabs
	 * and newlines.
	 */
	public boolean isCommitted(String response) {
		return response != null
				&& (response.replace(" ", "").contains("{\"commit\":\"1\"}") ||
						response.replace(" ", "").replace("\t", "").replace("\n", "").contains("\"result\":[0,{"));
	}

	public abstract GetWifaceResponse getWifaceInfo()
			throws SetupException, ConnectionException, JSONException;

	/**
	 * Compares the shared firmware version with the given minimum. With the initial empty version
	 * its single part becomes 0, so "" against "1" gives false and "" against "0" gives true.
	 */
	public boolean checkFirmware(String firmVersion) {
		return isFirmwareAtLeast(firmwareVersion, firmVersion);
	}

	public abstract String fetchFirmwareVersion() throws SetupException, ConnectionException, JSONException;
	public abstract void setHost(String host);

	public abstract boolean isEasySetupEnabled();

	/**
	 * The text is meant for logs and shows only the url.
	 */
	@Override
	public String toString() {
		return "FoneraManager{" +
				"url='" + url + '\'' +
				'}';
	}
}
