/*
 * Dialog button listener whose onClick does nothing. The activity it holds is not read anywhere in
 * this class.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {

    final GramofonNameSettingsActivity parent;

    EmptyClickListener(final GramofonNameSettingsActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
