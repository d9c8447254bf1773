package com.torsarix.gramofonsetup.ui.summary;

import java.io.Serializable;

/**
 * View model holding an SSID value.
 */
public class SsidDetailViewModel implements DetailViewModel, Serializable {

    /** The text value that will be presented to the user. */
    private String value;

    public SsidDetailViewModel(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "SSIDSettingsDetailViewModel{" +
                "fieldValue='" + value + '\'' +
                '}';
    }
}
