/*
 * Keeps the set of known devices as one JSON string in private shared preferences, converted both
 * ways by Gson with the type tokens. Reads do not throw: a missing or unreadable value yields an
 * empty set.
 */
package com.torsarix.gramofonsetup.persist;

import android.content.Context;
import android.content.SharedPreferences;

import com.torsarix.gramofonsetup.ui.model.GramofonInfo;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

public class SharedPrefsGramofonStore implements GramofonStore {

    private Context context;

    public SharedPrefsGramofonStore(Context context) {
        this.context = context;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("com.torsarix.gramofonsetup.persist.PersistManagerImpl", Context.MODE_PRIVATE);
    }

    @Override
    public Set<GramofonInfo> getGramofons() {
        Set<GramofonInfo> gramofons = null;
        try {
            final Type setType = new GramofonSetReadToken(this).getType();
            final Gson gson = new Gson();

            String gramofonSetString = getPreferences().getString("GramofonsCached", null);
            // A missing key gives a null string, for which Gson returns null, so that case falls
            // to the empty set below.
            gramofons = gson.fromJson(gramofonSetString, setType);

            if (gramofons == null)
                gramofons = new HashSet<GramofonInfo>();

        } catch (Exception e) {
            gramofons = new HashSet<GramofonInfo>();
        }

        return gramofons;
    }

    @Override
    public void saveGramofons(Set<GramofonInfo> gramofons) {
        SharedPreferences.Editor editor = getPreferences().edit();
        final Type setType = new GramofonSetWriteToken(this).getType();
        final Gson gson = new Gson();

        String gramofonSetString = gson.toJson(gramofons, setType);

        editor.putString("GramofonsCached", gramofonSetString);
        // apply writes to disk asynchronously, but an immediate getGramofons already sees the new
        // value in memory.
        editor.apply();
    }
}
