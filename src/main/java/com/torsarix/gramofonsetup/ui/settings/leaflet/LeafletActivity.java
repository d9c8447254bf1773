/*
 * Shows a swipeable leaflet of slides and records a "Leaflet Screen" analytics event when the
 * screen opens. onCreate reads a boolean extra into showIndicator, then builds the ViewPager
 * adapter, which reads that same field to decide how many pages exist. When the flag is false the
 * pager holds a single page and the dot indicator is hidden.
 */
package com.torsarix.gramofonsetup.ui.settings.leaflet;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.support.LogUtils;
import com.torsarix.gramofonsetup.ui.activities.BaseActivity;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.viewpagerindicator.CirclePageIndicator;

import org.json.JSONObject;

public class LeafletActivity extends BaseActivity {

    private static final Class TAG = LeafletActivity.class;

    boolean showIndicator;

    @Override
    protected void trackEvent(String event, JSONObject params) {
        // Only a masked placeholder is logged, not the token value.
        LogUtils.debug(TAG, "MIXPANEL_TOKEN: ***");

        MixpanelAPI mixpanel = null;
        // An instance is requested only when the fixed token literal is non-empty; otherwise
        // mixpanel stays null and the event is silently dropped.
        if (!"YOUR_MIXPANEL_TOKEN".equals("")) {
            mixpanel = MixpanelAPI.getInstance(this, "YOUR_MIXPANEL_TOKEN");
        }

        if (mixpanel != null) {
            mixpanel.track(event, params);
        }
    }

    @Override
    protected int getHelpTitleRes() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaflet);

        trackEvent("Leaflet Screen", null);

        // Must run before the adapter is attached, because LeafletPagerAdapter.getCount reads
        // showIndicator. The launching intent must carry an extras bundle or getExtras() returns
        // null here.
        showIndicator = getIntent().getExtras().getBoolean("param_firmware_version_31x", false);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        LeafletPagerAdapter adapter = new LeafletPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicator);
        circlePageIndicator.setViewPager(viewPager);

        if (showIndicator) {
            circlePageIndicator.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the indicator's layout space, so the page layout
            // does not shift between the two modes.
            circlePageIndicator.setVisibility(View.INVISIBLE);
        }
    }
}
