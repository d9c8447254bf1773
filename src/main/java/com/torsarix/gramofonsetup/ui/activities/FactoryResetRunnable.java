/*
 * Worker body started by the factory-reset dialog listener; it calls disableApCableMode on the
 * activity reached through that listener's holder.
 */
package com.torsarix.gramofonsetup.ui.activities;

class FactoryResetRunnable implements Runnable {
    final FactoryResetDialogListener parent;

    FactoryResetRunnable(FactoryResetDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.holder.parent.activity.disableApCableMode();
    }
}
