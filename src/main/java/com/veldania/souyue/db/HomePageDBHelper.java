package com.veldania.souyue.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.db.homepage.HomeList;
import com.veldania.souyue.db.homepage.UserHomeList;
import com.veldania.souyue.module.SearchResultItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页列表的本地缓存（按用户分开），以及每条的已读状态
 */
public class HomePageDBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "homepage.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "home_list";

	/**
	 * One shared helper built on MainApplication.getInstance(); all table access goes through its
	 * synchronized methods.
	 */
	private static HomePageDBHelper sInstance;

	public static synchronized HomePageDBHelper getInstance() {
		if (sInstance == null) {
			sInstance = new HomePageDBHelper(MainApplication.getInstance());
		}
		return sInstance;
	}

	private HomePageDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// One row per item per user, so the same id_type_time can be cached for several users.
		// read is stored as text, '0' or '1'.
		db.execSQL("CREATE TABLE " + TABLE + " (user_id TEXT NOT NULL, id_type_time TEXT NOT NULL, "
				+ "home_id TEXT, category TEXT, date_id TEXT, data TEXT, read TEXT DEFAULT '0', "
				+ "PRIMARY KEY (user_id, id_type_time))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the cache together with every read flag.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/** 写入缓存；已有的行更新内容，保留已读状态 */
	public synchronized void addData(String userId, List<HomeList> items) {
		// Update first and insert only when no row matched, so an existing row keeps its read
		// flag. The transaction makes the whole batch all-or-nothing.
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (HomeList item : items) {
				ContentValues values = new ContentValues();
				values.put("home_id", item.getHomeId());
				values.put("category", item.getCategory());
				values.put("date_id", item.getDateId());
				values.put("data", item.getData());
				int n = db.update(TABLE, values, "user_id = ? AND id_type_time = ?",
						new String[]{userId, item.getId_type_time()});
				if (n == 0) {
					values.put("user_id", userId);
					values.put("id_type_time", item.getId_type_time());
					values.put("read", "0");
					db.insert(TABLE, null, values);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 取 lastId 之前（更旧）的 pageSize 条，新的在前
	 */
	public synchronized List<SearchResultItem> getData(String userId, String category, String homeId,
			String lastId, int pageSize) {
		List<SearchResultItem> list = new ArrayList<SearchResultItem>();
		// date_id is compared and sorted as an integer, not as text. As text "987" sorts after
		// "1000"; here it comes before it. Text that is not a number casts to 0.
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT data, read FROM " + TABLE + " WHERE user_id = ? AND category = ? AND home_id = ? "
						+ "AND CAST(date_id AS INTEGER) < CAST(? AS INTEGER) "
						+ "ORDER BY CAST(date_id AS INTEGER) DESC LIMIT ?",
				new String[]{userId, category, homeId, lastId, String.valueOf(pageSize)});
		try {
			Gson gson = new Gson();
			while (cursor.moveToNext()) {
				String data = cursor.getString(0);
				SearchResultItem item = gson.fromJson(data, SearchResultItem.class);
				// Gson gives null for empty data; those rows are skipped.
				if (item == null) {
					continue;
				}
				item.setAllDataString(data);
				// Only the stored value "1" counts as read.
				item.hasRead_$eq("1".equals(cursor.getString(1)));
				list.add(item);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** 删除一条（不感兴趣） */
	public synchronized void deleteData(String userId, String dateId) {
		// Removes every row of this user with that date_id, in any category.
		getWritableDatabase().delete(TABLE, "user_id = ? AND date_id = ?", new String[]{userId, dateId});
	}

	/** 标记已读 */
	public synchronized void setHasRead(String userId, String homeId, String category, String dateId) {
		ContentValues values = new ContentValues();
		values.put("read", "1");
		// Rows are matched by home_id, category and date_id, not by id_type_time. If no row
		// matches, nothing changes.
		getWritableDatabase().update(TABLE, values,
				"user_id = ? AND home_id = ? AND category = ? AND date_id = ?",
				new String[]{userId, homeId, category, dateId});
	}

	/** 该用户所有缓存行的阅读状态，键为 id_type_time */
	public synchronized HashMap<String, UserHomeList> getUserListDaoReadCache(String userId) {
		// The value holds the read column as stored, so callers compare it against "1".
		HashMap<String, UserHomeList> map = new HashMap<String, UserHomeList>();
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT id_type_time, read FROM " + TABLE + " WHERE user_id = ?", new String[]{userId});
		try {
			while (cursor.moveToNext()) {
				String key = cursor.getString(0);
				map.put(key, new UserHomeList(key, cursor.getString(1)));
			}
		} finally {
			cursor.close();
		}
		return map;
	}
}
