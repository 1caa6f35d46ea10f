/*
 * Small helpers built on one private preferences file, mg_preferences. The file holds the login
 * values and the session code that HttpClient sends as a cookie. The class also offers toasts, a
 * connectivity check with a toast, the channel string resource and the app version name.
 */
package com.vellalin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.vellalin.helper.ResourceHelper;

/**
 * 提示、登录信息保存、网络及渠道等工具方法
 */
public class Util {

	private static final String PREFERENCES_NAME = "mg_preferences";

	public static void alert(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 读取保存的值，没有时返回空串
	 */
	public static String getValueFromSharedPreferencesSave(String key, Context context) {
		return preferences(context).getString(key, "");
	}

	public static void setValueFromSharedPreferences(String key, String value, Context context) {
		// commit writes synchronously and returns once the write is done.
		preferences(context).edit().putString(key, value).commit();
	}

	/**
	 * 保存登录信息
	 */
	public static void sharedPreferencesSave(Bundle values, Context context) {
		SharedPreferences.Editor editor = preferences(context).edit();
		for (String key : values.keySet()) {
			// Each key is read with getString, so a non-string entry in the bundle is read as
			// null.
			editor.putString(key, values.getString(key));
		}
		editor.commit();
	}

	/**
	 * 清除保存的登录信息
	 */
	public static void clearFormSharedPreferences(Context context) {
		// clear removes every key in the file, including the session code, not only the login
		// values.
		preferences(context).edit().clear().commit();
	}

	/**
	 * 检查网络连接，没有连接时提示
	 */
	public static boolean checkNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when there is no default network, and that case counts as
		// offline just like a network that is not connected.
		if (info == null || !info.isConnected()) {
			alert(context, "网络不可用，请检查网络连接");
			return false;
		}
		return true;
	}

	/**
	 * 渠道号，格式为"渠道|广告"
	 */
	public static String getChannel(Context context) {
		// Without a channel_code string resource the lookup gives id 0, and getString then throws
		// Resources.NotFoundException.
		return context.getString(ResourceHelper.getStringId(context, "channel_code"));
	}

	public static String getAPkVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, an empty version name is returned instead of throwing.
			return "";
		}
	}
}
