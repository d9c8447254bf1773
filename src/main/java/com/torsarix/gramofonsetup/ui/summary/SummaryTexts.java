package com.torsarix.gramofonsetup.ui.summary;

/**
 * Texts shown on the setup summary screen.
 *
 * See {@link SetupSummaryTexts08} and {@link SetupSummaryTexts09}.
 *
 * General interface for setup summary texts UI.
 */
public interface SummaryTexts {
    /**
     * @return the general settings title as formatted HTML.
     */
    CharSequence generalSettingsTitle();

    /**
     * @return the name of the gramofon device as formatted HTML.
     */
    CharSequence nameText();

    /**
     * @return the home network setting for the gramofon device.
     */
    CharSequence homeNetworkText();

    /**
     * @return the gramofon Wi-Fi settings title as formatted HTML, or {@code null}
     * if it should not be shown.
     */
    CharSequence gramofonWifiTitle();

    /**
     * @return the SSID of the gramofon Wi-Fi as formatted HTML, or {@code null}
     * if it should not be shown.
     */
    CharSequence gramofonSsidText();

    /**
     * @return the password of the gramofon Wi-Fi as formatted HTML, or {@code null}
     * if it should not be shown.
     */
    CharSequence gramofonPasswordText();

    /**
     * @return the combination of SSID and password to connect to, or {@code null}
     * if it should not be shown.
     */
    CharSequence connectionValuesText();

    /**
     * @return the text shown with the apply action.
     */
    CharSequence applyText();
}
