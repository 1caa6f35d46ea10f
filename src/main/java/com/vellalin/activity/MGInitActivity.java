/*
 * Portrait startup screen that checks for a new version and offers it. onCreate starts
 * VersionCheckTask with CheckVersionTask as its callback. When there is no network, it calls that
 * callback at once instead. showUpdateDialog reads updateInfo, so updateInfo must be set first. A
 * forced update offers only the download, while an optional one also offers cancel. startDownload
 * needs downloadProgressDialog to exist already, then runs ApkDownloadThread. installApk opens the
 * cached APK with the system installer. exitApp sends the user to the launcher and ends the
 * process.
 */
package com.vellalin.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import com.vellalin.helper.AccountHelper;
import com.vellalin.helper.ResourceHelper;
import com.vellalin.model.VersionInfo;
import com.vellalin.task.BaseTask;
import com.vellalin.task.UpdateCallback;
import com.vellalin.utils.Util;

import java.io.File;

/**
 * 启动页面，显示更新信息
 */
public class MGInitActivity extends BaseActivity {

	Context context;
	String appId;
	String appKey;
	
	private Dialog updateDialog;
	private BaseTask updateTask;
	/**
	 * Receives the version check result from the task, or directly from onCreate when offline.
	 */
	private UpdateCallback updateCallback = new CheckVersionTask(this);
	
	/* 下载 */
	ProgressDialog downloadProgressDialog;
	int downloadProgress;
	/**
	 * Shared with the download code through this activity reference.
	 */
	Handler handler = new ProgressHandler(this);
	
	/**
	 * Must be filled before showUpdateDialog or installApk runs, since both read it without a null
	 * check.
	 */
	VersionInfo updateInfo;
	
	/**
	 * 弹出更新提示对话框
	 */
	final void showUpdateDialog() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("发现新版本:");
		// With versionName 1.2 and versionCode 5, the message reads 发现新版本:V1.2/5.
		buffer.append("V").append(updateInfo.versionName).append("/").append(updateInfo.versionCode);
		// A forced update gets only the download button and its own key listener. An optional
		// update adds a cancel button wired to ExitClickListener.
		if (updateInfo.forceUpdate) {
			updateDialog = new AlertDialog.Builder(context).setTitle("升级提示").setMessage(buffer.toString()).setPositiveButton("立即升级", new StartDownloadListener(this)).create();
			updateDialog.setOnKeyListener(new BackKeyListener2(this));
		} else {
			updateDialog = new AlertDialog.Builder(context).setTitle("升级提示").setMessage(buffer.toString()).setPositiveButton("立即升级", new ConfirmDownloadListener(this)).setNegativeButton("取消", new ExitClickListener(this)).create();
			updateDialog.setOnKeyListener(new ExitKeyListener(this));
		}
		// Touching outside does not close the dialog, so the user must use a button or key.
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.show();
	}
	
	protected void startDownload() {
		downloadProgressDialog.show();
		new ApkDownloadThread(this).start();
	}
	
	/**
	 * 下载完成后安装新版本APK
	 */
	protected void installApk() {
		File apkfile = null;
		try {
			// The path is the external storage root plus /mogu/cache/ plus apkName plus .apk. The
			// download code must write the file to this same location.
			apkfile = new File(Environment.getExternalStorageDirectory().getPath() + "/mogu/cache/", updateInfo.apkName + ".apk");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
			context.startActivity(intent);
		} catch (Exception e) {
			// Any failure deletes the cached file and shows an alert. This includes the case where
			// no activity can handle the install intent.
			if (apkfile != null) {
				AccountHelper.deleteFile(apkfile);
			}
			Util.alert(context, "安装失败");
		}
	}
	
	/**
	 * 退出蘑菇游戏并返回到启动器
	 */
	protected void exitApp() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent); // 返回启动器
		// This ends the whole process right after the launcher is requested, not just this
		// activity.
		System.exit(0);
	}

	@Override
	public void onBackPressed() {
		// The default handling finishes the activity first, and then the process exits.
		super.onBackPressed();
		exitApp();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制竖屏
		setContentView(ResourceHelper.getLayoutId(this, "mg_splashscreen"));
		context = this;
		appId = getIntent().getStringExtra("app_id");
		appKey = getIntent().getStringExtra("app_key");
		// On a fresh instance updateTask is always null here, so the else branch runs only when
		// there is no network.
		if (Util.checkNet(context) && (updateTask == null || updateTask.getStatus() != AsyncTask.Status.RUNNING)) {
			updateTask = new VersionCheckTask(this);
			updateTask.setCallback(updateCallback);
			updateTask.execute();
		} else {
			// The callback receives a null task and a null result, so it must accept both.
			updateCallback.onTaskComplete(updateTask, null); // 无网络时不检查更新，2秒后关闭
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dialogs are dismissed on destroy so their windows do not outlive the activity.
		if (updateDialog != null) {
			updateDialog.dismiss();
		}
		if (downloadProgressDialog != null) {
			downloadProgressDialog.dismiss();
		}
	}
	
}
