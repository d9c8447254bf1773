/*
 * When the dialog is confirmed, first calls setWifiEnabled(false) on the activity, then starts a
 * new thread that runs disableApCableMode through FactoryResetRunnable.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.DialogInterface;

class  FactoryResetDialogListener implements DialogInterface.OnClickListener {
    final ConfigureFoneraToggleClickListener holder;

    FactoryResetDialogListener(ConfigureFoneraToggleClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.parent.activity.setWifiEnabled(false);
        new Thread(new FactoryResetRunnable(this)).start();
    }
}
