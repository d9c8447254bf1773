/*
 * Integration tests of FoneraManager's calls against the speaker server that SpeakerTest starts,
 * configured here with mode 3 and a green LED. Every call runs through fromSpeaker, on its own
 * thread, while the wait hands over the Wi-Fi network. The tests cover how each answer is parsed
 * into the types callers use, switching transports with ConnectionFlags, recovery from a lost
 * session or failed posts, and a network-bound fetch that gets past a 503.
 */
package com.torsarix.gramofonsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;
import com.torsarix.config.ConnectionFlags;
import com.torsarix.gramofonsetup.exception.ResponseException;
import com.torsarix.gramofonsetup.services.ConnectionMode;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.services.model.CheckUpgradesResponse;
import com.torsarix.gramofonsetup.services.model.GetWifaceResponse;
import com.torsarix.gramofonsetup.support.NetworkUtils;
import com.torsarix.gramofonsetup.ui.model.Setting;

import org.json.JSONObject;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

/** Job 18: FoneraManager's calls against the speaker, over both transports. */
public class SpeakerApiTest extends SpeakerTest {
  /**
   * Mode 3 is read back as CLONE_MODE by getMode and as 3 by getNetworkMode; led.color green is
   * read back as colour 6.
   */
  @Override protected void configure(Properties speakerState) {
    speakerState.setProperty("mode", "3");
    speakerState.setProperty("led.color", "green");
  }

  /** Fails its first posts, as a speaker out of reach does. */
  private class FlakyManager extends FoneraManager {
    /**
     * The number of posts to fail before delegating to the real post. posts counts every call,
     * failed or not, so a test can check how many attempts were made.
     */
    int failures;
    int posts;

    FlakyManager(int failures) {
      super(context);
      this.failures = failures;
    }

    @Override public String post(JSONObject request) {
      // The post-increment counts this call before the check, so with failures set to 1 only the
      // first post throws.
      if (posts++ < failures) throw new IllegalStateException("no answer");
      return super.post(request);
    }
  }

  @Test public void resultsParsedAsCallersExpect() throws Exception {
    FoneraManager manager = new FoneraManager(context);
    assertEquals("3.1.2", fromSpeaker(manager::fetchFirmwareVersion));
    // getFonMac's result separates the bytes with dashes.
    assertEquals("AC-DE-48-C0-FF-EE", fromSpeaker(manager::getFonMac));
    assertEquals(ConnectionMode.CLONE_MODE, fromSpeaker(manager::getMode));
    assertEquals(3, (int) fromSpeaker(manager::getNetworkMode));
    assertEquals(6, (int) fromSpeaker(manager::getLedColor));
    GetWifaceResponse accessPoint = fromSpeaker(manager::getWifaceInfo);
    assertEquals("Gramofon-C0FFEE", accessPoint.getSsid());
    assertEquals("gramofon-c0ffee", accessPoint.getKey());
    assertFalse(accessPoint.isDisabled());
    CheckUpgradesResponse.ImagesEntity image = fromSpeaker(manager::checkUpgrades).getImages().get(0);
    assertEquals("3.2.0", image.getFirmware_id());
    assertEquals("Better sound and faster setup.", image.getUser_message());
    List<Setting> networks = fromSpeaker(manager::getNetworksList);
    assertEquals(3, networks.size());
    assertEquals("HomeNetwork", networks.get(0).getKey());
    assertEquals("02:00:00:00:01:01", networks.get(0).getValue());
    assertEquals("psk2", networks.get(0).getDescription());
    // The first network's ratio is expected to be 62 over 70, compared with a tolerance because it
    // is a double.
    assertEquals(62.0 / 70, networks.get(0).getRatio(), 1e-9);
    // The second and third networks exercise the psk-mixed and none mappings through the list.
    assertEquals("psk-mixed", networks.get(1).getDescription());
    assertEquals("none", networks.get(2).getDescription());
  }

  @Test public void bothTransportsReachTheSpeaker() throws Exception {
    FoneraManager manager = new FoneraManager(context);
    // A name written with one transport is read back with the other, so each transport must see
    // the other's writes on the same speaker.
    fromSpeaker(() -> manager.setGramofonName("Bound"));
    ConnectionFlags.setForceHttpClient(true);
    assertEquals("Bound", fromSpeaker(manager::getGramofonName));
    fromSpeaker(() -> manager.setGramofonName("Client"));
    ConnectionFlags.setForceHttpClient(false);
    assertEquals("Client", fromSpeaker(manager::getGramofonName));
  }

  @Test public void logsInAgainAndRetries() throws Exception {
    FoneraManager manager = new FoneraManager(context);
    fromSpeaker(manager::reboot);
    // the reboot ended the session: -32002, one new login
    assertEquals("Gramofon", fromSpeaker(manager::getGramofonName));

    // One failed post is absorbed by the retry. Two are not: the second failure reaches the caller
    // after exactly two posts.
    FlakyManager once = new FlakyManager(1);
    assertEquals("Gramofon", fromSpeaker(once::getGramofonName));
    FlakyManager twice = new FlakyManager(2);
    assertThrows(IllegalStateException.class, () -> fromSpeaker(twice::getGramofonName));
    assertEquals(2, twice.posts);

    // a login left unanswered is no session: the retry logs in again
    ConnectionFlags.setForceHttpClient(true);
    // Its first post throws ResponseException. The call must still succeed, which needs the retry
    // to log in afresh instead of reusing a session.
    FoneraManager lostLogin = new FoneraManager(context) {
      boolean lost;

      @Override public String post(JSONObject request) {
        if (!lost) {
          lost = true;
          throw new ResponseException();
        }
        return super.post(request);
      }
    };
    lostLogin.setHost("http://" + ADDRESS + ":80");
    assertEquals("Gramofon", fromSpeaker(lostLogin::getGramofonName));
  }

  @Test public void boundTransportRetriesOnANewConnection() throws Exception {
    // a server that is busy at the first request only
    HttpServer busyOnce = HttpServer.create(new InetSocketAddress(ADDRESS, 0), 0);
    AtomicInteger requests = new AtomicInteger();
    busyOnce.createContext("/", exchange -> {
      byte[] body = "ready".getBytes(StandardCharsets.UTF_8);
      // getAndIncrement makes only the very first request get 503; every later one gets 200 with
      // the same body.
      exchange.sendResponseHeaders(requests.getAndIncrement() == 0 ? 503 : 200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    busyOnce.start();
    try {
      String url = "http://" + ADDRESS + ":" + busyOnce.getAddress().getPort() + "/";
      // Getting "ready" back shows that the 503 answer was not returned to the caller.
      assertEquals("ready", fromSpeaker(() -> NetworkUtils.fetchWithTimeout(url, 1, 6000)).getBody());
    } finally {
      // Stopping with no delay frees the port even when the assertion fails.
      busyOnce.stop(0);
    }
  }
}
