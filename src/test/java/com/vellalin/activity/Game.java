/*
 * Base for Robolectric tests. @Config installs two shadows that replace the native game's JNI
 * entry points with recorders writing into the static calls list. Before each test, startGame
 * resets the shared singletons, makes AsyncTasks run inline, starts an ApiServer and launches
 * KuDongActivity. Helpers idle the main looper, fetch the next started activity, build activities
 * from intents, pack key/value params, register an account over the API and drive a login.
 */
package com.vellalin.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import apiserver.ApiServer;

import com.example.xjoy_kudong.dmsg.KuDongActivity;
import com.vellalin.api.ApiClient;
import com.vellalin.db.AccountDatabase;
import com.vellalin.utils.Hasher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import platform.sdk.jni.SDKProtocol;
import platform.sdk.jni.SDKProtocolParamElement;
import utility.jni.JniCustomHelper;

/** Base of the tests: the API stand-in, a launched KuDongActivity, and the native game's side. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Game.SDKProtocolGame.class, Game.JniCustomHelperGame.class })
public abstract class Game {

	/** What reached the native game, in order. */
	static final List<String> calls = new ArrayList<String>();

	// Replaces SDKProtocol's native login callback with a recorder of the result and uuid entries;
	// for example, result=0 and uuid=42 are recorded as "loginSuccess 0 42".
	@Implements(SDKProtocol.class)
	public static class SDKProtocolGame {
		@Implementation
		protected static void nativeOnLoginSuccess(SDKProtocolParamElement[] param) {
			Map<String, String> map = new HashMap<String, String>();
			for (SDKProtocolParamElement e : param) {
				// If a key appears twice, the last value wins.
				map.put(e.key, e.value);
			}
			calls.add("loginSuccess " + map.get("result") + " " + map.get("uuid"));
		}
	}

	// Records the alert button and dismiss callbacks with the alert index, so a test can check
	// both which button was pressed and the order of the calls.
	@Implements(JniCustomHelper.class)
	public static class JniCustomHelperGame {
		@Implementation
		protected static void nativeOnAlertButton1Clicked(int index) {
			calls.add("button1 " + index);
		}

		@Implementation
		protected static void nativeOnAlertButton2Clicked(int index) {
			calls.add("button2 " + index);
		}

		@Implementation
		protected static void nativeOnDismissAlert(int index) {
			calls.add("dismiss " + index);
		}
	}

	ApiServer server;
	KuDongActivity game;

	@Before
	public void startGame() throws Exception {
		// calls is static and would otherwise still hold entries from earlier tests.
		calls.clear();
		// Clearing ApiClient's cached instance by reflection makes each test build a new client
		// instead of reusing one built in an earlier test's context.
		java.lang.reflect.Field client = ApiClient.class.getDeclaredField("instance");
		client.setAccessible(true);
		client.set(null, null);
		// Closing resets the AccountDatabase singleton, so the next use opens a helper for this
		// test's application.
		AccountDatabase.close();
		// Background work runs inline, and onPostExecute is posted to the paused main looper, so
		// tests must call idle to deliver task results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = ApiServer.start();
		game = Robolectric.buildActivity(KuDongActivity.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static void idle() {
		// Runs every task queued on the paused main looper, including tasks that other threads
		// posted before the call.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent nextStarted() {
		// Each call consumes one recorded activity start and returns null when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for a download thread to end in a started activity. */
	static Intent awaitStarted() throws InterruptedException {
		Intent started = null;
		// Polls up to 100 times at 50 ms intervals, about 5 s in all, idling each time so that a
		// result posted by a worker thread can run and start an activity; null means nothing
		// started in time.
		for (int i = 0; i < 100 && started == null; i++) {
			Thread.sleep(50);
			idle();
			started = nextStarted();
		}
		return started;
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static SDKProtocolParamElement[] params(String... keyValues) {
		// An odd count drops the last key; for example, 5 strings give 2 elements from indices 0
		// to 3.
		SDKProtocolParamElement[] params = new SDKProtocolParamElement[keyValues.length / 2];
		for (int i = 0; i < params.length; i++) {
			params[i] = new SDKProtocolParamElement(keyValues[2 * i], keyValues[2 * i + 1]);
		}
		return params;
	}

	/** Registers an account at the API server, as another device would. */
	void register(String name, String password) throws Exception {
		Map<String, String> data = new HashMap<String, String>();
		data.put("game_user_name", name);
		// The server receives the password's MD5 hex from Hasher, not the plain password.
		data.put("game_user_password", Hasher.hash(password));
		ApiClient.getInstance(game, "YOUR_APP_ID", "YOUR_APP_KEY").postResponse("/vellalin2/gameUser/register.json", data);
	}

	/** The game asks for login and the player logs in on the login screen. */
	MGLoginActivity login(String name, String password) {
		SDKProtocol.login(params("server_id", "1"));
		// SDKProtocol.login is expected to have started MGLoginActivity, and that start is taken
		// from the record and built.
		MGLoginActivity login = open(MGLoginActivity.class, nextStarted());
		login.accountInput.setText(name);
		login.passwordInput.setText(password);
		login.findViewById(com.example.xjoy_kudong.dmsg.R.id.mg_btn_login).performClick();
		// Idling delivers the login task's result to its callback before the activity is returned.
		idle();
		return login;
	}
}
