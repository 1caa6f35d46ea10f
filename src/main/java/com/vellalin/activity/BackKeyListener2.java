/*
 * Pressing Back while the dialog shows exits the app through exitApp. Returning false lets the
 * dialog still handle the key itself.
 */
package com.vellalin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2 implements DialogInterface.OnKeyListener {
    
    final MGInitActivity activity;
    
    BackKeyListener2(MGInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.exitApp();
        }
        return false;
    }
}
