/*
 * Worker body for the reboot dialog listener; it calls cloneApDisabled on the activity reached
 * through its holder.
 */
package com.torsarix.gramofonsetup.ui.activities;

class RebootRunnable implements Runnable {
    final RebootDialogListener parent;

    RebootRunnable(RebootDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.holder.parent.activity.cloneApDisabled();
    }
}
