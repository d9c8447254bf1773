/*
 * Callback with no result, called when an asynchronous step finishes.
 */
package com.torsarix.gramofonsetup.services;

public interface CompletionCallback {

    public void onComplete();
}
