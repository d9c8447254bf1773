/*
 * Runs one HTTP request over a Wi-Fi network held in the static boundNetwork, then hands the
 * outcome to the registered listeners. The constructor calls start(). When a network is already
 * bound, start() runs the request at once on the calling thread. Otherwise it asks
 * ConnectivityManager for a Wi-Fi network, and NetworkStateCallback stores that network and calls
 * onNetworkReady() from its callback. The bound network is shared by all tasks, so only a task
 * started while none is bound waits for a callback. The executed flag limits each task to one run
 * and one delivery.
 */
package com.torsarix.gramofonsetup.support;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConnectionTask {
    static final Class<?> TAG = ConnectionTask.class;

    /**
     * Kept in the order added; addListener skips duplicates and deliver skips null entries.
     */
    List<ResponseListener> listeners = new ArrayList<ResponseListener>();

    private Context context;
    private String url;
    private int retries;
    private int connectTimeout;
    private int readTimeout;
    private boolean useCaches;
    private boolean doInput;
    private boolean doOutput;
    private Map<String, String> headers;
    private String method;
    private String body;
    /**
     * Set before the request runs, so a second onNetworkReady call, from start() or a later
     * callback, does nothing.
     */
    private boolean executed = false;

    /**
     * Shared by every task: set by NetworkStateCallback.onAvailable and cleared by onLosing and
     * onLost, after which the next task requests a network again.
     */
    static Network boundNetwork;

    ConnectionTask(Context context,
                   String url,
                   int retries,
                   int connectTimeout,
                   int readTimeout,
                   boolean useCaches,
                   boolean doInput,
                   boolean doOutput,
                   String method,
                   String body,
                   Map<String, String> headers,
                   ResponseListener... listeners) {
        this.context = context;
        this.url = url;
        this.retries = retries;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.useCaches = useCaches;
        this.doInput = doInput;
        this.doOutput = doOutput;
        this.method = method;
        this.body = body;
        this.headers = headers;

        // Listeners are added before start() because start may run the request and deliver its
        // result before the constructor returns.
        for (ResponseListener listener : listeners)
            addListener(listener);

        start();
    }

    private void deliver(final RequestResponse requestResponse) {
        for (ResponseListener listener : this.listeners) {
            if (listener != null)
                listener.onResult(requestResponse);
        }
    }

    /**
     * Tries the request up to retries + 1 times and stops at the first attempt that reads a body.
     * For example, retries = 2 gives attempts 1, 2 and 3, and an IOException on attempt 3 passes
     * attempt > retries and is rethrown. Any exception reaching the outer catch yields a result
     * with a null body and status -1, so this method returns a RequestResponse on every path.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private RequestResponse execute(Network boundNetwork) {
        HttpResult result;
        String json = null;

        try {
            URL urlObj = new URL(this.url);
            HttpURLConnection urlConnection = null;

            int attempt = 0;
            while (attempt <= retries && json == null) {
                attempt++;
                try {
                    // Each attempt opens a new connection, as a used one cannot send again.
                    // Opening through the given network sends traffic over it whatever the default
                    // route is.
                    urlConnection = (HttpURLConnection) boundNetwork.openConnection(urlObj);

                    urlConnection.setConnectTimeout(this.connectTimeout);
                    urlConnection.setReadTimeout(this.readTimeout);
                    urlConnection.setUseCaches(useCaches);

                    urlConnection.setDoInput(doInput);
                    urlConnection.setDoOutput(doOutput);

                    if (this.headers != null)
                        for (Map.Entry<String, String> entry : headers.entrySet())
                            urlConnection.setRequestProperty(entry.getKey(), entry.getValue());

                    if (this.method != null)
                        urlConnection.setRequestMethod(this.method);

                    if (this.body != null) {
                        // A body with no method set is sent as POST.
                        if (this.method == null)
                            urlConnection.setRequestMethod("POST");

                        try (OutputStream outputStream = urlConnection.getOutputStream()) {
                            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                            LogUtils.debug(TAG, "Output Stream: " + this.body);
                            writer.write(this.body);
                            writer.flush();
                            writer.close();
                        }

                        urlConnection.connect();
                    }

                    // Lines are joined with no separator, since readLine drops the line endings.
                    StringBuilder builder = new StringBuilder();
                    try (InputStream inputStream = urlConnection.getInputStream()) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                        String line = null;
                        while ((line = reader.readLine()) != null)
                            builder.append(line);
                    }
                    json = builder.toString();
                } catch (SocketException e) {
                    // SocketException is an IOException, so it must be caught first; it is
                    // rethrown at once with no further attempts and ends in the status -1 result.
                    LogUtils.debug(TAG, "SocketException: recvfrom failed: ETIMEDOUT (Connection timed out)");
                    throw e;
                } catch (IOException e) {
                    // Other I/O failures retry while attempts remain.
                    LogUtils.debug(TAG, "IOException, retrying " + attempt);
                    if (attempt > retries)
                        throw e;
                }
            }

            // The status comes from the connection of the last attempt, the one that produced the
            // body.
            LogUtils.debug(TAG, "Response Code: " + urlConnection.getResponseCode());
            LogUtils.debug(TAG, "Input Stream: " + json);
            result = new HttpResult(json, null, null);

            return new RequestResponse(this, result, urlConnection.getResponseCode());
        } catch (Exception e) {
            LogUtils.debug(TAG, "", e);

            result = new HttpResult(null, null, null);

            return new RequestResponse(this, result, -1);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void start() {
        // A network bound by an earlier task is reused without a new request.
        if (ConnectionTask.boundNetwork != null)
            onNetworkReady();
        else {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            connectivityManager.setNetworkPreference(ConnectivityManager.TYPE_WIFI);

            // The request asks for Wi-Fi transport and drops the internet capability, so a Wi-Fi
            // network without internet access can still match.
            final NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

            // Each task that finds no bound network registers its own NetworkStateCallback, whose
            // onAvailable stores the network and runs this task.
            connectivityManager
                    .requestNetwork(builder.build(), new NetworkStateCallback(this));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    final void onNetworkReady() {
        // Runs only while a network is bound and this task has not run yet.
        if (ConnectionTask.boundNetwork != null && !executed) {
            executed = true;
            final RequestResponse requestResponse = this.execute(ConnectionTask.boundNetwork);
            deliver(requestResponse);
        }
    }

    public void addListener(final ResponseListener listener) {
        // contains compares with equals, so a listener added twice is called once.
        if (!this.listeners.contains(listener))
            this.listeners.add(listener);
    }
}
