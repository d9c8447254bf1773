/*
 * Starts DeviceNetworksListActivity with a speaker that announces itself over mDNS and checks both
 * lists the screen fills: speakers in reach and ready to set up, and stored speakers, whose
 * configured rows carry a LED toggle. configure names the speaker Kitchen and marks it configured
 * only in tests whose names start with "led", so the same speaker lands in a different list per
 * test. Each test puts global state back as it was: the default uncaught-exception handler is
 * saved and cleared before the test and restored after it, and discovery is stopped. The other
 * tests cover the how-to-connect, buy, crash-report and analytics hooks.
 */
package com.torsarix.gramofonsetup.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mixpanel.android.mpmetrics.MPConfig;
import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.SpeakerTest;
import com.torsarix.gramofonsetup.persist.SharedPrefsGramofonStore;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.support.MdnsService;
import com.torsarix.gramofonsetup.ui.main.howtoconnect.HowToConnectActivity;
import com.torsarix.gramofonsetup.ui.model.GramofonInfo;

import net.hockeyapp.android.ExceptionHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Properties;

/** Jobs 2 to 5 and 20: the list of speakers, its row LED toggle and buttons, crash and analytics hooks. */
public class DeviceNetworksListTest extends SpeakerTest {
  @Rule public final TestName test = new TestName();
  /**
   * Holds the default handler from before the test, so the one the activity installs does not
   * outlive the test.
   */
  private Thread.UncaughtExceptionHandler crashHandler;

  @Override protected void configure(Properties speakerState) {
    // rows of speakers set up already have the LED toggle
    speakerState.setProperty("configured", String.valueOf(test.getMethodName().startsWith("led")));
    // Only ledToggleSwitchesSpeakerLed matches "led", so only there does Kitchen appear among the
    // configured rows.
    speakerState.setProperty("name", "Kitchen");
    speakerState.setProperty("hostname", "kitchen");
    speakerState.setProperty("private.macaddr", "02:00:00:00:00:0B");
    // The MAC is given in colon form and in dash form; the row detail is expected in the colon
    // form.
    speakerState.setProperty("fonmac", "02-00-00-00-00-0B");
  }

  @Before public void keepCrashHandler() {
    crashHandler = Thread.getDefaultUncaughtExceptionHandler();
    // Cleared so registersCrashReportsAndTracksEvents sees the handler the activity installs, not
    // one left by the runner or an earlier test.
    Thread.setDefaultUncaughtExceptionHandler(null);
  }

  @After public void stopDiscovery() {
    // Stops the discovery the activity started, so it does not carry into later tests.
    MdnsService.stop();
    Thread.setDefaultUncaughtExceptionHandler(crashHandler);
  }

  /** Opens the list, then switches the speaker on: on a loopback alias (not 127.0.0.1) JmDNS announces but hears no queries. */
  private DeviceNetworksListActivity openList() throws IOException {
    // The speaker is stopped first and started only once the activity exists, so its announcement
    // goes out while discovery is already listening.
    speaker.stop();
    DeviceNetworksListActivity activity = start(DeviceNetworksListActivity.class, new Intent());
    speaker.start(ADDRESS);
    return activity;
  }

  private void storeAttic() {
    GramofonInfo attic = new GramofonInfo("127.0.0.99", 80, "Attic HTTPD-RPC");
    attic.setAddress("02:00:00:00:00:99");
    attic.setFirmwareVersion("Attic");
    new SharedPrefsGramofonStore(context).saveGramofons(Collections.singleton(attic));
  }

  private static View row(ListView list, String name) {
    for (int i = 0; i < list.getChildCount(); i++) {
      // contentEquals compares against the CharSequence directly, so styled row text still
      // matches.
      if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.textViewName)).getText())) return list.getChildAt(i);
    }
    return null;
  }

  private View rowShown(ListView list, String name) {
    // Rows appear only after discovery reports, so this polls until the named row exists and then
    // looks it up again to return it.
    waitFor(() -> row(list, name) != null);
    return row(list, name);
  }

  private static void tap(ListView list, View row) {
    // The row's adapter position is taken from the view, so the activity's item listener runs as
    // it would for a real tap; the id passed is 0.
    list.performItemClick(row, list.getPositionForView(row), 0);
  }

  @Test public void listsSpeakerInReachAndStoredOneOutOfReach() throws Exception {
    storeAttic();
    DeviceNetworksListActivity activity = openList();
    ListView inReach = (ListView) activity.findViewById(R.id.networks_list);
    View kitchen = rowShown(inReach, "Kitchen");
    View attic = row((ListView) activity.findViewById(R.id.networks_list_configured), "Attic");
    assertEquals("02:00:00:00:00:0B", ((TextView) kitchen.findViewById(R.id.textViewDetail)).getText().toString());
    assertEquals(View.VISIBLE, kitchen.findViewById(R.id.viewReadyToSetup).getVisibility());
    assertEquals(View.VISIBLE, attic.findViewById(R.id.viewNotInReach).getVisibility());

    tap(inReach, kitchen);
    Intent main = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    // The speaker's address reaches MainActivity in the EXTRA_IP_SEARCHED extra.
    assertEquals(ADDRESS, main.getStringExtra("EXTRA_IP_SEARCHED"));
  }

  @Test public void refreshSearchesAgain() throws Exception {
    DeviceNetworksListActivity activity = openList();
    ListView inReach = (ListView) activity.findViewById(R.id.networks_list);
    rowShown(inReach, "Kitchen");

    speaker.stop();
    shadowOf(activity).clickMenuItem(R.id.action_refresh);
    // After refresh, a second of virtual time lets the search restart. With the speaker stopped,
    // Kitchen drops out of the list, and starting the speaker again brings the row back.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    waitFor(() -> row(inReach, "Kitchen") == null);
    speaker.start(ADDRESS);
    rowShown(inReach, "Kitchen");
  }

  @Test public void forgetRemovesStoredSpeaker() {
    storeAttic();
    // Only the stored list is used; Attic comes from the store written just before.
    ListView stored = (ListView) start(DeviceNetworksListActivity.class, new Intent()).findViewById(R.id.networks_list_configured);
    tap(stored, rowShown(stored, "Attic"));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    // The row is removed asynchronously after the dialog is confirmed, and the store then no
    // longer holds Attic either.
    waitFor(() -> row(stored, "Attic") == null);
    for (GramofonInfo kept : new SharedPrefsGramofonStore(context).getGramofons()) assertFalse("Attic".equals(kept.getFirmwareVersion()));
  }

  @Test public void ledToggleSwitchesSpeakerLed() throws Exception {
    View kitchen = rowShown((ListView) openList().findViewById(R.id.networks_list_configured), "Kitchen");
    ToggleButton led = (ToggleButton) kitchen.findViewById(R.id.led_switch);
    // The toggle on a configured row starts checked.
    assertTrue(led.isChecked());

    led.performClick();
    // The test waits until the toggle reports isEnabled again before it reads the speaker's LED
    // state.
    waitFor(led::isEnabled);
    // LED colour 0 on the speaker goes with the unchecked toggle and the off icon.
    assertEquals(0, (int) fromSpeaker(() -> new FoneraManager(context).getLedColor()));
    assertFalse(led.isChecked());
    assertEquals(R.drawable.ic_gramofon_off, shadowOf(((ImageView) kitchen.findViewById(R.id.imageViewIcon)).getDrawable()).getCreatedFromResId());
  }

  @Test public void howToConnectShowsThreePages() {
    DeviceNetworksListActivity list = start(DeviceNetworksListActivity.class, new Intent());
    list.findViewById(R.id.buttonHowToConnectUnconfigured).performClick();
    Intent intent = shadowOf(list).getNextStartedActivity();
    assertEquals(HowToConnectActivity.class.getName(), intent.getComponent().getClassName());

    HowToConnectActivity howTo = start(HowToConnectActivity.class, intent);
    ViewPager pages = (ViewPager) howTo.findViewById(R.id.viewPager);
    TextView description = (TextView) howTo.findViewById(R.id.textViewDescription);
    assertEquals(3, pages.getAdapter().getCount());
    int[] texts = {R.string.m5a_description_android, R.string.m5b_description_android, R.string.m5c_description_android};
    // Page 0 is visited again at the end, so the description is also checked after moving
    // backwards.
    for (int page : new int[] {0, 1, 2, 0}) {
      pages.setCurrentItem(page, false);
      assertEquals(howTo.getString(texts[page]), description.getText().toString());
    }
    // turned: the pages the fragment manager restores keep their pictures
    HowToConnectActivity turned = Robolectric.buildActivity(HowToConnectActivity.class, intent).setup().recreate().get();
    ImageView picture = turned.findViewById(R.id.imageViewImage);
    // After recreate, the first page's image must still be settings_01.
    assertEquals(R.drawable.settings_01, shadowOf(picture.getDrawable()).getCreatedFromResId());
  }

  @Test public void buyOpensShopPage() {
    DeviceNetworksListActivity list = start(DeviceNetworksListActivity.class, new Intent());
    list.findViewById(R.id.buttonPurchaseGramofon).performClick();
    Intent shop = shadowOf(list).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, shop.getAction());
    // The shop page is the purchase_url string, opened with ACTION_VIEW.
    assertEquals(list.getString(R.string.purchase_url), shop.getDataString());
  }

  @Test public void registersCrashReportsAndTracksEvents() throws Exception {
    DeviceNetworksListActivity activity = start(DeviceNetworksListActivity.class, new Intent());
    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    assertTrue(handler instanceof ExceptionHandler);
    // mCrashManagerListener is a private field of the library's ExceptionHandler; it is read by
    // reflection to check that the activity registered ChooseRouterHockeyListener.
    Field listener = ExceptionHandler.class.getDeclaredField("mCrashManagerListener");
    listener.setAccessible(true);
    assertTrue(listener.get(handler) instanceof ChooseRouterHockeyListener);

    activity.trackEvent("Speakers Listed", new JSONObject().put("count", 1));
    // Mixpanel queues events in its local database before sending them, so the test polls that
    // database for the event's JSON.
    waitFor(() -> queuedEvents().contains("\"event\":\"Speakers Listed\""));
    MPConfig config = MPConfig.getInstance(context);
    for (String endpoint : new String[] {config.getEventsEndpoint(), config.getPeopleEndpoint(), config.getDecideEndpoint(), config.getEditorUrl()}) {
      assertEquals(endpoint, "127.0.0.1", Uri.parse(endpoint).getHost());
    }
  }

  /** The events Mixpanel holds in its database until it sends them. */
  private String queuedEvents() {
    // Before the first event is queued, there is no database file to open read-only, so an empty
    // string is returned.
    if (!context.getDatabasePath("mixpanel").exists()) return "";
    StringBuilder events = new StringBuilder();
    // try-with-resources closes the cursor and the database after every data column has been
    // appended into the single string that contains searches.
    try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("mixpanel").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor rows = db.rawQuery("SELECT data FROM events", null)) {
      while (rows.moveToNext()) events.append(rows.getString(0));
    }
    return events.toString();
  }
}
