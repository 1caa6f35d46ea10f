/*
 * Login button handler that calls attemptLogin only when Util.checkNet reports a connection;
 * otherwise the click does nothing here.
 */
package com.vellalin.activity;

import android.view.View;

import com.vellalin.utils.Util;

class NetCheckClickListener implements View.OnClickListener {

    final MGLoginActivity activity;

    NetCheckClickListener(MGLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Util.checkNet(this.activity.context)) {
            this.activity.attemptLogin();
        }

    }
}
