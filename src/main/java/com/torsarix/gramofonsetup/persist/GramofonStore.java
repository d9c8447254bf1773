/*
 * Persistence contract for the known devices, read and written as one whole set.
 */
package com.torsarix.gramofonsetup.persist;

import com.torsarix.gramofonsetup.ui.model.GramofonInfo;

import java.util.Set;

public interface GramofonStore {

    Set<GramofonInfo> getGramofons();

    void saveGramofons(Set<GramofonInfo> gramofons);

}
