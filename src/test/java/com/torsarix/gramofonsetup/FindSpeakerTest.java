/*
 * Starts MainActivity with the address to search in EXTRA_IP_SEARCHED and checks which screen it
 * opens. configure sets the speaker's configured flag only for tests whose name starts with setUp,
 * so a new speaker routes to naming and a configured one to its settings. routeOf waits until a
 * screen is started and returns its class name.
 */
package com.torsarix.gramofonsetup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.ui.activities.ConfigureFoneraActivity;
import com.torsarix.gramofonsetup.ui.activities.DeviceNetworksListActivity;
import com.torsarix.gramofonsetup.ui.activities.GramofonNameActivity;
import com.torsarix.gramofonsetup.ui.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

import java.util.Properties;

/** Job 1: MainActivity finds the speaker, reads its firmware and routes. */
public class FindSpeakerTest extends SpeakerTest {
  @Rule public TestName test = new TestName();

  @Override protected void configure(Properties speakerState) {
    speakerState.setProperty("configured", String.valueOf(test.getMethodName().startsWith("setUp")));
  }

  private String routeOf(String address) {
    MainActivity activity = start(MainActivity.class, new Intent().putExtra("EXTRA_IP_SEARCHED", address));
    waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
  }

  @Test public void newSpeakerGoesToNamingAndNoAnswerToTheList() {
    assertEquals(GramofonNameActivity.class.getName(), routeOf(ADDRESS));
    // Finding the speaker also stores its firmware version, which is read back here through
    // FoneraManager.
    assertEquals("3.1.2", new FoneraManager(context).getFirmwareVersion());
    // An address that gives no answer routes to the device network list instead.
    assertEquals(DeviceNetworksListActivity.class.getName(), routeOf("127.0.0.2"));
  }

  @Test public void setUpSpeakerGoesToItsSettings() {
    assertEquals(ConfigureFoneraActivity.class.getName(), routeOf(ADDRESS));
  }
}
