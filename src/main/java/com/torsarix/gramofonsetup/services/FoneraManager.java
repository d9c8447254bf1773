/*
 * Drives the device over its HTTP JSON-RPC API. Each operation builds a call envelope of service
 * name, method and argument object with buildRpcCall or wrapRpcParams, sends it through
 * sendWithRetry, and usually unpacks the reply with parseResult or isResultOk. sendWithRetry calls
 * ensureSession before every post. ensureSession logs in once per base URL, caches the session id
 * in the static sessionIds map and points the inherited URL at /api/<session>, so setHost also
 * changes which cached session is used. Setup flows choose between one easy-setup request and
 * multi-step sequences, depending on checkFirmware and on the easySetupEnabled flag that
 * isEasySetupEnabled assigns. Some flows then move the phone's Wi-Fi through NetworkUtils after
 * fixed sleeps.
 */
package com.torsarix.gramofonsetup.services;

import android.content.Context;

import com.torsarix.gramofonsetup.exception.ConnectionException;
import com.torsarix.gramofonsetup.exception.ResponseException;
import com.torsarix.gramofonsetup.exception.SetupException;
import com.torsarix.gramofonsetup.services.model.CheckUpgradesResponse;
import com.torsarix.gramofonsetup.services.model.GetWifaceResponse;
import com.torsarix.gramofonsetup.support.GramofonPrefs;
import com.torsarix.gramofonsetup.support.LogUtils;
import com.torsarix.gramofonsetup.support.NetworkUtils;
import com.torsarix.gramofonsetup.support.WifiSsidReader;
import com.torsarix.gramofonsetup.ui.model.Setting;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class is used to handle all requests to specific controller
 */

public class FoneraManager extends GramofonApi {


    /**
     * Package-private so that ConnectThread logs under the same tag.
     */
    final static Class logTag = FoneraManager.class;
    private transient Context context;
    private int counter = 0;
    private String baseUrl = "http://192.168.10.1";
    private int foneraMode;
    /**
     * session ids cached per base URL
     */
    private static HashMap<String, String> sessionIds = new HashMap<String, String>();
    /**
     * Set to true by ConnectThread when the routed-connect reply is not OK; connectToNetwork turns
     * it into its "1" or "0" result.
     */
    public boolean hasResponseError = false;

    /**
     * Create instance of class FoneraManager using the base URL stored in ServerConfig
     *
     * @param context
     */
    public FoneraManager(Context context) {
        this.context = context;
        // The field initialiser is replaced at once by the value stored in ServerConfig, so an
        // instance created after setHost talks to the same host.
        baseUrl = ServerConfig.getBaseUrl();
    }

    /**
     * Builds the single doeasysetup request in wcliclone mode that setupEasy sends when easy setup
     * is on.
     */
    private String sendEasySetupClone(String networkSsid, String networkBssid, String networkKey,
                                      String networkEncryption, final String gramofonName, boolean disableAccessPoint)
            throws SetupException, ConnectionException, JSONException {
        // connect to selected Network
        JSONArray headerArray = new JSONArray();
        headerArray.put("anet");
        headerArray.put("doeasysetup");
        JSONObject body = new JSONObject();
        body.put("netmode", "wcliclone");
        body.put("ssid", networkSsid);
        // The bssid is sent only when checkFirmware("2.0.14") passes and a bssid is known;
        // otherwise the request identifies the network by SSID alone.
        if (checkFirmware("2.0.14") && (networkBssid != null)) {
            body.put("bssid", networkBssid);
        }
        body.put("encryption", networkEncryption);
        // A null or empty key is left out of the body, which is how an open network is sent.
        if (networkKey != null && !networkKey.isEmpty()) {
            body.put("key", networkKey);
        }
        // A null or empty name is omitted, so the field is absent rather than blank.
        if (gramofonName != null && !gramofonName.isEmpty()) {
            body.put("gramofon_name", gramofonName);
        }
        body.put("ap_disabled", disableAccessPoint);
        headerArray.put(body);
        return sendWithRetry(wrapRpcParams(headerArray));
    }

    /**
     * Single easy-setup request for the cable case; the given SSID and password become the private
     * network credentials, always with psk2.
     */
    private String sendEthBridgedSetup(String networkSsid, String networkPass, String gramofonName,
                                       boolean disableAccessPoint)
            throws SetupException, ConnectionException, JSONException {
        JSONArray headerArray = new JSONArray();
        headerArray.put("anet");
        headerArray.put("doeasysetup");

        JSONObject body = new JSONObject();
        body.put("netmode", "ethbridged");
        body.put("privssid", networkSsid);
        body.put("privenc", "psk2");
        body.put("privkey", networkPass);
        body.put("ap_disabled", disableAccessPoint);
        if (gramofonName != null && !gramofonName.isEmpty()) {
            body.put("gramofon_name", gramofonName);
        }
        headerArray.put(body);
        return sendWithRetry(wrapRpcParams(headerArray));
    }

    /**
     * Wraps an already built [service, method, args] array in the JSON-RPC 2.0 envelope with id 1
     * and method "call".
     */
    private JSONObject wrapRpcParams(JSONArray headerArray) throws JSONException {
        JSONObject mainObject = new JSONObject();
        mainObject.put("jsonrpc", "2.0");
        mainObject.put("id", 1);
        mainObject.put("method", "call");
        mainObject.put("params", headerArray);
        return mainObject;
    }

    /**
     * Produces the same envelope as wrapRpcParams from varargs, one params element per argument in
     * order; for example ("wifid", "reload", {}) gives params ["wifid","reload",{}].
     */
    private JSONObject buildRpcCall(Object... headerArray) throws JSONException {
        JSONObject mainObject = new JSONObject();
        mainObject.put("jsonrpc", "2.0");
        mainObject.put("id", 1);
        mainObject.put("method", "call");

        JSONArray headerArrayJSON = new JSONArray();
        for (Object string : headerArray) {
            headerArrayJSON.put(string);
        }
        mainObject.put("params", headerArrayJSON);

        return mainObject;
    }

    /**
     * Logs the exception, then compares the SSID saved by connectToNetwork with the phone's
     * current SSID and logs both when they differ, so the log shows whether the phone was on
     * another network when the error happened.
     */
    void logError(Exception e) {
        LogUtils.debug(FoneraManager.logTag, "", e);
        // Prefixing "" turns a null SSID into the text "null", so equals never sees null; two null
        // SSIDs count as equal and nothing extra is logged.
        String ssid = "" + GramofonPrefs.getCurrentSsid(context);
        String ssid2 = "" + new WifiSsidReader().getSsid(context);
        if (!ssid2.equals(ssid)) {
            LogUtils.debug(FoneraManager.logTag, "-SSID: " + ssid + "-" + new WifiSsidReader().getSsid
                    (context));
        }
    }

    /**
     * Sends one request with session handling and returns the raw reply text, leaving parsing to
     * the caller.
     */
    private String sendWithRetry(JSONObject jsonObject) throws SetupException, ConnectionException, JSONException {
        int i = 0;
        int maxRetryCount = 7;
        String result = "";
        // A pass that returns without throwing ends the loop at the break, even when the reply
        // reports an error. An exception on the first pass is logged and the request is tried
        // again. An exception on the second pass is logged and rethrown.
        while (i++ < maxRetryCount) {
            try {
                // Runs before every post, so the inherited URL always carries a session for the
                // current baseUrl.
                ensureSession();
                result = post(jsonObject);

                if (!isResultOk(result)) {
                    final JSONObject jsError = parseError(result);
                    // This applies only on the first pass (i is 1 here) and only to error code
                    // -32002; the resent reply is returned whatever it holds.
                    if (jsError != null && jsError.optString("code") != null && jsError.optString("code").equals("-32002")
                            && i < 2) {
                        // drop the cached session, log in again and resend once
                        sessionIds.put(baseUrl, null);
                        // ensureSession sees the null entry and calls login before the resend.
                        ensureSession();
                        result = post(jsonObject);
                    }
                }
                break;
            } catch (Exception e) {
                logError(e);
                // The loop test has already incremented i, so 2 means the second attempt.
                if (i == 2) {
                    throw e;
                }
            }
        }
        return result;
    }

    /**
     * Ratio of quality to quality_max, both of which arrive as strings. For example, "35" of "70"
     * gives 0.5, and a quality_max of 0 gives 0 instead of a division. A non-numeric value throws
     * NumberFormatException.
     */
    private double getSignalQuality(JSONObject network) throws JSONException {
        int qualityMax = Integer.parseInt(network.getString("quality_max"));
        int quality = Integer.parseInt(network.getString("quality"));
        double signalStrength = 0;
        if (qualityMax != 0) {
            signalStrength = (double) quality / (double) qualityMax;
        }
        return signalStrength;
    }

    /**
     * Expects {"result":[code, payload]}. Text that is not a JSON object raises a bare
     * SetupException, and a nonzero code raises SetupException carrying the result array. Code 0
     * returns the payload object, or null when element 1 is missing or is not an object.
     */
    public static JSONObject parseResult(String response) throws SetupException, JSONException {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            throw new SetupException();
        }
        // A reply without a result array, such as an error reply, throws JSONException here.
        final JSONArray result = json.getJSONArray("result");
        if (result.getInt(0) != 0) {
            throw new SetupException(result.toString());
        }
        JSONObject optJsonObject = result.optJSONObject(1);
        return optJsonObject;
    }

    /**
     * Returns the reply's "error" object, or null when there is none; unparseable text raises
     * SetupException, which sendWithRetry treats like any failed attempt.
     */
    private JSONObject parseError(String response) throws SetupException {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            throw new SetupException();
        }
        return json.optJSONObject("error");
    }

    /**
     * Asks the hotspotd service for the nasid option of section main; a reply without main or
     * nasid throws JSONException.
     */
    private String fetchNasId() throws SetupException, ConnectionException, JSONException {
        JSONArray headerArray = new JSONArray();
        headerArray.put("hotspotd");
        headerArray.put("get");
        JSONObject jouterr = new JSONObject();
        jouterr.put("section", "main");
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("nasid");
        jouterr.put("options", jsonArray);
        headerArray.put(jouterr);
        String response = sendWithRetry(wrapRpcParams(headerArray));
        return parseResult(response).getJSONObject("main").getString("nasid");
    }

    /**
     * Reuses the session cached for the current baseUrl; a missing or empty entry triggers login
     * first.
     */
    private void ensureSession() throws ConnectionException, JSONException {
        String session = sessionIds.get(baseUrl);
        if (session == null || session.equals("")) {
            session = login();
            // login answers a failed login with an error string, which is no session
            if (!isValidResponse(session)) {
                throw new ConnectionException();
            }
            // The map is static, so every instance talking to this base URL shares the session
            // until sendWithRetry clears it.
            sessionIds.put(baseUrl, session);
        }
        setUrl(baseUrl + "/api/" + session);
    }

    /**
     * Step 1 asks the radio to start a scan, and any other step reads the SSIDs found so far;
     * getNetworksList sends step 1 once and then polls with step 2.
     */
    public String scanNetworks(int step) throws SetupException, ConnectionException, JSONException {
        JSONObject jsonObject;
        if (step == 1) {
            JSONObject value = new JSONObject();
            value.put("iface", "radio");
            jsonObject = this.buildRpcCall("anet", "ssid_scan", value);
        } else {
            jsonObject = this.buildRpcCall("anet", "get_ssids", new JSONObject());
        }
        return sendWithRetry(jsonObject);
    }

    @Override
    public String connectToNetwork(String networkSsid, String networkPass, String networkEncryption) throws
            InterruptedException {
        // Stores the phone's current SSID first; logError compares against it to notice when the
        // phone has moved to another network.
        GramofonPrefs.setCurrentSsid(context, new WifiSsidReader().getSsid(context));

        // The routed-connect request runs on ConnectThread while this thread fetches the private
        // interface credentials, which the phone joins later.
        Thread connectThread = new ConnectThread(this, networkSsid, networkPass, networkEncryption);
        connectThread.start();
        GetWifaceResponse response = null;
        try {
            response = getWifaceInfo();
        } catch (Exception e) {
            LogUtils.debug(logTag, "", e);
        }

        // Fixed waits of 15 s before moving the phone and 10 s more before reading the flag. The
        // connect thread is not joined, so the result reflects whatever it has set by then.
        Thread.sleep(1000 * 15);

        // If the credential lookup failed, the phone's Wi-Fi is left unchanged.
        if (response != null) {
            NetworkUtils.connectWifi(context, response.getSsid(), response.getKey());
        }

        Thread.sleep(1000 * 10);

        // Returns "1" when ConnectThread saw a non-OK reply and "0" otherwise; isCommitted accepts
        // "0" as committed.
        return hasResponseError ? "1" : "0";
    }

    /**
     * On firmware passing checkFirmware("2.0.14") with easySetupEnabled true, one doeasysetup
     * request carries the network and the stored name. Otherwise connectClone sends wcliclone and
     * returns "" instead of throwing on failure. isEasySetupEnabled is the method here that
     * assigns easySetupEnabled, so the single-request path needs it to have reported true first.
     */
    public String setupEasy(String networkSsid, String networkBssid, String networkPass,
                            String networkEncryption, boolean disableAccessPoint)
            throws SetupException, ConnectionException, JSONException {
        if (checkFirmware("2.0.14")) {
            return easySetupEnabled ?
                    sendEasySetupClone(networkSsid, networkBssid, networkPass, networkEncryption, GramofonPrefs.getGramofonName(context),
                            disableAccessPoint) :
                    connectClone(networkSsid, networkBssid, networkPass, networkEncryption, disableAccessPoint);
        } else {
            return connectClone(networkSsid, networkBssid, networkPass, networkEncryption, disableAccessPoint);
        }
    }

    /**
     * With the firmware check and easy setup, one ethbridged doeasysetup request is sent, and with
     * the check but no easy setup, configureBridged sends two. On older firmware, routed DHCP over
     * ethernet comes first, followed by a private access point with the given credentials.
     */
    @Override
    public String setupCable(String networkSsid, String networkPass, boolean disableAccessPoint)
            throws SetupException, ConnectionException, JSONException {
        String response;

        if (checkFirmware("2.0.14")) {
            return easySetupEnabled ?
                    sendEthBridgedSetup(networkSsid, networkPass, GramofonPrefs.getGramofonName(context), disableAccessPoint) :
                    configureBridged(networkSsid, networkPass, disableAccessPoint);
        } else {
            response = setupRoutedDhcp();

            String phoneConnectSsid = networkSsid;
            String phoneConnectPass = networkPass;
            configureAccessPoint(phoneConnectSsid, phoneConnectPass);
        }
        // On the older path the ethrouted reply is returned, and the access-point reply is
        // dropped.
        return response;
    }

    /**
     * True only when the accept_upgrade reply has result code 0; any exception, including an
     * unparseable reply, gives false.
     */
    public boolean acceptUpgrade(CheckUpgradesResponse.ImagesEntity upgrade) {
        boolean result = true;
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("firmware_id", upgrade.getFirmware_id());
            String jsonArrayTmp = sendWithRetry(buildRpcCall("mfgd", "accept_upgrade", paramsObject));

            JSONObject json = new JSONObject(jsonArrayTmp);
            JSONArray jsonArray = json.getJSONArray("result");
            if (jsonArray.getInt(0) != 0) {
                return false;
            }
        } catch (Exception e) {
            LogUtils.debug(logTag, "", e);
            result = false;
        }
        return result;
    }

    /**
     * Creates the private access point with the given credentials and reloads the wireless configuration.
     *
     * @param networkSsid
     * @param networkPass
     */
    public String configureAccessPoint(String networkSsid, String networkPass) throws SetupException, ConnectionException, JSONException {
        // create access point, from code here
        JSONObject json = new JSONObject();
        // The credentials are stored in preferences before the request, so they are saved even
        // when the request then fails.
        GramofonPrefs.setValue(context, networkSsid, networkPass);
        json.put("name", "private");
        json.put("ssid", networkSsid);
        json.put("key", networkPass);
        json.put("mode", "ap");
        json.put("encryption", "psk2");

        final String response = sendWithRetry(buildRpcCall("wifid", "set_wiface", json));
        // The reload is sent after set_wiface, and its outcome is not checked; the set_wiface
        // reply is what gets returned.
        reloadWireless();
        return response;
    }

    /**
     * Joins a network in routed mode with DHCP through wclirouted; connectToNetwork runs it on
     * ConnectThread.
     */
    public String connectRouted(String networkSsid, String networkPass, String networkEncryption)
            throws SetupException, ConnectionException, JSONException {
        JSONObject json = new JSONObject();
        json.put("proto", "dhcp");
        json.put("ssid", networkSsid);
        // With a password, an encryption value longer than two characters is passed through, and
        // anything shorter or null becomes psk-mixed; for example "psk2" stays and "" becomes
        // psk-mixed. Without a password, the network is sent with encryption none and no key.
        if (networkPass != null && !networkPass.equals("")) {
            if (networkEncryption != null && networkEncryption.length() > 2) {
                json.put("encryption", networkEncryption);
            } else {
                json.put("encryption", "psk-mixed");
            }
            json.put("key", networkPass);
        } else {
            json.put("encryption", "none");
        }
        json.put("freq", "2448");
        json.put("mtu", "1500");

        return sendWithRetry(buildRpcCall("anet", "wclirouted", json));
    }

    /**
     * Wraps cloneWifiClient so that failures are only logged; the caller then gets "", which
     * isValidResponse reports as invalid.
     */
    public String connectClone(String networkSsid, String networkBssid, String networkPass,
                               String networkEncryption, boolean disableAccessPoint) {
        String response = "";
        try {
            response = cloneWifiClient(networkSsid, networkBssid, networkPass, networkEncryption, disableAccessPoint);
        } catch (Exception e) {
            logError(e);
        }
        return response;
    }

    /**
     * Two requests in order. set_wiface defines the private network, and its reply is not checked.
     * ethbridged then repeats the same credentials under the priv* keys and is followed by a
     * wireless reload, and only the ethbridged reply is returned.
     */
    public String configureBridged(String networkSsid, String networkPass, boolean disableAccessPoint)
            throws SetupException, ConnectionException, JSONException {
        //FIRST, we setup our network
        JSONObject json = new JSONObject();
        json.put("name", "private");
        json.put("ssid", networkSsid);
        json.put("encryption", "psk2");
        json.put("key", networkPass);
        json.put("ap_disabled", disableAccessPoint);
        sendWithRetry(buildRpcCall("wifid", "set_wiface", json));

        //THEN, we attempt to connect ethernet
        JSONObject wifaceJson = new JSONObject();
        wifaceJson.put("privssid", networkSsid);
        wifaceJson.put("privenc", "psk2");
        wifaceJson.put("privkey", networkPass);
        wifaceJson.put("ap_disabled", disableAccessPoint);
        final String response = sendWithRetry(buildRpcCall("anet", "ethbridged", wifaceJson));
        reloadWireless();
        return response;
    }

    /**
     * Returns the payload of the wcli interface for the given mode; reconnectSavedNetwork passes
     * getNetworkMode's value, which can be -1.
     */
    public JSONObject getWifaceConfig(int networkMode) throws SetupException, ConnectionException,
            JSONException {
        JSONObject json = new JSONObject();
        json.put("name", "wcli");
        json.put("netmode", networkMode);

        String response = sendWithRetry(buildRpcCall("wifid", "get_wiface", json));
        return parseResult(response);
    }

    /**
     * Returns the sid on success. It returns the sentinel {"error":"1"} text when the first result
     * element is not 0 or a ResponseException occurs, and ensureSession detects that sentinel with
     * isValidResponse. A null reply, or any reply whose text contains "error", is thrown as
     * ConnectionException.
     */
    @Override
    public String login() throws ConnectionException, JSONException {
        // call sauth and request sid
        JSONArray headerArray = new JSONArray();
        headerArray.put("session");
        headerArray.put("login");
        JSONObject jouterr = new JSONObject();
        jouterr.put("username", "admin");
        jouterr.put("password", "admin");
        headerArray.put(jouterr);
        String result = "{\"error\":\"1\"}";
        final JSONObject mainObject = wrapRpcParams(headerArray);

        setUrl(baseUrl + "/api/" + "00000000000000000000000000000000");
        try {
            result = post(mainObject);
            LogUtils.debug(FoneraManager.logTag, "requestSauthWith result: " + result);

            if (result == null || result.contains("error")) {
                throw new ConnectionException();
            }

            JSONObject json = new JSONObject(result);
            JSONArray jsonArray = json.getJSONArray("result");
            // The code is compared as text, so a numeric 0 and a string "0" both count as success.
            if (!jsonArray.get(0).toString().equals("0")) {
                result = "{\"error\":\"1\"}";
            } else {
                // A successful reply must carry an object with sid at index 1; anything else
                // raises ClassCastException or JSONException.
                JSONObject jsonObject = (JSONObject) jsonArray.get(1);
                result = jsonObject.getString("sid");
            }
        } catch (ResponseException e) {
            LogUtils.debug(logTag, "", e);
        }
        return result;
    }

    /**
     * networkEncryption must not be null, since equals is called on it. The key is sent for every
     * encryption except none, and the bssid only when the firmware check passes and a bssid is
     * given.
     */
    public String cloneWifiClient(String networkSsid, String networkBssid, String networkPass, String networkEncryption,
                                  boolean disableAccessPoint) throws SetupException, ConnectionException, JSONException {
        JSONObject jouterr = new JSONObject();
        jouterr.put("encryption", networkEncryption);
        jouterr.put("ssid", networkSsid);
        if (checkFirmware("2.0.14") && (networkBssid != null)) {
            jouterr.put("bssid", networkBssid);
        }
        if (!networkEncryption.equals("none")) {
            jouterr.put("key", networkPass);
        }
        jouterr.put("ap_disabled", disableAccessPoint);
        return sendWithRetry(buildRpcCall("anet", "wcliclone", jouterr));
    }

    /**
     * Rejects null, "" and the login sentinel. Spaces are stripped first, so {"error": "1"} also
     * matches. Any other text, including a JSON-RPC error reply, counts as valid.
     */
    @Override
    public boolean isValidResponse(String response) {
        return response != null && !response.equals("") && !response.replace(" ", "").contains("{\"error\":\"1\"}");
    }

    /**
     * Sends anet status and maps the code of its mode object through ConnectionMode.fromCode.
     */
    @Override
    public ConnectionMode getMode() throws SetupException, ConnectionException, JSONException {
        JSONObject jsonObject = buildRpcCall("anet", "status", new JSONObject());
        String response = sendWithRetry(jsonObject);
        JSONObject result = parseResult(response);
        return ConnectionMode.fromCode(result.getJSONObject("mode").getInt("code"));
    }

    /**
     * Accepts the "0" that connectToNetwork returns on success, as well as any JSON reply with
     * result code 0; a null response throws NullPointerException.
     */
    @Override
    public boolean isCommitted(String response) {
        return response.equals("0") || isResultOk(response);
    }

    /**
     * Maps the private interface payload with Gson. For an open network the key is forced to "",
     * so connectToNetwork passes an empty key to connectWifi.
     */
    @Override
    public GetWifaceResponse getWifaceInfo() throws SetupException, ConnectionException, JSONException {
        JSONObject jouterr = new JSONObject();
        jouterr.put("name", "private");
        JSONObject json = parseResult(
                sendWithRetry(buildRpcCall("wifid", "get_wiface", jouterr))
        );

        GetWifaceResponse getWifaceResponse = new Gson().fromJson(json.toString(), GetWifaceResponse.class);
        if (getWifaceResponse.getEncryption() != null &&
                getWifaceResponse.getEncryption().equals("none")) {
            getWifaceResponse.setKey("");
        }
        return getWifaceResponse;
    }

    /**
     * Returns fw_version from the get_fw_version payload; a missing payload or field throws.
     */
    @Override
    public String fetchFirmwareVersion() throws SetupException, ConnectionException, JSONException {
        JSONObject request = buildRpcCall("mfgd", "get_fw_version", new JSONObject());
        JSONObject json = parseResult(sendWithRetry(request));
        return json.getString("fw_version");
    }

    @Override
    public void setHost(String ipAddr) {
        if (ipAddr != null) {
            if (ipAddr.indexOf("http://") < 0) {
                ipAddr = "http://" + ipAddr;
            }
            baseUrl = ipAddr;
            ServerConfig.setBaseUrl(ipAddr);
        } else {
            this.baseUrl = ServerConfig.getBaseUrl();
        }
    }

    /**
     * Stores the answer in easySetupEnabled, which setupEasy and setupCable read; any failure,
     * including a nonzero result code, stores and returns false.
     */
    @Override
    public boolean isEasySetupEnabled() {
        try {
            JSONObject request = buildRpcCall("anet", "easy_setup_enabled", new JSONObject());
            JSONObject result = parseResult(sendWithRetry(request));
            return (easySetupEnabled = result.getBoolean("enabled"));
        } catch (Exception e) {
            LogUtils.debug(FoneraManager.logTag, "", e);
            return (easySetupEnabled = false);
        }
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    /**
     * The same name is sent as both mdnsname and spotifyname, and the raw reply is returned.
     */
    public String setGramofonName(String name) throws SetupException, ConnectionException, JSONException {
        JSONArray headerArray = new JSONArray();
        headerArray.put("anet");
        headerArray.put("set_gramofonname");
        JSONObject jouterr = new JSONObject();
        jouterr.put("mdnsname", name);
        jouterr.put("spotifyname", name);
        headerArray.put(jouterr);
        return sendWithRetry(wrapRpcParams(headerArray));
    }

    /**
     * Re-applies the stored wcli configuration through setupEasy. A missing key becomes "", and
     * the saved disabled flag becomes disableAccessPoint, false when absent. A missing ssid, bssid
     * or encryption throws JSONException.
     */
    public String reconnectSavedNetwork() throws SetupException, ConnectionException,
            JSONException {
        int networkMode = getNetworkMode();
        JSONObject savedNetwork = getWifaceConfig(networkMode);
        return setupEasy(savedNetwork.getString("ssid"), savedNetwork.getString("bssid"),
                savedNetwork.optString("key"), savedNetwork.getString("encryption"), savedNetwork.optBoolean("disabled"));
    }

    /**
     * Renames the private network to networkSsid while keeping its current key. It then reloads
     * wireless, waits 5 s and moves the phone onto the renamed network. A missing key is logged
     * and replaced by "".
     */
    public String switchToAccessPoint(String networkSsid) throws SetupException,
            ConnectionException, InterruptedException, JSONException {
        JSONObject requestJsonObject = new JSONObject();
        requestJsonObject.put("name", "private");

        String jsonArrayTmp = sendWithRetry(buildRpcCall("wifid", "get_wiface", requestJsonObject));
        JSONObject json = parseResult(jsonArrayTmp);

        // create access point, from code here
        JSONObject jouterr = new JSONObject();

        String networkPass = "";
        try {
            networkPass = json.getString("key");
        } catch (Exception e) {
            LogUtils.debug(FoneraManager.logTag, "", e);
        }
        // The SSID and key are stored in preferences before the set request is sent.
        GramofonPrefs.setValue(context, networkSsid, networkPass);
        jouterr.put("name", "private");
        jouterr.put("ssid", networkSsid);
        jouterr.put("key", networkPass);
        jouterr.put("mode", "ap");
        jouterr.put("encryption", "psk2");
        String response = sendWithRetry(buildRpcCall("wifid", "set_wiface", jouterr));

        reloadWireless();

        // wait to commit
        Thread.sleep(1000 * 5);

        NetworkUtils.connectWifi(context, networkSsid, networkPass);
        return response;
    }

    /**
     * Returns 0 when the LED name is disabled. Otherwise blue, red, magenta, cyan, yellow and
     * green map to 1 to 6 in that order, and any other color gives -1; for example "cyan" gives 4.
     * A missing name or color throws JSONException.
     */
    public int getLedColor() throws SetupException, ConnectionException, JSONException {
        int color = 0;
        JSONObject jouterr = new JSONObject();
        String response = sendWithRetry(buildRpcCall("ledd", "get", jouterr));
        JSONObject object = parseResult(response);
        String typeName = object.getString("name");
        String colorName = object.getString("color");
        if (!typeName.equals("disabled")) {
            if (colorName.equals("blue")) {
                color = 1;
            } else if (colorName.equals("red")) {
                color = 2;
            } else if (colorName.equals("magenta")) {
                color = 3;
            } else if (colorName.equals("cyan")) {
                color = 4;
            } else if (colorName.equals("yellow")) {
                color = 5;
            } else if (colorName.equals("green")) {
                color = 6;
            } else {
                color = -1;
            }
        }
        return color;
    }

    /**
     * True only when the reply parses and its result array starts with 0. Any exception, from
     * unparseable text, null or a missing result array, goes to logError and gives false.
     */
    public boolean isResultOk(String jsonArrayTmp) {
        try {
            JSONObject json = new JSONObject(jsonArrayTmp);
            JSONArray jsonArray = json.getJSONArray("result");
            if (jsonArray.getInt(0) == 0) {
                return true;
            }
        } catch (Exception e) {
            logError(e);
        }
        return false;
    }

    /**
     * Returns the current mode code when it equals the requested mode code, and -1 otherwise; for
     * example, mode 2 with reqmode 3 gives -1.
     */
    public int getNetworkMode() throws SetupException, ConnectionException, JSONException {
        JSONObject jouterr = new JSONObject();
        String jsonArrayTmp = sendWithRetry(buildRpcCall("anet", "status", jouterr));
        JSONObject result = parseResult(jsonArrayTmp);
        int code = result.getJSONObject("mode").getInt("code");
        if (code != result.getJSONObject("reqmode").getInt("code")) {
            return -1;
        }
        return code;
    }

    /**
     * Requests a routed ethernet connection with DHCP and returns the raw reply; setupCable uses
     * it on older firmware.
     */
    public String setupRoutedDhcp() throws SetupException, ConnectionException, JSONException {
        JSONObject jouterr = new JSONObject();
        jouterr.put("proto", "dhcp");
        String jsonArrayTmp = sendWithRetry(buildRpcCall("anet", "ethrouted", jouterr));
        return jsonArrayTmp;
    }

    /**
     * Reads spotifyname and stores it in preferences, where setupEasy and setupCable take the name
     * they send.
     */
    public String getGramofonName() throws SetupException, ConnectionException, JSONException {
        JSONArray headerArray = new JSONArray();
        headerArray.put("anet");
        headerArray.put("get_gramofonname");
        headerArray.put(new JSONObject());
        String name = parseResult(sendWithRetry(wrapRpcParams(headerArray))).getString("spotifyname");
        GramofonPrefs.setGramofonName(context, name);
        return name;
    }

    /**
     * Uses fonmac when the reply has result code 0 and the value is longer than two characters.
     * Otherwise, including on an error reply, it falls back to the NAS id.
     */
    public String getFonMac() throws SetupException, ConnectionException, JSONException {
        JSONArray headerArray = new JSONArray();
        headerArray.put("mfgd");
        headerArray.put("get_fonmac");
        headerArray.put(new JSONObject());
        String response = sendWithRetry(wrapRpcParams(headerArray));
        if (isResultOk(response) && parseResult(response).getString("fonmac").length() > 2) {
            return parseResult(response).getString("fonmac");
        } else {
            return fetchNasId();
        }
    }

    /**
     * Starts a scan, then polls up to 7 times, 2 s apart, until get_ssids returns a non-empty
     * results array. Only arrays received with code 0 are kept, so an empty list comes back when
     * no poll found networks.
     */
    public List<Setting> getNetworksList() throws SetupException, ConnectionException, JSONException {

        scanNetworks(1);
        JSONArray results = new JSONArray();
        // This local counter shadows the field of the same name.
        int counter = 0;
        String response;
        while (counter++ < 7) {
            try {
                Thread.sleep(2000);
                response = scanNetworks(2);
                LogUtils.debug(FoneraManager.logTag, "step " + counter + " " + response);
                final JSONArray result = (JSONArray) new JSONObject(response).get("result");
                if (result.get(0).toString().equals("0")) {
                    final JSONObject jsonObject = (JSONObject) result.get(1);
                    results = jsonObject.getJSONArray("results");
                    if (results != null && results.length() > 0) {
                        break;
                    }
                }
            } catch (InterruptedException e) {
                // An interrupted sleep or a SetupException costs only that poll;
                // ConnectionException and JSONException still leave the method.
                LogUtils.debug(FoneraManager.logTag, "", e);
            } catch (SetupException e) {
                LogUtils.debug(FoneraManager.logTag, "getNetworksList attempt " + counter);
            }
        }
        List<Setting> settings = new ArrayList<Setting>();
        for (int i = 0; i < results.length(); i++) {
            JSONObject network = results.getJSONObject(i);

            String ssid = network.getString("ssid");
            String bssid = network.getString("bssid");
            // Encryption text comes from NetworkUtils reading the whole network object, and the
            // bssid is both the second constructor argument and the Setting's value.
            String status = NetworkUtils.getEncryption(network.toString());
            double quality = getSignalQuality(network);

            Setting setting = new Setting(ssid, bssid, false);
            setting.setValue(bssid);
            setting.setDescription(status);
            setting.setRatio(quality);

            settings.add(setting);
        }
        return settings;
    }

    /**
     * Returns whether the reload reply has result code 0.
     */
    public boolean reloadWireless() throws SetupException, ConnectionException, JSONException {
        String response = sendWithRetry(buildRpcCall("wifid", "reload", new JSONObject()));
        return isResultOk(response);
    }

    /**
     * True when any non-null reply arrives, whatever its result code; a failure to build the
     * request, or any exception, gives false.
     */
    public boolean reboot() {
        boolean result = false;
        JSONObject requestObject = new JSONObject();
        JSONObject mainObject;
        try {
            mainObject = buildRpcCall("mfgd", "reboot", requestObject);
        } catch (JSONException e) {
            LogUtils.debug(FoneraManager.logTag, "", e);
            return result;
        }
        try {
            String response = sendWithRetry(mainObject);
            result = response != null;
        } catch (Exception e) {
            LogUtils.debug(FoneraManager.logTag, "", e);
        }
        return result;
    }

    /**
     * True only when reset_defaults answers with result code 0, since parseResult throws
     * otherwise; any exception gives false.
     */
    public boolean resetDefaults() {
        boolean result = true;
        JSONObject requestObject = new JSONObject();
        try {
            final JSONObject mainObject = buildRpcCall("mfgd", "reset_defaults", requestObject);
            parseResult(sendWithRetry(mainObject));
        } catch (Exception e) {
            LogUtils.debug(FoneraManager.logTag, "", e);
            result = false;
        }
        return result;
    }

    /**
     * Returns the Gson-mapped upgrade payload, or null on any failure; acceptUpgrade takes one of
     * its ImagesEntity entries.
     */
    public CheckUpgradesResponse checkUpgrades() {
        CheckUpgradesResponse checkUpgradesResponse = null;
        try {
            JSONObject requestObject = new JSONObject();
            String response = sendWithRetry(buildRpcCall("mfgd", "check_upgrades", requestObject));
            final JSONObject jsonObject = parseResult(response);
            response = jsonObject.toString();
            LogUtils.debug(FoneraManager.logTag, response);
            checkUpgradesResponse = new Gson().fromJson(response, CheckUpgradesResponse.class);
        } catch (Exception e) {
            LogUtils.debug(FoneraManager.logTag, "", e);
        }
        return checkUpgradesResponse;
    }

    /**
     * Sends enable or disable to the LED service without checking the reply.
     */
    public void switchLed(boolean on) throws SetupException, ConnectionException, JSONException {
        JSONObject requestObject = new JSONObject();
        requestObject.put("status", on ? "enable" : "disable");
        sendWithRetry(buildRpcCall("ledd", "switch", requestObject));
    }

    /**
     * Leaves out baseUrl and the session cache.
     */
    @Override
    public String toString() {
        return "GramoFoneraManager{" +
                "hasResponseError=" + hasResponseError +
                ", context=" + context +
                ", counter=" + counter +
                ", foneraMode=" + foneraMode +
                '}';
    }
}
