/*
 * Auto-login screen. It shows the last saved username. When the network is up, it posts a
 * RefreshRunnable to run after 2000 ms. startLogin runs AutoLoginTask with LoginingResultHandler
 * unless one is already running. finishToLogin cancels both the pending post and any running task,
 * hands loginCallback to MGLoginActivity, starts that screen with the same orientation, app id and
 * key, and finishes. Without network, no delayed post is scheduled.
 */
package com.vellalin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.vellalin.helper.ResourceHelper;
import com.vellalin.listener.DialogListener;
import com.vellalin.task.BaseTask;
import com.vellalin.task.TaskCallback;
import com.vellalin.utils.Util;

/**
 * 自动登录页面
 */
public class MGLoginingActivity extends Activity {

	Context context;
	String appId;
	String appKey;
	String responseMessage;
	Bundle savedState;
	
	private boolean landscape;
	private TextView statusText;
	private Handler loginDelayHandler;
	private Runnable delayedLogin;
	private BaseTask loginTask;
	
	/**
	 * 静态变量，可在内部类、默认访问属性、静态方法中直接调用
	 */
	public static DialogListener loginCallback;

	private TaskCallback taskCallback = new LoginingResultHandler(this);

	/**
	 * 开始自动登录
	 */
	final void startLogin() {
		// A second call while a task is running does nothing.
		if (loginTask == null || loginTask.getStatus() != AsyncTask.Status.RUNNING) {
			loginTask = new AutoLoginTask(this);
			loginTask.setCallback(taskCallback);
			loginTask.execute();
		}
	}
	
	/**
	 * 跳转到蘑菇账号手动登录页面
	 */
	final void finishToLogin() {
		if (loginDelayHandler != null && delayedLogin != null) {
			// Removing the pending post first keeps a delayed login from starting after the
			// switch.
			loginDelayHandler.removeCallbacks(delayedLogin);
		}
		if (loginTask != null && loginTask.getStatus() == AsyncTask.Status.RUNNING) {
			// cancel(true) may interrupt the worker. Clearing the field lets startLogin create a
			// new task later.
			loginTask.cancel(true);
			loginTask = null;
		}
		// 跳转到蘑菇账号手动登录页面
		MGLoginActivity.loginCallback = loginCallback;
		Intent intent = new Intent(context, MGLoginActivity.class);
		// Needed because context is the base context, not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("orientation_landscape", landscape);
		intent.putExtra("app_id", appId);
		intent.putExtra("app_key", appKey);
		context.startActivity(intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/* 判断是否横屏显示 */
		Intent intent = getIntent();
		if (intent != null) {
			// The extra defaults to true when absent; the field stays false if there is no intent.
			landscape = intent.getBooleanExtra("orientation_landscape", true);
		}
		setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// 设置布局文件
		setContentView(ResourceHelper.getLayoutId(this, "mg_logining"));
		context = getBaseContext();
		appId = getIntent().getStringExtra("app_id");
		appKey = getIntent().getStringExtra("app_key");

		// 设置监听事件 换个用户登录
		findViewById(ResourceHelper.getViewId(this, "mg_changeuser")).setOnClickListener(new RetryClickListener(this));
		
		// 有网络连接时延迟执行
		if (Util.checkNet(context)) {
			loginDelayHandler = new Handler();
			delayedLogin = new RefreshRunnable(this);
			// The 2000 ms delay keeps this screen visible before the login attempt. onDestroy and
			// finishToLogin remove the post.
			loginDelayHandler.postDelayed(delayedLogin, 2000);
		}

		statusText = (TextView) findViewById(ResourceHelper.getViewId(this, "mg_logining_tv"));
		statusText.setText(Util.getValueFromSharedPreferencesSave("mg_prefix_username", context));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loginDelayHandler != null && delayedLogin != null) {
			loginDelayHandler.removeCallbacks(delayedLogin);
		}
	}
	
}
