/*
 * Handles the end of the register task. It always closes the activity's progress dialog first. On
 * REGISTER_SUCCESS it passes the activity's savedState to the static registerListener and finishes
 * with result 110. On any other result it toasts the activity's responseMessage and leaves the
 * screen open.
 */
package com.vellalin.activity;

import com.vellalin.task.BaseTask;
import com.vellalin.task.TaskResult;
import com.vellalin.task.UpdateCallback;
import com.vellalin.utils.Util;

class RegisterTaskCallbackImpl extends UpdateCallback {

    final MGRegisterActivity activity;

    RegisterTaskCallbackImpl(MGRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getName() {
        return "RegisterTask";
    }

    @Override
    public void onTaskComplete(BaseTask task, TaskResult result) {
        this.activity.dismissDialog();
        if (result == TaskResult.REGISTER_SUCCESS) {
            MGRegisterActivity.registerListener.onComplete(this.activity.savedState);
            // 登录页面收到110后关闭
            this.activity.setResult(110);
            this.activity.finish();
        } else {
            Util.alert(this.activity.context, this.activity.responseMessage);
        }
    }
}
