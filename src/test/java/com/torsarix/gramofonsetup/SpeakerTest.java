/*
 * Base for the speaker tests. Before each test it fakes a connected Wi-Fi under Robolectric, loads
 * the speaker's state, lets the subclass change it and starts SpeakerStandIn on ADDRESS; after
 * each test it stops the speaker and resets the app's static settings. Tests reach the speaker
 * through fromSpeaker, which runs a call on its own thread, and wait with waitFor, which keeps the
 * main looper running and answers network requests with WIFI. Only grantNetworks calls
 * onAvailable, so a request made outside a wait stays unanswered until the next wait.
 */
package com.torsarix.gramofonsetup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.torsarix.config.ConnectionFlags;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.services.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import speaker.SpeakerStandIn;

/**
 * Runs each test against a speaker stand-in on port 80 of 127.0.0.1 (or of the loopback address
 * in the system property speaker.address), its state from stubs/speaker/speaker.properties changed
 * by {@link #configure}, with the Wi-Fi connected. The waits play the OS's part: they hand the app
 * the Wi-Fi network it requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SpeakerTest {
  protected static final String ADDRESS = System.getProperty("speaker.address", "127.0.0.1");

  protected Context context;
  protected SpeakerStandIn speaker;
  /**
   * Callbacks that have already been handed WIFI, so each is answered once even though waitFor
   * polls many times.
   */
  private final Set<ConnectivityManager.NetworkCallback> granted = new HashSet<>();

  /** Changes the speaker's state before it starts. */
  protected void configure(Properties speakerState) {
  }

  @Before public void startSpeaker() throws Exception {
    context = RuntimeEnvironment.getApplication();
    // Mixpanel 4.6.4 masks the app's ApplicationInfo.flags in place (MPConfig.getFlushInterval);
    // under Robolectric that object is the package manager's too, unless it holds its own copy.
    shadowOf(context.getPackageManager()).installPackage(
        context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES));
    // ServerConfig is static, which is why stopSpeaker sets the same value again after each test.
    ServerConfig.setBaseUrl("http://" + ADDRESS);
    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    wifiManager.setWifiEnabled(true);
    // A COMPLETED supplicant state makes the app see the Wi-Fi as connected.
    WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
    shadowOf(wifiInfo).setSupplicantState(SupplicantState.COMPLETED);
    shadowOf(wifiManager).setConnectionInfo(wifiInfo);
    Properties state = SpeakerStandIn.load("stubs/speaker/speaker.properties");
    // configure runs before the server starts, so its changes hold from the first request.
    configure(state);
    speaker = new SpeakerStandIn(state);
    speaker.start(ADDRESS);
  }

  /** Runs the main looper's leftovers (ButterKnife's click debounce) and resets the app's statics. */
  @After public void stopSpeaker() {
    // Idling before speaker.stop lets queued main-thread work still reach the speaker.
    shadowOf(Looper.getMainLooper()).idle();
    speaker.stop();
    ServerConfig.setBaseUrl("http://" + ADDRESS);
    ConnectionFlags.setForceHttpClient(false);
    // Clears, through a new manager, any firmware version a test stored, so the next test starts
    // without it.
    new FoneraManager(context).setFirmwareVersion("");
  }

  /** Calls the speaker off the main thread, as the app's tasks do, while the waits hand over the network. */
  protected <T> T fromSpeaker(Callable<T> call) throws Exception {
    FutureTask<T> task = new FutureTask<>(call);
    new Thread(task).start();
    // Waiting through waitFor instead of blocking in task.get keeps the main looper and network
    // grants running, which the call may need in order to finish.
    waitFor(task::isDone);
    try {
      return task.get();
    } catch (ExecutionException e) {
      // Rethrows the call's own exception, so tests such as logsInAgainAndRetries can assert its
      // type.
      throw (Exception) e.getCause();
    }
  }

  protected <T extends Activity> T start(Class<T> activityClass, Intent intent) {
    ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
    // setup takes the activity through create, start, resume and visible before returning it.
    return controller.setup().get();
  }

  /** Runs the main looper, and hands over requested networks, until the condition holds. */
  protected void waitFor(BooleanSupplier condition) {
    // Gives up after 30 seconds. Each pass grants networks, runs the main looper and sleeps 20 ms
    // so background threads can make progress.
    long end = System.currentTimeMillis() + 30000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      grantNetworks();
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    // A last idle runs whatever the condition's change posted to the main thread.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The OS's part: each new Wi-Fi request gets the Wi-Fi network, which reaches this machine. */
  private void grantNetworks() {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
      // Set.add returns false for callbacks already answered, so onAvailable fires once per
      // callback.
      if (granted.add(callback)) callback.onAvailable(WIFI);
    }
  }

  /** The Wi-Fi network: its connections go straight to the address asked for. */
  private static final Network WIFI = new Network(ShadowNetwork.newInstance(100).getNetId()) {
    // Opens the URL as usual, so a connection bound to this network reaches the local server.
    @Override public URLConnection openConnection(URL url) throws IOException {
      return url.openConnection();
    }
  };
}
