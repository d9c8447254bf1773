/*
 * Drives SuccessAppsActivity under Robolectric. setup() takes it through create, start and resume,
 * so its app list has rows, and the shadow records every activity the screen starts. The first
 * test taps the same first row twice. The first time no matching package is known, and the second
 * time a launcher activity has been registered in the shadow package manager, so one tap yields
 * the store page and the next yields the app. The second test checks that both OK and Back lead to
 * DeviceNetworksListActivity.
 */
package com.torsarix.gramofonsetup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import com.torsarix.gramofonsetup.ui.activities.DeviceNetworksListActivity;
import com.torsarix.gramofonsetup.ui.activities.SuccessAppsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

/** Job 12: SuccessAppsActivity lists the apps, opens one or its store page, and returns to the list of speakers. */
@RunWith(RobolectricTestRunner.class)
public class SuccessAppsTest {
  private SuccessAppsActivity activity;
  private ShadowActivity shadow;
  private ListView apps;

  @Before public void open() {
    activity = Robolectric.buildActivity(SuccessAppsActivity.class).setup().get();
    // getNextStartedActivity takes the oldest recorded intent and removes it, so each assertion
    // reads the next start in order.
    shadow = shadowOf(activity);
    apps = activity.findViewById(R.id.apps_list);
  }

  @Test public void tapOpensTheAppOrItsStorePage() throws Exception {
    assertEquals("Spotify", ((TextView) apps.getChildAt(0).findViewById(R.id.textViewName)).getText().toString());
    shadowOf(apps).performItemClick(0);
    Intent store = shadow.getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=com.spotify.music", store.getDataString());

    ComponentName spotify = new ComponentName("com.spotify.music", "com.spotify.music.MainActivity");
    // A main/launcher filter for the component is needed as well as the activity itself; after
    // both are added, the same tap starts this component instead of the store page.
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(activity.getPackageManager()).addActivityIfNotPresent(spotify);
    shadowOf(activity.getPackageManager()).addIntentFilterForActivity(spotify, launcher);
    shadowOf(apps).performItemClick(0);
    assertEquals(spotify, shadow.getNextStartedActivity().getComponent());
  }

  @Test public void okAndBackReturnToTheListOfSpeakers() {
    // onCreateOptionsMenu must run before findItem, because action_ok exists only once the
    // activity has filled the menu.
    RoboMenu menu = new RoboMenu(activity);
    activity.onCreateOptionsMenu(menu);
    activity.onOptionsItemSelected(menu.findItem(R.id.action_ok));
    assertEquals(DeviceNetworksListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    // Back is checked further than OK: masking the flags with FLAG_ACTIVITY_CLEAR_TASK isolates
    // that one bit, so any other flags on the intent do not affect the result.
    activity.onBackPressed();
    Intent back = shadow.getNextStartedActivity();
    assertEquals(DeviceNetworksListActivity.class.getName(), back.getComponent().getClassName());
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
  }
}
