/*
 * Stores logged-in accounts in one SQLite table through a single, lazily built helper bound to the
 * application context. Rows are keyed by the account's mid. save therefore inserts or replaces by
 * mid, and the update methods change only the named columns of an existing row. close drops the
 * shared instance, so the next getInstance opens the database afresh.
 */
package com.vellalin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vellalin.model.Account;

/**
 * 登录过的账号，行号即账号的mid
 */
public class AccountDatabase {

	private static final String TABLE = "ACCOUNTS";
	private static AccountDatabase instance;
	private final SQLiteOpenHelper helper;

	private AccountDatabase(Context context) {
		helper = new SQLiteOpenHelper(context, "mg_accounts.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// In SQLite an INTEGER PRIMARY KEY column is the rowid, so the mid written into
				// _id is the row's id.
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, USERNAME TEXT, SIG TEXT, NICKNAME TEXT)");
			}

			// The schema is at version 1 and the upgrade hook does nothing.
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static synchronized AccountDatabase getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the singleton from holding on to an activity.
			instance = new AccountDatabase(context.getApplicationContext());
		}
		return instance;
	}

	public static synchronized void close() {
		if (instance != null) {
			instance.helper.close();
			instance = null;
		}
	}

	public Cursor queryAccounts() {
		// Rows come back ordered by _id, that is, by mid ascending; the caller owns the cursor and
		// must close it.
		return helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
	}

	public Account readAccount(Cursor cursor) {
		Account account = new Account();
		// getColumnIndexOrThrow throws if a column is missing, so the cursor must have the columns
		// that queryAccounts returns.
		account.mid = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		account.username = cursor.getString(cursor.getColumnIndexOrThrow("USERNAME"));
		account.sig = cursor.getString(cursor.getColumnIndexOrThrow("SIG"));
		account.nickname = cursor.getString(cursor.getColumnIndexOrThrow("NICKNAME"));
		return account;
	}

	public void save(Account account) {
		ContentValues values = new ContentValues();
		values.put("_id", account.mid);
		values.put("USERNAME", account.username);
		values.put("SIG", account.sig);
		values.put("NICKNAME", account.nickname);
		// CONFLICT_REPLACE removes any row with the same _id before inserting, so saving a known
		// mid overwrites all four columns.
		helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public int delete(long id) {
		// Returns the number of rows removed: 1 if the mid was stored, otherwise 0.
		return helper.getWritableDatabase().delete(TABLE, "_id = ?", new String[] { String.valueOf(id) });
	}

	public void updateSig(long id, String sig) {
		ContentValues values = new ContentValues();
		values.put("SIG", sig);
		update(id, values);
	}

	public void updateProfile(long id, String username, String nickname) {
		ContentValues values = new ContentValues();
		values.put("USERNAME", username);
		values.put("NICKNAME", nickname);
		update(id, values);
	}

	private void update(long id, ContentValues values) {
		// An id with no row updates nothing and raises no error.
		helper.getWritableDatabase().update(TABLE, values, "_id = ?", new String[] { String.valueOf(id) });
	}
}
