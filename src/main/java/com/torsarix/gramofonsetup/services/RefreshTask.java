/*
 * Runnable that calls refresh on a registry; restart posts it with a one second delay.
 */
package com.torsarix.gramofonsetup.services;

class RefreshTask implements Runnable {

	final GramofonRegistry registry;

	RefreshTask(GramofonRegistry registry) {
		this.registry = registry;
	}
	
	@Override
	public void run() {
		registry.refresh();
	}
	
}
