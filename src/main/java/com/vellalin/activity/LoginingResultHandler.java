/*
 * Completion callback for the automatic login screen; it behaves like LoginResultHandler but has
 * no dialog to dismiss. Success delivers savedState to the static loginCallback, calls onCannel
 * and finishes. The three recoverable codes only alert the server message and leave the screen up.
 * Every other result reports a VellalinError built from that message, calls onCannel and finishes.
 */
package com.vellalin.activity;

import com.vellalin.task.BaseTask;
import com.vellalin.task.TaskResult;
import com.vellalin.task.UpdateCallback;
import com.vellalin.error.VellalinError;
import com.vellalin.utils.Util;

class LoginingResultHandler extends UpdateCallback {

    final MGLoginingActivity activity;

    LoginingResultHandler(MGLoginingActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getName() {
        return "LoginTask";
    }

    @Override
    public void onTaskComplete(BaseTask task, TaskResult result) {
        if (result == TaskResult.LOGIN_SUCCESS) {
            MGLoginingActivity.loginCallback.onComplete(this.activity.savedState);
            MGLoginingActivity.loginCallback.onCannel();
            this.activity.finish();
        } else if (result == TaskResult.LOGIN_ERRORLOGINNAME) {
            Util.alert(this.activity.context, this.activity.responseMessage);
        } else if (result == TaskResult.LOGIN_DISABLE) {
            Util.alert(this.activity.context, this.activity.responseMessage);
        } else if (result == TaskResult.GAME_IS_DISABLE) {
            Util.alert(this.activity.context, this.activity.responseMessage);
        } else {
            MGLoginingActivity.loginCallback.onVellalinError(new VellalinError(this.activity.responseMessage));
            MGLoginingActivity.loginCallback.onCannel();
            this.activity.finish();
        }
    }
}
