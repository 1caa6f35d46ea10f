/*
 * When remember password is unchecked, it clears the saved sig in two places: the account database
 * row whose id is the stored mid, and shared preferences. Checking the box again does nothing
 * here.
 */
package com.vellalin.activity;

import android.widget.CompoundButton;

import com.vellalin.db.AccountDatabase;
import com.vellalin.utils.Util;

/**
 * 记住密码监听
 */
class RememberAccountListener implements CompoundButton.OnCheckedChangeListener {

    final MGLoginActivity activity;

    RememberAccountListener(MGLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            // 将本地保存的密码删除
            String id = Util.getValueFromSharedPreferencesSave("mg_prefix_mid", this.activity.context);
            AccountDatabase database = AccountDatabase.getInstance(this.activity.context);
            // Throws NumberFormatException if no numeric mid has been stored.
            long rowID = Long.parseLong(id);
            database.updateSig(rowID, "");
            Util.setValueFromSharedPreferences("mg_prefix_sig", "", this.activity.context);
        }

    }
}
