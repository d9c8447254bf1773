/*
 * ButterKnife binder for LeafletFragment: bind looks up three required views by id in the inflated
 * source and casts each into the matching fragment field, and unbind sets those fields back to
 * null. The fields must not be private for this class to assign them, and bind only works once the
 * layout is inflated.
 */
package com.torsarix.gramofonsetup.ui.settings.leaflet;

import android.view.View;

import butterknife.ButterKnife;

import com.torsarix.gramofonsetup.R;

/**
 * Binds the fragment's image, subtitle and description fields from its inflated view.
 */
public class LeafletFragment$$ViewBinder<T extends LeafletFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws, naming the field, if the layout lacks its view.
        view = finder.findRequiredView(source, R.id.imageViewImage, "field 'imageViewImage'");
        // castView throws, naming the field, when the view found is not of the field's type.
        target.imageViewImage = finder.castView(view, R.id.imageViewImage, "field 'imageViewImage'");
        view = finder.findRequiredView(source, R.id.textViewSubtitle, "field 'textViewSubtitle'");
        target.textViewSubtitle = finder.castView(view, R.id.textViewSubtitle, "field 'textViewSubtitle'");
        view = finder.findRequiredView(source, R.id.textViewDescription, "field 'textViewDescription'");
        target.textViewDescription = finder.castView(view, R.id.textViewDescription, "field 'textViewDescription'");
    }

    @Override public void unbind(T target) {
        // Clears the fields so the fragment does not hold the destroyed views.
        target.imageViewImage = null;
        target.textViewSubtitle = null;
        target.textViewDescription = null;
    }
}
