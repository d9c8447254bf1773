/*
 * Holds one resolved service's address, port and name until the thread started in
 * onServiceResolved passes them to addRpc.
 */
package com.torsarix.gramofonsetup.services;

/**
 * Runs addRpc off the caller's thread.
 */
class RpcFoundTask implements Runnable {

	final GramofonRegistry registry;
	final String rpcIp;
	final int rpcPort;
	final String serviceName;

	RpcFoundTask(GramofonRegistry registry, String rpcIp, int rpcPort,
			String serviceName) {
		this.registry = registry;
		this.rpcIp = rpcIp;
		this.rpcPort = rpcPort;
		this.serviceName = serviceName;
	}

	@Override
	public void run() {
		// The fields are final and set before the thread starts, so this thread sees them without
		// locking.
		registry.addRpc(rpcIp, rpcPort, serviceName);
	}

}
