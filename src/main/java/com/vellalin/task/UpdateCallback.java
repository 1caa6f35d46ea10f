package com.vellalin.task;

/**
 * 界面任务结果处理的基类
 */
public abstract class UpdateCallback implements TaskCallback {
}
