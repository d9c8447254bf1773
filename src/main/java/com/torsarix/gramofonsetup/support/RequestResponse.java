/*
 * Pairs one ConnectionTask's HttpResult with its HTTP status, which is -1 when the request ended
 * in an exception, and keeps the task that produced it.
 */
package com.torsarix.gramofonsetup.support;

public class RequestResponse {
    private HttpResult result;
    private int statusCode;
    final ConnectionTask owner;

    public RequestResponse(ConnectionTask owner, final HttpResult result, int statusCode) {
        this.owner = owner;
        this.result = result;
        this.statusCode = statusCode;
    }

    public HttpResult getResult() {
        return result;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
