/*
 * Stand-in for Apple's embedded DNS-SD (mDNSResponder) library, which is not served. It hands on
 * to JmDNS (see DNSSDEmbedded).
 */
package com.apple.dnssd;

/**
 * Gets each answer of a record query: for an A record, rdata is the 4 bytes of the address.
 */
public interface QueryListener {
	void queryAnswered(DNSSDService service, int flags, int ifIndex, String fullName, int rrtype, int rrclass, byte[] rdata, int ttl);

	void operationFailed(DNSSDService service, int errorCode);
}
