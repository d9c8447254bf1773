/*
 * Handles the embedded DNS-SD engine's life-cycle callbacks. onStart creates the static
 * "_http._tcp" ServiceBrowser, and onEnd clears the engine's listener list.
 */
package com.torsarix.gramofonsetup.support;

import com.apple.dnssd.DNSSDEmbedded;

final class MdnsListener implements DNSSDEmbedded.Listener {
    @Override
    public void onEnd() {
        LogUtils.debug(MdnsService.TAG, "EmbededMDNS onEnd");
        DNSSDEmbedded.listeners.clear();
    }

    @Override
    public void onError() {
        LogUtils.debug(MdnsService.TAG, "EmbededMDNS onError");
    }

    @Override
    public void onStart() {
        LogUtils.debug(MdnsService.TAG, "EmbededMDNS onStart");
        MdnsService.browser = new ServiceBrowser(new MdnsService(), "_http._tcp");
    }
}
