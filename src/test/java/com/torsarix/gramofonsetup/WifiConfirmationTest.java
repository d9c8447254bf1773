/*
 * Runs WifiConfirmationActivity with funnels shaped as the setup flow builds them, then checks
 * both what the screen shows and what the speaker holds afterwards. The @Before reads the speaker
 * once and stores its firmware version on the manager, so every test starts from the state the
 * flow would have reached. Success tests press Finish, wait until a started activity is recorded
 * and then read the speaker back through fromSpeaker; failure tests wait for a toast or a dialog
 * instead. configure reads the test name, so tests whose names begin with "unplugged" get a
 * speaker that reports no cable.
 */
package com.torsarix.gramofonsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.torsarix.gramofonsetup.persist.SharedPrefsGramofonStore;
import com.torsarix.gramofonsetup.services.ConnectionMode;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.services.ServerConfig;
import com.torsarix.gramofonsetup.services.model.GetWifaceResponse;
import com.torsarix.gramofonsetup.ui.activities.DeviceNetworksListActivity;
import com.torsarix.gramofonsetup.ui.activities.SuccessAppsActivity;
import com.torsarix.gramofonsetup.ui.activities.WifiConfirmationActivity;
import com.torsarix.gramofonsetup.ui.model.GramofonInfo;
import com.torsarix.gramofonsetup.ui.model.SetupFunnelData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Properties;

/**
 * Job 11: WifiConfirmationActivity shows the funnel as the setup flow built it, and Finish applies
 * it on the speaker (clone for a home Wi-Fi, cable for a speaker on cable) or shows the failure.
 */
public class WifiConfirmationTest extends SpeakerTest {
  /**
   * configure reads the running method's name from this rule to choose the speaker state for each
   * test.
   */
  @Rule public TestName test = new TestName();

  private FoneraManager manager;
  private String name;
  /**
   * Copied into every funnel as its wiface response.
   */
  private GetWifaceResponse wiface;

  @Override protected void configure(Properties speakerState) {
    // Only tests named "unplugged..." get cable=false; every other test keeps the default speaker
    // state.
    if (test.getMethodName().startsWith("unplugged")) speakerState.setProperty("cable", "false");
  }

  /** What the flow has read before this screen: MainActivity's firmware and easy-setup checks, WiFiNetworksListActivity's name and access point. */
  @Before public void readSpeakerAsTheFlowDoes() throws Exception {
    manager = new FoneraManager(context);
    // The fetched version is stored back on the manager, so the calls that follow run with it set.
    manager.setFirmwareVersion(fromSpeaker(manager::fetchFirmwareVersion));
    // The answer is not kept; the call is made only to leave the manager as the flow's check
    // leaves it.
    fromSpeaker(manager::isEasySetupEnabled);
    name = fromSpeaker(manager::getGramofonName);
    wiface = fromSpeaker(manager::getWifaceInfo);
  }

  @After public void resetStatics() {
    // The anonymous subclass lets this package reach the protected static flag, and its
    // initializer resets the flag so one test's easy-setup state does not carry into the next.
    new FoneraManager(context) { { easySetupEnabled = false; } }; // GramofonApi's protected static easy-setup flag
  }

  /** A home network picked in WiFiNetworksListActivity (openNetworkStatus), then "Extend Wi-Fi". */
  private SetupFunnelData extend(String ssid, String bssid, String key) {
    SetupFunnelData data = new SetupFunnelData();
    data.setSsid(ssid);
    data.setBssid(bssid);
    data.setHomeSsid(ssid);
    data.setKey(key);
    // Encryption is fixed for every extend funnel; only ssid, bssid and key vary between the
    // success and failure tests.
    data.setEncryption("psk2");
    // cloneMode true makes Finish clone the home network (the speaker then reports CLONE_MODE);
    // wifiTaskJoinsTheHomeNetworkRouted turns it off.
    data.setCloneMode(true);
    data.setWifaceResponse(wiface);
    data.setGramofonName(name);
    return data;
  }

  /** The cable button's funnel (ModeSelectionListener), "Create Wi-Fi", then CableConfigurationActivity's SSID and password. */
  private SetupFunnelData createWifiOnCable(String ssid, String password) {
    SetupFunnelData data = new SetupFunnelData();
    // This flag is what makes the summary show "connected by cable". No homeSsid, bssid or
    // encryption is set on this path.
    data.setGramofonFound(true);
    data.setWifaceResponse(wiface);
    data.setGramofonName(name);
    data.setSsid(ssid);
    data.setKey(password);
    return data;
  }

  private WifiConfirmationActivity confirm(SetupFunnelData data) {
    // The funnel travels in the intent under SetupFunnelData.CLASS_NAME, the key under which the
    // screen finds it.
    return start(WifiConfirmationActivity.class,
        new Intent(context, WifiConfirmationActivity.class).putExtra(SetupFunnelData.CLASS_NAME, data));
  }

  private static String text(WifiConfirmationActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private Intent finishLeadsTo(WifiConfirmationActivity activity) {
    activity.findViewById(R.id.buttonFinish).performClick();
    // The start happens asynchronously, so the test polls with peek, which leaves the intent in
    // place, and only then takes it.
    waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    return shadowOf(activity).getNextStartedActivity();
  }

  /** Finish, then the toast it shows; the screen closes 1.5 s later. */
  private String finishFailsWith(WifiConfirmationActivity activity) {
    activity.findViewById(R.id.buttonFinish).performClick();
    waitFor(() -> ShadowToast.shownToastCount() > 0);
    // After the toast, the main looper is advanced 1.5 s of virtual time so the delayed close
    // runs; isFinishing then proves that it did.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    assertTrue(activity.isFinishing());
    return ShadowToast.getTextOfLatestToast();
  }

  @Test public void extendingWifiClonesTheHomeNetworkAndStoresTheSpeaker() throws Exception {
    WifiConfirmationActivity activity = confirm(extend("HomeNetwork", "02:00:00:00:01:01", "home-secret"));
    assertEquals("Name: Gramofon", text(activity, R.id.textViewName));
    assertEquals("Home Wi-Fi: HomeNetwork", text(activity, R.id.textViewMode));
    assertEquals("Password: home-secret", text(activity, R.id.textViewPassword));

    assertEquals(SuccessAppsActivity.class.getName(), finishLeadsTo(activity).getComponent().getClassName());
    // Read back from the speaker: cloning leaves it in CLONE_MODE, and interface 3's config
    // carries the home SSID.
    assertEquals(ConnectionMode.CLONE_MODE, fromSpeaker(manager::getMode));
    assertEquals("HomeNetwork", fromSpeaker(() -> manager.getWifaceConfig(3)).getString("ssid"));
    // The speaker's own access point stays enabled after cloning.
    assertFalse(fromSpeaker(manager::getWifaceInfo).isDisabled());
    // The stored entry is named Gramofon-C0FFEE, not the "Gramofon" shown on screen.
    GramofonInfo stored = new SharedPrefsGramofonStore(context).getGramofons().iterator().next();
    assertEquals("Gramofon-C0FFEE", stored.getName());
  }

  /** Not reached by the flow (WiFiNetworksListActivity's cloneMode stays true); FoneraManager.connectToNetwork sleeps 25 s. */
  @Test public void wifiTaskJoinsTheHomeNetworkRouted() throws Exception {
    SetupFunnelData data = extend("HomeNetwork", "02:00:00:00:01:01", "home-secret");
    data.setCloneMode(false);
    WifiConfirmationActivity activity = confirm(data);
    assertEquals(SuccessAppsActivity.class.getName(), finishLeadsTo(activity).getComponent().getClassName());
    // The base URL is set back to the speaker's address and a new manager is made, so the mode is
    // read from ADDRESS whatever URL Finish left behind.
    ServerConfig.setBaseUrl("http://" + ADDRESS);
    manager = new FoneraManager(context);
    assertEquals(ConnectionMode.WIFI_MODE, fromSpeaker(manager::getMode));
  }

  @Test public void creatingWifiOnCableSetsTheAccessPoint() throws Exception {
    WifiConfirmationActivity activity = confirm(createWifiOnCable("LivingRoom", "party-time"));
    assertEquals("Home network: connected by cable", text(activity, R.id.textViewMode));
    assertEquals("Network name: LivingRoom", text(activity, R.id.textViewSsid));

    assertEquals(SuccessAppsActivity.class.getName(), finishLeadsTo(activity).getComponent().getClassName());
    ServerConfig.setBaseUrl("http://" + ADDRESS);
    manager = new FoneraManager(context);
    assertEquals(ConnectionMode.CABLE_MODE, fromSpeaker(manager::getMode));
    GetWifaceResponse accessPoint = fromSpeaker(manager::getWifaceInfo);
    assertEquals("LivingRoom", accessPoint.getSsid());
    assertEquals("party-time", accessPoint.getKey());
  }

  @Test public void wrongKeyShowsItsMessage() {
    WifiConfirmationActivity activity = confirm(extend("HomeNetwork", "02:00:00:00:01:01", "wrong-key"));
    // A key the speaker rejects gives SetupTask code -14, whose toast is err_bad_wifi_password.
    assertEquals(context.getString(R.string.err_bad_wifi_password), finishFailsWith(activity));
  }

  @Test public void unknownNetworkShowsItsMessage() {
    WifiConfirmationActivity activity = confirm(extend("Elsewhere", "02:00:00:00:09:09", "elsewhere-key"));
    // An SSID and BSSID the speaker does not know give code -13, whose toast is
    // err_connecting_router.
    assertEquals(context.getString(R.string.err_connecting_router), finishFailsWith(activity));
  }

  @Test public void unpluggedCableShowsItsDialog() {
    WifiConfirmationActivity activity = confirm(createWifiOnCable("LivingRoom", "party-time"));
    activity.findViewById(R.id.buttonFinish).performClick();
    // The name starts with "unplugged", so configure sets cable=false and the cable setup ends in
    // a dialog rather than a toast.
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(context.getString(R.string.err_cable_unplugged), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // idle drains the main looper, so whatever the button queued has run before the started
    // activity is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(DeviceNetworksListActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
