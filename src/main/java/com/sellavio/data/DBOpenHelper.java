/*
 * Creates the app's local SQLite database easysee360.db at schema version 1 with five tables:
 * alarm records, a device list, photo records, LAN device connection details and login details.
 * SQLiteOpenHelper calls onCreate the first time the database is opened and onUpgrade when the
 * stored version is lower than this one.
 */
package com.sellavio.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	private static final String name = "easysee360.db";
	/**
	 * onUpgrade is empty, so raising this number changes no table in a database that already
	 * exists.
	 */
	private static final int version = 1;

	public DBOpenHelper(Context context) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Every column except the autoincrement id is text, times, channel and read flag included;
		// IF NOT EXISTS keeps a rerun from failing on a table that is already there.
		db.execSQL("CREATE TABLE IF NOT EXISTS alarmInfo "
				+ "(id integer primary key autoincrement, devID text, "
				+ " devPassword text"
				+ "," + "devName text" + "," + "devLocation text" + ","
				+ "userName text" + "," + "serverAddress text" + "," + "alarmTime text"+ "," + "alarmType text"+ ","
				+ "Channel text"+ "," + "alarmAreaName text" + ","+ "downPicName text"+ ","+ "newsIsRead text"+","+ "Tid text" + ");");

		// deviceListInfo has the same columns as alarmInfo except Tid.
		db.execSQL("CREATE TABLE IF NOT EXISTS deviceListInfo "
				+ "(id integer primary key autoincrement, devID text, "
				+ " devPassword text"
				+ "," + "devName text" + "," + "devLocation text" + ","
				+ "userName text" + "," + "serverAddress text" + "," + "alarmTime text"+ "," + "alarmType text"+ ","
				+ "Channel text"+ "," + "alarmAreaName text" + ","+ "downPicName text"+ ","+ "newsIsRead text" + ");");		
		db.execSQL("CREATE TABLE IF NOT EXISTS photoInfo "
				+ "(id integer primary key autoincrement, DevID text, "
				+ " FileType text"
				+ "," + "DevLocation text" + ","
				+ "DevName text" + "," + "TakedTime text" + "," + "Takedyear text"+ ","
				+ "Takedmonth text" + "," + "Takedday text" + "," + "StorePath text" + ","
				+ "UserName text"+ "," + "FileName text" + ");");		
		db.execSQL("CREATE TABLE IF NOT EXISTS LanDeviceListInfo "
				+ "(id integer primary key autoincrement, DevID text, "
				+ " Chn text"
				+ "," + "TransIP text" + ","
				+ "TransPort text" + "," + "LocalIP text" + "," + "LocalPort text"+ ","
				+ "P2pIp text" + "," + "P2pPort text" + "," + "StreamType text" + ","
				+ "UserName text"+ "," + "Mode text" + ","+ "DevName text"+ ","+ "Password text" + ");");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS LoginInfo "
				+ "(id integer primary key autoincrement, object text, "
				+ " Username text"
				+ "," + "Password text" + ");");

	}

	/**
	 * Left empty, so a version change opens the database without altering any table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
