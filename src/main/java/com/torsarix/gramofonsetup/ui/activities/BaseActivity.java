/*
 * Shared base for the setup screens. onCreate stores the application context, enables the up
 * button, creates the Mixpanel client and builds a spinner progress dialog; subclasses show that
 * dialog through showProgress and close it through dismissDialog. The options menu gets a help
 * item whose title comes from the subclass's getHelpTitleRes, and choosing that item opens
 * HelpActivity. The home button finishes the activity. attachBaseContext wraps every base context
 * with Calligraphy so that its font handling applies to this activity's views.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.support.LogUtils;
import com.torsarix.gramofonsetup.ui.help.HelpActivity;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base {@link android.app.Activity} class. Inflates ActionBar menu with base
 * menu items and catch base options item selected events.
 * 
 */

public abstract class BaseActivity extends AppCompatActivity {

  private static final Class TAG = BaseActivity.class;


  protected ProgressDialog progressDialog;

  protected Context appContext;

  /**
   * Stays null unless onCreate creates it, and trackEvent then sends nothing.
   */
  protected MixpanelAPI mixpanel;

  /**
   * Load app help.
   */
  private void loadHelpItems() {
    final Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
     startActivity(intent);
  }

  /**
   * @return Help activity title
   */
  protected abstract int getHelpTitleRes();

  /**
   * @param progressDialog
   *          progress to be dismissed.
   */
  protected void dismissDialog(final ProgressDialog progressDialog) {
    // Dismissal is skipped when the dialog is null or the activity is finishing. Any exception
    // from dismiss is logged at debug level and swallowed, so callers never see it.
    if (progressDialog != null && !isFinishing()) {
      try {
        progressDialog.dismiss();
      } catch (Exception e) {
        LogUtils.debug(TAG, e.getMessage(), e);
      }
    }
  }

  public void showProgress() {
    // Reuses the dialog built in onCreate. It is shown only if it is not already showing and the
    // activity is not finishing, so a repeated call does not show it twice, and a call made before
    // onCreate does nothing.
    if (!isFinishing() && progressDialog != null && !progressDialog.isShowing()) {
      progressDialog.setCancelable(false);
      progressDialog.show();
    }
  }

  /**
   * Track event on Mixpanel
   * 
   * @param event
   *          name
   * @param props
   *          {@link JSONObject} event properties
   */
  protected void trackEvent(String event, JSONObject props) {
    if (mixpanel != null) {
      mixpanel.track(event, props);
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appContext = getApplicationContext();

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
    }

    if (!"YOUR_MIXPANEL_TOKEN".equals("")) {
      mixpanel = MixpanelAPI.getInstance(appContext, "YOUR_MIXPANEL_TOKEN");
    }

    // Built once for each activity instance. Subclasses reuse it through showProgress and the
    // progressDialog field.
    progressDialog = new ProgressDialog(this);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setMessage(getResources().getString(R.string.g01_loading));
    progressDialog.setCancelable(false);

  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.help_actions, menu);

    MenuItem item = menu.findItem(R.id.action_help);
    if (item != null) {
      // A subclass returns -1 from getHelpTitleRes to hide the help item.
      int title = getHelpTitleRes();
      if (title != -1) {
        item.setTitle(title);
      } else {
        item.setVisible(false);
      }
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    boolean res;
    switch (item.getItemId()) {
    // The up arrow enabled in onCreate only finishes this activity; it does not start a parent
    // screen.
    case android.R.id.home:
      finish();
      res = true;
      break;

    case R.id.action_help:
      loadHelpItems();
      res = true;
      break;

    default:
      res = super.onOptionsItemSelected(item);
    }
    return res;
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }
}
