/*
 * Background task that posts the register form and maps the server's result code to a TaskResult.
 * It reads the inputs, context, appId and appKey from MGRegisterActivity and writes
 * responseMessage back. On success it also writes savedState back. onPreExecute shows the loading
 * dialog before the work starts. The password goes to the server only as a hash. Locally it is
 * encrypted with appKey and saved to preferences and the account list.
 */
package com.vellalin.activity;

import android.content.Intent;
import android.net.Uri;

import com.vellalin.api.ApiClient;
import com.vellalin.helper.AccountHelper;
import com.vellalin.model.ApiResponse;
import com.vellalin.task.BaseTask;
import com.vellalin.task.TaskParams;
import com.vellalin.task.TaskResult;
import com.vellalin.utils.Hasher;
import com.vellalin.utils.PasswordCipher;
import com.vellalin.utils.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册任务
 */
class RegisterTask extends BaseTask {

	final MGRegisterActivity activity;
	
	RegisterTask(MGRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected TaskResult doInBackground(TaskParams... params) {
		TaskResult result = null;
		try {
			String account = activity.accountInput.getText().toString(); // 账号名
			String password = activity.passwordInput.getText().toString(); // 明文密码
			
			/* 封装请求参数 */
			Map<String, String> data = new HashMap<String, String>();
			data.put("game_user_name", account);
			// Only the hash is sent. The plain text is kept for the local encryption below.
			data.put("game_user_password", Hasher.hash(password));
			
			/* 请求注册接口 */
			ApiResponse response = ApiClient.getInstance(activity.context, activity.appId, activity.appKey).
					postResponse("/vellalin2/gameUser/register.json", data);
			// A null response, meaning an empty body, throws here and ends in the catch as FAILED.
			activity.responseMessage = response.errorMessage;
			// Code 000 means registered, 305 means the name is taken, and 306 means registration
			// is blocked. Any other code gives FAILED.
			if ("000".equals(response.resultCode)) { // 注册成功
				if (!response.gameDisabled) {
					// 加密密码
					String encrypted = new PasswordCipher().encrypt(password, activity.appKey);
					activity.savedState = AccountHelper
							.createLoginBundle(response, activity.appId, encrypted); // 封装账号相关信息
					// The bundle is saved before mg_prefix_token is added. The token is copied
					// from the stored mg_prefix_scode value and is not saved again.
					Util.sharedPreferencesSave(activity.savedState, activity.context);
					activity.savedState.putString(
							"mg_prefix_token",
							Util.getValueFromSharedPreferencesSave(
									"mg_prefix_scode", activity.context));
					AccountHelper
						.saveAccount(activity.context, response, encrypted);
					result = TaskResult.REGISTER_SUCCESS;
				} else {
					// 游戏未开通，打开跳转地址
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse(response.redirectUrl));
					activity.context.startActivity(intent);
					result = TaskResult.GAME_IS_DISABLE;
				}
			} else if ("305"
					.equals(response.resultCode)) { // 用户名已存在
				result = TaskResult.REGISTER_NAME_IS_EXIST;
			} else if ("306"
					.equals(response.resultCode)) { // 注册禁止
				// A blocked registration opens the redirect URL and reports the same result as a
				// disabled game.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse(response.redirectUrl));
				activity.context.startActivity(intent);
				result = TaskResult.GAME_IS_DISABLE;
			} else { // 注册失败
				result = TaskResult.FAILED;
			}
		} catch (Exception e) {
			// Any exception, such as a network or JSON error, becomes FAILED.
			e.printStackTrace();
			result = TaskResult.FAILED;
		}
		return result;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog("注册中...");
	}

}
