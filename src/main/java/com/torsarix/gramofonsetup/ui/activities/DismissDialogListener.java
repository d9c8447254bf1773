/*
 * Dialog button listener with an empty onClick, so the button only closes the dialog; the stored
 * activity is never used.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final GramofonNameActivity activity;

    DismissDialogListener(GramofonNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Close dialog: do nothing else
    }
}
