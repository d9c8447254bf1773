/*
 * Stand-in for Apple's embedded DNS-SD (mDNSResponder) library, which is not served. It hands on
 * to JmDNS (see DNSSDEmbedded).
 */
package com.apple.dnssd;

/**
 * Gets the host, port and TXT record of a resolved service.
 */
public interface ResolveListener {
	void serviceResolved(DNSSDService resolver, int flags, int ifIndex, String fullName, String hostName, int port, TXTRecord txtRecord);

	void operationFailed(DNSSDService service, int errorCode);
}
