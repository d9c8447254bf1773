/*
 * Runnable that, when run, calls cloneApEnabled on the activity reached through the holder's
 * parent chain.
 */
package com.torsarix.gramofonsetup.ui.activities;

class DelayedRetryRunnable implements Runnable {
    final ConfigureFoneraToggleClickListener holder;

    DelayedRetryRunnable(ConfigureFoneraToggleClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.parent.activity.cloneApEnabled();
    }
}
