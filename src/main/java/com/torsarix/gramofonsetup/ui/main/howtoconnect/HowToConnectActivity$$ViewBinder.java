/*
 * Looks up the activity's description text, pager and page indicator by view id in source and
 * stores each one in the matching field of target; unbind clears the same three fields.
 */
package com.torsarix.gramofonsetup.ui.main.howtoconnect;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsarix.gramofonsetup.R;
import com.viewpagerindicator.CirclePageIndicator;

public class HowToConnectActivity$$ViewBinder<T extends HowToConnectActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source instead of returning null, so
        // each field is non-null once bind returns.
        view = finder.findRequiredView(source, R.id.textViewDescription, "field 'textViewDescription'");
        target.textViewDescription = finder.castView(view, R.id.textViewDescription, "field 'textViewDescription'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.circlePageIndicator, "field 'circlePageIndicator'");
        target.circlePageIndicator = finder.castView(view, R.id.circlePageIndicator, "field 'circlePageIndicator'");
    }

    @Override public void unbind(T target) {
        // After unbind these fields hold null, so any code touching the views has to run between
        // bind and unbind.
        target.textViewDescription = null;
        target.viewPager = null;
        target.circlePageIndicator = null;
    }
}
