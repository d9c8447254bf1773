/*
 * Static switches the networking code reads to choose a transport. networkBinding is fixed when
 * the class loads, from the running SDK level; forceLegacyHttp is a constant false; only
 * forceHttpClient changes at run time.
 */
package com.torsarix.config;

import android.os.Build;

/**
 * Picks the transport for requests to the gramofon: the bound Wi-Fi network (RequestBuilder and
 * ConnectionTask, from Lollipop on) or Apache HttpClient. Binding is on from Lollipop; the force
 * switches are off. setForceHttpClient lets runs and tests take either path.
 */
public final class ConnectionFlags {

    /**
     * True on API 21 and up; useRequestBuilder and useNetworkBinding both return it.
     */
    private static final boolean networkBinding = Build.VERSION.SDK_INT >= 21;
    /**
     * The one mutable switch; setForceHttpClient writes it and forceHttpClient reads it.
     */
    private static boolean forceHttpClient = false;
    private static final boolean forceLegacyHttp = false;

    private ConnectionFlags() {
    }

    /**
     * GramofonApi posts through RequestBuilder when this is on and forceHttpClient is off.
     */
    public static boolean useRequestBuilder() {
        return networkBinding;
    }

    public static boolean forceHttpClient() {
        return forceHttpClient;
    }

    /**
     * NetworkUtils fetches through RequestBuilder when this is on and forceLegacyHttp is off, and
     * handles saved Wi-Fi networks for a bound network.
     */
    public static boolean useNetworkBinding() {
        return networkBinding;
    }

    public static boolean forceLegacyHttp() {
        return forceLegacyHttp;
    }

    public static void setForceHttpClient(boolean forceHttpClient) {
        ConnectionFlags.forceHttpClient = forceHttpClient;
    }
}
