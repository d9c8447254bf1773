/*
 * Receives the connection mode from a WAN mode lookup; the mode is null when the query threw.
 */
package com.torsarix.gramofonsetup.ui.components;

import com.torsarix.gramofonsetup.services.ConnectionMode;

public interface WanModeCallback {
    void onWanModeLoaded(ConnectionMode connectionMode);
}
