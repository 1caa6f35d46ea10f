/*
 * Toggles the register screen's password field between plain and masked text by changing its input
 * type whenever the show-password box changes.
 */
package com.vellalin.activity;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * 密码框是否隐藏/显示
 */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	final MGRegisterActivity activity;
	
	PasswordVisibilityListener(MGRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// Both input types keep TYPE_CLASS_TEXT and differ only in the variation flag, so the
		// entered text is unchanged.
		if (isChecked) {
			// 明文显示的时候
			activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			// 符号显示的时候
			activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

}
