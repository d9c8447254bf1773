/*
 * Sends an LED on or off command to a device on an AsyncTask background thread, then notifies a
 * CompletionCallback on the UI thread.
 */
package com.torsarix.gramofonsetup.services;

import android.content.Context;
import android.os.AsyncTask;

import com.torsarix.gramofonsetup.support.LogUtils;

public class SwitchLedTask  extends AsyncTask<Void, Void, Integer> {

    private Context context;
    private boolean turnOn;
    private CompletionCallback callback;
    private String address;

    public SwitchLedTask(final Context context, final String host, final boolean turnOn, CompletionCallback callback){
        this.context = context;
        this.turnOn = turnOn;
        this.callback = callback;
        this.address = host;
    }

    /**
     * Returns 0 when all three device calls finish and 1 when any of them throws, after logging
     * the exception.
     */
    protected Integer switchLed(Void... params){
        FoneraManager deviceServices = null;
        try {
            deviceServices = new FoneraManager(context);
            deviceServices.setHost(address);
            deviceServices.switchLed(turnOn);
        } catch (Exception e) {
            LogUtils.debug(LedIndicator.logTag, "", e);
            return 1;
        }
        return 0;
    }

    /**
     * The result code is ignored, because onComplete fires after both success and failure, so
     * callers must read the device state to learn the outcome.
     */
    protected void onSwitchResult(Integer result){
        callback.onComplete();
    }


    @Override
    protected Integer doInBackground(Void... params) {
        return switchLed(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onSwitchResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
