/*
 * Builds SetupFunnelData values shaped like those of the setup flow and checks each line of the
 * confirmation summary that SetupSummaryTexts08 and SetupSummaryTexts09 render from them. Each
 * SummaryTexts is built directly on the application context, so no activity is started. Texts are
 * compared through toString, which drops styling, and a single span check covers the highlight
 * colour. A null from a getter means the summary leaves that line out, and these nulls are what
 * tell the skipped, open and no-Wi-Fi cases apart from the full ones.
 */
package com.torsarix.gramofonsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.torsarix.gramofonsetup.ui.model.SetupFunnelData;
import com.torsarix.gramofonsetup.ui.summary.SetupSummaryTexts08;
import com.torsarix.gramofonsetup.ui.summary.SetupSummaryTexts09;
import com.torsarix.gramofonsetup.ui.summary.SummaryTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules: the confirmation summary for each connection type, with the funnels the setup flow
 * builds: 08 for a home Wi-Fi (extended, with an extender, open network), 09 for a speaker on
 * cable (own Wi-Fi or none).
 */
@RunWith(RobolectricTestRunner.class)
public class SummaryTextsTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * onCable goes into setGramofonFound, and the name is always Gramofon, so every case expects
   * "Name: Gramofon". Cable cases pass a null homeSsid and get "connected by cable" on the home
   * line instead.
   */
  private static SetupFunnelData funnel(boolean onCable, String ssid, String homeSsid, String key, boolean skipped) {
    SetupFunnelData data = new SetupFunnelData();
    data.setGramofonFound(onCable);
    data.setSsid(ssid);
    data.setHomeSsid(homeSsid);
    data.setKey(key);
    data.setSkipped(skipped);
    data.setGramofonName("Gramofon");
    return data;
  }

  /**
   * Keeps null as null so assertNull can check omitted lines; otherwise toString flattens styled
   * text to plain characters.
   */
  private static String text(CharSequence html) {
    return html == null ? null : html.toString();
  }

  @Test public void summaryOfEachConnectionType() {
    SummaryTexts extend = new SetupSummaryTexts08(context, funnel(false, "HomeNetwork", "HomeNetwork", "home-secret", false));
    assertEquals("General settings", text(extend.generalSettingsTitle()));
    assertEquals("Name: Gramofon", text(extend.nameText()));
    assertEquals("Home Wi-Fi: HomeNetwork", text(extend.homeNetworkText()));
    assertEquals("Gramofon Wi-Fi settings", text(extend.gramofonWifiTitle()));
    assertEquals("Network name: HomeNetwork", text(extend.gramofonSsidText()));
    assertEquals("Password: home-secret", text(extend.gramofonPasswordText()));
    assertEquals("Your friends can join the network HomeNetwork with the password home-secret.", text(extend.connectionValuesText()));
    assertEquals("Apply settings", text(extend.applyText()));
    // The name line is styled text. Its first ForegroundColorSpan must carry
    // confirmation_text_blue, which is resolved from the same resources so the test does not
    // depend on the colour's value.
    Spanned name = (Spanned) extend.nameText();
    assertEquals(context.getResources().getColor(R.color.confirmation_text_blue),
        name.getSpans(0, name.length(), ForegroundColorSpan.class)[0].getForegroundColor());

    // With skipped set on a home Wi-Fi, all three lines of the speaker's own Wi-Fi section are
    // null. The friends line still names the home network and its key.
    SummaryTexts extender = new SetupSummaryTexts08(context, funnel(false, "HomeNetwork", "HomeNetwork", "home-secret", true));
    assertNull(extender.gramofonWifiTitle());
    assertNull(extender.gramofonSsidText());
    assertNull(extender.gramofonPasswordText());
    assertEquals("Your friends can join the network HomeNetwork with the password home-secret.", text(extender.connectionValuesText()));

    // With an empty key, the network name still shows, but the password line and the friends line
    // are both null.
    SummaryTexts open = new SetupSummaryTexts08(context, funnel(false, "CoffeeShop", "CoffeeShop", "", false));
    assertEquals("Network name: CoffeeShop", text(open.gramofonSsidText()));
    assertNull(open.gramofonPasswordText());
    assertNull(open.connectionValuesText());

    // On cable with skipped false, the speaker's own SSID and key fill every Wi-Fi line, and the
    // home line reads "connected by cable".
    SummaryTexts ownWifi = new SetupSummaryTexts09(context, funnel(true, "LivingRoom", null, "party-time", false));
    assertEquals("Name: Gramofon", text(ownWifi.nameText()));
    assertEquals("Home network: connected by cable", text(ownWifi.homeNetworkText()));
    assertEquals("Gramofon Wi-Fi settings", text(ownWifi.gramofonWifiTitle()));
    assertEquals("Network name: LivingRoom", text(ownWifi.gramofonSsidText()));
    assertEquals("Password: party-time", text(ownWifi.gramofonPasswordText()));
    assertEquals("Your friends can join the network LivingRoom with the password party-time.", text(ownWifi.connectionValuesText()));
    assertEquals("Apply settings", text(ownWifi.applyText()));

    // On cable with skipped set, all four Wi-Fi lines are null even though an ssid and a key are
    // set; only the cable home line remains.
    SummaryTexts noWifi = new SetupSummaryTexts09(context, funnel(true, "Gramofon", null, "gramofon-c0ffee", true));
    assertEquals("Home network: connected by cable", text(noWifi.homeNetworkText()));
    assertNull(noWifi.gramofonWifiTitle());
    assertNull(noWifi.gramofonSsidText());
    assertNull(noWifi.gramofonPasswordText());
    assertNull(noWifi.connectionValuesText());
  }
}
