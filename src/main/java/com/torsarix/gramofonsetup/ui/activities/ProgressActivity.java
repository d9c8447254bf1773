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


    private ProgressDialog progressDialog2;


    /**
     * Dismisses any dialog already showing first, so only one loading dialog is on screen at a
     * time.
     */
    protected void showLoading() {
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            dismissDialog(progressDialog2);
        }

        progressDialog2 = new ProgressDialog(this);
        progressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog2.setMessage(getResources().getString(R.string.g01_loading));
        progressDialog2.setCancelable(false);

        // A failed show is only logged and does not stop the caller.
        try {
            progressDialog2.show();
        } catch (Exception e) {
            LogUtils.debug(TAG, "", e);
        }
    }

    /**
     * Replaces BaseActivity's menu and does not call super, so the help item is not added on these
     * screens.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.refresh_actions, menu);
        return true;
    }


    /**
     * dismissDialog already handles a null dialog and a finishing activity.
     */
    protected void hideProgress() {
        dismissDialog(progressDialog2);
    }

}
