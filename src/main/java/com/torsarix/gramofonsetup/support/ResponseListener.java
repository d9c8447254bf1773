/*
 * Callback that receives a ConnectionTask's outcome when the task delivers it.
 */
package com.torsarix.gramofonsetup.support;

public interface ResponseListener {
    public void onResult(final RequestResponse requestResponse);
}
