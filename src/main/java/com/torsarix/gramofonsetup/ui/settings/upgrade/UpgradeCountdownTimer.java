/*
 * Counts down the upgrade wait on the activity's screen, rounding remaining milliseconds to whole
 * seconds and redrawing only when that number changes. On finish it shows zero and re-enables the
 * OK button, the user's only way to continue to the network list.
 */
package com.torsarix.gramofonsetup.ui.settings.upgrade;

import android.os.CountDownTimer;

class UpgradeCountdownTimer extends CountDownTimer {

    final UpgradeActivity activity;

    UpgradeCountdownTimer(UpgradeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.showCountdown(0);
        activity.buttonUpgradeOk.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // For example, 299950 ms rounds to 300, which differs from the initial 0, so the first
        // tick shows 300; 299400 ms rounds to 299.
        if (Math.round((float)millisUntilFinished / 1000.0f) != activity.secondsLeft)
        {
            activity.secondsLeft = Math.round((float)millisUntilFinished / 1000.0f);
            activity.showCountdown(activity.secondsLeft);
        }
    }
}
