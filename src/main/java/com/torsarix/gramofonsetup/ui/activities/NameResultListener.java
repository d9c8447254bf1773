/*
 * Maps a name-setting result code for GramofonNameSettingsActivity. 0 finishes the activity, -1
 * shows the router connection error and -2 shows the configuration error. Any other code is
 * ignored.
 */
package com.torsarix.gramofonsetup.ui.activities;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.operation.OperationListener;

class NameResultListener implements OperationListener {

    final GramofonNameSettingsActivity parent;

    NameResultListener(final GramofonNameSettingsActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(final int result) {
        if (result == 0) {
            parent.finish();
        }
        if (result == -1) {
            parent.showErrorDialog(parent.getString(R.string.err_connecting_router));
        }
        if (result == -2) {
            parent.showErrorDialog(parent.getString(R.string.err_set_config));
        }
    }

}
