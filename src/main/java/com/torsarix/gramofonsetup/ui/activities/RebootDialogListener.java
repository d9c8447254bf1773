/*
 * When the dialog is confirmed, first calls setWifiEnabled(false) on the activity, then starts a
 * new thread that runs cloneApDisabled through RebootRunnable.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.DialogInterface;

class RebootDialogListener implements DialogInterface.OnClickListener {
    final ConfigureFoneraToggleClickListener holder;

    RebootDialogListener(ConfigureFoneraToggleClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.parent.activity.setWifiEnabled(false);
        new Thread(new RebootRunnable(this)).start();
    }
}
