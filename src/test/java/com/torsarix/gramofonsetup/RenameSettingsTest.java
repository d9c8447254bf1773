/*
 * Checks GramofonNameSettingsActivity with the speaker marked configured. open reads the current
 * name and passes the operation, view model and validator extras the screen expects. Saving a
 * valid name finishes the screen and changes the speaker's name, and failed saves show
 * err_set_config or err_connecting_router. saveFails types a name, taps Save, waits for a showing
 * dialog and returns its message after dismissing it.
 */
package com.torsarix.gramofonsetup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torsarix.gramofonsetup.operation.DeviceNameOperation;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.ui.activities.GramofonNameSettingsActivity;
import com.torsarix.gramofonsetup.ui.summary.DeviceNameDetailViewModel;
import com.torsarix.gramofonsetup.validation.HostLabelValidator;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Properties;

import speaker.SpeakerStandIn;

/** Job 15: renaming the speaker from its settings. */
public class RenameSettingsTest extends SpeakerTest {
  @Override protected void configure(Properties speakerState) {
    speakerState.setProperty("configured", "true");
  }

  /** Opens the screen with the extras ConfigureFoneraActivity passes, from the speaker's current name. */
  private GramofonNameSettingsActivity open() throws Exception {
    // The lookup runs through fromSpeaker, so the extras start from the name the speaker currently
    // reports.
    String name = fromSpeaker(() -> new FoneraManager(context).getGramofonName());
    return start(GramofonNameSettingsActivity.class, new Intent()
        .putExtra("com.torsarix.utility.DEVICE_OPERATION", new DeviceNameOperation(name))
        .putExtra("com.torsarix.utility.VIEW_MODEL", new DeviceNameDetailViewModel(name))
        .putExtra("com.torsarix.utility.FIELD_VALIDATOR", new HostLabelValidator()));
  }

  /** Enters the name, taps save and returns the message of the error dialog it leads to. */
  private String saveFails(GramofonNameSettingsActivity activity, String name) {
    ((EditText) activity.findViewById(R.id.value_text)).setText(name);
    activity.findViewById(R.id.buttonSave).performClick();
    // The save runs asynchronously, so the helper polls until a dialog exists and is showing
    // before it reads the message.
    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
    ShadowDialog.getLatestDialog().dismiss();
    return message.getText().toString();
  }

  @Test public void renamesSpeaker() throws Exception {
    GramofonNameSettingsActivity activity = open();
    EditText value = activity.findViewById(R.id.value_text);
    assertEquals("Gramofon", value.getText().toString());
    value.setText("Kitchen");
    activity.findViewById(R.id.buttonSave).performClick();
    waitFor(activity::isFinishing);
    // The new name reads back through a fresh FoneraManager once the screen is finishing.
    assertEquals("Kitchen", new FoneraManager(context).getGramofonName());
  }

  @Test public void errorsShowTheirDialogs() throws Exception {
    GramofonNameSettingsActivity activity = open();
    // gone after the screen's login: the call fails, reported as not committed (-2)
    speaker.stop();
    assertEquals(activity.getString(R.string.err_set_config), saveFails(activity, "Kitchen"));

    // back, but refusing the login: a connection error (-1)
    Properties refusing = SpeakerStandIn.load("stubs/speaker/speaker.properties");
    refusing.setProperty("password", "changed");
    speaker = new SpeakerStandIn(refusing);
    speaker.start(ADDRESS);
    // The same name now yields err_connecting_router, which differs from the err_set_config shown
    // while the speaker was down.
    assertEquals(activity.getString(R.string.err_connecting_router), saveFails(activity, "Kitchen"));
  }
}
