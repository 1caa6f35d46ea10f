/*
 * Receives the finished task with its result; getName labels the callback.
 */
package com.vellalin.task;

/**
 * 任务结束回调
 */
public interface TaskCallback {
	String getName();

	void onTaskComplete(BaseTask task, TaskResult result);
}
