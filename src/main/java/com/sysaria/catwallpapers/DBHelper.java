/*
 * Creates the fav table the first time the database file is opened. Every caller shown opens it
 * with the name catwallpaper_app and version 1, so they all reach the same file.
 */
package com.sysaria.catwallpapers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database. Its fav table has one row per wallpaper: count_id is the wallpaper's
 * index (0 to 57) and isfav is 1 for a favourite, 0 otherwise. StartPage fills it.
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// count_id as the primary key lets each wallpaper have only one row, so a second insert of
		// the same index fails.
		db.execSQL("CREATE TABLE fav (count_id INTEGER PRIMARY KEY, isfav INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
