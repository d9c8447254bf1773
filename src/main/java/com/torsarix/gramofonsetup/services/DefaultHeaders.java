/*
 * A fixed two-entry header map; each instance is a fresh HashMap, so a caller can add more headers
 * without affecting other posts.
 */
package com.torsarix.gramofonsetup.services;

import java.util.HashMap;

/**
 * The headers of a JSON-RPC post on the RequestBuilder path: the same JSON Accept and
 * Content-Type that the HttpClient path sets.
 */
class DefaultHeaders extends HashMap<String, String> {

    DefaultHeaders(GramofonApi api) {
        put("Accept", "application/json");
        put("Content-Type", "application/json");
    }
}
