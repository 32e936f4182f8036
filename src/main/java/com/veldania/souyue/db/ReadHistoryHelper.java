package com.veldania.souyue.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.utils.StringUtils;

/**
 * 读过的资讯（本地数据库），按地址记录，用来把已读的条目标灰
 */
public class ReadHistoryHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "read_history.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "read_history";
	private static final String COL_URL = "url";
	private static final String COL_TIME = "time";

	private static ReadHistoryHelper instance;

	private ReadHistoryHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized ReadHistoryHelper getInstance() {
		if (instance == null) {
			instance = new ReadHistoryHelper(MainApplication.getInstance());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// url is the primary key, so each address is stored once.
		db.execSQL("CREATE TABLE " + TABLE + " (" + COL_URL + " TEXT PRIMARY KEY, " + COL_TIME + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/** 记下读过的地址；读过的只更新时间 */
	public synchronized void insert(String url) {
		// A null or empty url is not stored, and hasRead reports it as unread.
		if (StringUtils.isEmpty(url)) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(COL_URL, url);
		values.put(COL_TIME, System.currentTimeMillis());
		// REPLACE rewrites the existing row, so reading the same address again only refreshes its
		// time.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public synchronized boolean hasRead(String url) {
		if (StringUtils.isEmpty(url)) {
			return false;
		}
		Cursor c = getReadableDatabase().query(TABLE, new String[] { COL_URL }, COL_URL + "=?",
				new String[] { url }, null, null, null);
		try {
			// True when at least one row matches.
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}
}
