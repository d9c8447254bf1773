package com.torsarix.gramofonsetup.ui.summary;

import java.io.Serializable;

/**
 * View model holding a password value.
 */
public class PasswordDetailViewModel implements DetailViewModel, Serializable {

    /** The text value that will be presented to the user. */
    private String value;

    public PasswordDetailViewModel(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "PasswordSettingsDetailViewModel{" +
                "fieldValue='" + value + '\'' +
                '}';
    }
}
