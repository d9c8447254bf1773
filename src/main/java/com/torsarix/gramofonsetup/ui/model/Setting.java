/*
 * Holds a key and value pair with an enabled flag fixed at construction, plus a description and a
 * ratio that only setters change and that default to null and 0.0.
 */
package com.torsarix.gramofonsetup.ui.model;

public class Setting {
    private String key;
    private boolean enabled;
    private String value;
    private String description;
    private double ratio;

    public Setting(String key, String value, boolean enabled) {
        this.key = key;
        this.value = value;
        this.enabled = enabled;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
