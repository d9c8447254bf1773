/*
 * Callback for services that discovery resolves or loses, keyed by service name.
 */
package com.torsarix.gramofonsetup.support;

public interface ServiceListener {
    void onServiceResolved(String hostname, int port, String serviceName);
    void onServiceRemoved(String serviceName);
}
