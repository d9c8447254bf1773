/*
 * Drives UpgradeActivity against the speaker that SpeakerTest runs, using its inherited start,
 * waitFor, context and speaker. Each test waits for the install button, then pauses Robolectric's
 * Choreographer so that frames come only as the main looper's clock moves. The first test clicks
 * install and steps the clock through the countdown, checking its text and the chart's progress.
 * It then polls the firmware version and clicks on to the list. The second test stops the speaker
 * first and waits for the activity to finish with an error toast.
 */
package com.torsarix.gramofonsetup.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.SpeakerTest;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.ui.activities.DeviceNetworksListActivity;
import com.torsarix.gramofonsetup.ui.settings.upgrade.UpgradeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Job 16: UpgradeActivity, as the upgrade button of ConfigureFoneraActivity opens it, installs the
 * offered image on the speaker, runs its countdown and chart, then goes back to the list. (In this
 * package to read the chart's progress.)
 */
public class UpgradeTest extends SpeakerTest {
  private UpgradeActivity activity;

  /**
   * Reads a TextView of the current activity, so it is valid only after start has set activity.
   */
  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /**
   * Asks the speaker afresh on each call; any failure, such as a speaker that is not answering
   * yet, gives null, so waitFor keeps polling instead of failing.
   */
  private String firmware() {
    try {
      return new FoneraManager(context).fetchFirmwareVersion();
    } catch (Exception e) {
      return null;
    }
  }

  @Test public void installsTheOfferedImageAndCountsDown() {
    activity = start(UpgradeActivity.class, new Intent(context, UpgradeActivity.class));
    View install = activity.findViewById(R.id.buttonUpgradeOk);
    UpgradeChartView chart = activity.findViewById(R.id.viewUpgradeChart);
    waitFor(install::isEnabled);
    assertEquals("Install", text(R.id.buttonUpgradeOkText));
    // frames only as the clock advances: otherwise any idling runs the whole five-minute chart animation
    ShadowChoreographer.setPaused(true);

    install.performClick();
    assertEquals("Updating Gramofon", text(R.id.textViewTitle));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutCountdownChart).getVisibility());
    assertFalse(install.isEnabled());

    // each idleFor moves the clock in one step and draws one frame: the first one starts the chart
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // After 1 + 149 seconds, half of the 300-second countdown is gone: 150 seconds left and
    // progress 0.5.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(149));
    assertEquals("150 seconds left", text(R.id.textViewCountdownChart));
    assertEquals(0.5f, chart.progress, 0.01f);
    // Another 150 seconds reach 300: nothing left, progress 1, and the button is enabled again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(150));
    assertEquals("0 seconds left", text(R.id.textViewCountdownChart));
    assertEquals(1f, chart.progress, 0.01f);
    assertTrue(install.isEnabled());
    // Polled rather than asserted once, as the new version need not be reported at once.
    waitFor(() -> "3.2.0".equals(firmware()));

    assertEquals("Back to the list", text(R.id.buttonUpgradeOkText));
    install.performClick();
    // runs ButterKnife's static click debounce reset, which later tests need
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(DeviceNetworksListActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test public void anUpgradeTheSpeakerDoesNotTakeIsShown() {
    activity = start(UpgradeActivity.class, new Intent(context, UpgradeActivity.class));
    View install = activity.findViewById(R.id.buttonUpgradeOk);
    waitFor(install::isEnabled);
    ShadowChoreographer.setPaused(true);
    // Stopped only after the button is enabled, so the offer is already loaded but the install
    // call finds no speaker.
    speaker.stop();

    install.performClick();
    // the clock moves on, so the screen draws and the posted error reaches it
    waitFor(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      return activity.isFinishing();
    });
    assertEquals(activity.getString(R.string.err_set_config), ShadowToast.getTextOfLatestToast());
  }
}
