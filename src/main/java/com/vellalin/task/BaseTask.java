/*
 * Runs work through AsyncTask. After doInBackground, on the main thread, it passes the TaskResult
 * to the callback set beforehand. With no callback set, the result is dropped.
 */
package com.vellalin.task;

import android.os.AsyncTask;

/**
 * 后台任务，结束时通知回调
 */
public abstract class BaseTask extends AsyncTask<TaskParams, Void, TaskResult> {

	private TaskCallback callback;

	public void setCallback(TaskCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onPostExecute(TaskResult result) {
		if (callback != null) {
			callback.onTaskComplete(this, result);
		}
	}
}
