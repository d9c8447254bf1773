/*
 * Checks that GramofonPrefs keeps keys per SSID. A key for one network survives writes for another
 * network and the security set for it. Overwriting with an empty string leaves an empty value, and
 * an SSID never written reads back as an empty string.
 */
package com.torsarix.gramofonsetup;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.torsarix.gramofonsetup.support.GramofonPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The key a network's dialog offers again (jobs 8 and 11) is kept per SSID, apart from its security. */
@RunWith(RobolectricTestRunner.class)
public class GramofonPrefsTest {

  @Test public void keysAreKeptPerSsid() {
    Context context = RuntimeEnvironment.getApplication();
    GramofonPrefs.setValue(context, "HomeNetwork", "home-secret");
    GramofonPrefs.setSecurity(context, "HomeNetwork", "psk2");
    GramofonPrefs.setValue(context, "Neighbours", "neighbours-secret");
    // The second write replaces the first, so Neighbours reads back empty instead of the older
    // key.
    GramofonPrefs.setValue(context, "Neighbours", "");
    assertEquals(Arrays.asList("home-secret", "", ""), Arrays.asList(GramofonPrefs.getValue(context, "HomeNetwork"),
        GramofonPrefs.getValue(context, "Neighbours"), GramofonPrefs.getValue(context, "CoffeeShop")));
  }
}
