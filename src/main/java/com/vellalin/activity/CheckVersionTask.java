/*
 * Completion callback for the version check. With no update info, or no update flagged, it
 * finishes the init activity after a two second delay; otherwise it shows the update dialog. The
 * result argument is not read.
 */
package com.vellalin.activity;

import android.os.Handler;

import com.vellalin.task.BaseTask;
import com.vellalin.task.TaskResult;
import com.vellalin.task.UpdateCallback;

class CheckVersionTask extends UpdateCallback {

    final MGInitActivity activity;

    CheckVersionTask(MGInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getName() {
        return "CheckVersionTask";
    }

    @Override
    public void onTaskComplete(BaseTask task, TaskResult result) {
        if (activity.updateInfo == null || !activity.updateInfo.hasUpdate) {
            new Handler().postDelayed(new FinishActivityRunnable(this), 2000);
        } else {
            this.activity.showUpdateDialog();
        }
        
    }
}
