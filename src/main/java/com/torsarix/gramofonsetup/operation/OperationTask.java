/*
 * Runs a DeviceNameQuery on a background thread and hands its result code to the owning
 * operation's listener on the main thread. doInBackground delegates to executeOperation and
 * onPostExecute to handleResult; both are protected so subclasses can override either step. As
 * with any AsyncTask, an instance runs only once.
 */
package com.torsarix.gramofonsetup.operation;

import android.os.AsyncTask;

import com.torsarix.gramofonsetup.exception.ConnectionException;
import com.torsarix.gramofonsetup.services.GramofonApi;
import com.torsarix.gramofonsetup.support.LogUtils;

public class OperationTask extends AsyncTask<Void, Void, Integer> {

    private GramofonApi device;

    private DeviceNameQuery query;

    private Class logClass;

    final DeviceOperation owner;

    protected OperationTask(DeviceOperation owner, GramofonApi device, DeviceNameQuery query, Class logClass) {
        super();
        this.owner = owner;
        this.device = device;
        this.query = query;
        this.logClass = logClass;
    }

    /**
     * Every path assigns result, so the initial 1 is never returned: 0 when the device confirms
     * the applied value, -1 on ConnectionException, -2 otherwise.
     */
    protected Integer executeOperation(Void... params) {
        int result = 1;
        try {
            String response = this.query.applyName(device);
            if (device.isCommitted(response)) {
                result = 0;
            } else {
                result = -2;
            }
        } catch (ConnectionException conEx) {
            LogUtils.debug(logClass, "", conEx);
            result = -1;
        } catch (Exception e) {
            LogUtils.debug(logClass, "", e);
            result = -2;
        }

        return result;
    }

    protected void handleResult(Integer resultCode) {
        // owner.listener must already be non-null; the owner's execute sets it before starting the
        // task.
        owner.listener.onResult(resultCode);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return executeOperation(params);
    }

    @Override
    protected void onPostExecute(Integer resultCode) {
        handleResult(resultCode);
    }

}
