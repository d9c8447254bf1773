/*
 * Works with GzipRequestInterceptor on the HttpClient path: once a response arrives, a gzip body
 * is wrapped in GzipHttpEntity, so later readers get plain bytes.
 */
package com.torsarix.gramofonsetup.support;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Replaces a gzip encoded body with one that reads it unpacked. Other bodies are left as they are.
 */
class GzipResponseInterceptor implements HttpResponseInterceptor {

    @Override
    public void process(final HttpResponse response, final HttpContext context) {
        final HttpEntity entity = response.getEntity();
        // Responses without a body pass through untouched.
        if (entity != null) {
            final Header encoding = entity.getContentEncoding();
            // The match ignores case, so "GZIP" is wrapped too; a missing Content-Encoding header
            // means no wrapping.
            if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
                response.setEntity(new GzipHttpEntity(entity));
            }
        }
    }
}
