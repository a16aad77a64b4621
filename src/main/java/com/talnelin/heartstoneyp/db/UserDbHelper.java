/*
 * Opens the app's SQLite database user_db.db at schema version 2 through one shared helper. Its
 * onCreate builds the break-point table from VideoBreakPointDao's SQL.
 */
package com.talnelin.heartstoneyp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrerel.app.MainApp;

public class UserDbHelper extends SQLiteOpenHelper {

	private static UserDbHelper instance;

	private UserDbHelper(Context context) {
		super(context, "user_db.db", null, 2);

	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized UserDbHelper getInstance() {
		if (instance == null) {
			instance = new UserDbHelper(MainApp.getContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(VideoBreakPointDao.createTableSql());
	}

	/**
	 * An upgrade drops the table and recreates it, so all saved break points are discarded.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {

			StringBuilder sb = new StringBuilder();
			sb.append(" DROP TABLE IF EXISTS ").append(VideoBreakPointDao.tableName);
			db.execSQL(sb.toString());
			onCreate(db);
		}
	}
}
