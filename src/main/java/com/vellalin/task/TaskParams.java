package com.vellalin.task;

/**
 * 任务参数
 */
public class TaskParams {
}
