/*
 * Sends the name entered in GramofonNameActivity to the device in the background and acts on the
 * result. onPreExecute shows the activity's progress dialog. doInBackground returns 0 when the
 * name is set and committed, -1 on a ConnectionException, and -2 when the commit check fails or
 * any other exception is thrown. onPostExecute dismisses the dialog. On 0 it saves the name in
 * preferences and opens WiFiNetworksListActivity; -1 and -2 each show a long toast with the router
 * connection error or the configuration error.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.exception.ConnectionException;
import com.torsarix.gramofonsetup.support.GramofonPrefs;
import com.torsarix.gramofonsetup.support.LogUtils;

class SetNameTask extends AsyncTask<Void, Void, Integer> {
    final GramofonNameActivity gramofonNameActivity;

    SetNameTask(final GramofonNameActivity gramofonNameActivity) {
        this.gramofonNameActivity = gramofonNameActivity;
    }

    protected Integer connectInBackground(final Void... params) {

        int result;

        try
        {
            final String output = gramofonNameActivity.nameService.setGramofonName(this.gramofonNameActivity.enteredName);
            // A reply that isCommitted rejects counts as -2, the same code as an unexpected
            // exception, so the toast cannot tell these two cases apart.
            result = gramofonNameActivity.nameService.isCommitted(output) ? 0 : -2;
        }
        catch (ConnectionException e)
        {
            LogUtils.debug(GramofonNameActivity.activityClass, "", e);
            // ConnectionException is caught before the general Exception, so it alone maps to -1.
            result = -1;
        }
        catch (Exception e)
        {
            LogUtils.debug(GramofonNameActivity.activityClass, "", e);
            result = -2;
        }

        return result;
    }

    protected void showResult(final Integer result) {
        try {
            // A failure to dismiss is logged, so the result below is still handled.
            gramofonNameActivity.progressDialog.dismiss();
        }catch(Exception e){
            LogUtils.debug(GramofonNameActivity.activityClass, "", e);
        }

        if (result == 0) {
            GramofonPrefs.setGramofonName(gramofonNameActivity.appContext, gramofonNameActivity.enteredName);

            Intent intent = new Intent(gramofonNameActivity.appContext, WiFiNetworksListActivity.class);
            gramofonNameActivity.startActivity(intent);

        }
        if (result == -1) {
            Toast.makeText(gramofonNameActivity.appContext, R.string.err_connecting_router, Toast.LENGTH_LONG).show();
        }
        if (result == -2) {
            Toast.makeText(gramofonNameActivity.appContext, R.string.err_set_config, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Integer doInBackground(final Void... params) {
        return connectInBackground(params);
    }

    @Override
    protected void onPostExecute(final Integer result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        gramofonNameActivity.showProgress();
    }

}
