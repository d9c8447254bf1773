/*
 * Base dialog that asks for a network key tied to an SSID and BSSID passed as arguments.
 * onCreateDialog builds an AlertDialog from key_dialog with Save and Cancel buttons, forces the
 * keyboard up, and pre-fills the key stored in GramofonPrefs under the SSID. As a TextWatcher it
 * re-checks the Save button on every edit, and as an editor listener it treats the Done action as
 * a save. Subclasses supply save().
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.ui.dialogs.NetworkNameDialog;
import com.torsarix.gramofonsetup.support.GramofonPrefs;
import com.torsarix.gramofonsetup.support.LogUtils;

public abstract class KeyDialogFragment extends DialogFragment implements TextWatcher, TextView.OnEditorActionListener {

    private static final Class logTag = NetworkNameDialog.class;
    protected Activity activity;
    protected AlertDialog dialog;
    protected EditText keyEditText = null;
    protected InputMethodManager inputMethodManager;
    /**
     * Set from the "ssid" and "bssid" arguments in onCreateDialog. The ssid also serves as the
     * GramofonPrefs key for the pre-filled value.
     */
    protected String ssid, bssid;

    /**
     * Save is the positive button. It is enabled only for keys of at least 8 characters: null
     * or 7 characters disables it, 8 enables it.
     */
    protected void updateSaveButton(String text) {
        if (text == null || text.length() < 8) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }

    public void afterTextChanged(Editable text) {
        updateSaveButton(text.toString());
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Repeats the focus and forced-keyboard request also made in onCreateDialog and onCreateView,
     * this time after the host activity is created.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        keyEditText.requestFocus();
        inputMethodManager.showSoftInput(keyEditText, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the dialog is created; a missing key leaves that field
        // null.
        ssid = getArguments().getString("ssid");
        bssid = getArguments().getString("bssid");
        activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FonTheme_Dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.key_dialog, null);

        keyEditText = (EditText) dialogView.findViewById(R.id.key_edit);
        builder.setView(dialogView)
                .setPositiveButton(R.string.u03_save, new KeyDialogSaveListener(this))
                .setNegativeButton(R.string.u03_cancel, new KeyDialogCancelListener(this));

        inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        // AlertDialog.getButton returns null until the dialog has been created, so
        // updateSaveButton may only run after show().
        dialog = builder.create();
        keyEditText.setOnEditorActionListener(this);
        dialog.show();
        keyEditText.requestFocus();
        inputMethodManager.showSoftInput(keyEditText, InputMethodManager.SHOW_FORCED);

        // Save starts disabled, and the watcher is added before setText so the pre-filled value
        // re-runs the check. A stored 10-character key enables Save; a missing or 5-character one
        // keeps it disabled.
        updateSaveButton(null);
        keyEditText.requestFocus();
        inputMethodManager.showSoftInput(keyEditText, InputMethodManager.SHOW_FORCED);
        keyEditText.addTextChangedListener(this);
        keyEditText.setText(GramofonPrefs.getValue(activity, ssid));
        // Selecting everything means typing replaces the pre-filled key.
        keyEditText.selectAll();

        return dialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup layout, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, layout, savedInstanceState);
        keyEditText.requestFocus();
        inputMethodManager.showSoftInput(keyEditText, InputMethodManager.SHOW_FORCED);
        // keyEditText and inputMethodManager come from onCreateDialog, which DialogFragment runs
        // before this method.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return v;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        LogUtils.debug(logTag, "actionId" + actionId);
        boolean handled = false;
        // The keyboard's Done key calls save() without the button being pressed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            save();
            handled = true;
        }

        return handled;
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Called from the Save button listener and from the keyboard's Done action.
     */
    public abstract boolean save();
}
