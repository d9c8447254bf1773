/*
 * Drives the device firmware-upgrade screen. onCreate binds views, disables OK and starts a
 * background fetch, and FetchResultRunnable then either enables OK or closes the screen. The first
 * OK tap switches the screen to its updating state, starts the install thread, and runs a
 * five-minute chart animation and countdown. The countdown's end re-enables the button, and a
 * second tap opens the network list on a cleared task. upgradeResponse is written by the fetch
 * thread and later read on the main and install threads.
 */
package com.torsarix.gramofonsetup.ui.settings.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.support.HtmlUtils;
import com.torsarix.gramofonsetup.services.model.CheckUpgradesResponse;
import com.torsarix.gramofonsetup.ui.activities.BaseActivity;
import com.torsarix.gramofonsetup.ui.activities.DeviceNetworksListActivity;
import com.torsarix.gramofonsetup.ui.components.UpgradeChartView;

public class UpgradeActivity extends BaseActivity {

    @Bind(R.id.buttonClose)
    Button buttonClose;

    @Bind(R.id.buttonUpgradeOk)
    View buttonUpgradeOk;

    @Bind(R.id.buttonUpgradeOkText)
    TextView buttonUpgradeOkText;

    @Bind(R.id.layoutCountdownChart)
    View layoutCountdownChart;

    @Bind(R.id.viewUpgradeChart)
    UpgradeChartView viewUpgradeChart;

    @Bind(R.id.textViewCountdownChart)
    TextView textViewCountdownChart;

    @Bind(R.id.textViewTitle)
    TextView textViewTitle;

    @Bind(R.id.textViewDescription)
    TextView textViewDescription;

    /**
     * Null until the fetch thread assigns it; FetchResultRunnable and InstallUpgradeRunnable both
     * check it before use.
     */
    CheckUpgradesResponse upgradeResponse;

    /**
     * Selects which branch of onClickUpgradeOk runs; it never returns to false.
     */
    private boolean upgradeStarted = false;

    /**
     * Last whole second shown, compared by UpgradeCountdownTimer to skip redundant text updates.
     */
    int secondsLeft = 0;

    private UpgradeCountdownTimer countdownTimer;

    void showCountdown(int countdownTime) {
        // The number is bolded and inserted into the format string, e.g. 42 renders as a bold "42"
        // inside the s11_countdown text.
        textViewCountdownChart.setText(HtmlUtils.fromHtml(getString(R.string.s11_countdown, HtmlUtils.bold(String.valueOf(countdownTime)))));
    }

    private void fetchUpgradeInfo() {
        new Thread(new FetchUpgradeRunnable(this)).start();
    }

    private void installUpgrade() {
        new Thread(new InstallUpgradeRunnable(this)).start();
    }

    @Override
    protected int getHelpTitleRes() {
        return -1;
    }

    @OnClick(R.id.buttonClose)
    public void onClickClose(View view) {
        finish();
    }

    @OnClick(R.id.buttonUpgradeOk)
    public void onClickUpgradeOk(View view) {
        if (upgradeStarted) {
            Intent intent = new Intent(this, DeviceNetworksListActivity.class);
            // Together the flags discard the existing back stack, so the network list becomes the
            // only screen and Back cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            upgradeStarted = true;
            buttonClose.setVisibility(View.GONE);
            layoutCountdownChart.setVisibility(View.VISIBLE);
            // Re-enabled only by UpgradeCountdownTimer.onFinish, so the user cannot leave for the
            // list before the countdown ends.
            buttonUpgradeOk.setEnabled(false);
            buttonUpgradeOkText.setText(R.string.s11_back_to_list);

            textViewTitle.setText(R.string.s11_updating_title);
            textViewDescription.setText(R.string.s11_updating_description);

            installUpgrade();

            // 300000 ms is five minutes, the same duration given to the timer below, so chart and
            // countdown end together.
            viewUpgradeChart.animateProgress(300000L);
            // Ticks every 100 ms, finer than the one-second display, so the rounded second is
            // updated promptly.
            countdownTimer = new UpgradeCountdownTimer(this, 300000, 100);
            countdownTimer.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);

        // Must follow setContentView, since binding looks up views in the inflated layout.
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }

        // Stays disabled until FetchResultRunnable confirms at least one image.
        buttonUpgradeOk.setEnabled(false);
        layoutCountdownChart.setVisibility(View.GONE);

        fetchUpgradeInfo();
    }

    @Override
    protected void onDestroy() {
        // The countdown would otherwise go on updating this screen after it is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }
}
