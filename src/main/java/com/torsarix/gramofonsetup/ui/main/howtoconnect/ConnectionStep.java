/*
 * Lists the connection steps in page order; each constant's ordinal is both its pager position and
 * its index into values().
 */
package com.torsarix.gramofonsetup.ui.main.howtoconnect;

enum ConnectionStep {
    ONE,
    TWO,
    THREE
}
