/*
 * Holds the body text of a fetch, plus the Apache response and target URL when the legacy client
 * path supplies them; only the body can be read back.
 */
package com.torsarix.gramofonsetup.support;

import org.apache.http.message.BasicHttpResponse;

public class HttpResult {

    private String body;
    private BasicHttpResponse response;
    private String url;

    public HttpResult(String body, BasicHttpResponse response, String url){
        this.body = body;
        this.response = response;
        this.url = url;
    }

    public String getBody() {
        return body;
    }
}
