/*
 * HttpClient request interceptor that appends an Accept-Encoding header to every request it
 * processes; GzipResponseInterceptor unpacks the reply.
 */
package com.torsarix.gramofonsetup.support;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Asks the server for a gzip body.
 */
class GzipRequestInterceptor implements HttpRequestInterceptor {

    @Override
    public void process(final HttpRequest request, final HttpContext context) {
        request.addHeader("Accept-Encoding", "gzip");
    }
}
