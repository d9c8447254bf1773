/*
 * Runnable that finishes WifiConfirmationActivity when run, so closing that screen can be
 * scheduled as a task.
 */
package com.torsarix.gramofonsetup.ui.activities;

class WifiConfirmationFinisher implements Runnable {

    final WifiConfirmationActivity activity;

    WifiConfirmationFinisher(WifiConfirmationActivity wifiConfirmationActivity) {
        activity = wifiConfirmationActivity;
    }

    public void run() {
        activity.finish();
    }
}
