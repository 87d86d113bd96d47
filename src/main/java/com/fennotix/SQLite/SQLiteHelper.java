package com.fennotix.SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database. Its one table, record, holds a row for each prey that
 * BlockAppLauncherService caught: the private image file's name, the package that was opened and
 * the local time of the catch.
 */
public class SQLiteHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "fakeapp.db";
	private static final int DATABASE_VERSION = 1;

	public SQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table record (_ID integer primary key autoincrement, image_name text, from_App text, record_time text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only schema so far: there is nothing to migrate.
	}
}
