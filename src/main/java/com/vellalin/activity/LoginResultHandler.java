/*
 * Completion callback for the manual login task. The progress dialog is dismissed first. On
 * success, savedState goes to the static loginCallback, then onCannel is called and the screen
 * closes. Wrong credentials, a disabled account or a disabled game only show the server message
 * and keep the form open for another try. Any other result, including FAILED, reports a
 * VellalinError with that message and closes.
 */
package com.vellalin.activity;

import com.vellalin.task.BaseTask;
import com.vellalin.task.TaskResult;
import com.vellalin.task.UpdateCallback;
import com.vellalin.error.VellalinError;
import com.vellalin.utils.Util;

class LoginResultHandler extends UpdateCallback {

    final MGLoginActivity activity;

    LoginResultHandler(MGLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getName() {
        return "LoginTask";
    }

    @Override
    public void onTaskComplete(BaseTask task, TaskResult result) {
        this.activity.dismissDialog();
        if (result == TaskResult.LOGIN_SUCCESS) {
            MGLoginActivity.loginCallback.onComplete(this.activity.savedState);
            MGLoginActivity.loginCallback.onCannel();
            this.activity.finish();
        } else if (result == TaskResult.LOGIN_ERRORLOGINNAME) {
            Util.alert(this.activity.context, this.activity.responseMessage);
        } else if (result == TaskResult.LOGIN_DISABLE) {
            Util.alert(this.activity.context, this.activity.responseMessage);
        } else if (result == TaskResult.GAME_IS_DISABLE) {
            Util.alert(this.activity.context, this.activity.responseMessage);
        } else {
            MGLoginActivity.loginCallback.onVellalinError(new VellalinError(this.activity.responseMessage));
            MGLoginActivity.loginCallback.onCannel();
            this.activity.finish();
        }
    }
}
