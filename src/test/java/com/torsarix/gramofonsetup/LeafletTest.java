/*
 * Builds LeafletActivity with the param_firmware_version_31x extra and checks the ViewPager. False
 * gives one page and an invisible circle indicator; true gives five pages and a visible indicator.
 * subtitleShown finds the current page's fragment by the tag that FragmentPagerAdapter gives its
 * items and reads the subtitle from that fragment's view.
 */
package com.torsarix.gramofonsetup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torsarix.gramofonsetup.ui.settings.leaflet.LeafletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 17: LeafletActivity shows one slide, or five with the 3.1 flag. */
@RunWith(RobolectricTestRunner.class)
public class LeafletTest {
  private LeafletActivity activity;
  private ViewPager pager;

  private void open(boolean firmware31) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeafletActivity.class)
        .putExtra("param_firmware_version_31x", firmware31);
    activity = Robolectric.buildActivity(LeafletActivity.class, intent).setup().get();
    pager = activity.findViewById(R.id.viewPager);
  }

  /** The subtitle of the page the pager shows. */
  private String subtitleShown() {
    // Pages are added through fragment transactions, so the main looper is drained first;
    // otherwise the fragment may not have a view yet.
    shadowOf(Looper.getMainLooper()).idle();
    View page = activity.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + pager.getCurrentItem()).getView();
    return ((TextView) page.findViewById(R.id.textViewSubtitle)).getText().toString();
  }

  @Test public void oneSlideBeforeFirmware31() {
    open(false);
    assertEquals(1, pager.getAdapter().getCount());
    assertEquals("Play your music", subtitleShown());
    assertEquals(View.INVISIBLE, activity.findViewById(R.id.circlePageIndicator).getVisibility());
  }

  @Test public void fiveSlidesFromFirmware31() {
    open(true);
    assertEquals(5, pager.getAdapter().getCount());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.circlePageIndicator).getVisibility());
    // Smooth scrolling is off, so the jump to the last page, index 4, takes effect at once.
    pager.setCurrentItem(4, false);
    assertEquals("Updates", subtitleShown());
  }
}
