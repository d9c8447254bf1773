/*
 * Resolves one browsed service to a host and port, hands off to RecordQueryListener to get the
 * address, and finally reports HTTPD-RPC services to the MdnsService listener. resolve starts the
 * lookup; serviceResolved stores the outputs and starts the address query; reportRpc records the
 * find in the browser's foundServices and forwards it. The input fields are copied from the
 * ServiceBrowser at construction, and the output fields are filled when resolution succeeds.
 */
package com.torsarix.gramofonsetup.support;

import com.apple.dnssd.DNSSD;
import com.apple.dnssd.DNSSDService;
import com.apple.dnssd.ResolveListener;
import com.apple.dnssd.TXTRecord;

import java.net.InetAddress;

class ServiceResolver implements ResolveListener {

	private RecordQueryListener queryListener;
	final MdnsService discovery;
	ServiceBrowser info;

	// inputs
	int flags;
	int ifIndex;
	String serviceName;
	String regType;
	String domain;

	// outputs
	String fullName;
	String hostName;
	int port;
	TXTRecord txtRecord;

	/**
	 * Copies the browse result's fields, so later reassignments on the browser do not change what
	 * this resolver looks up.
	 */
	public ServiceResolver(MdnsService discovery, ServiceBrowser info) {
		this.discovery = discovery;
		this.info = info;
		flags = this.info.flags;
		ifIndex = this.info.ifIndex;
		serviceName = this.info.serviceName;
		regType = this.info.regType;
		domain = this.info.domain;
	}

	public ServiceBrowser getInfo() {
		return this.info;
	}

	public void reportRpc(InetAddress rpcIp, ServiceResolver resolver) {
		String tmp = serviceName + rpcIp.getHostAddress() + resolver.port;
		getInfo().foundServices.add(tmp);
		if (this.serviceName.contains("HTTPD-RPC")) {
			LogUtils.debug(MdnsService.TAG, "RPC found in "
					+ rpcIp.getHostAddress() + ":" + resolver.port);
			// MdnsService.listener is static and must be set before any RPC is reported.
			MdnsService.listener.onServiceResolved(rpcIp.getHostAddress(),
					resolver.port, resolver.serviceName);
		}
	}

	public void resolve() {
		try {
			DNSSD.resolve(flags, ifIndex, serviceName, regType, domain, this);
		} catch (Exception e) {
			LogUtils.debug(MdnsService.TAG, "", e);
		}
	}

	@Override
	public void operationFailed(DNSSDService service, int errorCode) {
		LogUtils.debug(MdnsService.TAG, "operationFailed " + service + "(" + errorCode + ")");
	}

	@Override
	public void serviceResolved(DNSSDService resolver, int flags, int ifIndex,
			String fullName, String hostName, int port, TXTRecord txtRecord) {
		// With a null handle the callback is logged and ignored, and no address query starts.
		if (resolver == null) {
			LogUtils.error(MdnsService.TAG, "DNSSDService resolver is null");
			return;
		}

		// The resolve is stopped after its first result, so each call to resolve leads to at most
		// one address query.
		resolver.stop();

		String message = "serviceResolved flags:" + flags + " ifIndex:"
				+ ifIndex + " fullName:" + fullName + " hostName:" + hostName
				+ " port:" + port + " txt: " + txtRecord;

		LogUtils.debug(MdnsService.TAG, message);
		// ifIndex is replaced by the interface the result arrived on, and the address query uses
		// that interface.
		this.ifIndex = ifIndex;
		this.fullName = fullName;
		this.hostName = hostName;
		this.port = port;
		this.txtRecord = txtRecord;

		queryListener = new RecordQueryListener(discovery, this);
		queryListener.start();
	}
}
