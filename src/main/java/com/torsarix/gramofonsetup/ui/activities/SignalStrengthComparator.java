/*
 * Raw Comparator that orders Setting objects by ascending ratio using Double.compare. For example,
 * ratios 0.3 and 0.7 give a negative result. Any argument that is not a Setting makes compare
 * throw ClassCastException. The parent field is not read.
 */
package com.torsarix.gramofonsetup.ui.activities;

import com.torsarix.gramofonsetup.ui.model.Setting;

import java.util.Comparator;

public class SignalStrengthComparator implements Comparator {

    final ProgressActivity parent;

    protected SignalStrengthComparator(final ProgressActivity parent) {
        this.parent = parent;
    }

    public int compareBySignal(final Setting lhs, final Setting rhs) {
        return Double.compare(lhs.getRatio(), rhs.getRatio());
    }

    @Override
    public int compare(final Object obj1, final Object obj2) {
        return compareBySignal((Setting) obj1, (Setting) obj2);
    }

}
