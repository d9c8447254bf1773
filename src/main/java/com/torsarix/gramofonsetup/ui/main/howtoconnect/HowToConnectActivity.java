/*
 * Runs the how-to-connect screen. onCreate inflates the layout, binds the views and records a
 * screen event through trackEvent. It then gives the pager a HowToConnectPagerAdapter, registers
 * this activity for page changes and links the dot indicator to the pager, in that order. The two
 * scroll callbacks are empty, so only a page selection changes what the screen shows.
 */
package com.torsarix.gramofonsetup.ui.main.howtoconnect;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.support.LogUtils;
import com.torsarix.gramofonsetup.ui.activities.BaseActivity;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.viewpagerindicator.CirclePageIndicator;

import org.json.JSONObject;

/**
 * Shows one page per ConnectionStep, with a single description line below the pager that
 * onPageSelected rewrites per position.
 */
public class HowToConnectActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final Class activityClass = HowToConnectActivity.class;

    @Bind(R.id.textViewDescription)
    TextView textViewDescription;

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.circlePageIndicator)
    CirclePageIndicator circlePageIndicator;

    @Override
    protected int getHelpTitleRes() {
        return R.string.m5a_help;
    }

    @Override
    protected void trackEvent(String label, JSONObject valueProperties) {
        LogUtils.debug(activityClass, "MIXPANEL_TOKEN: ****");

        // Only track when a token is configured
        MixpanelAPI mixpanel = null;
        // Tracking goes through mixpanel only when this branch assigns it; otherwise the event is
        // dropped.
        if (!"".equals("YOUR_MIXPANEL_TOKEN")) {
            mixpanel = MixpanelAPI.getInstance(this, "YOUR_MIXPANEL_TOKEN");
        }

        if (mixpanel != null) {
            mixpanel.track(label, valueProperties);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_connect);
        // bind searches the content set just above, so it must follow setContentView or the
        // required views are not found.
        ButterKnife.bind(this);

        // MixPanel
        trackEvent("How To Connect Screen", null);

        HowToConnectPagerAdapter pagerAdapter = new HowToConnectPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // The indicator takes its page count from the pager's adapter, so the adapter has to be
        // set before this call.
        circlePageIndicator.setViewPager(viewPager);
    }

    @Override
    public void onPageSelected(int position) {
        // The pager reports positions from 0 to getCount() - 1, and getCount() is the number of
        // steps, so the index stays in range; for example, position 2 gives THREE.
        ConnectionStep connectionStep = ConnectionStep.values()[position];

        switch (connectionStep) {
            case ONE:
                textViewDescription.setText(R.string.m5a_description_android);
                break;
            case TWO:
                textViewDescription.setText(R.string.m5b_description_android);
                break;
            case THREE:
                textViewDescription.setText(R.string.m5c_description_android);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
