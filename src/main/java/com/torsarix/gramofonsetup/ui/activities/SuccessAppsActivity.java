/*
 * Final setup screen, which sends the user back to the device list. Both the Back key and the OK
 * menu item start DeviceNetworksListActivity in a cleared task, so the setup screens are dropped
 * from the back stack. The up button is turned off.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.torsarix.gramofonsetup.R;

public class SuccessAppsActivity extends AppsGramofonActivity {

  /**
   * Back does not go to the previous screen; it restarts the device list in a new, cleared task.
   */
  @Override public void onBackPressed() {

    Intent intent = new Intent(this.getApplicationContext(), DeviceNetworksListActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    this.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    if (this.getSupportActionBar() != null) {
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      this.getSupportActionBar().setHomeButtonEnabled(false);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {

    getMenuInflater().inflate(R.menu.apps_success, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {

    boolean flag;

    switch (item.getItemId()) {
      // Same navigation as Back.
      case R.id.action_ok:

        Intent intent = new Intent(this.getApplicationContext(), DeviceNetworksListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);

        flag = true;

        break;

      default:
        flag = super.onOptionsItemSelected(item);
        break;
    }

    return flag;
  }

}
