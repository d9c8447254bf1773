/*
 * Used by saveGramofons so Gson writes the set with its GramofonInfo element type, not as a raw
 * Set.
 */
package com.torsarix.gramofonsetup.persist;

import com.torsarix.gramofonsetup.ui.model.GramofonInfo;
import com.google.gson.reflect.TypeToken;

import java.util.Set;

/**
 * Helper class to redefine generic type erasure
 */
class GramofonSetWriteToken extends TypeToken<Set<GramofonInfo>> {

    final SharedPrefsGramofonStore store;

    GramofonSetWriteToken(SharedPrefsGramofonStore store) {
        super();
        this.store = store;
    }
}
