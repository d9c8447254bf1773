/*
 * Reacts to the loaded WAN mode for WiFiNetworksListActivity. Clone mode shows the cable dialog.
 * Any other mode, a null mode included, calls loadNetworks(false).
 */
package com.torsarix.gramofonsetup.ui.activities;

import com.torsarix.gramofonsetup.services.ConnectionMode;
import com.torsarix.gramofonsetup.ui.components.WanModeCallback;

class ModeChangeListener implements WanModeCallback {

    final WiFiNetworksListActivity parent;

    ModeChangeListener(final WiFiNetworksListActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onWanModeLoaded(final ConnectionMode connectionMode) {
        boolean isCloneMode = connectionMode == ConnectionMode.CLONE_MODE;

        if (isCloneMode) {
            parent.showCableDialog();

        } else {
            parent.loadNetworks(false);

        }
    }
}
