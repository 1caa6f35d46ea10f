/*
 * Manual login screen. onCreate reads orientation, app id and key from the intent. It prefills the
 * last saved account name, and the saved password decrypted with appKey. It builds a dropdown of
 * stored accounts from AccountDatabase and shows it in a PopupWindow under the account field.
 * attemptLogin validates both inputs and starts ManualLoginTask with LoginResultHandler, unless a
 * login task is already running. The static loginCallback must be set before launch, as
 * MGLoginingActivity.finishToLogin does. A receiver for com.vellalin.delaccount is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.vellalin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.vellalin.db.AccountDatabase;
import com.vellalin.helper.ResourceHelper;
import com.vellalin.listener.DialogListener;
import com.vellalin.task.BaseTask;
import com.vellalin.task.TaskCallback;
import com.vellalin.utils.PasswordCipher;
import com.vellalin.utils.Util;

/**
 * 蘑菇账号手动登录页面
 */
public class MGLoginActivity extends BaseActivity {

	/**
	 * Static, so it outlives any one instance. The caller sets it before starting this screen.
	 */
	public static DialogListener loginCallback;

	Context context;
	String appId;
	String appKey;
	/**
	 * Package-private so the task and listener classes in this package can reach it.
	 */
	Bundle savedState;
	String responseMessage;
	
	EditText accountInput;
	EditText passwordInput;
	private CheckBox rememberCheckBox; // 记住密码复选框
	ImageButton foldButton;
	private ListView accountListView;
	PopupWindow accountPopup;
	private BaseTask loginTask;
	private BroadcastReceiver accountReceiver = new AccountRemovedReceiver(this);
	
	/**
	 * Stays false if there is no intent. Becomes true when the intent lacks the extra.
	 */
	boolean landscape;
	
	/** 控制下拉层显隐 */
	boolean dropdownShown = false;
	
	private TaskCallback loginTaskCallback = new LoginResultHandler(this);
	
	/**
	 * @param isVisible 是否显示下拉弹窗
	 */
	public void setPopupVisible(boolean isVisible) {
		if (isVisible) {
			// The popup width is matched to the account field on every show, since getWidth is
			// only known after layout.
			accountPopup.setWidth(accountInput.getWidth());
			accountPopup.showAsDropDown(accountInput);
			accountPopup.update();
		} else {
			accountPopup.dismiss();
		}
	}
	
	/**
	 * 尝试登录
	 */
	protected void attemptLogin() {
		String account = accountInput.getText().toString();
		String password = passwordInput.getText().toString();
		
		// The checks run left to right and stop at the first failure, so at most one alert
		// appears. A tap while a task is running does nothing.
		if (isValidUsername(account) && isValidPassword(password) && (loginTask == null || loginTask.getStatus() != AsyncTask.Status.RUNNING)) {
			loginTask = new ManualLoginTask(this);
			loginTask.setCallback(loginTaskCallback);
			loginTask.execute();
		}
	}
	
	/**
	 * 验证用户名是否合法有效
	 */
	public boolean isValidUsername(String username) {
		// Empty input gets the first alert. Lengths 1 to 10 pass; for example, an 11-character
		// name shows the length alert and returns false.
		boolean valid = false;
		if (TextUtils.isEmpty(username)) {
			Util.alert(context, "请输入蘑菇帐号");
		} else if (username.length() < 1 || username.length() > 10) {
			Util.alert(context, "用户名长度为1-10位");
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * 验证密码是否合法有效
	 */
	public boolean isValidPassword(String password) {
		// Same scheme as the username check, with a range of 1 to 16 characters, so a 17-character
		// password fails.
		boolean valid = false;
		if (TextUtils.isEmpty(password)) {
			Util.alert(context, "请输入密码");
		} else if (password.length() < 1 || password.length() > 16) {
			Util.alert(context, "密码长度为1-16位");
		} else {
			valid = true;
		}
		return valid;
	}
	
	/**
	 * 结果码为110时关闭页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 110 closes this screen, whatever the request code.
		if (resultCode == 110) {
			finish();
		}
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
			// The extra defaults to true, so a caller that omits it gets landscape.
			landscape = intent.getBooleanExtra("orientation_landscape", true);
		}
		setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// 设置登录对话框的布局视图
		setContentView(ResourceHelper.getLayoutId(this, "mg_login"));
		// The base context is used for alerts, preferences, the database, the inflater and the
		// popup.
		context = getBaseContext();
		appId = getIntent().getStringExtra("app_id");
		appKey = getIntent().getStringExtra("app_key");
		
		// 监听对外广播事件
		registerReceiver(accountReceiver, new IntentFilter("com.vellalin.delaccount"));
		
		/* 获取页面组件 */
		accountInput = (EditText) findViewById(ResourceHelper.getViewId(this, "mg_account_input_edit"));
		passwordInput = (EditText) findViewById(ResourceHelper.getViewId(this, "mg_pwd_input_edit"));
		rememberCheckBox = (CheckBox) findViewById(ResourceHelper.getViewId(this, "mg_user_login_checkbox"));
		foldButton = (ImageButton) findViewById(ResourceHelper.getViewId(this, "mg_account_pop_fold_unfold"));
		
		/* 监听页面事件 */
		findViewById(ResourceHelper.getViewId(this, "mg_btn_login")).setOnClickListener(new NetCheckClickListener(this));
		findViewById(ResourceHelper.getViewId(this, "mg_btn_register")).setOnClickListener(new RegisterClickListener2(this));
		
		// 全部帐号折叠按钮
		foldButton.setBackgroundResource(ResourceHelper.getDrawableId(this, "mg_image_btn_fold"));
		foldButton.setOnClickListener(new DropdownToggleListener(this));
		
		// 读取账号名称，显示上次登录的账号名称
		accountInput.setText(Util.getValueFromSharedPreferencesSave("mg_prefix_username", context));
		
		// 读取上次登录密码，并解密后显示
		String passwd = Util.getValueFromSharedPreferencesSave("mg_prefix_sig", context);
		// A missing or undecryptable saved password throws, and the exception is swallowed,
		// leaving the field unset.
		try {
			/* 本地帐号显示的密码统一用appKey解开 */
			passwordInput.setText(new PasswordCipher().decrypt(passwd, appKey));
		} catch (Exception e) {
			// 不采取操作
		}
		
		// 点击按钮，弹出popWindow。
		View windowLayout = LayoutInflater.from(context).inflate(
				ResourceHelper.getLayoutId(this, "mg_window"), null,
				false);
		accountListView = (ListView) windowLayout
				.findViewById(ResourceHelper.getViewId(this, "mg_listview"));
		// The cursor backs the dropdown adapter. startManagingCursor ties the cursor's lifecycle
		// to this activity.
		Cursor cursor = AccountDatabase.getInstance(context).queryAccounts();
		AccountListAdapter adapter = new AccountListAdapter(context, cursor); // 适配器
		accountListView.setAdapter(adapter);
		startManagingCursor(cursor);

		// 设置弹出选项面板显示属性
		accountPopup = new PopupWindow(context);
		accountPopup.setContentView(windowLayout);
		accountPopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		accountPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// A background drawable lets outside touches dismiss the popup.
		accountPopup.setBackgroundDrawable(new BitmapDrawable());
		accountPopup.setOutsideTouchable(true);
		// Focusable, so the popup takes the touch and key events while it is shown.
		accountPopup.setFocusable(true);
		accountPopup.setOnDismissListener(new DropdownDismissListener(this));
		
		// 列表项点击事件
		accountListView.setOnItemClickListener(new AccountItemClickListener(this, adapter));
		
		// 勾选记住密码框事件
		rememberCheckBox.setOnCheckedChangeListener(new RememberAccountListener(this));
		// LOGO长按事件
		findViewById(ResourceHelper.getViewId(this, "mg_logo")).setOnLongClickListener(new AdLongClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database that getInstance opened in onCreate.
		AccountDatabase.close();
		unregisterReceiver(accountReceiver); // 注销账号移除广播接收器
	}
	
}
