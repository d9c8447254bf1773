/*
 * Unit checks of rules that need no speaker: GramofonApi's firmware comparison, FoneraManager's
 * host and answer checks, NetworkUtils' encryption naming and LedIndicator's colour-to-drawable
 * mapping. Robolectric supplies the application Context and the shadows that reveal which drawable
 * resource a view was given. Each test feeds fixed inputs and asserts the outcomes, so together
 * they pin the edge cases these rules must keep.
 */
package com.torsarix.gramofonsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.torsarix.gramofonsetup.exception.SetupException;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.services.GramofonApi;
import com.torsarix.gramofonsetup.services.LedIndicator;
import com.torsarix.gramofonsetup.support.NetworkUtils;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 18's rules: firmware versions, answer checks, encryption and LED mappings. */
@RunWith(RobolectricTestRunner.class)
public class SpeakerApiRulesTest {
  /**
   * The Robolectric application is enough to build FoneraManager and plain views without starting
   * an activity.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  @Test public void firmwareVersionsCompare() {
    // Equal versions count as at least, and parts are compared as numbers from the left, so 3.0
    // beats 2.9 and 2.0.13 loses to 2.0.14.
    assertTrue(GramofonApi.isFirmwareAtLeast("3.1.2", "3.1.2"));
    assertTrue(GramofonApi.isFirmwareAtLeast("3.0", "2.9"));
    assertFalse(GramofonApi.isFirmwareAtLeast("2.0.13", "2.0.14"));
    assertTrue(GramofonApi.isFirmwareAtLeast("2.0.14.1", "2.0.14"));
    assertFalse(GramofonApi.isFirmwareAtLeast("2.0.13.9", "2.0.14"));
    assertFalse(GramofonApi.isFirmwareAtLeast("2", "2.1"));
    // An empty part between dots is accepted, and the results are consistent with it counting as
    // 0: 3..1 against 3.0.1 compares equal, and 3.0.0 against 3..1 compares lower.
    assertTrue(GramofonApi.isFirmwareAtLeast("3..1", "3.0.1"));
    assertFalse(GramofonApi.isFirmwareAtLeast("3.0.0", "3..1"));
    // Empty, non-numeric or null versions on either side give false rather than an exception.
    assertFalse(GramofonApi.isFirmwareAtLeast("", "2.0.14"));
    assertFalse(GramofonApi.isFirmwareAtLeast("3.x", "3.1"));
    assertFalse(GramofonApi.isFirmwareAtLeast(null, "3.1"));
    assertFalse(GramofonApi.isFirmwareAtLeast("3.1", null));
  }

  @Test public void answersChecked() throws Exception {
    FoneraManager manager = new FoneraManager(context);
    // a bare address, as discovery hands it on, gets its scheme
    manager.setHost(SpeakerTest.ADDRESS);
    assertEquals("http://" + SpeakerTest.ADDRESS, manager.getBaseUrl());
    // A plain non-JSON body passes, while null, an empty body and a body with an error member
    // fail.
    assertTrue(manager.isValidResponse("0a1b2c"));
    assertFalse(manager.isValidResponse(null));
    assertFalse(manager.isValidResponse(""));
    assertFalse(manager.isValidResponse("{\"error\": \"1\"}"));

    // isResultOk wants a result array whose first element is 0; a non-zero status, an error object
    // or unparsable text all give false without throwing.
    assertTrue(manager.isResultOk("{\"result\":[0,{}]}"));
    assertFalse(manager.isResultOk("{\"result\":[1,{\"message\":\"failed\"}]}"));
    assertFalse(manager.isResultOk("{\"error\":{\"code\":-32002}}"));
    assertFalse(manager.isResultOk("not json"));

    // isCommitted accepts either a bare "0" or a zero-status result array, and empty text counts
    // as not committed.
    assertTrue(manager.isCommitted("0"));
    assertTrue(manager.isCommitted("{\"result\":[0,{}]}"));
    assertFalse(manager.isCommitted("{\"result\":[1,{}]}"));
    assertFalse(manager.isCommitted(""));

    // parseResult returns the object at index 1 of the result array when the status is 0. A failed
    // status or unparsable text raises SetupException, but an answer carrying only an error member
    // lets JSONException through, so callers must handle both.
    assertEquals("x", FoneraManager.parseResult("{\"result\":[0,{\"sid\":\"x\"}]}").getString("sid"));
    assertThrows(SetupException.class, () -> FoneraManager.parseResult("{\"result\":[1,{\"message\":\"failed\"}]}"));
    assertThrows(SetupException.class, () -> FoneraManager.parseResult("not json"));
    assertThrows(JSONException.class, () -> FoneraManager.parseResult("{\"error\":{\"code\":-32002}}"));
  }

  @Test public void encryptionMapped() {
    // getEncryption takes either a scan entry as JSON or a capabilities-style string and yields
    // none, psk, psk2 or psk-mixed; disabled encryption maps to none.
    assertEquals("none", NetworkUtils.getEncryption("{\"ssid\":\"a\",\"encryption\":{\"enabled\":false}}"));
    assertEquals("psk2", NetworkUtils.getEncryption("{\"ssid\":\"a\",\"encryption\":{\"enabled\":true,\"wpa\":[2]}}"));
    assertEquals("psk-mixed", NetworkUtils.getEncryption("{\"ssid\":\"a\",\"encryption\":{\"enabled\":true,\"wpa\":[1,2]}}"));
    // WPA 1 alone goes out as psk-mixed; psk only without an ssid
    assertEquals("psk-mixed", NetworkUtils.getEncryption("{\"ssid\":\"a\",\"encryption\":{\"enabled\":true,\"wpa\":[1]}}"));
    assertEquals("psk", NetworkUtils.getEncryption("{\"encryption\":{\"enabled\":true,\"wpa\":[1]}}"));
    // An enabled entry with only wep maps to none, as does an entry with no encryption member at
    // all.
    assertEquals("none", NetworkUtils.getEncryption("{\"ssid\":\"a\",\"encryption\":{\"enabled\":true,\"wep\":[1]}}"));
    assertEquals("none", NetworkUtils.getEncryption("{\"ssid\":\"a\"}"));
    // Plain strings are matched by their WPA markers: WPA and WPA2 together give psk-mixed, WPA2
    // alone gives psk2, and open gives none.
    assertEquals("psk-mixed", NetworkUtils.getEncryption("WPA-PSK WPA2-PSK"));
    assertEquals("psk2", NetworkUtils.getEncryption("WPA2-PSK"));
    assertEquals("none", NetworkUtils.getEncryption("open"));
  }

  @Test public void ledColoursMapped() {
    // Expected resources are indexed by colour code 0 to 7. Codes 1 to 6 are the colours, and both
    // 0 and 7 show the off icon and the left switch.
    int[] icons = {R.drawable.ic_gramofon_off, R.drawable.ic_gramofon_blue, R.drawable.ic_gramofon_red,
        R.drawable.ic_gramofon_pink, R.drawable.ic_gramofon_cyan, R.drawable.ic_gramofon_yellow,
        R.drawable.ic_gramofon_green, R.drawable.ic_gramofon_off};
    int[] switches = {R.drawable.switch_left, R.drawable.toggle_switch_blue_background,
        R.drawable.toggle_switch_red_background, R.drawable.toggle_switch_pink_background,
        R.drawable.toggle_switch_cyan_background, R.drawable.toggle_switch_yellow_background,
        R.drawable.toggle_switch_green_background, R.drawable.switch_left};
    ImageView image = new ImageView(context);
    ToggleButton button = new ToggleButton(context);
    for (int color = 0; color <= 7; color++) {
      LedIndicator.setLedImage(color, image);
      assertEquals(icons[color], shadowOf(image.getDrawable()).getCreatedFromResId());
      LedIndicator.setLedButton(color, button);
      assertEquals(switches[color], shadowOf(button.getBackground()).getCreatedFromResId());
      // The button is checked only for codes 1 to 6, so both 0 and 7 turn it off.
      assertEquals(color >= 1 && color <= 6, button.isChecked());
    }
    // A null colour puts the off icon on the image.
    LedIndicator.setLedImage(null, image);
    assertEquals(R.drawable.ic_gramofon_off, shadowOf(image.getDrawable()).getCreatedFromResId());
    // On the button, null leaves the state alone: after green (6) it stays checked and keeps the
    // green background.
    LedIndicator.setLedButton(6, button);
    LedIndicator.setLedButton(null, button);
    assertTrue(button.isChecked());
    assertEquals(R.drawable.toggle_switch_green_background, shadowOf(button.getBackground()).getCreatedFromResId());
  }
}
