package com.vellalin.error;

/**
 * 对话框出错
 */
public class DialogError extends Exception {
}
