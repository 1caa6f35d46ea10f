/*
 * Checks for a new version in the background and stores the parsed reply from the version endpoint
 * in the activity's updateInfo, which CheckVersionTask reads on completion. The task always
 * returns null. A JSON error is only printed, leaving updateInfo unchanged.
 */
package com.vellalin.activity;

import org.json.JSONException;

import com.vellalin.api.ApiClient;
import com.vellalin.task.BaseTask;
import com.vellalin.task.TaskParams;
import com.vellalin.task.TaskResult;

class VersionCheckTask extends BaseTask {

    final MGInitActivity activity;

    VersionCheckTask(MGInitActivity activity) {
        this.activity = activity;
    }

    @Override
    protected TaskResult doInBackground(TaskParams... params) {
        try {
            ApiClient client = ApiClient.getInstance(this.activity.context, this.activity.appId, this.activity.appKey);
            this.activity.updateInfo = client.requestParsed("/vellalin/version/check.action");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
