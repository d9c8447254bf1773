/*
 * Takes SetupFunnelData from the starting intent, starts CableConfigurationLoadTask on creation,
 * and in doNext checks both fields before it sends the updated data on to
 * WifiConfirmationActivity. No request to the device is made in this file; the entries travel only
 * inside setupData.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.ui.model.SetupFunnelData;
import com.torsarix.gramofonsetup.validation.PassphraseValidator;
import com.torsarix.gramofonsetup.validation.SsidValidator;

/**
 * Asks the SSID and password of the Wi-Fi that a gramofon on cable creates. The SSID is prefilled
 * with the one the gramofon has now. Valid values go into setupData, which then goes on to the
 * confirmation screen.
 */
public class CableConfigurationActivity extends BaseActivity {

    /**
     * Must be present in the starting intent under SetupFunnelData.CLASS_NAME, because doNext
     * writes into it.
     */
    private SetupFunnelData setupData;

    /**
     * Package-visible so the task and listener classes of this package can reach them.
     */
    EditText ssidEditText;
    EditText passwordEditText;
    String savedSsid;
    FoneraManager gramofonService;

    @Override
    protected int getHelpTitleRes() {
        return R.string.u05_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cable_configuration);

        setupData = getIntent().getParcelableExtra(SetupFunnelData.CLASS_NAME);
        ssidEditText = (EditText) findViewById(R.id.ssid_edit);
        passwordEditText = (EditText) findViewById(R.id.password_edit);
        gramofonService = new FoneraManager(this);

        // Started last, once the views and gramofonService it is handed through this activity are
        // assigned.
        new CableConfigurationLoadTask(this).execute();
    }

    /**
     * The SSID and password go into the funnel's SSID and key, which the cable task and the summary
     * read.
     */
    public void doNext(View view) {
        String ssid = ssidEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        // The SSID is checked first, so when both entries are invalid only the SSID error shows.
        if (!new SsidValidator().isValid(ssid)) {
            showErrorDialog(getString(R.string.err_ssid_length));
        } else if (!new PassphraseValidator().isValid(password)) {
            showErrorDialog(getString(R.string.err_pass_length));
        } else {
            // The object is changed in place and then put into the intent below, so the next
            // screen gets the new values.
            setupData.setSsid(ssid);
            setupData.setKey(password);

            Intent go = new Intent(getApplicationContext(), WifiConfirmationActivity.class);
            go.putExtra(SetupFunnelData.CLASS_NAME, setupData);
            startActivity(go);
        }
    }

    private void showErrorDialog(String message) {
        // Not cancelable, so only the OK button, with CableConfigurationNoOpListener, closes it;
        // the fields keep their text for correcting.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.FonTheme_Dialog);
        dialogBuilder.setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new CableConfigurationNoOpListener(this));
        dialogBuilder.create().show();
    }
}
