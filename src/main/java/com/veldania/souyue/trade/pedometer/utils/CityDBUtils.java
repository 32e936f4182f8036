/*
 * Copies a bundled SQLite city database from the raw resources into the app data directory on
 * first use, opens it, and reads province, city and district rows from it as CityBean lists. The
 * constructor opens the database, so the query methods can run straight after construction. Every
 * query passes its SQL string through getAllCity, and closeDatabase releases the one shared
 * handle.
 */
package com.veldania.souyue.trade.pedometer.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.model.CityBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityDBUtils {

	/**
	 * Resolved once when the class loads, from the application's data directory, so
	 * MainApplication must already be available by then.
	 */
	public static String CITY_DB_PATH = MainApplication.getInstance().getApplicationInfo().dataDir;
	public static final String CITY_DB_NAME = "city_cn.s3db";
	private final int BUFFER_SIZE = 1024;
	private SQLiteDatabase cityDatabase = null;

	private Context context;

	public CityDBUtils(Context ct) {
		this.context = ct;
		openDatabase();
	}

	/**
	 * @return the cityDatabase
	 */
	public SQLiteDatabase getCityDatabase() {
		return cityDatabase;
	}

	/**
	 * 将内置城市数据库复制到应用目录（不存在时）并打开
	 */
	public void openDatabase() {
		String databaseFilename = CITY_DB_PATH + "/" + CITY_DB_NAME;
		try {
			File file = new File(databaseFilename);
			// The copy runs only when the file is missing, so an existing copy is never replaced
			// by a newer raw resource.
			if (!file.exists()) {
				InputStream in = context.getResources().openRawResource(
						R.raw.city);
				FileOutputStream out = new FileOutputStream(databaseFilename);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				if (in != null && out != null) {
					// Copies in 1024-byte chunks until read reports no more bytes.
					while ((count = in.read(buffer)) > 0) {
						out.write(buffer, 0, count);
						out.flush();
					}
					out.close();
					in.close();

				}
			}
			// If copying throws an IOException this line is skipped and cityDatabase stays null,
			// which makes getAllCity return null.
			cityDatabase = SQLiteDatabase.openOrCreateDatabase(
					databaseFilename, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
	
	}

	/**
	 * Returns null when sdb is null. Otherwise each row becomes a CityBean: the code column
	 * becomes cityCode, and the blob at column index 2, decoded as GBK, becomes cityName. The loop
	 * stops on the last row without reading it, so that row is read after the loop. Any exception
	 * is printed and the rows gathered so far are returned.
	 */
	public List<CityBean> getAllCity(SQLiteDatabase sdb, String sql) {
		String codeStr = "";
		List<CityBean> lstcitys = new ArrayList<CityBean>();
		if (sdb == null) {
			lstcitys = null;
		} else {
			try {
				Cursor cursor = sdb.rawQuery(sql, null);
				cursor.moveToFirst();
				while (!cursor.isLast()) {
					CityBean iedPrCity = new CityBean();
					String code = cursor.getString(cursor
							.getColumnIndex("code"));
					byte[] name = cursor.getBlob(2);
					String ssStr = new String(name, "gbk");
					iedPrCity.cityName = ssStr;
					iedPrCity.cityCode = code;
					lstcitys.add(iedPrCity);
					cursor.moveToNext();
				}
				codeStr = cursor.getString(cursor.getColumnIndex("code"));
				byte[] name1 = cursor.getBlob(2);
				String ssStr1 = new String(name1, "gbk");
				CityBean cityBean = new CityBean();
				cityBean.cityName = ssStr1;
				cityBean.cityCode = codeStr;
				lstcitys.add(cityBean);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return lstcitys;
	}

	/**
	 * 查询省份信息  函数
	 */
	public List<CityBean> getProvinces() throws Exception {
		return getAllCity(getCityDatabase(), "select * from province");
	}

	/**
	 * 获取市信息
	 */
	public List<CityBean> getCitysByPcode(String pcode) throws Exception {
		// pcode goes inside the quoted literal after its quotes are doubled. Districts use the
		// same pcode column, keyed by the city code.
		return getAllCity(getCityDatabase(),
				"select * from city where pcode='" + escapeSql(pcode) + "'");
	}

	/**
	 * 获取区县信息
	 */
	public List<CityBean> getDistrictsByCcode(String citycode) throws Exception {
		return getAllCity(getCityDatabase(),
				"select * from district where pcode='" + escapeSql(citycode) + "'");
	}

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote, e.g. O'Neil becomes O''Neil, so the value stays inside the
		// quoted literal. null is passed back as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 数据库关闭函数
	 */
	public void closeDatabase() {
		if (cityDatabase != null) {
			cityDatabase.close();
		}
	}

}
