/*
 * Dialog button handler that finishes the init activity, whichever button was pressed.
 */
package com.vellalin.activity;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    
    final MGInitActivity activity;
    
    ExitClickListener(MGInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
