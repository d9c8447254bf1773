/*
 * Shows each AppInfo as a row with a name, a message and a logo, reusing recycled row views and
 * looking up their children through ViewCache.
 */
package com.torsarix.gramofonsetup.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.model.AppInfo;
import com.torsarix.gramofonsetup.support.ViewCache;

import java.util.List;

public class ItemListAdapter extends ArrayAdapter<AppInfo> {

    private LayoutInflater inflater;

    public ItemListAdapter(Context context, List<AppInfo> infos) {
        super(context, R.layout.list_item_app_gramofon , infos);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        // A recycled convertView is reused as it is, so every child below must be set again for
        // the new position, or it would show the old item's values.
        if (convertView == null) {
            v = inflater.inflate(R.layout.list_item_app_gramofon, parent, false);
        } else {
            v = convertView;
        }

        AppInfo info = getItem(position);

        TextView textViewName = ViewCache.findViewCached(v, R.id.textViewName);
        textViewName.setText(info.getName());

        TextView textViewMessage = ViewCache.findViewCached(v, R.id.textViewMessage);
        textViewMessage.setText(info.getMessage());

        ImageView imageViewLogo = ViewCache.findViewCached(v, R.id.imageViewLogo);
        // The logo comes from an int drawable id stored on the AppInfo.
        imageViewLogo.setImageResource(info.getLogoResId());

        return v;
    }
}
