/*
 * Finds child views by id and caches them in a SparseArray kept as the given view's tag, so repeat
 * lookups skip findViewById. The tag must hold nothing else, since it is cast to SparseArray.
 */
package com.torsarix.gramofonsetup.support;

import android.util.SparseArray;
import android.view.View;

public class ViewCache {

    public static <T extends View> T findViewCached(View view, int id) {
        SparseArray<View> idListArray = (SparseArray<View>) view.getTag();

        if (idListArray == null) {
            idListArray = new SparseArray<>();
            view.setTag(idListArray);
        }

        View match = idListArray.get(id);
        // An id with no view caches null, which reads back as a miss, so the search repeats on
        // every call.
        if (match == null) {
            match = view.findViewById(id);
            idListArray.put(id, match);
        }

        return (T) match;
    }
}
