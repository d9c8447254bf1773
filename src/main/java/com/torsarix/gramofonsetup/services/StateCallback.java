/*
 * Receives a possibly null Integer result from an asynchronous state read.
 */
package com.torsarix.gramofonsetup.services;

public interface StateCallback {
    void onResult(Integer result);
}
