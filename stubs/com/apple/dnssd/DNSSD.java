/*
 * Stand-in for Apple's embedded DNS-SD (mDNSResponder) library, which is not served. It hands on
 * to JmDNS, started by DNSSDEmbedded.init.
 */
package com.apple.dnssd;

import java.util.Collection;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;
import javax.jmdns.impl.DNSEntry;
import javax.jmdns.impl.DNSRecord;
import javax.jmdns.impl.JmDNSImpl;
import javax.jmdns.impl.constants.DNSRecordClass;
import javax.jmdns.impl.constants.DNSRecordType;

/**
 * Browse, resolve and record queries in the "local." domain. Callbacks come on JmDNS's threads or
 * on a thread of their own, never on the caller's.
 */
public class DNSSD {
	private static final String DOMAIN = "local.";
	/** errorCode given to operationFailed when a service does not resolve in time */
	private static final int ERROR_TIMEOUT = -1;
	private static final long RESOLVE_TIMEOUT = 6000;

	/**
	 * @param regType service type without domain, e.g. "_http._tcp"
	 */
	public static DNSSDService browse(String regType, BrowseListener listener) throws DNSSDException {
		Browse browse = new Browse(DNSSDEmbedded.running(), regType + "." + DOMAIN, listener);
		browse.jmdns.addServiceListener(browse.type, browse);
		return browse;
	}

	/**
	 * Takes regType and domain as serviceFound gave them.
	 */
	public static DNSSDService resolve(int flags, int ifIndex, String serviceName, String regType, String domain,
			ResolveListener listener) throws DNSSDException {
		JmDNS jmdns = DNSSDEmbedded.running();
		Operation resolve = new Operation();
		new Thread(() -> {
			// A resolve here answers once and gives up after RESOLVE_TIMEOUT, unlike the real
			// DNS-SD library, where a resolve keeps running until stop().
			ServiceInfo info = jmdns.getServiceInfo(regType + domain, serviceName, RESOLVE_TIMEOUT);
			if (resolve.stopped)
				return;
			if (info == null) {
				listener.operationFailed(resolve, ERROR_TIMEOUT);
			} else {
				listener.serviceResolved(resolve, 0, ifIndex, info.getQualifiedName(), info.getServer(), info.getPort(),
						new TXTRecord(info.getTextBytes()));
			}
		}, "DNSSD resolve").start();
		return resolve;
	}

	/**
	 * Answers from the records JmDNS holds for fullName, e.g. the A record (rrtype 1, rrclass 1)
	 * of a host name that resolve gave. rdata is the record's address.
	 */
	public static DNSSDService queryRecord(int flags, int ifIndex, String fullName, int rrtype, int rrclass,
			QueryListener listener) throws DNSSDException {
		JmDNSImpl jmdns = (JmDNSImpl) DNSSDEmbedded.running();
		Operation query = new Operation();
		// Reads only the records JmDNS has already cached, answers each once and sends no query,
		// unlike the real library, which asks the network and keeps answering until stopped; with
		// nothing cached, the listener is never called.
		Collection<? extends DNSEntry> records = jmdns.getCache().getDNSEntryList(fullName,
				DNSRecordType.typeForIndex(rrtype), DNSRecordClass.classForIndex(rrclass));
		new Thread(() -> {
			for (DNSEntry entry : records) {
				if (query.stopped)
					return;
				DNSRecord record = (DNSRecord) entry;
				listener.queryAnswered(query, 0, ifIndex, fullName, rrtype, rrclass,
						record.getServiceInfo().getInetAddresses()[0].getAddress(), record.getTTL());
			}
		}, "DNSSD query").start();
		return query;
	}

	private static class Operation implements DNSSDService {
		volatile boolean stopped;

		@Override
		public void stop() {
			stopped = true;
		}
	}

	private static class Browse extends Operation implements ServiceListener {
		final JmDNS jmdns;
		final String type;
		final BrowseListener listener;

		Browse(JmDNS jmdns, String type, BrowseListener listener) {
			this.jmdns = jmdns;
			this.type = type;
			this.listener = listener;
		}

		@Override
		public void stop() {
			super.stop();
			jmdns.removeServiceListener(type, this);
		}

		@Override
		public void serviceAdded(ServiceEvent event) {
			listener.serviceFound(this, 0, DNSSDEmbedded.ifIndex, event.getName(), regType(event), DOMAIN);
		}

		@Override
		public void serviceRemoved(ServiceEvent event) {
			listener.serviceLost(this, 0, DNSSDEmbedded.ifIndex, event.getName(), regType(event), DOMAIN);
		}

		@Override
		public void serviceResolved(ServiceEvent event) {
			// resolve() reports these
		}

		/** "_http._tcp.local." gives "_http._tcp." */
		private String regType(ServiceEvent event) {
			return event.getType().substring(0, event.getType().length() - DOMAIN.length());
		}
	}
}
