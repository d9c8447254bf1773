/*
 * Base for list screens that adds a loading dialog it can replace and a refresh menu. showLoading
 * closes any dialog that is still showing and builds a new non-cancelable spinner on every call.
 * hideProgress dismisses the latest dialog through BaseActivity.dismissDialog.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.app.ProgressDialog;
import android.view.Menu;
import android.widget.ListView;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.support.LogUtils;

public abstract class ProgressActivity extends BaseActivity {

    private static final Class TAG = ProgressActivity.class;

    protected ListView listView;

    protected Menu menu;


    private ProgressDialog loadingDialog;


    protected void showLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            dismissDialog(loadingDialog);
        }

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(getResources().getString(R.string.g01_loading));
        loadingDialog.setCancelable(false);

        try {
            // A failure to show is only logged, and the field still holds the new dialog, so
            // hideProgress will still try to dismiss it.
            loadingDialog.show();
        } catch (Exception e) {
            LogUtils.debug(TAG, "", e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.refresh_actions, menu);
        // Returns true without calling super, so BaseActivity's help item is never inflated on
        // these screens.
        return true;
    }


    protected void hideProgress() {
        dismissDialog(loadingDialog);
    }

}
