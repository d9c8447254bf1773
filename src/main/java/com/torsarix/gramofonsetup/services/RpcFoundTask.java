package com.torsarix.gramofonsetup.services;

/**
 * Runs addRpc off the caller's thread. The rpcIp argument is kept in the ssid field.
 */
class RpcFoundTask implements Runnable {

	final GramofonRegistry registry;
	final String ssid;
	final int rpcPort;
	final String serviceName;

	RpcFoundTask(GramofonRegistry registry, String rpcIp, int rpcPort,
			String serviceName) {
		this.registry = registry;
		this.ssid = rpcIp;
		this.rpcPort = rpcPort;
		this.serviceName = serviceName;
	}

	@Override
	public void run() {
		registry.addRpc(ssid, rpcPort, serviceName);
	}

}
