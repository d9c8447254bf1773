/*
 * Runnable posted to the main thread that hands a registry's prepared online and offline lists to
 * its current listener.
 */
package com.torsarix.gramofonsetup.services;

import java.util.List;

class NotifyTask implements Runnable {

	final GramofonRegistry registry;
	final List online;
	final List offline;

	NotifyTask(GramofonRegistry registry, List online, List offline) {
		this.registry = registry;
		this.online = online;
		this.offline = offline;
	}
	
	@Override
	public void run() {
		// Reads the listener at run time, so a listener must still be set when the task runs.
		registry.listener.onGramofonsChanged(online, offline);
	}
	
}
