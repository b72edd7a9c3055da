/*
 * Opens the SQLite database under the caller's name at schema version 1; on first creation
 * onCreate makes a records table of username and password text and inserts one row into it.
 */
package com.ralsalor.hairdress.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final int VERSION = 1;

	public DatabaseHelper(Context context, String dbName) {
		super(context, dbName, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table records(username TEXT,password TEXT)");
		db.execSQL("insert into records(username,password) values('','')");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
