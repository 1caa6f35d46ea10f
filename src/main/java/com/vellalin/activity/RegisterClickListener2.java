/*
 * Opens registration with request code 110. It first hands the login callback to
 * MGRegisterActivity's static field, then passes orientation, app id and app key as extras so the
 * new screen uses the same settings.
 */
package com.vellalin.activity;

import android.content.Intent;
import android.view.View;

class RegisterClickListener2 implements View.OnClickListener {

    final MGLoginActivity activity;

    RegisterClickListener2(MGLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MGRegisterActivity.registerListener = MGLoginActivity.loginCallback;
        Intent intent = new Intent(this.activity, MGRegisterActivity.class);
        intent.putExtra("orientation_landscape", activity.landscape);
        intent.putExtra("app_id", activity.appId);
        intent.putExtra("app_key", activity.appKey);
        activity.startActivityForResult(intent, 110);
    }
}
