/*
 * Immutable value for one row of the apps list: AppsGramofonActivity fills it from parallel
 * resource arrays, and packageName is what openApp launches.
 */
package com.torsarix.gramofonsetup.model;

/**
 * An app that plays through the gramofon: its shown name, message and logo, and its package.
 */
public class AppInfo {
    private String name;
    private String message;
    /**
     * A drawable resource id; 0 when the logos array has no resource at that index.
     */
    private int logoResId;
    private String packageName;

    public AppInfo(String name, String message, int logoResId, String packageName) {
        this.name = name;
        this.message = message;
        this.logoResId = logoResId;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public int getLogoResId() {
        return logoResId;
    }

    public String getPackageName() {
        return packageName;
    }
}
