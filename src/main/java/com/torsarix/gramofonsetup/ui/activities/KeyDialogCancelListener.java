/*
 * Cancel handler for KeyDialogFragment. It hides the soft keyboard through the key field's window
 * token before cancelling the fragment's dialog, so the keyboard does not outlive the dialog.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.DialogInterface;

class KeyDialogCancelListener implements DialogInterface.OnClickListener {

    final KeyDialogFragment keyDialog;

    KeyDialogCancelListener(KeyDialogFragment keyDialog) {
        this.keyDialog = keyDialog;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        keyDialog.inputMethodManager.hideSoftInputFromWindow(keyDialog.keyEditText.getWindowToken(), 0);
        keyDialog.getDialog().cancel();
    }
}
