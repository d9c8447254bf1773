/*
 * Opens HowToConnectActivity, fills a RoboMenu through the activity's own onCreateOptionsMenu and
 * selects the help item. It then builds HelpActivity from the intent that was started and inspects
 * its expandable list. Each group view carries a section header and a question, and child 0
 * carries the answer.
 */
package com.torsarix.gramofonsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torsarix.gramofonsetup.ui.help.HelpActivity;
import com.torsarix.gramofonsetup.ui.main.howtoconnect.HowToConnectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** Job 6: a screen's help menu item opens HelpActivity with the sections and answers of res/raw/help_data.xml. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

  private static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  @Test public void helpItemListsSectionsAndAnswers() {
    HowToConnectActivity screen = Robolectric.buildActivity(HowToConnectActivity.class).setup().get();
    RoboMenu menu = new RoboMenu(screen);
    // RoboMenu lets the test call the activity's menu callbacks directly, without an action bar.
    screen.onCreateOptionsMenu(menu);
    MenuItem help = menu.findItem(R.id.action_help);
    assertEquals("Help with connecting", help.getTitle().toString());
    screen.onOptionsItemSelected(help);
    Intent opened = shadowOf(screen).getNextStartedActivity();
    assertEquals(HelpActivity.class.getName(), opened.getComponent().getClassName());

    // Mixpanel 4.6.4 (MPConfig.getFlushInterval) clears the app's FLAG_INSTALLED: Robolectric needs it to build the next activity
    screen.getApplicationInfo().flags |= ApplicationInfo.FLAG_INSTALLED;
    ExpandableListView list = Robolectric.buildActivity(HelpActivity.class, opened).setup().get().findViewById(R.id.expandableListViewHelp);
    ExpandableListAdapter adapter = list.getExpandableListAdapter();
    // There are ten questions in all. Groups 0 and 8 show a section title while group 1 hides its
    // one, so only some groups open a section.
    assertEquals(10, adapter.getGroupCount());
    View first = adapter.getGroupView(0, false, null, list);
    assertEquals("Setting up the speaker", text(first, R.id.textViewSection));
    assertEquals("How do I start the setup?", text(first, R.id.textViewGroup));
    // The answer is checked by prefix only, so text after its first sentence may change without
    // breaking the test.
    assertTrue(text(adapter.getChildView(0, 0, true, null, list), R.id.textViewAnswer)
        .startsWith("Plug in your speaker and wait until its LED blinks."));
    View second = adapter.getGroupView(1, false, null, list);
    assertEquals(View.GONE, second.findViewById(R.id.textViewSection).getVisibility());
    View last = adapter.getGroupView(9, false, null, list);
    assertEquals("What happens during the upgrade?", text(last, R.id.textViewGroup));
    assertEquals("Firmware upgrade", text(adapter.getGroupView(8, false, null, list), R.id.textViewSection));
  }
}
