/*
 * Collects the settings for one ConnectionTask through chained setters, and build() passes them
 * all to its constructor. That constructor starts the request, so each build() call sends a new
 * request at once rather than returning a task to run later.
 */
package com.torsarix.gramofonsetup.support;

import android.content.Context;

import java.util.Map;

public class RequestBuilder {

    private Context context;
    private String url;
    /**
     * Zero retries means a single attempt.
     */
    private int retries = 0;
    /**
     * A timeout of zero makes HttpURLConnection wait without limit.
     */
    private int connectTimeout = 0;
    private int readTimeout = 0;
    private boolean useCaches = false;
    private boolean doInput = true;
    private boolean doOutput = false;
    private Map<String, String> headers;
    private String method;
    /**
     * Passed through to ConnectionTask as the same array.
     */
    private ResponseListener[] listeners;
    private String body;

    public RequestBuilder(final Context context, final String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * When a network is already bound, the returned task has already run and delivered its result.
     */
    public ConnectionTask build() {
        return new ConnectionTask(this.context, this.url, this.retries, this.connectTimeout, this.readTimeout, this.useCaches, this.doInput, this.doOutput, this.method, this.body, this.headers, this.listeners);
    }

    /**
     * A body with no method makes the task send POST.
     */
    public RequestBuilder setBody(final String body) {
        this.body = body;
        return this;
    }

    public RequestBuilder setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public RequestBuilder setDoInput(boolean doInput) {
        this.doInput = doInput;
        return this;
    }

    public RequestBuilder setDoOutput(boolean doOutput) {
        this.doOutput = doOutput;
        return this;
    }

    public RequestBuilder setHeaders(final Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public RequestBuilder setMethod(final String method) {
        this.method = method;
        return this;
    }

    public RequestBuilder setListeners(final ResponseListener... listeners) {
        this.listeners = listeners;
        return this;
    }

    public RequestBuilder setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public RequestBuilder setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    public RequestBuilder setUseCaches(boolean useCaches) {
        this.useCaches = useCaches;
        return this;
    }
}
