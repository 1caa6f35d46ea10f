/*
 * Key listener for the loading dialog that consumes Home and Search presses by returning true for
 * them and leaves every other key, such as Back, to the dialog's default handling.
 */
package com.vellalin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 进度条对话框监听，禁止Home键和搜索键
 */
class BackKeyListener implements DialogInterface.OnKeyListener {

	final BaseActivity activity;
	
	BackKeyListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH);
	}

}
