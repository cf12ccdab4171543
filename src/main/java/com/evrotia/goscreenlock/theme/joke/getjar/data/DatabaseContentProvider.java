/*
 * Exposes the two tables of AppDatabaseHelper through fixed URIs, each mapped by the static
 * UriMatcher to one operation: 100 queries the app table, 101 inserts into it, 102 deletes from
 * it, 200 queries the default table and 201 updates it. Each method acts only on its own code and
 * does nothing for other URIs. The database is opened once in onCreate and kept in db; if opening
 * failed, db stays null and every operation returns null or 0.
 */
package com.evrotia.goscreenlock.theme.joke.getjar.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class DatabaseContentProvider extends ContentProvider {
	/** Uri识别器 */
	private static UriMatcher mMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	/** 数据库操作辅助类对象 */
	private AppDatabaseHelper dbHelper = null;

	private SQLiteDatabase db = null;
	static {
		// Lock-app表
		mMatcher.addURI("com.evrotia.goscreenlock.theme.what.provider", "tb_app_info", 100);
		// The trailing 0 and 1 are literal path segments that select the operation; they are not
		// row ids.
		mMatcher.addURI("com.evrotia.goscreenlock.theme.what.provider", "tb_app_info/0", 101);
		mMatcher.addURI("com.evrotia.goscreenlock.theme.what.provider", "tb_app_info/1", 102);

		// 默认应用表
		mMatcher.addURI("com.evrotia.goscreenlock.theme.what.provider", "tb_default_app", 200);
		mMatcher.addURI("com.evrotia.goscreenlock.theme.what.provider", "tb_default_app/0", 201);

	}

	/** Lock-app表Uri（查询） */
	public static final Uri appInfoUri = Uri
			.parse("content://com.evrotia.goscreenlock.theme.what.provider/tb_app_info");
	/** Lock-app表Uri（添加） */
	public static final Uri appInfoInsertUri = Uri
			.parse("content://com.evrotia.goscreenlock.theme.what.provider/tb_app_info/0");
	/** Lock-app表Uri（删除） */
	public static final Uri appInfoDeleteUri = Uri
			.parse("content://com.evrotia.goscreenlock.theme.what.provider/tb_app_info/1");

	/** 默认应用表Uri（查询） */
	public static final Uri defaultAppUri = Uri
			.parse("content://com.evrotia.goscreenlock.theme.what.provider/tb_default_app");
	/** 默认应用表Uri（修改） */
	public static final Uri defaultAppUpdateUri = Uri
			.parse("content://com.evrotia.goscreenlock.theme.what.provider/tb_default_app/0");

	@Override
	public boolean onCreate() {
		dbHelper = new AppDatabaseHelper(getContext());
		try {
			// This handle is kept for the provider's lifetime and is used for writes as well as
			// reads.
			db = dbHelper.getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns true even when opening failed, so the provider still starts with db null.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor cursor = null;
		int mark = DatabaseContentProvider.mMatcher.match(uri);
		switch (mark) {
			case 100:
				if (db != null) {
					cursor = db.query("tb_app_info", projection, selection,
							selectionArgs, null, null, sortOrder);
				}
				break;
			case 200:
				if (db != null) {
					// The default-table query uses the projection but ignores the selection, its
					// arguments and the sort order.
					cursor = db.query("tb_default_app", projection, null, null,
							null, null, null);
				}
				break;
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (uri != null && values != null) {
			int mark = mMatcher.match(uri);
			switch (mark) {
				case 101:
					if (db == null) {
						uri = null;
					} else {
						// The new row id returned by insert is discarded.
						db.insert("tb_app_info", null, values);
					}
					break;
			}
		} else {
			uri = null;
		}
		// On success the caller gets back the same URI it passed, not one naming the new row; an
		// unmatched URI is also returned unchanged.
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int result = 0;
		int mark = mMatcher.match(uri);
		switch (mark) {
			case 102:
				if (db != null) {
					result = db.delete("tb_app_info", selection, selectionArgs);
				}
				break;
		}
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int mark = mMatcher.match(uri);
		switch (mark) {
			case 201:
				if (db != null) {
					db.update("tb_default_app", values, selection, selectionArgs);
				}
				break;
		}
		// The rows changed by update are not counted; the method returns 0 in every case.
		return 0;
	}
}
