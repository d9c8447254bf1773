/*
 * Shows a confirmation dialog whose click listener runs a blocking device command on a new
 * background thread and reports the outcome to a ResultListener. showCheckedDialog resets defaults
 * and then reboots, while showDialog only reboots. The boolean result is posted to the main
 * looper, so onSuccess or onFailure always runs on the UI thread, where listeners may touch views.
 */
package com.torsarix.gramofonsetup.services;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.torsarix.gramofonsetup.support.DialogUtils;

public class DialogHelper {

    public static void showCheckedDialog(Context context, final FoneraManager device, int dialogTitleRes, int dialogMessageRes, int dialogPositiveButtonText, int dialogNegativeButtonText, final ResultListener listener){
        // The resource ids are passed through unchanged, and which button click reaches this
        // listener is decided inside DialogUtils.showDialog.
        DialogUtils.showDialog(context, dialogTitleRes, dialogMessageRes, dialogPositiveButtonText, dialogNegativeButtonText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The device calls block, so they are kept off the UI thread, and a new
                        // thread is started for every click.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Because && short-circuits, reboot is skipped when resetDefaults
                                // returns false, and a false from either call leads to onFailure.
                                final boolean success = device.resetDefaults() && device.reboot();

                                // Runs the result on the UI thread
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (success) {
                                            listener.onSuccess();
                                        } else {
                                            listener.onFailure();
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                });
    }


    /**
     * Same flow as showCheckedDialog, but only reboot is sent, so the listener's outcome mirrors
     * that single call.
     */
    public static void showDialog(Context context, final FoneraManager device, int dialogTitleRes, int dialogMessageRes, int dialogPositiveButtonText, int dialogNegativeButtonText, final ResultListener listener){
        DialogUtils.showDialog(context, dialogTitleRes, dialogMessageRes, dialogPositiveButtonText, dialogNegativeButtonText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final boolean success = device.reboot();

                                // Runs the result on the UI thread
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (success) {
                                            listener.onSuccess();
                                        } else {
                                            listener.onFailure();
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                });
    }
}
