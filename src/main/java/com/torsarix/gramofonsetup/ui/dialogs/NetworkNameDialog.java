package com.torsarix.gramofonsetup.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import com.torsarix.gramofonsetup.ui.activities.KeyDialogFragment;
import com.torsarix.gramofonsetup.ui.activities.WiFiNetworksListActivity;

/**
 * Dialog that hands the entered text to the hosting {@link WiFiNetworksListActivity}
 * and closes itself.
 */
public class NetworkNameDialog extends KeyDialogFragment {
    protected String logTag = NetworkNameDialog.class.getName();

    /////////////////////////////////////////////////////
    // Variables
    /////////////////////////////////////////////////////

    /** Value of the "clone" argument. */
    protected boolean cloneMode;
    /** Previous mode passed in the arguments, or an empty string if there is none. */
    protected String previousMode;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both arguments are read each time the dialog is created, so the fragment must have
        // arguments set. A missing "clone" key reads as false.
        cloneMode = getArguments().getBoolean("clone");
        previousMode = getArguments().getString("PREVIOUS_MODE");
        // An absent key becomes "", so later code can use previousMode without a null check.
        previousMode = previousMode == null ? "" : previousMode;
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Hands the entered text to the host activity and closes itself.
     */
    @Override
    public boolean save() {
        String password = keyEditText.getText().toString();

        // The host must be a WiFiNetworksListActivity. Any other host makes this cast throw
        // ClassCastException.
        WiFiNetworksListActivity networksListActivity = (WiFiNetworksListActivity) getActivity();
        networksListActivity.onPasswordEntered(password);

        // Closes the soft keyboard (if open) and the dialog.
        inputMethodManager.hideSoftInputFromWindow(keyEditText.getWindowToken(), 0);
        getDialog().cancel();
        return true;
    }
}
