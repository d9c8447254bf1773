/*
 * Save button handler for KeyDialogFragment. It calls save() only when the key field exists and
 * holds at least 8 characters.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.DialogInterface;

class KeyDialogSaveListener implements DialogInterface.OnClickListener {

    final KeyDialogFragment keyDialog;

    KeyDialogSaveListener(KeyDialogFragment keyDialog) {
        this.keyDialog = keyDialog;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        if (keyDialog.keyEditText != null && keyDialog.keyEditText.length() >= 8)
            keyDialog.save();
    }
}
