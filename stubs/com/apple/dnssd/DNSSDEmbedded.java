/*
 * Stand-in for Apple's embedded DNS-SD (mDNSResponder) library, which is not served. It hands on
 * to JmDNS, bound to the address in the system property "dnssd.address" (127.0.0.1 when unset).
 */
package com.apple.dnssd;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jmdns.JmDNS;

/**
 * Starts and ends the responder that DNSSD uses. Every listener hears the start, end or error.
 */
public class DNSSDEmbedded {
	public static final List<Listener> listeners = new CopyOnWriteArrayList<>();

	static JmDNS jmdns;
	static int ifIndex;

	public interface Listener {
		void onStart();

		void onEnd();

		void onError();
	}

	/**
	 * Starts JmDNS on its own thread, then calls onStart (or onError) on that thread.
	 */
	public static void init(Listener listener) {
		listeners.add(listener);
		new Thread(DNSSDEmbedded::start, "DNSSDEmbedded").start();
	}

	private static void start() {
		synchronized (DNSSDEmbedded.class) {
			try {
				if (jmdns == null) {
					InetAddress address = InetAddress.getByName(System.getProperty("dnssd.address", "127.0.0.1"));
					NetworkInterface networkInterface = NetworkInterface.getByInetAddress(address);
					ifIndex = networkInterface != null ? networkInterface.getIndex() : 0;
					jmdns = JmDNS.create(address);
				}
			} catch (IOException e) {
				for (Listener listener : listeners) {
					listener.onError();
				}
				return;
			}
		}
		for (Listener listener : listeners) {
			listener.onStart();
		}
	}

	/**
	 * Closes JmDNS, if started, and calls onEnd.
	 */
	public static synchronized void exit() {
		if (jmdns == null)
			return;
		try {
			jmdns.close();
		} catch (IOException e) {
			// it is closed either way
		}
		jmdns = null;
		for (Listener listener : listeners) {
			listener.onEnd();
		}
	}

	static synchronized JmDNS running() throws DNSSDException {
		if (jmdns == null)
			throw new DNSSDException("DNSSDEmbedded is not started");
		return jmdns;
	}
}
