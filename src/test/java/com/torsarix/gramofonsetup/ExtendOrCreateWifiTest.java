/*
 * Checks the four answers of WifiNetworkStatusActivity. Two funnels are built by hand, one for a
 * network picked with a key and one for a speaker found by cable. Each goes through answer, which
 * taps whichever of buttonYes or buttonNo shows the given label, expects the screen to be
 * finishing and returns the intent it started. funnelOf then asserts which screen that was and
 * reads the funnel it carried.
 */
package com.torsarix.gramofonsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.ui.activities.CableConfigurationActivity;
import com.torsarix.gramofonsetup.ui.activities.WifiConfirmationActivity;
import com.torsarix.gramofonsetup.ui.activities.WifiNetworkStatusActivity;
import com.torsarix.gramofonsetup.ui.model.SetupFunnelData;

import org.junit.Test;


/** Job 9: WifiNetworkStatusActivity's answers fill the funnel and open the next screen. */
public class ExtendOrCreateWifiTest extends SpeakerTest {

  /** As WiFiNetworksListActivity.openNetworkStatus builds it for a network with a key. */
  private SetupFunnelData onHomeWifi() {
    SetupFunnelData funnel = new SetupFunnelData();
    funnel.setSsid("HomeNetwork");
    funnel.setHomeSsid("HomeNetwork");
    funnel.setKey("home-secret");
    funnel.setEncryption("psk2");
    funnel.setCloneMode(true);
    funnel.setGramofonFound(false);
    return funnel;
  }

  /** As ModeSelectionListener builds it for a speaker found on cable. */
  private SetupFunnelData onCable(FoneraManager speakerApi) throws Exception {
    SetupFunnelData funnel = new SetupFunnelData();
    funnel.setGramofonFound(true);
    // Both values come from the speaker through fromSpeaker, so the funnel carries what the
    // speaker reports, not fixed strings.
    funnel.setWifaceResponse(fromSpeaker(speakerApi::getWifaceInfo));
    funnel.setGramofonName(fromSpeaker(speakerApi::getGramofonName));
    return funnel;
  }

  /** Taps the button with this label and returns the screen it opens, with the funnel. */
  private Intent answer(SetupFunnelData funnel, int label) {
    WifiNetworkStatusActivity activity = start(WifiNetworkStatusActivity.class,
        new Intent(context, WifiNetworkStatusActivity.class).putExtra(SetupFunnelData.CLASS_NAME, funnel));
    // Buttons are matched by their text, not their id, so one helper serves both the u04 and the
    // u05 label sets.
    for (int id : new int[] {R.id.buttonYes, R.id.buttonNo}) {
      Button button = (Button) activity.findViewById(id);
      if (button.getText().toString().equals(activity.getString(label))) button.performClick();
    }
    assertTrue(activity.isFinishing());
    return shadowOf(activity).getNextStartedActivity();
  }

  private static SetupFunnelData funnelOf(Intent intent, Class<?> screen) {
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return intent.getParcelableExtra(SetupFunnelData.CLASS_NAME);
  }

  @Test public void eachAnswerFillsTheFunnelAndOpensItsScreen() throws Exception {
    FoneraManager speakerApi = new FoneraManager(context);
    // Stores the firmware version read from the speaker before any screen starts.
    speakerApi.setFirmwareVersion(fromSpeaker(speakerApi::fetchFirmwareVersion));

    SetupFunnelData extend = funnelOf(answer(onHomeWifi(), R.string.u04_extend_wifi), WifiConfirmationActivity.class);
    // Extending keeps skipped false, while declining an extender sets it; both keep the home SSID
    // and key.
    assertFalse(extend.isSkipped());
    assertEquals("HomeNetwork", extend.getSsid());
    assertEquals("home-secret", extend.getKey());

    SetupFunnelData extender = funnelOf(answer(onHomeWifi(), R.string.u04_no_extender), WifiConfirmationActivity.class);
    assertTrue(extender.isSkipped());
    assertEquals("HomeNetwork", extender.getSsid());
    assertEquals("home-secret", extender.getKey());

    // Creating a Wi-Fi on the cable path goes to CableConfigurationActivity, where the SSID and
    // key are still to be entered.
    SetupFunnelData create = funnelOf(answer(onCable(speakerApi), R.string.u05_create_wifi), CableConfigurationActivity.class);
    assertFalse(create.isSkipped());
    assertTrue(create.isGramofonFound());

    SetupFunnelData noWifi = funnelOf(answer(onCable(speakerApi), R.string.u05_no_new_wifi), WifiConfirmationActivity.class);
    // Declining a new Wi-Fi skips ahead and fills the funnel with the speaker's own network: its
    // name as SSID, a key from the speaker, and psk2.
    assertTrue(noWifi.isSkipped());
    assertEquals("Gramofon", noWifi.getSsid());
    assertEquals("gramofon-c0ffee", noWifi.getKey());
    assertEquals("psk2", noWifi.getEncryption());
  }
}
