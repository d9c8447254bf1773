/*
 * Starts CableConfigurationSettingsActivity as a toggle from the settings of a speaker configured
 * on cable. It waits for the current access point name to load, then checks the screen's input
 * rules and its save. Each of the two invalid saves must show a refusal dialog, which refusal
 * closes before the next save. The valid save must finish the screen, and the access point is then
 * read back from the speaker with a new FoneraManager.
 */
package com.torsarix.gramofonsetup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.services.model.GetWifaceResponse;
import com.torsarix.gramofonsetup.ui.activities.CableConfigurationSettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Properties;

/** Job 14: the speaker's own Wi-Fi, edited from its settings' Wi-Fi toggle. */
public class SpeakerWifiSettingsTest extends SpeakerTest {
  @Override protected void configure(Properties speakerState) {
    speakerState.setProperty("configured", "true");
    // Mode 0 puts the speaker on cable, as in the cable settings tests.
    speakerState.setProperty("mode", "0");
  }

  /** Enters the values and taps save. */
  private void save(CableConfigurationSettingsActivity activity, String ssid, String password) {
    ((EditText) activity.findViewById(R.id.ssid_edit)).setText(ssid);
    ((EditText) activity.findViewById(R.id.password_edit)).setText(password);
    ArrayList<View> buttons = new ArrayList<>();
    // The save button is found by its visible text, and findViewsWithText fills the list with the
    // matches.
    activity.getWindow().getDecorView().findViewsWithText(buttons, activity.getString(R.string.cable_settings_save), View.FIND_VIEWS_WITH_TEXT);
    // The first match is tapped, so the list must not be empty or get throws.
    buttons.get(0).performClick();
  }

  /** Returns the message of the refusal dialog shown, and closes it. */
  private static String refusal() {
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    // Closing the dialog here means the next save's refusal is a fresh dialog.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    return message;
  }

  @Test public void savesSsidAndKeyOnSpeakerThenExits() throws Exception {
    CableConfigurationSettingsActivity activity = start(CableConfigurationSettingsActivity.class,
        new Intent().putExtra("EXTRA_IS_TOGGLE", true));
    EditText ssid = activity.findViewById(R.id.ssid_edit);
    waitFor(() -> ssid.length() > 0);
    assertEquals("Gramofon-C0FFEE", ssid.getText().toString());

    save(activity, "", "long-enough");
    assertEquals(activity.getString(R.string.err_ssid_length), refusal());
    save(activity, "Living Room", "short");
    assertEquals(activity.getString(R.string.err_pass_length), refusal());

    save(activity, "Living Room", "living-room-key");
    waitFor(() -> {
      // idleFor moves the main looper's clock on by a second each pass, so delayed steps after the
      // save run; a plain idle would run only tasks already due.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      return activity.isFinishing();
    });
    GetWifaceResponse accessPoint = new FoneraManager(context).getWifaceInfo();
    assertEquals("Living Room", accessPoint.getSsid());
    assertEquals("living-room-key", accessPoint.getKey());
  }
}
