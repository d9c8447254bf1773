/*
 * Supplies the leaflet's pages, creating a LeafletFragment per position and filling it with one
 * drawable and two strings chosen by the matching LeafletSlide constant. The page count is read
 * live from the owning activity's showIndicator flag, so the adapter needs that flag set before it
 * is attached to the pager.
 */
package com.torsarix.gramofonsetup.ui.settings.leaflet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torsarix.gramofonsetup.R;

class LeafletPagerAdapter extends FragmentPagerAdapter {

    final LeafletActivity activity;

    public LeafletPagerAdapter(LeafletActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        LeafletFragment fragment = new LeafletFragment();

        // The pager asks only for positions below the count getCount() returns, so position stays within
        // 0..4.
        LeafletSlide slide = LeafletSlide.values()[position];
        // A LeafletSlide constant added without a case here yields a fragment on which setContent
        // was never called.
        switch (slide) {
            case ONE:
                fragment.setContent(R.drawable.slide_one, R.string.s05a_subtitle, R.string.s05a_description);
                break;
            case TWO:
                fragment.setContent(R.drawable.slide_two, R.string.s05b_subtitle, R.string.s05b_description);
                break;
            case THREE:
                fragment.setContent(R.drawable.slide_three, R.string.s05c_subtitle, R.string.s05c_description);
                break;
            case FOUR:
                fragment.setContent(R.drawable.slide_four, R.string.s05d_subtitle, R.string.s05d_description);
                break;
            case FIVE:
                fragment.setContent(R.drawable.slide_five, R.string.s05e_subtitle, R.string.s05e_description);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // With the flag set the count equals the number of LeafletSlide constants, five now;
        // otherwise only position 0 (slide ONE) is ever requested.
        return activity.showIndicator ? LeafletSlide.values().length : 1;
    }
}
