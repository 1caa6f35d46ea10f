/*
 * Cursor-backed list of saved accounts. newView inflates each row once and caches its name
 * TextView and delete ImageView in an AccountViewHolder tag. bindView reuses that holder to show
 * the USERNAME column and attaches a new AccountDeleteListener carrying the row's _id. refresh
 * requeries the same cursor, which is how a deletion reaches the screen.
 */
package com.vellalin.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalin.helper.ResourceHelper;

/**
 * 账号列表
 * 
 */
public class AccountListAdapter extends CursorAdapter {

    /**
     * Used for inflation, and also read by AccountDeleteListener to reach the database and send
     * its broadcast.
     */
    Context context;
    private int usernameColumn;
    private int idColumn;

    public AccountListAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        this.context = context;

        // Both column indexes are looked up once. The cursor must have _id and USERNAME columns,
        // or the constructor throws.
        idColumn = cursor.getColumnIndexOrThrow("_id");
        usernameColumn = cursor.getColumnIndexOrThrow("USERNAME");
    }

    public void refresh() {
        getCursor().requery();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        AccountViewHolder holder = (AccountViewHolder) view.getTag();

        long id = cursor.getLong(idColumn);
        String username = cursor.getString(usernameColumn);

        holder.nameView.setText(username);
        holder.deleteButton.setOnClickListener(new AccountDeleteListener(this, id, username));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(this.context);
        int itemId = ResourceHelper.getLayoutId(this.context, "mg_item");
        View itemView = inflater.inflate(itemId, parent, false);
        AccountViewHolder holder = new AccountViewHolder(this);

        int textViewId = ResourceHelper.getViewId(this.context, "mg_adapter_item_textview");
        int imageViewId = ResourceHelper.getViewId(this.context, "mg_adaper_item_delete");
        holder.nameView = (TextView) itemView.findViewById(textViewId);
        holder.deleteButton = (ImageView) itemView.findViewById(imageViewId);

        itemView.setTag(holder);
        return itemView;
    }
}
