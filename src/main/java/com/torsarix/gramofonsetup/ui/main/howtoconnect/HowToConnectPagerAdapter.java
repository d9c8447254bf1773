/*
 * Supplies the pager with one HowToConnectFragment per ConnectionStep and picks each page's
 * drawable from the step at that position. The page count and the mapping both come from
 * ConnectionStep. A new constant therefore adds a page and needs a case here and in the activity's
 * description switch, otherwise its image id stays 0.
 */
package com.torsarix.gramofonsetup.ui.main.howtoconnect;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torsarix.gramofonsetup.R;

class HowToConnectPagerAdapter extends FragmentPagerAdapter {
    final HowToConnectActivity activity;

    public HowToConnectPagerAdapter(HowToConnectActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);

        this.activity = activity;
    }

    @Override
    public int getCount() {
        return ConnectionStep.values().length;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built on each call; the fragment manager asks for one only when no
        // fragment for that position exists yet.
        HowToConnectFragment howToConnectFragment = new HowToConnectFragment();
        ConnectionStep connectionStep = ConnectionStep.values()[position];

        switch (connectionStep) {
            case ONE:
                howToConnectFragment.setImageResId(R.drawable.settings_01);
                break;
            case TWO:
                howToConnectFragment.setImageResId(R.drawable.settings_02);
                break;
            case THREE:
                howToConnectFragment.setImageResId(R.drawable.settings_03);
                break;
        }

        return howToConnectFragment;
    }
}
