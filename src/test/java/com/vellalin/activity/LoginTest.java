/*
 * Drives the SDK's login screens under Robolectric against ApiServer, using the helpers of the
 * Game base class (register, login, open, nextStarted, idle), its calls record and its server
 * field. Each test sets up accounts with register(), then checks toasts, started intents, whether
 * screens finish, and what SDKProtocol and shared preferences report afterwards. ApiServer hands
 * out account ids from 10001 upward, so the first registered player is always 10001.
 */
package com.vellalin.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import com.example.xjoy_kudong.dmsg.R;
import com.vellalin.db.AccountDatabase;
import com.vellalin.utils.Util;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import platform.sdk.jni.SDKProtocol;

public class LoginTest extends Game {

	@Test
	public void loginReachesTheGame() throws Exception {
		register("player1", "secret1");
		MGLoginActivity login = login("player1", "secret1");
		assertTrue(login.isFinishing());
		// 10001 is the first id ApiServer assigns, so the game is told of a successful login for
		// the first registered account.
		assertEquals("[loginSuccess 1 10001]", calls.toString());
		assertEquals("10001", SDKProtocol.getUUID());
		assertEquals("player1", SDKProtocol.getUserName());
		assertTrue(SDKProtocol.hasLogined());
		assertEquals("YOUR_APP_ID", Util.getValueFromSharedPreferencesSave("mg_prefix_gameid", game));
	}

	@Test
	public void nameAndPasswordRules() {
		// Each row holds a name, a password and the expected toast. The 11-letter name and the
		// 17-digit password are each one past the limits of 10 and 16.
		String[][] cases = { { "", "pw", "请输入蘑菇帐号" }, { "abcdefghijk", "pw", "用户名长度为1-10位" },
				{ "a", "", "请输入密码" }, { "a", "12345678901234567", "密码长度为1-16位" } };
		for (String[] c : cases) {
			MGLoginActivity login = login(c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			assertFalse(login.isFinishing());
		}
		// No rejected form produces a loginSuccess, so nothing is recorded across all four rows.
		assertTrue(calls.isEmpty());
	}

	@Test
	public void loginResultCodes() throws Exception {
		register("player1", "secret1");
		register("player2", "secret2");
		// ApiServer rejects an unknown name or a mismatched password with code 303, before it
		// looks at anything else.
		login("player1", "wrong");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

		// The server checks for a disabled account only after the password, so the right password
		// is needed to reach code 302.
		server.disableAccount("player2");
		login("player2", "secret2");
		assertEquals("帐号已被禁用", ShadowToast.getTextOfLatestToast());

		// With closeGame(false), login answers 000 with game_disabled set. With closeGame(true),
		// it answers 306 before checking the account. Either way the test expects the redirect URL
		// to be opened and the form to stay, with no loginSuccess. The closed state stays on this
		// server instance until it is replaced below.
		for (boolean beforeLogin : new boolean[] { false, true }) {
			server.closeGame("http://game.example/closed", beforeLogin);
			MGLoginActivity login = login("player1", "secret1");
			assertEquals("http://game.example/closed", nextStarted().getDataString());
			assertFalse(login.isFinishing());
		}
		assertTrue(calls.isEmpty());

		server.stop();
		// With the server stopped, the request cannot connect. The screen is expected to finish
		// and show the error toast with a null message.
		MGLoginActivity login = login("player1", "secret1");
		assertTrue(login.isFinishing());
		assertEquals("onVellalinError:null", ShadowToast.getTextOfLatestToast());
		server = apiserver.ApiServer.start();
	}

	@Test
	public void autoLoginWithSavedAccount() throws Exception {
		register("player1", "secret1");
		login("player1", "secret1");
		// Clearing drops the first login's record, so the assertion below sees only the
		// auto-login.
		calls.clear();
		SDKProtocol.login(params());
		Intent intent = nextStarted();
		assertEquals(MGLoginingActivity.class.getName(), intent.getComponent().getClassName());
		// With a saved account, SDKProtocol.login starts the logining screen instead of the form,
		// and that screen shows the saved name.
		MGLoginingActivity logining = open(MGLoginingActivity.class, intent);
		assertEquals("player1", ((android.widget.TextView) logining.findViewById(R.id.mg_logining_tv)).getText().toString());
		// Advances the main looper's clock by two seconds so that delayed work posted by the
		// logining screen runs. It is expected to sign in with the saved account and finish.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		idle();
		assertTrue(logining.isFinishing());
		assertEquals("[loginSuccess 1 10001]", calls.toString());

		SDKProtocol.login(params());
		logining = open(MGLoginingActivity.class, nextStarted());
		logining.findViewById(R.id.mg_changeuser).performClick();
		assertEquals(MGLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(logining.isFinishing());
	}

	@Test
	public void savedAccountsDropdown() throws Exception {
		register("player1", "secret1");
		register("player2", "secret2");
		login("player1", "secret1");
		login("player2", "secret2");

		// The intent started here is discarded, and the form is opened directly with the app id
		// and key extras.
		SDKProtocol.login(params());
		nextStarted();
		MGLoginActivity login = open(MGLoginActivity.class, new Intent(game, MGLoginActivity.class)
				.putExtra("app_id", "YOUR_APP_ID").putExtra("app_key", "YOUR_APP_KEY"));
		// The latest login, player2, is prefilled, while the dropdown lists player1 at position 0.
		assertEquals("player2", login.accountInput.getText().toString());
		login.foldButton.performClick();
		assertTrue(login.accountPopup.isShowing());
		ListView list = (ListView) login.accountPopup.getContentView().findViewById(R.id.mg_listview);
		AccountListAdapter adapter = (AccountListAdapter) list.getAdapter();
		assertEquals(2, adapter.getCount());

		list.performItemClick(null, 0, adapter.getItemId(0));
		assertFalse(login.accountPopup.isShowing());
		assertEquals("player1", login.accountInput.getText().toString());
		assertEquals("secret1", login.passwordInput.getText().toString());

		// getView builds a fresh row for position 0 just to reach its delete button. Deleting the
		// account shown in the form empties both fields.
		View item = adapter.getView(0, null, list);
		item.findViewById(R.id.mg_adaper_item_delete).performClick();
		idle();
		assertEquals(1, adapter.getCount());
		assertEquals("", login.accountInput.getText().toString());
		assertEquals("", login.passwordInput.getText().toString());

		list.performItemClick(null, 0, adapter.getItemId(0));
		assertEquals("player2", login.accountInput.getText().toString());
		((android.widget.CheckBox) login.findViewById(R.id.mg_user_login_checkbox)).setChecked(false);
		assertEquals("", Util.getValueFromSharedPreferencesSave("mg_prefix_sig", game));
		Cursor cursor = AccountDatabase.getInstance(game).queryAccounts();
		cursor.moveToFirst();
		assertEquals("", AccountDatabase.getInstance(game).readAccount(cursor).sig);
		cursor.close();
	}

	@Test
	public void longPressOnLogoShowsAdInfo() {
		SDKProtocol.login(params());
		MGLoginActivity login = open(MGLoginActivity.class, nextStarted());
		login.findViewById(R.id.mg_logo).performLongClick();
		String text = ShadowToast.getTextOfLatestToast();
		// The first four parts are the ad fields ApiServer returns from ad/check.json.
		for (String part : new String[] { "蘑菇推广", "酷动", "kudong", "CPA", "1.0" }) {
			assertTrue(text, text.contains(part));
		}
	}
}
