/*
 * Logs in in the background with credentials saved from an earlier session. The stored username
 * and encrypted sig are read from shared preferences, the sig is decrypted with appKey, and the
 * username plus a hash of the password are posted to the login endpoint. The server's result code
 * becomes a TaskResult for the result handler, while errorMessage is left on the activity for
 * display. On success the login bundle is rebuilt and saved, and the local account record is
 * updated.
 */
package com.vellalin.activity;

import android.content.Intent;
import android.net.Uri;

import com.vellalin.api.ApiClient;
import com.vellalin.helper.AccountHelper;
import com.vellalin.task.BaseTask;
import com.vellalin.task.TaskParams;
import com.vellalin.task.TaskResult;
import com.vellalin.model.ApiResponse;
import com.vellalin.utils.Hasher;
import com.vellalin.utils.PasswordCipher;
import com.vellalin.utils.Util;

import java.util.HashMap;
import java.util.Map;

class AutoLoginTask extends BaseTask {

    final MGLoginingActivity activity;

    AutoLoginTask(MGLoginingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected TaskResult doInBackground(TaskParams... params) {

        TaskResult result;

        try {
            String username = Util.getValueFromSharedPreferencesSave("mg_prefix_username", activity.context);
            String sig = Util.getValueFromSharedPreferencesSave("mg_prefix_sig", activity.context);
            PasswordCipher cipher = new PasswordCipher();
            String password = cipher.decrypt(sig, activity.appKey);

            Map<String, String> data = new HashMap<String, String>();
            data.put("game_user_name", username);
            data.put("game_user_password", Hasher.hash(password));

            ApiClient apiClient = ApiClient.getInstance(activity.context, activity.appId, activity.appKey);
            String path = "/vellalin2/gameUser/login.json";
            ApiResponse response = apiClient.requestResponse(path, data);
            // This is set before the result code is checked, so every branch, including FAILED,
            // has the server message ready for the alert or error callback.
            activity.responseMessage = response.errorMessage;

            if ("000".equals(response.resultCode)) {

                if (!response.gameDisabled) {
                    // The plain password is encrypted again with the same appKey so the rebuilt
                    // bundle carries a sig.
                    String keepPassword = cipher.encrypt(password, activity.appKey);

                    activity.savedState = AccountHelper.createLoginBundle(response, activity.appId, keepPassword);

                    // 保存登录相关信息到共享配置中
                    Util.sharedPreferencesSave(activity.savedState, activity.context);
                    // The token is read back from preferences only after the bundle has been
                    // saved, then added to the bundle as mg_prefix_token.
                    String token = Util.getValueFromSharedPreferencesSave("mg_prefix_scode", activity.context);
                    activity.savedState.putString("mg_prefix_token", token);
                    AccountHelper.updateAccount(activity.context, response);

                    result = TaskResult.LOGIN_SUCCESS;
                } else {
                    // For a disabled game, redirectUrl is opened with an ACTION_VIEW intent.
                    // FLAG_ACTIVITY_NEW_TASK lets the start work even when the context is not an
                    // Activity.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(response.redirectUrl);
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.context.startActivity(intent);
                    result = TaskResult.GAME_IS_DISABLE; // 游戏禁用
                }
            } else if ("303".equals(response.resultCode)) {
                result = TaskResult.LOGIN_ERRORLOGINNAME; // 用户名或密码错误
            } else if ("302".equals(response.resultCode)) {
                result = TaskResult.LOGIN_DISABLE; // 帐号状态禁用
            } else if ("306".equals(response.resultCode)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(response.redirectUrl);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.context.startActivity(intent);
                result = TaskResult.GAME_IS_DISABLE; // 游戏禁用
            } else {
                result = TaskResult.FAILED;
            }

        } catch (Exception e) {
            e.printStackTrace();

            result = TaskResult.FAILED;
        }

        return result;

    }
}
