package com.torsarix.gramofonsetup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torsarix.gramofonsetup.ui.activities.ConfigureFoneraActivity;
import com.torsarix.gramofonsetup.ui.activities.DeviceNetworksListActivity;
import com.torsarix.gramofonsetup.ui.activities.GramofonNameActivity;
import com.torsarix.gramofonsetup.ui.activities.MainActivity;

import org.junit.Test;

import java.util.Properties;

/** Job 1: MainActivity finds the speaker and routes. */
public class FindSpeakerTest extends SpeakerTest {
  private boolean configured;

  @Override protected void configure(Properties speakerState) {
    speakerState.setProperty("configured", String.valueOf(configured));
  }

  private Intent routeOf(MainActivity activity) {
    waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test public void newSpeakerGoesToNaming() {
    MainActivity activity = start(MainActivity.class, new Intent());
    assertEquals(GramofonNameActivity.class.getName(), routeOf(activity).getComponent().getClassName());
  }
}
