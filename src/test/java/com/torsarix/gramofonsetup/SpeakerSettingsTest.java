/*
 * Drives ConfigureFoneraActivity, the settings screen of a configured speaker, against the speaker
 * server. It checks what the screen shows, which screens its buttons open and with which extras,
 * and what the LED and Wi-Fi toggles change on the speaker. configure chooses clone mode, or cable
 * when the test name contains Cable; this works because JUnit applies the TestName rule before the
 * Before method that calls configure. open repeats the start-up reads and then waits until every
 * asynchronous part of the screen has loaded. After each change, the speaker's state is read back
 * with a new FoneraManager.
 */
package com.torsarix.gramofonsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torsarix.gramofonsetup.operation.DeviceNameOperation;
import com.torsarix.gramofonsetup.services.ConnectionMode;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.ui.activities.ConfigureFoneraActivity;
import com.torsarix.gramofonsetup.ui.activities.DeviceNetworksListActivity;
import com.torsarix.gramofonsetup.ui.activities.GramofonNameSettingsActivity;
import com.torsarix.gramofonsetup.ui.activities.WiFiNetworksListActivity;
import com.torsarix.gramofonsetup.ui.settings.leaflet.LeafletActivity;
import com.torsarix.gramofonsetup.ui.settings.upgrade.UpgradeActivity;
import com.torsarix.gramofonsetup.ui.summary.DeviceNameDetailViewModel;
import com.torsarix.gramofonsetup.validation.HostLabelValidator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowDialog;

import java.util.Properties;

/** Job 13: the settings of a set-up speaker. */
public class SpeakerSettingsTest extends SpeakerTest {
  /**
   * Holds the running test's name for configure, and is set before startSpeaker runs.
   */
  @Rule public TestName test = new TestName();

  @Override protected void configure(Properties speakerState) {
    speakerState.setProperty("configured", "true");
    // clone mode on the home network, or cable for the tests named so
    speakerState.setProperty("mode", test.getMethodName().contains("Cable") ? "0" : "3");
    // The wcli values give the speaker a home network, which the screen shows as connected to in
    // clone mode.
    speakerState.setProperty("wcli.ssid", "HomeNetwork");
    speakerState.setProperty("wcli.bssid", "02:00:00:00:01:01");
    speakerState.setProperty("wcli.key", "home-secret");
    speakerState.setProperty("wcli.encryption", "psk2");
  }

  /** Opens the screen as MainActivity does for a set-up speaker, once it has read its firmware and setup state. */
  private ConfigureFoneraActivity open() throws Exception {
    FoneraManager manager = new FoneraManager(context);
    // The stored version outlives this manager, as stopSpeaker's reset through a fresh manager
    // shows, so the screen started below can see it.
    manager.setFirmwareVersion(fromSpeaker(manager::fetchFirmwareVersion));
    // The answer is discarded; the call is made only for its effect.
    fromSpeaker(manager::isEasySetupEnabled);
    ConfigureFoneraActivity activity = start(ConfigureFoneraActivity.class, new Intent());
    // Each condition marks one asynchronous load: the name, the LED state, the enabled Wi-Fi
    // toggle, the connection text and the upgrade offer. Asserting before all of them hold would
    // race the screen's tasks.
    waitFor(() -> text(activity, R.id.textViewDeviceName).length() > 0 && toggle(activity, R.id.toggleButtonLed).isChecked()
        && toggle(activity, R.id.toggleButtonWifi).isEnabled() && text(activity, R.id.textViewConnectedTo).length() > 0
        && activity.findViewById(R.id.buttonAcceptUpgrade).getVisibility() == View.VISIBLE);
    return activity;
  }

  private static String text(ConfigureFoneraActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static ToggleButton toggle(ConfigureFoneraActivity activity, int id) {
    return (ToggleButton) activity.findViewById(id);
  }

  private Intent tap(ConfigureFoneraActivity activity, int id) {
    activity.findViewById(id).performClick();
    // getNextStartedActivity also removes the intent from the shadow's queue, so each tap sees
    // only its own launch.
    return shadowOf(activity).getNextStartedActivity();
  }

  /** Taps the Wi-Fi toggle and confirms the dialog that shows the given message. */
  private void confirmWifiOff(ConfigureFoneraActivity activity, int message) {
    toggle(activity, R.id.toggleButtonWifi).performClick();
    // The latest dialog is the confirmation just opened, and its message tells which case it is,
    // clone mode or cable.
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
  }

  @Test public void showsSpeakerAndOpensItsScreens() throws Exception {
    ConfigureFoneraActivity activity = open();
    assertEquals("Gramofon", text(activity, R.id.textViewDeviceName));
    assertEquals("Gramofon-C0FFEE", text(activity, R.id.textViewWifiSsid));
    assertEquals("gramofon-c0ffee", text(activity, R.id.textViewWifiPassword));
    assertTrue(toggle(activity, R.id.toggleButtonWifi).isChecked());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutWifiSsid).getVisibility());

    Intent rename = tap(activity, R.id.buttonRename);
    assertEquals(GramofonNameSettingsActivity.class.getName(), rename.getComponent().getClassName());
    // The rename screen receives an operation, a view model holding the current name and a
    // validator, all as serializable extras under these keys.
    assertTrue(rename.getSerializableExtra("com.torsarix.utility.DEVICE_OPERATION") instanceof DeviceNameOperation);
    assertEquals("Gramofon", ((DeviceNameDetailViewModel) rename.getSerializableExtra("com.torsarix.utility.VIEW_MODEL")).getValue());
    assertTrue(rename.getSerializableExtra("com.torsarix.utility.FIELD_VALIDATOR") instanceof HostLabelValidator);
    Intent homeNetwork = tap(activity, R.id.buttonHomeNetwork);
    assertEquals(WiFiNetworksListActivity.class.getName(), homeNetwork.getComponent().getClassName());
    assertTrue(homeNetwork.getBooleanExtra("EXTRA_IS_SETTINGS", false));
    Intent leaflet = tap(activity, R.id.buttonLeaflet);
    assertEquals(LeafletActivity.class.getName(), leaflet.getComponent().getClassName());
    // The flag is expected to be true for the firmware version that open read from the speaker.
    assertTrue(leaflet.getBooleanExtra("param_firmware_version_31x", false));
    assertEquals(UpgradeActivity.class.getName(), tap(activity, R.id.buttonAcceptUpgrade).getComponent().getClassName());
  }

  @Test public void wifiOffInCloneModeRestartsWithoutAccessPoint() throws Exception {
    ConfigureFoneraActivity activity = open();
    // In clone mode the confirmation shows s16_description. After confirming, the speaker keeps
    // clone mode but has its access point disabled.
    confirmWifiOff(activity, R.string.s16_description);
    // The reads below go straight to the speaker, so they rely on the change being written by the
    // time the screen finishes.
    waitFor(activity::isFinishing);
    assertFalse(toggle(activity, R.id.toggleButtonWifi).isChecked());
    FoneraManager manager = new FoneraManager(context);
    assertTrue(manager.getWifaceInfo().isDisabled());
    assertEquals(ConnectionMode.CLONE_MODE, manager.getMode());
  }

  @Test public void ledAndWifiOffOnCableResetSpeaker() throws Exception {
    ConfigureFoneraActivity activity = open();
    // On cable (mode 0), the connected-to text is the cable string.
    assertEquals(activity.getString(R.string.s01_cable), text(activity, R.id.textViewConnectedTo));
    FoneraManager manager = new FoneraManager(context);
    // Turning the LED toggle off sets colour 0 on the speaker, and the wait polls until that write
    // arrives.
    toggle(activity, R.id.toggleButtonLed).performClick();
    waitFor(() -> ledColor(manager) == 0);

    // On cable, the confirmation shows s17_description. Confirming opens
    // DeviceNetworksListActivity and leaves the LED at colour 1, not the 0 set just before.
    confirmWifiOff(activity, R.string.s17_description);
    waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    assertEquals(DeviceNetworksListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertEquals(1, ledColor(manager));
  }

  /**
   * Wraps getLedColor's checked exception so it can be used inside a BooleanSupplier, which cannot
   * throw one.
   */
  private static int ledColor(FoneraManager manager) {
    try {
      return manager.getLedColor();
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }
}
