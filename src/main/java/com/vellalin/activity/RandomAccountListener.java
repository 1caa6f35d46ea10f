/*
 * On click, fills the register form with a random username and password from AccountHelper,
 * overwriting whatever the user typed.
 */
package com.vellalin.activity;

import android.view.View;

import com.vellalin.helper.AccountHelper;

/**
 * 生成随机账户
 */
class RandomAccountListener implements View.OnClickListener {

	final MGRegisterActivity activity;
	
	RandomAccountListener(MGRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.accountInput.setText(AccountHelper.randomUsername());
		activity.passwordInput.setText(AccountHelper.randomPassword());
	}

}
