/*
 * Checks SetupTask's result codes against a speaker whose cable is reported unplugged, along with
 * the toast or base URL that handleResult produces for each code. codeOf returns the raw code from
 * connect, and messageOf compares toast counts before and after handleResult, so a code that shows
 * nothing yields null. task() fixes the encryption to psk2 and passes null and false for the
 * remaining arguments.
 */
package com.torsarix.gramofonsetup.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.SpeakerTest;
import com.torsarix.gramofonsetup.services.ConnectionMode;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.services.ServerConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Properties;

/**
 * Rules: SetupTask's result codes, as the speaker's answers give them, and the message or host
 * that each code leads to. (In this package to reach connect and handleResult.)
 */
public class SetupTaskTest extends SpeakerTest {
  @Override protected void configure(Properties speakerState) {
    // Every test here gets cable=false, which is why connect on the cable task returns -3.
    speakerState.setProperty("cable", "false");
  }

  private SetupTask task(ConnectionMode mode, ConnectionMode secondaryMode, String ssid, String key) {
    return new SetupTask(context, new FoneraManager(context), mode, secondaryMode, ssid, null, key, "psk2", false);
  }

  private SetupTask clone(String ssid, String key) {
    return task(ConnectionMode.CLONE_MODE, null, ssid, key);
  }

  /** connect() on a worker thread, as doInBackground runs it. */
  private int codeOf(SetupTask task) throws Exception {
    return fromSpeaker(task::connect);
  }

  /** The toast that handleResult shows for a code, or null. */
  private String messageOf(SetupTask task, int code) {
    // Counting toasts, rather than only reading the latest one, keeps a toast from an earlier call
    // from being taken for this one.
    int shown = ShadowToast.shownToastCount();
    task.handleResult(code);
    return ShadowToast.shownToastCount() > shown ? ShadowToast.getTextOfLatestToast() : null;
  }

  @Test public void resultCodesAndTheirMessages() throws Exception {
    SetupTask wifi = task(ConnectionMode.WIFI_MODE, null, "HomeNetwork", "home-secret");
    SetupTask cable = task(ConnectionMode.CABLE_MODE, null, "LivingRoom", "party-time");
    // no saved network to rejoin yet: the speaker's error makes code 1
    assertEquals(1, codeOf(task(ConnectionMode.CLONE_MODE, ConnectionMode.WIFI_MODE, "HomeNetwork", "home-secret")));
    // The message for -14 and -13 does not depend on mode; both are checked below through the wifi
    // task.
    assertEquals(-14, codeOf(clone("HomeNetwork", "wrong-key")));
    assertEquals(-13, codeOf(clone("Elsewhere", "elsewhere-key")));
    assertEquals(-3, codeOf(cable));
    assertEquals(0, codeOf(clone("HomeNetwork", "home-secret")));

    // The message for code 1 depends on mode: a clone task shows err_set_config and a wifi task
    // shows err_connecting_router.
    assertEquals(context.getString(R.string.err_set_config), messageOf(clone("HomeNetwork", ""), 1));
    assertEquals(context.getString(R.string.err_connecting_router), messageOf(wifi, 1));
    assertEquals(context.getString(R.string.err_cable_unplugged), messageOf(cable, -3));
    assertEquals(context.getString(R.string.err_connecting_router), messageOf(wifi, -13));
    assertEquals(context.getString(R.string.err_bad_wifi_password), messageOf(wifi, -14));
    // Code 2 shows no toast.
    assertNull(messageOf(wifi, 2));
    assertNull(messageOf(clone("HomeNetwork", ""), 0));
    assertEquals("http://" + ADDRESS, ServerConfig.getBaseUrl());
    assertNull(messageOf(cable, 0));
    assertEquals("http://192.168.10.1", ServerConfig.getBaseUrl());
  }
}
