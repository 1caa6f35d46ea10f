/*
 * Fills the login form from the row picked in the saved accounts popup. The row is read into an
 * Account, and its id, username, sig and nickname are written to shared preferences. The username
 * goes into the account field, and the sig is decrypted with the activity's appKey to fill the
 * password field. The popup is hidden whether or not the adapter returned a row.
 */
package com.vellalin.activity;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.vellalin.db.AccountDatabase;
import com.vellalin.model.Account;
import com.vellalin.utils.PasswordCipher;
import com.vellalin.utils.Util;

class AccountItemClickListener implements AdapterView.OnItemClickListener {

    final MGLoginActivity activity;
    private final AccountListAdapter adapter;

    AccountItemClickListener(MGLoginActivity activity, AccountListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) this.adapter.getItem(position);

        if (cursor != null) {
            AccountDatabase database = AccountDatabase.getInstance(this.activity.context);
            Account item = database.readAccount(cursor);

            Util.setValueFromSharedPreferences("mg_prefix_mid", String.valueOf(item.mid),
                    this.activity.context);
            Util.setValueFromSharedPreferences("mg_prefix_username", item.username,
                    this.activity.context);
            Util.setValueFromSharedPreferences("mg_prefix_sig", item.sig,
                    this.activity.context);
            Util.setValueFromSharedPreferences("mg_prefix_nickname", item.nickname,
                    this.activity.context);

            this.activity.accountInput.setText(item.username);

            // Any decryption failure is swallowed, so the username is already set but the password
            // field keeps its previous text.
            try {
                PasswordCipher cipher = new PasswordCipher();
                String password = cipher.decrypt(item.sig, this.activity.appKey);
                this.activity.passwordInput.setText(password);
            } catch (Exception e) {
            }

        }

        this.activity.setPopupVisible(false);
    }
}
