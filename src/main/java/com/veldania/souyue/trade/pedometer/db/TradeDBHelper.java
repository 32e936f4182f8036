/*
 * Opens the trade_ped.db SQLite database at version 2 and creates the ped_info and map_info
 * tables, which share the same columns. A fresh install also sets the history_first_in preference
 * to false. An upgrade adds the startStep column to both tables. The two check methods query the
 * schema and return false instead of throwing when anything fails.
 */
package com.veldania.souyue.trade.pedometer.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.utils.SYSharedPreferences;

public class TradeDBHelper extends SQLiteOpenHelper {

	public static final String NAME = "trade_ped.db";
	public static final String alterSql = "alter table ped_info add trace TEXT";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open of an existing
	 * file.
	 */
	public static final int VERSION = 2;

	public TradeDBHelper() {
		super(MainApplication.getInstance(), NAME, null, VERSION);
	}

	/**
	 * 计步数据
	 */
	public static final String HISTTABLE = "create table if not exists ped_info("
			+ "_id INTEGER PRIMARY KEY," + "date TEXT," + "step INTEGER,"
			+ "time INTEGER," + "calory FLOAT," + "distance FLOAT,"
			+ "lat TEXT," + "lng TEXT," + "over INTEGER," + "flag TEXT,"
			+ "racetype INTEGER," + "username TEXT," + "trace TEXT,"
			+ "mapflag TEXT, startStep INTEGER)";

	/**
	 * 地图数据table 
	 */
	public static final String MAPTABLE = "create table if not exists map_info("
			+ "_id INTEGER PRIMARY KEY," + "date TEXT," + "step INTEGER,"
			+ "time INTEGER," + "calory FLOAT," + "distance FLOAT,"
			+ "lat TEXT," + "lng TEXT," + "over INTEGER," + "flag TEXT,"
			+ "racetype INTEGER," + "username TEXT," + "trace TEXT,"
			+ "mapflag TEXT, startStep INTEGER)";

	protected SQLiteDatabase db;
	private SYSharedPreferences sysp;

	@Override
	public void onCreate(SQLiteDatabase db) {
		// db is set inside onCreate or onUpgrade, or opened by tabIsExist when still unset;
		// tabIsExistColoum needs one of those to have run first.
		this.db = db;
		db.execSQL(HISTTABLE);
		db.execSQL(MAPTABLE);
		sysp = SYSharedPreferences.getInstance();
		// This runs only when the database file is first created.
		sysp.putBoolean("history_first_in", false);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.db = db;
		// Both ALTER statements share one try, so if the first fails, for example because the
		// column already exists, the second is skipped.
		try {
			db.execSQL("alter table ped_info add startStep INTEGER ");
			db.execSQL("alter table map_info add startStep INTEGER ");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 验证数据库表是否已经添加
	 */
	public boolean tabIsExist(String tabName) {
		boolean result = false;
		// A null name returns false before the database is opened.
		if (tabName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			if (db == null) {
				db = getReadableDatabase();
			}
			// The table name is bound as a parameter; the count is 1 when the table exists and 0
			// otherwise.
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =?";
			cursor = db.rawQuery(sql, new String[] { tabName });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}

		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 用于验证表字段是否已经添加 trace
	 */
	public boolean tabIsExistColoum() {
		Cursor cursor = null;
		boolean istrue = false;
		try {
			// Only the cursor's column names are read, so trace is found even when the table has
			// no rows. If db is still null, the exception is caught and false is returned.
			String sql = "select * from ped_info";
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				int index = cursor.getColumnIndex("trace");
				if (index != -1) {
					istrue = true;
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return istrue;
	}

}
