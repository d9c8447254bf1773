/*
 * Final step of resolving a discovered service: looks up the address of the host that
 * ServiceResolver found and passes it back through reportRpc. If the answer cannot be read as an
 * address, the resolver starts resolving again.
 */
package com.torsarix.gramofonsetup.support;

import com.apple.dnssd.DNSSD;
import com.apple.dnssd.DNSSDService;
import com.apple.dnssd.QueryListener;

import java.net.InetAddress;
import java.net.UnknownHostException;

class RecordQueryListener implements QueryListener {

	final MdnsService discovery;
	ServiceResolver resolver;
	DNSSDService queryService;
	
	public RecordQueryListener(MdnsService discovery, ServiceResolver resolver) {
		this.discovery = discovery;
		this.resolver = resolver;
	}

	public void start() {
		try {
			// Record type 1 and class 1 are the DNS A record in the IN class, so the answer is
			// expected to be a four-byte IPv4 address.
			queryService = DNSSD.queryRecord(0, resolver.ifIndex,
					resolver.hostName, 1, 1, this);
		} catch (Exception e) {
			LogUtils.debug(MdnsService.TAG, "", e);
		}
	}

	@Override
	public void operationFailed(DNSSDService service, int errorCode) {
		LogUtils.debug(MdnsService.TAG, "operationFailed " + service + "(" + errorCode + ")");
	}

	@Override
	public void queryAnswered(DNSSDService service, int flags, int ifIndex,
			String fullName, int rrtype, int rrclass, byte[] rdata, int ttl) {
		String message = "Query result flags:" + flags + " ifIndex:" + ifIndex
				+ " fullName:" + fullName + " rrtype:" + rrtype + " rrclass:"
				+ rrclass + " ttl:" + ttl + " rbyte[" + rdata.length + "]";

		LogUtils.debug(MdnsService.TAG, message);
		// Stops the query after its first answer, so each query reports at most one address.
		service.stop();
		try {
			// getByAddress accepts 4 or 16 bytes; any other length throws UnknownHostException,
			// which restarts the resolve.
			InetAddress ip = InetAddress.getByAddress(rdata);
			resolver.reportRpc(ip, resolver);
		} catch (UnknownHostException e) {
			LogUtils.debug(MdnsService.TAG, "", e);
			resolver.resolve();
		}
	}
}
