/*
 * Creates the five cache tables on first open and, on a version upgrade, drops all five and
 * recreates them, so raising the version discards every cached device, room, mode and message. The
 * Devices and Modes tables count use_count from 0, and Message rows get their own autoincrement
 * _id next to msg_id.
 */
package com.melvira.smarthome.api.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The API's local database: the tables DBManager reads and writes.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "smarthome.db";
	/**
	 * Raising this number makes onUpgrade wipe and rebuild every table.
	 */
	private static final int DB_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// info holds the device's DevInfo as Gson JSON; mode_ids a JSON int array
		db.execSQL("CREATE TABLE Devices(dev_id INTEGER PRIMARY KEY, type INTEGER, name TEXT, room_id INTEGER,"
				+ " dev_order INTEGER, online INTEGER, pic TEXT, info TEXT, is_new INTEGER DEFAULT 0, use_count INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE Rooms(room_id INTEGER PRIMARY KEY, name TEXT, pic TEXT, mode_ids TEXT)");
		// desc is quoted because DESC is an SQL keyword.
		db.execSQL("CREATE TABLE Modes(mode_id INTEGER PRIMARY KEY, name TEXT, pic TEXT, \"desc\" TEXT, room_id INTEGER,"
				+ " use_count INTEGER DEFAULT 0)");
		// flag 1 = unread
		db.execSQL("CREATE TABLE Message(_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, dev_id INTEGER, area_id INTEGER,"
				+ " type_ INTEGER, desc_ TEXT, time_ TEXT, flag INTEGER DEFAULT 1, is_show INTEGER DEFAULT 1, bypass INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE WarningMessage(msg_id INTEGER PRIMARY KEY)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop order is free: none of these tables declares a foreign key.
		for (String t : new String[]{"Devices", "Rooms", "Modes", "Message", "WarningMessage"}) {
			db.execSQL("DROP TABLE IF EXISTS " + t);
		}
		onCreate(db);
	}
}
