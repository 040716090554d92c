/*
 * Holds one lazily opened SQLiteDatabase for a fixed database file. getDatabase reopens it
 * whenever it is closed, and every DAO gets its connection here.
 */
package com.zenteno.data;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public final class DbConnection {
	
	private static File databaseFile;
	private static SQLiteDatabase database;

	static {
		databaseFile = new File("/sdcard/zenteno/jiaoyou/y_sys.db");
	}

	public static final SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			database = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
		}
		return database;
	}
}
