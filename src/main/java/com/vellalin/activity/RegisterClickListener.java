/*
 * Register button handler. It calls attemptRegister only when Util.checkNet reports a connection,
 * so an offline tap goes no further here.
 */
package com.vellalin.activity;

import android.view.View;

import com.vellalin.utils.Util;

/**
 * 注册按钮点击事件
 */
class RegisterClickListener implements View.OnClickListener {

	final MGRegisterActivity activity;
	
	RegisterClickListener(MGRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (Util.checkNet(activity.context)) {
			activity.attemptRegister(); // 尝试注册
		}
	}

}
