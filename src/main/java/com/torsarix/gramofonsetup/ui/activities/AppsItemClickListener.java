/*
 * Opens the app behind a tapped list row: the row position is looked up in the same adapter that
 * feeds the list, and the resulting package name is passed, with the apps activity, to that
 * activity's static openApp helper.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.torsarix.gramofonsetup.model.AppInfo;
import com.torsarix.gramofonsetup.ui.adapter.ItemListAdapter;

class AppsItemClickListener implements AdapterView.OnItemClickListener {

    final AppsGramofonActivity appsActivity;
    final ItemListAdapter adapter;

    AppsItemClickListener(AppsGramofonActivity appsActivity, ItemListAdapter adapter) {
        this.appsActivity = appsActivity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppInfo app = adapter.getItem(position);
        AppsGramofonActivity.openApp(appsActivity,app.getPackageName());
    }
}
