/*
 * Edits the access point settings and writes them to the device itself. save checks the entries on
 * the UI thread, shows progress and hands both values to CableSettingsUpdateRunnable on a new
 * thread. saveNetworkSettings asks FoneraManager to configure the access point, dismisses the
 * progress and posts CableSettingsExitRunnable or CableSettingsErrorRunnable back to the UI
 * thread. CableSettingsLoadTask is started when the screen is created.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.support.LogUtils;
import com.torsarix.gramofonsetup.validation.PassphraseValidator;
import com.torsarix.gramofonsetup.validation.SsidValidator;

/**
 * Edits the SSID and password of the gramofon's own Wi-Fi. The SSID is prefilled with the current
 * one; valid values are saved on the gramofon on a worker thread, and the screen then exits.
 */
public class CableConfigurationSettingsActivity extends BaseActivity {

    /**
     * Passed to LogUtils.debug as the log tag.
     */
    private static final Class TAG = CableConfigurationSettingsActivity.class;

    /**
     * false when the EXTRA_IS_TOGGLE extra is absent.
     */
    boolean isToggle;
    String ssid;
    String cachedSsid;
    EditText ssidEditText;
    EditText passwordEditText;
    FoneraManager gramofonService;

    @Override
    protected int getHelpTitleRes() {
        return R.string.u05_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cable_configuration_settings);

        isToggle = getIntent().getBooleanExtra("EXTRA_IS_TOGGLE", false);
        ssidEditText = (EditText) findViewById(R.id.ssid_edit);
        passwordEditText = (EditText) findViewById(R.id.password_edit);
        gramofonService = new FoneraManager(this);

        // Started last, once the fields and gramofonService are assigned.
        new CableSettingsLoadTask(this).execute();
    }

    /**
     * The entered SSID is kept in a field, so a later load does not overwrite it.
     */
    public void save(View view) {
        ssid = ssidEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        // SSID before password, so only the first failing check is reported.
        if (!new SsidValidator().isValid(ssid)) {
            showErrorDialog(getString(R.string.err_ssid_length));
        } else if (!new PassphraseValidator().isValid(password)) {
            showErrorDialog(getString(R.string.err_pass_length));
        } else {
            // The progress shows before the thread starts, and saveNetworkSettings dismisses it
            // whatever the outcome.
            showProgress();
            new Thread(new CableSettingsUpdateRunnable(this, ssid, password)).start();
        }
    }

    /**
     * Runs off the UI thread. A committed answer posts the exit, anything else the error.
     */
    void saveNetworkSettings(String ssid, String password) {
        boolean saved;
        try {
            // The answer to configureAccessPoint counts only if isCommitted accepts it; an
            // exception from either call counts as not saved.
            saved = gramofonService.isCommitted(gramofonService.configureAccessPoint(ssid, password));
        } catch (Exception e) {
            // Logged at debug level with an empty message and the exception.
            LogUtils.debug(TAG, "", e);
            saved = false;
        }
        // Dialog.dismiss may be called from any thread.
        dismissDialog(progressDialog);
        // The exit and error steps change what is on screen, so both are posted to the UI thread
        // rather than run here.
        if (saved) {
            runOnUiThread(new CableSettingsExitRunnable(this));
        } else {
            runOnUiThread(new CableSettingsErrorRunnable(this));
        }
    }

    /**
     * Package-visible, unlike the private one in CableConfigurationActivity, so other classes of
     * this package can call it; it has to run on the UI thread.
     */
    void showErrorDialog(String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.FonTheme_Dialog);
        dialogBuilder.setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new CableSettingsNoOpListener(this));
        dialogBuilder.create().show();
    }
}
