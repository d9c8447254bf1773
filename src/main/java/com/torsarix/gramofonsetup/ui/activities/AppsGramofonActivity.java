/*
 * Builds the apps list once in onCreate from four parallel resource arrays, hands it to
 * ItemListAdapter and routes row taps to AppsItemClickListener. openApp is static and takes the
 * activity as an argument, so it needs no instance state.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.model.AppInfo;
import com.torsarix.gramofonsetup.ui.adapter.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps that play through the gramofon. The list comes from the app_* arrays in the
 * resources, one entry per index; a tap opens the app, or its store page when it is not installed.
 */
public class AppsGramofonActivity extends BaseActivity {

    @Override
    protected int getHelpTitleRes() {
        // -1 rather than a string resource id, so this screen names no help title.
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_gramofon);

        String[] names = getResources().getStringArray(R.array.app_names);
        String[] messages = getResources().getStringArray(R.array.app_messages);
        String[] packages = getResources().getStringArray(R.array.app_packages);
        TypedArray logos = getResources().obtainTypedArray(R.array.app_logos);
        List<AppInfo> apps = new ArrayList<>();
        // app_names sets the count: app_messages, app_packages and app_logos need at least as many
        // entries, and index i of each describes the same app; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < names.length; i++) {
            // getResourceId returns 0 when entry i is not a resource reference.
            apps.add(new AppInfo(names[i], messages[i], logos.getResourceId(i, 0), packages[i]));
        }
        // The TypedArray goes back to the system once every id is copied out, and must not be read
        // after this.
        logos.recycle();

        ItemListAdapter adapter = new ItemListAdapter(this, apps);
        ListView appsList = (ListView) findViewById(R.id.apps_list);
        appsList.setAdapter(adapter);
        appsList.setOnItemClickListener(new AppsItemClickListener(this, adapter));
    }

    /**
     * Without a launch intent the app is not installed, and its store page opens instead.
     */
    static void openApp(AppsGramofonActivity activity, String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // A store URI with the package name appended; for a package named a.b the store's page
            // for a.b opens.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        activity.startActivity(intent);
    }
}
