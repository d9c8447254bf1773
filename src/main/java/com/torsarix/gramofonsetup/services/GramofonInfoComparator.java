/*
 * Sort order for GramofonInfo entries, where a positive result places the first argument later.
 * Entries with an SSID come before those without, and entries without an SSID are ordered by name.
 */
package com.torsarix.gramofonsetup.services;

import com.torsarix.gramofonsetup.ui.model.GramofonInfo;

import java.util.Comparator;

public class GramofonInfoComparator implements Comparator {
    /**
     * Among entries with SSIDs, a selected entry goes after an unselected one, and otherwise
     * firmware versions compare case-insensitively, with a missing version placed first. Among
     * entries without SSIDs, "Gramofon Configuration" leads and other names compare
     * case-insensitively.
     */
    public int compareInfo(GramofonInfo first, GramofonInfo second) {
        if (first.getSsid() != null && second.getSsid() != null) {
            if (first.isSelected() != second.isSelected()) {
                return first.isSelected() ? Integer.MAX_VALUE : Integer.MIN_VALUE;
            } else {
                if (first.getFirmwareVersion() != null) {
                    if (second.getFirmwareVersion() == null) return Integer.MAX_VALUE;
                    return first.getFirmwareVersion().compareToIgnoreCase(second.getFirmwareVersion());
                } else {
                    return Integer.MIN_VALUE;
                }
            }
        } else if (first.getSsid() == null) {
            if (second.getSsid() != null) return Integer.MAX_VALUE;
            if (first.getName() != null) {
                if (second.getName() == null) return Integer.MAX_VALUE;
                if (first.getName().equals("Gramofon Configuration")) return Integer.MIN_VALUE;
                if (second.getName().equals("Gramofon Configuration")) return Integer.MAX_VALUE;
                return first.getName().compareToIgnoreCase(second.getName());
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * The raw Comparator casts both arguments, so anything other than GramofonInfo throws
     * ClassCastException.
     */
    @Override
    public int compare(Object a, Object b) {
        return compareInfo((GramofonInfo) a, (GramofonInfo) b);
    }
}
