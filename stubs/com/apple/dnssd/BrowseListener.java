/*
 * Stand-in for Apple's embedded DNS-SD (mDNSResponder) library, which is not served. It hands on
 * to JmDNS (see DNSSDEmbedded).
 */
package com.apple.dnssd;

/**
 * Told of every service of the browsed type that appears or goes away.
 */
public interface BrowseListener {
	void serviceFound(DNSSDService browser, int flags, int ifIndex, String serviceName, String regType, String domain);

	void serviceLost(DNSSDService browser, int flags, int ifIndex, String serviceName, String regType, String domain);

	void operationFailed(DNSSDService service, int errorCode);
}
