/*
 * Registration screen. onCreate reads orientation, app id and key, finds the inputs, and wires the
 * register, random-account and show-password controls. attemptRegister validates the name, then
 * the password, and starts RegisterTask with RegisterTaskCallbackImpl unless a task is already
 * running. RegisterTask reads the inputs, context, appId and appKey from this activity. It writes
 * responseMessage back, and savedState on success.
 */
package com.vellalin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.vellalin.helper.ResourceHelper;
import com.vellalin.listener.DialogListener;
import com.vellalin.task.BaseTask;
import com.vellalin.task.TaskCallback;
import com.vellalin.utils.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册页面
 */
public class MGRegisterActivity extends BaseActivity {

	Context context;
	String appId;
	String appKey;
	/**
	 * RegisterTask sets this on success to the saved login bundle plus mg_prefix_token.
	 */
	Bundle savedState;
	String responseMessage; // 响应消息内容
	
	EditText accountInput;
	EditText passwordInput;
	private Button randomButton; // 随机按钮
	private CheckBox showPasswordBox; // 显示密码复选框
	
	private BaseTask registerTask;
	
	private boolean landscape;
	
	/**
	 * 静态变量，可在内部类、默认访问属性、静态方法中直接调用
	 */
	public static DialogListener registerListener;
	
	private TaskCallback taskCallback = new RegisterTaskCallbackImpl(this);
	
	/**
	 * 验证用户名以字母打头，后是字母、数字、点或下划线，最长10位
	 */
	private boolean isValidUsernameFormat(String username){
		// One leading letter is followed by up to 9 letters, digits, dots or underscores. For
		// example, a1_b.c passes, while 1abc and a-bc fail.
		String regex = "^[a-zA-Z]{1}([a-zA-Z0-9]|[._]){0,9}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(username);
		
		// 字符串是否与正则表达式相匹配
		return matcher.find();
	}
	
	/**
	 * 尝试注册
	 */
	protected void attemptRegister() {
		String account = this.accountInput.getText().toString();
		String password = this.passwordInput.getText().toString();
		
		// Validation stops at the first failing check, so only one alert shows.
		if (isValidUsername(account) && isValidPassword(password)
				&& (registerTask == null || registerTask.getStatus() != AsyncTask.Status.RUNNING)) {
			registerTask = new RegisterTask(this);
			registerTask.setCallback(taskCallback);
			registerTask.execute();
		}
	}
	
	/**
	 * 验证用户名是否合法有效
	 */
	public boolean isValidUsername(String username) {
		boolean valid = false;
		if (TextUtils.isEmpty(username)) {
			Util.alert(context, "请输入蘑菇帐号");
		} else if (username.length() < 6 || username.length() > 10) {
			Util.alert(context, "用户名长度为6-10位");
		} else {
			// 验证用户名格式
			if (!isValidUsernameFormat(username)) {
				Util.alert(context, "用户名只能以英文开头，可包含英文、数字或“_”（下横线）");
			} else {
				valid = true;
			}
		}
		return valid;
	}
	
	/**
	 * 验证密码是否合法有效
	 */
	public boolean isValidPassword(String password) {
		boolean valid = false;
		if (TextUtils.isEmpty(password)) {
			Util.alert(context, "请输入密码");
		} else if (password.length() < 6 || password.length() > 16) {
			Util.alert(context, "密码长度应为6-16位");
		} else {
			valid  = true;
		}
		return valid;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/* 判断是否横屏显示 */
		Intent intent = getIntent();
		if (intent != null) {
			// The extra defaults to true when absent; the field stays false if there is no intent.
			landscape = intent.getBooleanExtra("orientation_landscape", true);
		}
		setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(ResourceHelper.getLayoutId(this, "mg_register"));
		context = getBaseContext();
		appId = getIntent().getStringExtra("app_id");
		appKey = getIntent().getStringExtra("app_key");
		
		/* 获取页面组件 */
		accountInput = (EditText) findViewById(ResourceHelper.getViewId(this, "mg_account_input_edit_register"));
		passwordInput = (EditText) findViewById(ResourceHelper.getViewId(this, "mg_pwd_input_edit_register"));
		randomButton = (Button) findViewById(ResourceHelper.getViewId(this, "mg_btn_register_random_account"));
		showPasswordBox = (CheckBox) findViewById(ResourceHelper.getViewId(this, "mg_user_show_passord"));
		
		/*  监听页面事件 */
		findViewById(ResourceHelper.getViewId(this, "mg_btn_register_comm")).setOnClickListener(new RegisterClickListener(this));
		randomButton.setOnClickListener(new RandomAccountListener(this));
		showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}
	
}
