/*
 * Shows one step image inside the how-to-connect pager. The adapter creates the fragment and sets
 * the image id. onCreateView inflates the layout, binds the image view and shows that id.
 * onSaveInstanceState keeps the id across recreation, and onDestroyView releases the view binding.
 */
package com.torsarix.gramofonsetup.ui.main.howtoconnect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torsarix.gramofonsetup.R;

public class HowToConnectFragment extends Fragment {
    @Bind(R.id.imageViewImage)
    ImageView imageViewImage;

    /**
     * Drawable id shown in the image; it stays 0 until it is set or restored.
     */
    private int imageResId;

    /**
     * Must be called before onCreateView; a fragment restored by its manager gets the image from
     * its saved state instead.
     */
    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_how_to_connect, container, false);
        ButterKnife.bind(this, view);
        // When the view is rebuilt on the same instance, the field still holds its value and this
        // bundle is null; only a fragment recreated from saved state reads the stored id back.
        if (savedInstanceState != null) {
            imageResId = savedInstanceState.getInt("imageResId");
        }
        imageViewImage.setImageResource(imageResId);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("imageResId", imageResId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
