/*
 * Stand-in for Apple's embedded DNS-SD (mDNSResponder) library, which is not served. It hands on
 * to JmDNS (see DNSSDEmbedded).
 */
package com.apple.dnssd;

/**
 * A running browse, resolve or query. stop() ends its callbacks.
 */
public interface DNSSDService {
	void stop();
}
