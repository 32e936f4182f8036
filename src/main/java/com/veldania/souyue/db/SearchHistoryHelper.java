package com.veldania.souyue.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.module.ToolTip;
import com.veldania.souyue.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史（本地数据库），最近搜的在前，最多保留 MAX_COUNT 条
 */
public class SearchHistoryHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "search_history.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "search_history";
	private static final String COL_KEYWORD = "keyword";
	private static final String COL_TIME = "time";
	/**
	 * add() trims the table to this many keywords.
	 */
	public static final int MAX_COUNT = 10;

	private static SearchHistoryHelper instance;

	private SearchHistoryHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Static synchronized, so helper creation and every static method lock the same class monitor.
	 */
	private static synchronized SearchHistoryHelper getHelper() {
		if (instance == null) {
			instance = new SearchHistoryHelper(MainApplication.getInstance());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (" + COL_KEYWORD + " TEXT PRIMARY KEY, "
				+ COL_TIME + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/**
	 * 记一条搜索词；已有的词只更新时间，排到最前
	 */
	public static synchronized void add(ToolTip tip) {
		// Null tips and empty keywords are not stored.
		if (tip == null || StringUtils.isEmpty(tip.keyword())) {
			return;
		}
		SQLiteDatabase db = getHelper().getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COL_KEYWORD, tip.keyword());
		values.put(COL_TIME, System.currentTimeMillis());
		// keyword is the primary key, so REPLACE overwrites the old row with a fresh time and
		// moves it to the front. The trim that follows keeps the newest MAX_COUNT. With 10, adding
		// an 11th keyword deletes the one with the oldest time.
		db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		// 超出条数的旧记录删掉
		db.execSQL("DELETE FROM " + TABLE + " WHERE " + COL_KEYWORD + " NOT IN (SELECT "
				+ COL_KEYWORD + " FROM " + TABLE + " ORDER BY " + COL_TIME + " DESC LIMIT ?)",
				new Object[] { MAX_COUNT });
	}

	public static synchronized List<ToolTip> getAll() {
		List<ToolTip> list = new ArrayList<ToolTip>();
		Cursor c = getHelper().getReadableDatabase().query(TABLE, new String[] { COL_KEYWORD },
				null, null, null, null, COL_TIME + " DESC");
		try {
			while (c.moveToNext()) {
				ToolTip tip = new ToolTip();
				tip.keyword_$eq(c.getString(0));
				list.add(tip);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public static synchronized void removeAll() {
		getHelper().getWritableDatabase().delete(TABLE, null, null);
	}
}
