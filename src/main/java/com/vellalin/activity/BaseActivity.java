/*
 * Base activity that owns at most one loading dialog at a time. showDialog builds it, shows it and
 * fills it with a layout looked up by name, and dismissDialog closes it and forgets it. Subclasses
 * call the two methods around their background work.
 */
package com.vellalin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vellalin.helper.ResourceHelper;

/**
 * Activity的基础类<br>
 * 实现LoadingProgressDialog显示|隐藏
 */
public class BaseActivity extends Activity {

	/** 加载过度动画 */
	private Dialog progressDialog;

	/** 加载对话框屏蔽Home键和搜索键 */
	private DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);

	protected void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the reference makes a second dismissDialog call do nothing.
			progressDialog = null;
		}
	}

	protected void showDialog(String info) {
		// The field keeps only the newest dialog, so each showDialog call should be matched by one
		// dismissDialog call.
		progressDialog = new AlertDialog.Builder(this).create();
		progressDialog.setOnKeyListener(keyListener);
		progressDialog.show();
		View view = getLayoutInflater().inflate(ResourceHelper.getLayoutId(this, "mg_dialog"), null);
		// For null or empty info, the layout's own text stays in place.
		if (!TextUtils.isEmpty(info)) {
			TextView textView = (TextView) view.findViewById(ResourceHelper.getViewId(this, "mg_loading_process_dialog_textView"));
			textView.setText(info);
		}
		// The content is set after show(), because AlertDialog installs its own layout when it is
		// first created.
		progressDialog.setContentView(view);
	}

}
