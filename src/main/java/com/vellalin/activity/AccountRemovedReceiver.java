/*
 * Handles the account deleted broadcast sent by AccountDeleteListener. If the deleted username is
 * the one currently typed in the login form, it clears both inputs and the stored shared
 * preference values.
 */
package com.vellalin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellalin.utils.Util;

class AccountRemovedReceiver extends BroadcastReceiver {

    final MGLoginActivity activity;

    AccountRemovedReceiver(MGLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("com.vellalin.delaccount")) {
            String username = intent.getStringExtra("USERNAME");
            String account = this.activity.accountInput.getText().toString();

            // Deleting any other account leaves the form untouched.
            if (account.equals(username)) {
                this.activity.accountInput.setText("");
                this.activity.passwordInput.setText("");
                Util.clearFormSharedPreferences(context);
            }
        }
    }
}
