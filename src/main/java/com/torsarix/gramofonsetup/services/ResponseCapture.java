/*
 * Listener that stores a request's result in the first slot of a shared array, where
 * postWithTimeout polls for it.
 */
package com.torsarix.gramofonsetup.services;

import com.torsarix.gramofonsetup.support.RequestResponse;
import com.torsarix.gramofonsetup.support.ResponseListener;

class ResponseCapture implements ResponseListener {

	final GramofonApi api;
	final RequestResponse[] responses;

	ResponseCapture(GramofonApi api, RequestResponse[] responses) {
		this.api = api;
		this.responses = responses;
	}
	
	@Override
	public void onResult(RequestResponse result) {
		// Locking on the array pairs with the lock in the polling loop, so the waiting thread sees
		// this write.
		synchronized (responses) {
			responses[0] = result;
		}
	}
	
}
