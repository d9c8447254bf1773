/*
 * Shows one leaflet page. The owner stores three resource ids through setContent, and onCreateView
 * inflates fragment_leaflet, binds the views with ButterKnife and pushes the ids into them.
 * onDestroyView unbinds, so the bound view fields are usable only between those two calls.
 */
package com.torsarix.gramofonsetup.ui.settings.leaflet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torsarix.gramofonsetup.R;

/**
 * One leaflet page: an image with its subtitle and description.
 */
public class LeafletFragment extends Fragment {
    @Bind(R.id.imageViewImage)
    ImageView imageViewImage;
    @Bind(R.id.textViewSubtitle)
    TextView textViewSubtitle;
    @Bind(R.id.textViewDescription)
    TextView textViewDescription;

    /**
     * These resource ids live only in these fields until onCreateView reads them; each stays 0 if
     * setContent was never called.
     */
    private int imageResId;
    private int subtitleResId;
    private int descriptionResId;

    /**
     * Must be called before onCreateView; otherwise 0 is passed to the views.
     */
    public void setContent(int imageResId, int subtitleResId, int descriptionResId) {
        this.imageResId = imageResId;
        this.subtitleResId = subtitleResId;
        this.descriptionResId = descriptionResId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaflet, container, false);
        // Binding must come before the three setters, because the @Bind fields are null until
        // ButterKnife fills them from this view.
        ButterKnife.bind(this, view);
        imageViewImage.setImageResource(imageResId);
        textViewSubtitle.setText(subtitleResId);
        textViewDescription.setText(descriptionResId);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references between onDestroyView and the next onCreateView.
        ButterKnife.unbind(this);
    }
}
