/*
 * Declaration order fixes page order, since the adapter indexes values() by pager position.
 */
package com.torsarix.gramofonsetup.ui.settings.leaflet;

enum LeafletSlide {
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE;
}
