/*
 * Used by getGramofons to get the full Set<GramofonInfo> type Gson needs to rebuild the stored
 * set.
 */
package com.torsarix.gramofonsetup.persist;

import com.torsarix.gramofonsetup.ui.model.GramofonInfo;
import com.google.gson.reflect.TypeToken;

import java.util.Set;

/**
 * Helper class to redefine generic type erasure
 */
class GramofonSetReadToken extends TypeToken<Set<GramofonInfo>> {

    final SharedPrefsGramofonStore store;

    GramofonSetReadToken(SharedPrefsGramofonStore store) {
        super();
        this.store = store;
    }
}
