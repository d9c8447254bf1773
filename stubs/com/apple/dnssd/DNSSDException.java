/*
 * Stand-in for Apple's embedded DNS-SD (mDNSResponder) library, which is not served. It hands on
 * to JmDNS (see DNSSDEmbedded).
 */
package com.apple.dnssd;

/**
 * Thrown when an operation cannot start, for example before DNSSDEmbedded.init has started.
 */
public class DNSSDException extends Exception {
	/**
	 * Carries only a message here, with no error code, unlike the real library, whose exceptions
	 * give getErrorCode.
	 */
	public DNSSDException(String message) {
		super(message);
	}
}
