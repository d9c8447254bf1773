/*
 * Looks up the page image view by id in source for a HowToConnectFragment and clears it again on
 * unbind, which the fragment calls from onDestroyView.
 */
package com.torsarix.gramofonsetup.ui.main.howtoconnect;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torsarix.gramofonsetup.R;

public class HowToConnectFragment$$ViewBinder<T extends HowToConnectFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imageViewImage, "field 'imageViewImage'");
        target.imageViewImage = finder.castView(view, R.id.imageViewImage, "field 'imageViewImage'");
    }

    @Override public void unbind(T target) {
        target.imageViewImage = null;
    }
}
