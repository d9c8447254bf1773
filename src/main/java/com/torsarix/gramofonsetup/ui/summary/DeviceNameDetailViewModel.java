package com.torsarix.gramofonsetup.ui.summary;

import java.io.Serializable;

/**
 * View model holding the name of the gramofon device.
 */
public class DeviceNameDetailViewModel implements DetailViewModel, Serializable {

    /** The text value that will be presented to the user. */
    private String value;

    /**
     * The value is fixed here because there is no setter. It may be null, and toString then prints
     * fieldValue='null'.
     */
    public DeviceNameDetailViewModel(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "DeviceNameSettingsDetailViewModel{" +
                "fieldValue='" + value + '\'' +
                '}';
    }
}
