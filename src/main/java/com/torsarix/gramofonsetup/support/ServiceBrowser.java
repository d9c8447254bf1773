/*
 * Browses for one DNS-SD service type from construction until stop(). Each found service is
 * recorded in the fields. When its name contains "HTTPD-RPC", it is also handed to a new
 * ServiceResolver. Each lost service is reported by name to the static MdnsService.listener.
 * browse() stops any running browse before starting another, so at most one DNSSDService is held.
 */
package com.torsarix.gramofonsetup.support;

import com.apple.dnssd.BrowseListener;
import com.apple.dnssd.DNSSD;
import com.apple.dnssd.DNSSDException;
import com.apple.dnssd.DNSSDService;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class ServiceBrowser implements BrowseListener {

    DNSSDService service;
    final MdnsService owner;
    int flags;
    int ifIndex;
    String serviceName;
    String regType;
    String domain;
    Set<String> foundServices;
    boolean stopped;
    String serviceType;
    private ServiceResolver resolver;

    public ServiceBrowser(MdnsService owner, String serviceType) {
        this.owner = owner;
        this.stopped = false;
        this.serviceType = serviceType;
        foundServices = Collections.synchronizedSet(new HashSet<>());
        browse();
    }

    public void stop() {
        stopped = true;
        stopBrowse();
        foundServices.clear();
    }

    public void browse() {
        stopBrowse();
        try {
            LogUtils.debug(MdnsService.TAG, "browse " + serviceType);
            // If browse throws, the exception is logged and service stays null from stopBrowse.
            service = DNSSD.browse(serviceType, this);
        } catch (DNSSDException e) {
            LogUtils.debug(MdnsService.TAG, "", e);
        }
    }

    public void stopBrowse() {
        // Does nothing when no browse is active, and clearing the field makes a repeat call a
        // no-op.
        if (service != null) {
            service.stop();
            service = null;
        }
    }

    @Override
    public void operationFailed(DNSSDService service, int errorCode) {
        LogUtils.debug(MdnsService.TAG, "operationFailed " + service + "(" + errorCode + ")");
    }

    @Override
    public void serviceFound(DNSSDService browser, int flags, int ifIndex, String serviceName, String regType, String domain) {
        // Only the most recently found service is kept; each call overwrites these fields.
        this.flags = flags;
        this.ifIndex = ifIndex;
        this.serviceName = serviceName;
        this.regType = regType;
        this.domain = domain;
        final String message = "Browse found flags:" + flags + " ifIndex:" + ifIndex + " serviceName:"
                + serviceName + " regType:" + regType + " domain:" + domain;
        LogUtils.debug(MdnsService.TAG, message);

        if (serviceName.contains("HTTPD-RPC")) {
            // Each match replaces the previous resolver reference, so only the latest one is held.
            resolver = new ServiceResolver(owner, this);
            resolver.resolve();
        }
    }

    @Override
    public void serviceLost(DNSSDService browser, int flags, int ifIndex, String serviceName,
                            String regType, String domain) {
        final String message = "Browse lost flags:" + flags + " ifIndex:" + ifIndex + " serviceName:"
                + serviceName + " regType:" + regType + " domain:" + domain;
        LogUtils.debug(MdnsService.TAG, message);
        // Reads the static listener, so the report goes to whichever listener the latest
        // MdnsService.start stored.
        MdnsService.listener.onServiceRemoved(serviceName);
    }
}
