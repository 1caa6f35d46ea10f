/*
 * Back on the dialog finishes the init activity, where BackKeyListener2 calls exitApp instead.
 * Returning false leaves the key to the dialog's own handling.
 */
package com.vellalin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ExitKeyListener implements DialogInterface.OnKeyListener {

    final MGInitActivity activity;

    ExitKeyListener(MGInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish();
        }
        return false;
    }
}
