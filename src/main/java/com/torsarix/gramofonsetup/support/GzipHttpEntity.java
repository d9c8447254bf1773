/*
 * Wraps an HTTP entity so that reading its content yields the gunzipped bytes of the wrapped
 * stream.
 */
package com.torsarix.gramofonsetup.support;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipHttpEntity extends HttpEntityWrapper {

    public GzipHttpEntity(final HttpEntity wrapped) {
        super(wrapped);
    }

    @Override public InputStream getContent() throws IOException {
        return new GZIPInputStream(wrappedEntity.getContent());
    }

    /**
     * Returns -1, meaning unknown length, because the decompressed size is not known until the
     * stream is read.
     */
    @Override public long getContentLength() {
        return -1;
    }
}
