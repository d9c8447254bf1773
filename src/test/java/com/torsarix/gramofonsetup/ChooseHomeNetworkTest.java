/*
 * Runs WiFiNetworksListActivity against the speaker and checks what each choice starts. listed
 * opens the screen and waits until the list has an adapter, because the scan arrives
 * asynchronously. funnelOf asserts that the target is WifiNetworkStatusActivity before it reads
 * the funnel. The TestName rule lets configure put the speaker in mode 3 only for tests whose name
 * starts with cloning, so renaming that test changes the speaker state it runs against.
 */
package com.torsarix.gramofonsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.ui.activities.DeviceNetworksListActivity;
import com.torsarix.gramofonsetup.ui.activities.WiFiNetworksListActivity;
import com.torsarix.gramofonsetup.ui.activities.WifiNetworkStatusActivity;
import com.torsarix.gramofonsetup.ui.dialogs.NetworkNameDialog;
import com.torsarix.gramofonsetup.ui.model.SetupFunnelData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Properties;

/** Job 8: WiFiNetworksListActivity lists the speaker's scan and goes on with the chosen network or the cable. */
public class ChooseHomeNetworkTest extends SpeakerTest {
  @Rule public TestName test = new TestName();

  @Override protected void configure(Properties speakerState) {
    // Only tests whose method name starts with cloning get mode 3; every other test leaves
    // speakerState as it is.
    if (test.getMethodName().startsWith("cloning")) speakerState.setProperty("mode", "3");
  }

  private WiFiNetworksListActivity listed() {
    WiFiNetworksListActivity activity = start(WiFiNetworksListActivity.class, new Intent());
    ListView list = (ListView) activity.findViewById(R.id.wifi_networks_list);
    waitFor(() -> list.getAdapter() != null);
    return activity;
  }

  private SetupFunnelData funnelOf(Intent intent) {
    assertEquals(WifiNetworkStatusActivity.class.getName(), intent.getComponent().getClassName());
    return intent.getParcelableExtra(SetupFunnelData.CLASS_NAME);
  }

  @Test public void scanIsListedStrongestFirstAndAnOpenNetworkGoesOn() {
    WiFiNetworksListActivity activity = listed();
    ListView list = (ListView) activity.findViewById(R.id.wifi_networks_list);
    ListAdapter adapter = list.getAdapter();
    // Rows must come strongest first. Each row's icon depends on both its strength and its lock,
    // so CoffeeShop, the open network, gets the open three-bar drawable.
    String[] names = {"HomeNetwork", "CoffeeShop", "Neighbours"};
    int[] icons = {R.drawable.wifi_signal_4bar_close, R.drawable.wifi_signal_3bar_open, R.drawable.wifi_signal_2bar_close};
    assertEquals(3, adapter.getCount());
    for (int i = 0; i < 3; i++) {
      View row = adapter.getView(i, null, list);
      assertEquals(names[i], ((TextView) row.findViewById(R.id.wifi_name)).getText().toString());
      // getCreatedFromResId gives the drawable resource the row's ImageView was set from, so the
      // icon choice is checked by its id.
      assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.wifi_icon)).getDrawable()).getCreatedFromResId());
    }

    // Position 1 is CoffeeShop, the open network. It goes straight on with an empty key and
    // encryption none, and no key dialog appears.
    list.performItemClick(null, 1, 1);
    SetupFunnelData funnel = funnelOf(shadowOf(activity).getNextStartedActivity());
    assertEquals("CoffeeShop", funnel.getSsid());
    assertEquals("", funnel.getKey());
    assertEquals("none", funnel.getEncryption());
    // A network picked from the list marks the speaker as not found, unlike the cable path tested
    // below.
    assertFalse(funnel.isGramofonFound());
  }

  @Test public void lockedNetworkAsksItsKey() {
    WiFiNetworksListActivity activity = listed();
    ((ListView) activity.findViewById(R.id.wifi_networks_list)).performItemClick(null, 0, 0);
    // The key dialog is a fragment added through a transaction, so the main looper is drained
    // before the fragment is looked up by its tag map.
    shadowOf(Looper.getMainLooper()).idle();
    NetworkNameDialog keyDialog = (NetworkNameDialog) activity.getSupportFragmentManager().findFragmentByTag("map");
    AlertDialog dialog = (AlertDialog) keyDialog.getDialog();
    EditText key = (EditText) dialog.findViewById(R.id.key_edit);
    View save = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    assertFalse(save.isEnabled());
    key.setText("1234567");
    // Seven characters still leave Save disabled while the eleven-character key enables it, so the
    // dialog's cutoff lies above seven characters.
    assertFalse(save.isEnabled());
    key.setText("home-secret");
    assertTrue(save.isEnabled());

    save.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    SetupFunnelData funnel = funnelOf(shadowOf(activity).getNextStartedActivity());
    assertEquals("HomeNetwork", funnel.getSsid());
    assertEquals("home-secret", funnel.getKey());
    // The encryption of the locked network, psk2, goes into the funnel together with the typed
    // key.
    assertEquals("psk2", funnel.getEncryption());
  }

  @Test public void cableButtonGoesOnForASpeakerNotCloning() {
    WiFiNetworksListActivity activity = listed();
    activity.findViewById(R.id.buttonCable).performClick();
    // The cable path talks to the speaker before it goes on, so the test polls until a screen is
    // started.
    waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    assertTrue(funnelOf(shadowOf(activity).getNextStartedActivity()).isGramofonFound());

    // back, with the speaker gone: the screen closes with its message and goes on nowhere
    speaker.stop();
    activity.findViewById(R.id.buttonCable).performClick();
    // With the speaker stopped, the same tap makes the screen finish and show
    // err_connecting_router as a toast.
    waitFor(activity::isFinishing);
    assertEquals(activity.getString(R.string.err_connecting_router), ShadowToast.getTextOfLatestToast());
    // Waits three seconds of wall time so that a late start would already be queued before the
    // test asserts that none happened.
    long settled = System.currentTimeMillis() + 3000;
    waitFor(() -> System.currentTimeMillis() > settled);
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test public void cloningSpeakerIsResetForTheCable() throws Exception {
    WiFiNetworksListActivity activity = listed();
    FoneraManager speakerApi = new FoneraManager(context);
    speakerApi.setGramofonName("Kitchen");
    activity.findViewById(R.id.buttonCable).performClick();
    // A speaker in mode 3 makes the cable button ask first, with s04_alert_description, instead of
    // going on at once.
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.s04_alert_description),
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor(() -> {
      // Each poll also advances the main looper clock by one second, so delayed posts on it can
      // run while the test waits for a screen to start.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      return shadowOf(activity).peekNextStartedActivity() != null;
    });
    assertEquals(DeviceNetworksListActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    // The name set to Kitchen before the tap reads back as Gramofon after confirming, so
    // confirming resets the speaker, its name included.
    assertEquals("Gramofon", speakerApi.getGramofonName());
  }
}
