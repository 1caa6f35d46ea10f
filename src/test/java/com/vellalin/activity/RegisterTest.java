/*
 * Tests the registration screen reached from the login form. openRegister() starts the login flow,
 * presses register and opens the activity from the intent started for a result. It keeps the login
 * screen in a field so a result can be handed back to it. register() fills both inputs, submits
 * and idles, so each case can read the latest toast.
 */
package com.vellalin.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.CheckBox;

import com.example.xjoy_kudong.dmsg.R;
import com.vellalin.utils.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import platform.sdk.jni.SDKProtocol;

public class RegisterTest extends Game {

	MGLoginActivity login;

	MGRegisterActivity openRegister() {
		SDKProtocol.login(params());
		login = open(MGLoginActivity.class, nextStarted());
		login.findViewById(R.id.mg_btn_register).performClick();
		Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
		return open(MGRegisterActivity.class, intent);
	}

	void register(MGRegisterActivity register, String name, String password) {
		register.accountInput.setText(name);
		register.passwordInput.setText(password);
		register.findViewById(R.id.mg_btn_register_comm).performClick();
		idle();
	}

	@Test
	public void randomAccountRegistersAndLogsIn() {
		MGRegisterActivity register = openRegister();
		register.findViewById(R.id.mg_btn_register_random_account).performClick();
		String name = register.accountInput.getText().toString();
		assertTrue(register.isValidUsername(name));
		assertTrue(register.isValidPassword(register.passwordInput.getText().toString()));

		CheckBox show = (CheckBox) register.findViewById(R.id.mg_user_show_passord);
		show.setChecked(true);
		// The show-password box switches the input type between the visible and the masked
		// password variation.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, register.passwordInput.getInputType());
		show.setChecked(false);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, register.passwordInput.getInputType());

		register.findViewById(R.id.mg_btn_register_comm).performClick();
		idle();
		assertEquals("[loginSuccess 1 10001]", calls.toString());
		assertEquals(name, SDKProtocol.getUserName());
		assertEquals(name, Util.getValueFromSharedPreferencesSave("mg_prefix_username", game));
		assertTrue(register.isFinishing());
		// 110 is the result code expected after a registration that also logged in. Handing it
		// back to the login screen makes that screen finish too.
		assertEquals(110, shadowOf(register).getResultCode());
		shadowOf(login).receiveResult(new Intent(login, MGRegisterActivity.class), 110, null);
		assertTrue(login.isFinishing());
	}

	@Test
	public void nameAndPasswordRulesAndTakenName() {
		MGRegisterActivity register = openRegister();
		// Registration is stricter than login: names must be 6 to 10 characters and start with a
		// letter, and passwords 6 to 16. The rows test each bound one step past its edge, plus a
		// leading digit and a hyphen.
		String[][] cases = { { "", "123456", "请输入蘑菇帐号" }, { "abcde", "123456", "用户名长度为6-10位" },
				{ "abcdefghijk", "123456", "用户名长度为6-10位" }, { "1abcdef", "123456", "用户名只能以英文开头，可包含英文、数字或“_”（下横线）" },
				{ "abc-def", "123456", "用户名只能以英文开头，可包含英文、数字或“_”（下横线）" }, { "abcdef", "", "请输入密码" },
				{ "abcdef", "12345", "密码长度应为6-16位" }, { "abcdef", "12345678901234567", "密码长度应为6-16位" } };
		for (String[] c : cases) {
			register(register, c[0], c[1]);
			// The name is passed as the assertion message, so a failure shows which row broke.
			assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
		}
		register(register, "abc_d.e", "123456");
		calls.clear();
		// The second attempt with a taken name gets code 305 from ApiServer. Clearing calls first
		// shows that it adds no loginSuccess.
		register(register, "abc_d.e", "654321");
		assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
		assertTrue(calls.isEmpty());
	}
}
