/*
 * Caches one row's name text and delete icon so bindView can skip repeated view lookups.
 */
package com.vellalin.activity;

import android.widget.ImageView;
import android.widget.TextView;

class AccountViewHolder {

    final AccountListAdapter adapter;
    TextView nameView;
    ImageView deleteButton;

    AccountViewHolder(AccountListAdapter adapter) {
        this.adapter = adapter;
    }

}
