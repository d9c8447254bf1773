/*
 * Stand-in for Apple's embedded DNS-SD (mDNSResponder) library, which is not served. It hands on
 * to JmDNS (see DNSSDEmbedded).
 */
package com.apple.dnssd;

import java.nio.charset.StandardCharsets;

/**
 * The raw TXT record of a service: length-prefixed "key=value" strings.
 */
public class TXTRecord {
	private final byte[] bytes;

	public TXTRecord(byte[] bytes) {
		this.bytes = bytes;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < bytes.length; i += 1 + (bytes[i] & 0xff)) {
			text.append(i == 0 ? "" : " ").append(new String(bytes, i + 1, bytes[i] & 0xff, StandardCharsets.UTF_8));
		}
		return text.toString();
	}
}
