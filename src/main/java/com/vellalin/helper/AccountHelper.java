/*
 * Turns server login responses into local state. createLoginBundle builds the mg_prefix_* string
 * bundle, and saveAccount and updateAccount write the account to AccountDatabase keyed by mid. The
 * random helpers make generated credentials, and the file helpers manage the cache directory.
 */
package com.vellalin.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.vellalin.db.AccountDatabase;
import com.vellalin.model.Account;
import com.vellalin.model.ApiResponse;

import java.io.File;
import java.util.Random;

/**
 * 账号信息的封装、保存，随机账号，下载缓存目录
 */
public class AccountHelper {

	private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";
	private static final Random RANDOM = new Random();

	/**
	 * 登录成功后要保存的账号信息，sig为加密后的密码
	 */
	public static Bundle createLoginBundle(ApiResponse response, String appId, String sig) {
		Bundle bundle = new Bundle();
		// Every value is put as a string, because Util.sharedPreferencesSave reads each key back
		// with getString; the numeric mid is converted here.
		bundle.putString("mg_prefix_mid", String.valueOf(response.mid));
		bundle.putString("mg_prefix_username", response.username);
		bundle.putString("mg_prefix_sig", sig);
		bundle.putString("mg_prefix_nickname", response.nickname);
		bundle.putString("mg_prefix_scode", response.scode);
		bundle.putString("mg_prefix_gameid", appId);
		return bundle;
	}

	/**
	 * 保存登录过的账号
	 */
	public static void saveAccount(Context context, ApiResponse response, String sig) {
		Account account = new Account();
		account.mid = response.mid;
		account.username = response.username;
		account.sig = sig;
		account.nickname = response.nickname;
		// A row with the same mid is replaced, including its sig.
		AccountDatabase.getInstance(context).save(account);
	}

	/**
	 * 更新已保存账号的名称和昵称
	 */
	public static void updateAccount(Context context, ApiResponse response) {
		// Only the username and nickname change; the stored sig stays as it was.
		AccountDatabase.getInstance(context).updateProfile(response.mid, response.username, response.nickname);
	}

	/**
	 * 以字母开头的8位随机用户名
	 */
	public static String randomUsername() {
		// The fixed "mg" prefix makes the name start with a letter, and six characters follow from
		// 36 choices, for example mg3k9a0z, which is 8 characters in all.
		return "mg" + random(LETTERS + "0123456789", 6);
	}

	public static String randomPassword() {
		// Eight decimal digits, and leading zeros can occur.
		return random("0123456789", 8);
	}

	private static String random(String chars, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			// Each character is drawn uniformly from chars with the shared Random; an empty chars
			// would make nextInt throw.
			sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		return sb.toString();
	}

	public static void createCacheDir() {
		// The result of mkdirs is ignored, so an existing directory, or one that cannot be
		// created, passes silently.
		new File(Environment.getExternalStorageDirectory().getPath() + "/mogu/cache/").mkdirs();
	}

	public static void deleteFile(File file) {
		file.delete();
	}
}
