/*
 * When posted, starts the automatic login on the logining activity.
 */
package com.vellalin.activity;

class RefreshRunnable implements Runnable {

    final MGLoginingActivity activity;

    RefreshRunnable(MGLoginingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.startLogin();
    }
}
