/*
 * Creates and upgrades the SQLite file behind the content provider: two tables with the same
 * columns, an auto-increment id, a launch class name, a package name and the icon as a byte blob.
 */
package com.evrotia.goscreenlock.theme.joke.getjar.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AppDatabaseHelper extends SQLiteOpenHelper {
	private Context context = null;

	public AppDatabaseHelper(Context context) {
		// This is the database file name and schema version 1; a higher version here makes the
		// framework call onUpgrade.
		super(context, "pure.db", null, 1);
		this.context = context;
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
		try {
			//应用表
			database.execSQL("CREATE TABLE IF NOT EXISTS tb_app_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,className TEXT,packageName TEXT,icon BLOB );");
			database.execSQL("CREATE TABLE IF NOT EXISTS tb_default_app(_id INTEGER PRIMARY KEY AUTOINCREMENT,className TEXT,packageName TEXT,icon BLOB );");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Only the app table is dropped, and onCreate then recreates it empty; its IF NOT EXISTS
		// clauses leave the default table and its rows as they were.
		database.execSQL("DROP TABLE IF EXISTS tb_app_info");
		onCreate(database);
	}
}
