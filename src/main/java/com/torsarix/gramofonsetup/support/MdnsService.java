/*
 * Controls mDNS discovery through static state. start() stops any earlier session, stores the
 * ServiceListener that ServiceBrowser reports to, takes a Wi-Fi multicast lock and initialises the
 * embedded DNS-SD engine with an MdnsListener. That listener's onStart then creates the browser.
 * stop() stops the browser, shuts the engine down and releases the lock.
 */
package com.torsarix.gramofonsetup.support;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.apple.dnssd.DNSSDEmbedded;

public class MdnsService {
    public static final Class<MdnsService> TAG = MdnsService.class;

    static ServiceBrowser browser;
    static ServiceListener listener;

    private static WifiManager.MulticastLock multicastLock;
    private static WifiManager wifiManager;

    public MdnsService() {
    }

    public static synchronized void stop() {
        try {
            if (browser != null)
                browser.stop();

            DNSSDEmbedded.exit();
        } finally {
            // Released even when stopping fails, so start() never overwrites a held lock.
            releaseLock();
        }
    }

    private static void acquireLock(Context context) {
        // The lock is reference counted and acquired once here, and releaseLock releases it once
        // and drops it, so the count stays balanced.
        multicastLock = (wifiManager != null ? wifiManager : (WifiManager) context.getSystemService(android.content.Context.WIFI_SERVICE)).createMulticastLock("MDNS");
        multicastLock.setReferenceCounted(true);
        multicastLock.acquire();
    }

    public static synchronized void start(Context context, ServiceListener serviceListener) {
        try {
            // A failing stop is only logged, so the new session still starts.
            stop();
        } catch (Exception e) {
            LogUtils.debug(TAG, "Stop previous service", e);
        }

        listener = serviceListener;

        acquireLock(context);
        DNSSDEmbedded.listeners.clear();
        DNSSDEmbedded.init(new MdnsListener());
    }

    public static void releaseLock() {
        if (multicastLock != null) {
            multicastLock.release();
            multicastLock = null;
        }
    }
}
