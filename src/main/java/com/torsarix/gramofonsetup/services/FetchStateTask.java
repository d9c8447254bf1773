/*
 * Reads a device's LED colour code on an AsyncTask background thread and hands it, or null on
 * error, to a StateCallback on the UI thread.
 */
package com.torsarix.gramofonsetup.services;

import android.content.Context;
import android.os.AsyncTask;

import com.torsarix.gramofonsetup.support.LogUtils;

public class FetchStateTask extends AsyncTask<Void, Void, Integer> {

    private Context context;
    private StateCallback callback;
    private String deviceAddress;

    public FetchStateTask(Context context, String host, StateCallback callback){
        this.context = context;
        this.deviceAddress = host;
        this.callback = callback;
    }

    protected Integer fetchState(Void... params){
        FoneraManager deviceService = null;
        Integer result = null;
        // Creating the manager, setting the host and reading the colour share one try block, so an
        // exception at any step is logged and yields null.
        try {
            deviceService = new FoneraManager(context);
            deviceService.setHost(deviceAddress);
            result = deviceService.getLedColor();
        } catch (Exception e) {
            LogUtils.debug(LedIndicator.logTag, "", e);
            result = null;
        }
        return result;
    }

    /**
     * This runs from onPostExecute, so the callback is invoked on the UI thread.
     */
    protected void onStateResult(Integer result){
        callback.onResult(result);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return fetchState(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onStateResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
