/*
 * Stores a delivered response in slot 0 of an array that NetworkUtils polls, locking on the array
 * as the polling thread does.
 */
package com.torsarix.gramofonsetup.support;

final class ResultHolder implements ResponseListener {
    final RequestResponse[] results;

    ResultHolder(RequestResponse[] results) {
        this.results = results;
    }

    @Override
    public void onResult(RequestResponse requestResponse) {
        synchronized (this.results) {
            this.results[0] = requestResponse;
        }
    }
}
