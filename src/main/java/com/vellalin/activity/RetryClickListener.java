/*
 * Retry button handler that calls finishToLogin on the logining activity.
 */
package com.vellalin.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final MGLoginingActivity activity;

    RetryClickListener(MGLoginingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishToLogin();
    }
}
