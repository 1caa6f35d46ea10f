/*
 * Click handler for a saved account row's delete icon. It removes the row from AccountDatabase by
 * id, and only when a row was actually deleted does it broadcast the removed username and requery
 * the adapter so the list redraws.
 */
package com.vellalin.activity;

import android.content.Intent;
import android.view.View;

import com.vellalin.db.AccountDatabase;

class AccountDeleteListener implements View.OnClickListener {

    final AccountListAdapter adapter;
    private final long accountId;
    private final String username;

    AccountDeleteListener(AccountListAdapter adapter, long accountId, String username) {
        this.adapter = adapter;
        this.accountId = accountId;
        this.username = username;
    }

    @Override
    public void onClick(View v) {
        AccountDatabase database = AccountDatabase.getInstance(adapter.context);
        int deleted = database.delete(accountId);
        // A count of zero means no row matched the id, so nothing is broadcast and nothing is
        // refreshed.
        if (deleted > 0) {
            // 删除某曾经登录过的帐号,通知登录界面清空
            Intent intent = new Intent("com.vellalin.delaccount");
            intent.putExtra("USERNAME", username);
            adapter.context.sendBroadcast(intent);
            adapter.refresh();
        }
    }

}
