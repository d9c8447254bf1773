/*
 * Fetches URLs by HTTP GET and manages saved Wi-Fi networks for device setup. fetchWithTimeout
 * chooses between two paths using connection flags. One path builds a ConnectionTask bound to a
 * Wi-Fi network and polls a one-slot array that ResultHolder fills. The other runs an Apache
 * DefaultHttpClient with its own retry loop. fetchUrl and fetchWithRetries fix the retries and
 * timeout, isConnected builds on fetchUrl, getEncryption names the encryption type in a status
 * string, and connectWifi and removeWifiNetwork add and remove Wi-Fi configurations.
 */
package com.torsarix.gramofonsetup.support;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.torsarix.config.ConnectionFlags;
import com.torsarix.gramofonsetup.FonApplication;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {
    private static final Class<?> TAG = NetworkUtils.class;

    /**
     * Shared by every client createHttpClient makes, so the timeouts fetchWithTimeout sets here
     * remain for later clients.
     */
    private static HttpParams params = new BasicHttpParams();
    static {
        HttpProtocolParams.setUserAgent(params, "AcmeAccess; wispr; (Linux; U; Android)" );
    }

    public static HttpResult fetchWithRetries(final String url, final int retries) throws IOException {
        return fetchWithTimeout(url, retries, 6000);
    }

    public static HttpResult fetchWithTimeout(final String url, final int retries, final int timeout) throws IOException {

        // The bound path needs binding on and legacy HTTP not forced; otherwise the Apache client
        // path runs.
        if (ConnectionFlags.useNetworkBinding() && !ConnectionFlags.forceLegacyHttp()) {
            final RequestResponse[] results = new RequestResponse[1];

            Context context = FonApplication.getAppContext().get();//FIXME how to get instance of current activity in which this fired?
            if(context != null) {
                RequestBuilder requestBuilder = new RequestBuilder(context, url)
                        .setRetries(retries)
                        .setConnectTimeout(timeout)
                        .setReadTimeout(timeout)
                        .setListeners(new ResponseListener[]{new ResultHolder(results)});

                // the task starts itself on construction and reports through the listener
                requestBuilder.build();

                // The wait is twice the timeout, whatever the retry count, checked every 100 ms.
                // For example, timeout 6000 gives wait 12000 and i from 0 to 120: 121 checks and
                // about 12 s of sleep. A task still retrying after that is abandoned, and its late
                // result goes unread.
                int wait = timeout * 2;
                int sleep = 100;
                for (int i = 0; i <= wait / sleep; i++) {
                    // ResultHolder fills the slot on another thread, under the same lock.
                    synchronized (results) {
                        // If the task ran synchronously inside build(), the slot is already filled
                        // at the first check.
                        if (results[0] != null)
                            return results[0].getResult();
                    }
                    try {
                        Thread.sleep(sleep);
                    } catch (InterruptedException e) {
                        // An interruption keeps its flag and ends the wait.
                        LogUtils.debug(TAG, "", e);
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                // On timeout or interruption the caller gets a result with a null body, not null.
                return new HttpResult(null, null, null);
            }
        }
        else {
            HttpResult result;
            String json = null;

            HttpConnectionParams.setConnectionTimeout(params, timeout);
            HttpConnectionParams.setSoTimeout(params, timeout);

            HttpContext context = new BasicHttpContext();
            DefaultHttpClient client = createHttpClient();
            HttpGet httpGet = new HttpGet(url);

            int attempt = 0;
            try {
                // Runs up to retries + 1 attempts. A response with no entity leaves json null and
                // is retried like a failure; after the last attempt it yields a result with a null
                // body.
                while (attempt <= retries && json == null) {
                    attempt++;
                    try {
                        HttpEntity entity = client.execute(httpGet, context).getEntity();
                        // Trimmed, so a trailing newline does not affect comparisons such as the
                        // one in isConnected.
                        json = (entity != null ? EntityUtils.toString(entity).trim() : null);
                    } catch (IOException e) {
                        // Only the last failed attempt throws, and the caller gets that
                        // IOException after the client is shut down.
                        if (attempt > retries)
                            throw e;
                        else
                            LogUtils.debug(NetworkUtils.class, "IOException, retrying " + attempt);
                    }
                }

                result = new HttpResult(json,
                        (BasicHttpResponse) context.getAttribute(ExecutionContext.HTTP_RESPONSE),
                        ((HttpHost) context.getAttribute(ExecutionContext.HTTP_TARGET_HOST)).toURI());

                return result;
            } finally {
                // Each fetch has its own client, so its connections are closed with it.
                client.getConnectionManager().shutdown();
            }
        }

        // Reached only on the bound path when no application context is available.
        return null;
    }

    /**
     * Maps a status string to "none", "psk", "psk2" or "psk-mixed". For JSON, "enabled" with no
     * wep key gives "psk", or "psk2" when the first wpa entry is "2", and plain "psk" becomes
     * "psk-mixed" when an ssid is present. For example
     * {"ssid":"a","encryption":{"enabled":true,"wpa":["1"]}} gives "psk-mixed", while wpa ["2"]
     * stays "psk2". Text that is not JSON is searched instead.
     */
    public static String getEncryption(String json) {

        String encryption = "none";

        try {
            JSONObject obj = new JSONObject(json);
            String security = "";
            try{
                JSONObject searchArray = obj.getJSONObject("encryption");
                Boolean enabled = searchArray.getBoolean("enabled");
                Boolean wep = false;
                Boolean wpa = false;

                // org.json's get throws for a missing key, so a missing wep or wpa entry leaves
                // its flag false.
                try{
                    wep = (searchArray.get("wep") != null);
                } catch (Exception e){}

                try{
                    wpa = (searchArray.get("wpa") != null);
                } catch (Exception e){}

                if(wpa)
                    security = (searchArray.getJSONArray("wpa").getString(0).equals("2") ? "2" : "");

                if(enabled && !wep){
                    encryption = "psk" + security;
                }

                // getString throws when ssid is missing; the inner catch then keeps the value
                // already chosen.
                if(obj.getString("ssid") != null && !wep && encryption.equals("psk")){
                    encryption = "psk-mixed";
                }

            } catch (JSONException e){
                LogUtils.debug(NetworkUtils.class, "", e);
            }

        } catch (JSONException e) {
            // "WPA-" is tested first, so text holding both markers gives "psk-mixed"; text holding
            // neither stays "none".
            if(json.contains("WPA-"))
                encryption = "psk-mixed";
            else if(json.contains("WPA2"))
                encryption = "psk2";
        }

        return encryption;
    }

    public static boolean isConnected() {
        LogUtils.debug(NetworkUtils.class, "isConnected CHECKING: http://connectivity-check.example/android.txt");

        String json = null;
        try {
            // fetchUrl gives null when network binding is on but no context is left
            HttpResult result = fetchUrl("http://connectivity-check.example/android.txt");
            if (result != null)
                json = result.getBody();
        } catch (IOException e) {
            LogUtils.debug(TAG, "", e);
        }

        LogUtils.debug(NetworkUtils.class, "isConnected RESULT: " + json);

        // Only a body of exactly CONNECTED counts; a null body from any failure gives false.
        return "CONNECTED".equals(json);
    }

    public static boolean removeWifiNetwork(Context context, String ssid) {

        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // With binding on, Wi-Fi is disconnected before the search, whether or not an entry
        // matches.
        if(ConnectionFlags.useNetworkBinding()){
            wm.disconnect();
        }

        List<WifiConfiguration> list = wm.getConfiguredNetworks();
        if(list != null && !list.isEmpty()){
            for( WifiConfiguration w : list ){
                // Saved SSIDs are stored in double quotes, so the plain name is quoted to compare.
                if(w.SSID != null && w.SSID.equals("\"" + ssid + "\"")) {
                    // Returns on the first entry that is both removed and saved; a failed removal
                    // moves on to any later entry with the same SSID.
                    if (wm.removeNetwork(w.networkId) && wm.saveConfiguration()){
                        LogUtils.debug(NetworkUtils.class, "ACME ROUTER REMOVED " + ssid);
                        return true;
                    }
                    else LogUtils.debug(NetworkUtils.class, "ACME ROUTER NOT REMOVED " + ssid);
                }
            }
        }

        return false;
    }

    public static boolean connectWifi(Context context, String ssid, String password) {

        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);

        // Without binding, an existing entry for this SSID is removed first, so the new one
        // replaces it.
        if(!ConnectionFlags.useNetworkBinding())
            removeWifiNetwork(context, ssid);

        WifiConfiguration newWifi = new WifiConfiguration();
        newWifi.SSID = "\"" + ssid + "\"";
        newWifi.status = WifiConfiguration.Status.ENABLED;

        // A null or empty password makes an open network; any other password is quoted as a WPA
        // pre-shared key.
        if(password != null && !password.equals("")) {
            // security type
            newWifi.preSharedKey = "\"" + password + "\"";
            newWifi.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        else
            newWifi.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

        newWifi.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        newWifi.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        newWifi.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        newWifi.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        newWifi.allowedProtocols.set(WifiConfiguration.Protocol.RSN);

        int netId = wm.addNetwork(newWifi);

        wm.saveConfiguration();

        return wm.enableNetwork(netId, true);
    }

    public static HttpResult fetchUrl(String url) throws IOException {
        // 3 retries allow up to four attempts, each with the 6000 ms timeout.
        return fetchWithRetries(url, 3);
    }

    private static DefaultHttpClient createHttpClient() {
        DefaultHttpClient httpClient = new DefaultHttpClient(params);

        httpClient.addRequestInterceptor(new GzipRequestInterceptor());
        httpClient.addResponseInterceptor(new GzipResponseInterceptor());

        httpClient.setCookieStore(null);


        return httpClient;
    }
}
