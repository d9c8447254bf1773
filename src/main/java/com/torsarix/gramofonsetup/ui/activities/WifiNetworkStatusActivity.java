/*
 * Setup step that asks whether to extend or create a wifi network, then passes the updated
 * SetupFunnelData to the next screen. onCreate reads the data and runs the device's "3.1" firmware
 * check. If the check fails, the yes path runs at once and the activity finishes without a layout.
 * Otherwise the texts are chosen for a found or not-found gramofon and a listener object is set on
 * each of the two buttons. launchActivity puts the data into the next intent and finishes this
 * screen.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.ui.model.SetupFunnelData;

public class WifiNetworkStatusActivity extends BaseActivity {

    private SetupFunnelData setupData;

    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.textViewDescription)
    TextView textViewDescription;
    @Bind(R.id.buttonYes)
    Button buttonYes;
    @Bind(R.id.buttonNo)
    Button buttonNo;

    /**
     * Only for a found gramofon, the gramofon name is copied into the SSID. When a wiface response
     * exists, its key and encryption are copied too. The skipped flag is set
     * in every case.
     */
    final void onNoClicked() {
        if (setupData.isGramofonFound()) {
            setupData.setSsid(setupData.getGramofonName());
            if(setupData.getWifaceResponse() != null) {
                setupData.setKey(setupData.getWifaceResponse().getKey());
                setupData.setEncryption(setupData.getWifaceResponse().getEncryption());
            }
        }

        setupData.setSkipped(true);

        launchActivity(WifiConfirmationActivity.class);
    }

    @Override
    protected int getHelpTitleRes() {
        // A null setupData falls to u04_help, the same as a gramofon that was not found.
        return (setupData == null || !setupData.isGramofonFound()) ? R.string.u04_help : R.string.u05_help;
    }

    /**
     * The yes path clears the skipped flag. A found gramofon continues to cable configuration;
     * otherwise the flow goes straight to the confirmation screen, with no other data changed.
     */
    final void onYesClicked() {
        setupData.setSkipped(false);

        if (setupData.isGramofonFound()) {
            launchActivity(CableConfigurationActivity.class);
        } else {
            launchActivity(WifiConfirmationActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() returns null when the intent carries no extras, and this line then throws
        // NullPointerException.
        setupData = getIntent().getExtras().getParcelable(SetupFunnelData.CLASS_NAME);
        FoneraManager manager = new FoneraManager(this);
        // On a failed "3.1" firmware check the layout is never inflated or bound. onYesClicked must
        // not touch any view on this path.
        if (!manager.checkFirmware("3.1")) {
            onYesClicked();
            finish();
        } else {
            setContentView(R.layout.activity_wifi_network_status);
            ButterKnife.bind(this);
            if (!setupData.isGramofonFound()) {
                textViewTitle.setText(R.string.u04_title);
                textViewDescription.setText(R.string.u04_description);
                buttonYes.setText(R.string.u04_extend_wifi);
                buttonNo.setText(R.string.u04_no_extender);
            } else {
                textViewTitle.setText(R.string.u05_title);
                textViewDescription.setText(R.string.u05_description);
                buttonYes.setText(R.string.u05_create_wifi);
                buttonNo.setText(R.string.u05_no_new_wifi);
            }
            buttonYes.setOnClickListener(new WifiStatusYesClickListener(this));
            buttonNo.setOnClickListener(new WifiStatusNoClickListener(this));
        }
    }

    /**
     * The current setupData goes into the intent under SetupFunnelData.CLASS_NAME, the key both
     * next screens read. finish() right after startActivity means pressing back on the next screen
     * skips this step.
     */
    private void launchActivity(Class cls) {
        Intent go = new Intent(getApplicationContext(), cls);
        go.putExtra(SetupFunnelData.CLASS_NAME, setupData);
        startActivity(go);
        finish();
    }
}
