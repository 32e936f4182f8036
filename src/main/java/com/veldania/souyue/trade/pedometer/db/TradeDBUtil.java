package com.veldania.souyue.trade.pedometer.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amap.api.maps2d.model.LatLng;
import com.upyun.api.utils.Base64Coder;
import com.veldania.souyue.net.DeviceInfo;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeDBUtil {
	
	/**
	 * Starts at 10.5; getHistoryNoSend overwrites it from the "UPPERTHRESHOLDVALUE"
	 * TradeSharedPreferences string (default "9.8", and 9.8 when the string can't be parsed), and
	 * getHistoryNoSend and getObjectByCursor copy it into each upload object as "threshold".
	 */
	double UPPERTHRESHOLDVALUE = 10.5;
	
	/**
	 * Field initializers run before this body, so helper and db are already open when addTrace
	 * queries the schema.
	 */
	public TradeDBUtil() {
		
		addTrace();
	}

	/**
	 * Lazily created by getInstance and replaced by setNull after it closes the current database.
	 */
	private static TradeDBUtil instance = null;
	
	public TradeDBHelper helper = new TradeDBHelper();
	
	/**
	 * Opened once per instance at construction; every read and write of this instance shares this
	 * handle.
	 */
	public SQLiteDatabase db = helper.getWritableDatabase();//读取数据库
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized TradeDBUtil getInstance() {
		if (instance == null) {
			instance = new TradeDBUtil();
		}
		return instance;
	}

	/**
	 * Overwritten from the Base64-decoded "trade_username" preference at the start of most
	 * methods; it keeps the last decoded value, and the insert methods store it in the username
	 * column.
	 */
	public String username ;
	/**
	 * 根据步数
	 * @param item
	 */
	public void saveRecord(StepItem item, int over, String flag) {
		// Inserts one raw ped_info row with trace left null, which marks it as an unsummarized row
		// that deleteNoUseData may later remove. Nothing is written while no user name is stored,
		// and any SQL error is dropped silently.
		try {
			username =Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username",""));
			if (!StringUtils.isEmpty(username)) {
				String insertSql = "insert into ped_info(date,step,time,calory,distance,lat,lng,over,flag,racetype,username,mapflag,startStep)values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
				db.execSQL(insertSql, new Object[] { item.date, item.step,
						item.time, item.calory, item.distance, item.lat, item.lng, over, flag, item.racetype, username,item.mapflag,item.startStep});
			}
		} catch (Exception e) {
		}
	}
	
	public void saveRecordMap(StepItem item, int over, String flag) {
		// Same insert as saveRecord but into map_info; mapflag groups the rows of one map session
		// and is the key later used by getTraceData, selectRecordByFlagAllMap and
		// deleteNoUseDataMap.
		try {
			username =Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username",""));
			if (!StringUtils.isEmpty(username)) {
				String insertSql = "insert into map_info(date,step,time,calory,distance,lat,lng,over,flag,racetype,username,mapflag,startStep)values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
				db.execSQL(insertSql, new Object[] { item.date, item.step,
						item.time, item.calory, item.distance, item.lat, item.lng, over, flag, item.racetype, username,item.mapflag,item.startStep});
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns true when the current user has at least one ped_info row whose flag equals the date
	 * argument and whose over column equals type; an empty date or user name, or any query error,
	 * gives false.
	 */
	public boolean selectExistData(String date, String type) {
		Cursor c = null;
		boolean bool = false;
		try {
			username = Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username",""));
			if (!StringUtils.isEmpty(date) && !StringUtils.isEmpty(username)) {
				String sql = "select date,step,time,calory,distance,lat,lng from ped_info where flag=? and username=? and over=?";
				c = db.rawQuery(sql,new String[] { date, username, type + "" });
				if (c.getCount() > 0) {
					bool = true;
				}
			}
		} catch (Exception e) {
		}finally{
			// Closing in finally releases the cursor even when the query or count throws.
			if (c != null) {
				c.close();
			}
		}
		return bool;
	}

	/**
	 * Removes only the raw rows of session flag (those with a null trace), so the summary row that
	 * saveAllRecord inserted with a trace survives.
	 */
	public void deleteNoUseData(String flag) {
		try {
			String sql = "delete from ped_info where flag=? and trace is  null";
			db.execSQL(sql, new String[] { flag });
		} catch (Exception e) {
		}
	}
	/**
	 * map_info counterpart of deleteNoUseData, keyed by mapflag instead of flag.
	 */
	public void deleteNoUseDataMap(String flag) {
		try {
			String sql = "delete from map_info where mapflag=? and trace is  null";
			db.execSQL(sql, new String[] { flag });
		} catch (Exception e) {
		}
	}
	
	/**
	 * 查询记录
	 */
	public List<StepItem> selectByDayfromStatisticTwo() {
		// Splits today into 4-hour buckets up to the current one and reports the activity in each.
		// Because stored step, time, calory and distance are cumulative, each non-empty bucket
		// takes its last row and subtracts the totals of the previous non-empty bucket. The list
		// starts with an empty placeholder, so bucket i sits at index i+1; empty buckets get a
		// fresh StepItem.
		Cursor cursor = null;
		username = Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username",""));
		SimpleDateFormat simpSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<StepItem> list = new ArrayList<StepItem>();
		if (!StringUtils.isEmpty(username)) {
			try {
				// 今天按每4小时一段统计
				StepItem tempItem = new StepItem();
				
				// Placeholder at index 0; callers indexing buckets must skip it.
				list.add(tempItem);
				long currentTime = System.currentTimeMillis();
				Date dates = new Date(currentTime);
				// Date.getHours reads the hour in the device's default time zone.
				int hour = dates.getHours();
				// Example: at 14:xx, hour = 14 and num = 14/4 + 1 = 4, giving buckets 00–03,
				// 04–07, 08–11 and 12–15 (the current, partial one).
				int num = hour/4+1;
				String date = PedUtils.getFormatDate(currentTime, "yyyy-MM-dd");
				
				String sqlStr = "select date,step,time,calory,distance,lat,lng,over,flag from ped_info where date between ? and ? and username=? order by  date asc";
				StepItem itemTemp = null;
				for(int i = 0; i < num; i++){
					StepItem item = new StepItem();
					
					// Hour padding: t1 yields "00", "04", "08", then "12", "16", "20" once i*4
					// exceeds 10; t2 yields "03", "07", "11", "15", "19", "23", each followed by
					// ":59:59".
					String t1=date +" "+ (i*4 > 10 ? i*4 : "0"+i*4)+":00:00";
					String t2=date +" "+((i+1)*4 > 10 ? (i+1)*4-1: "0"+((i+1)*4-1))+":59:59";
					Date datetemp = null;
					Date datetemp2 = null;
					try {
						// Round-tripping through the same pattern normalizes the bounds; if
						// anything in a bucket throws, the outer catch returns the buckets built
						// so far.
						datetemp =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t1);
						datetemp2 =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t2);
					} catch (ParseException e) {
						e.printStackTrace();
					}   
					t1 = simpSdf.format(datetemp);
					t2 = simpSdf.format(datetemp2);
					// between compares the date column as text, so it matches in time order only
					// for stored values in the same yyyy-MM-dd HH:mm:ss layout.
					cursor = db.rawQuery(sqlStr, new String[] {t1,t2,username });
	
					if (cursor.getCount() == 0) {
						list.add(item);
					} else if (cursor.getCount() == 1) {
						cursor.moveToFirst();
						
						int step1= cursor.getInt(1);
						long time=cursor.getLong(2);
						float calories=cursor.getFloat(3);
						float distance=cursor.getFloat(4);
						
						// itemTemp carries the totals of the last non-empty bucket. Example:
						// buckets whose last rows show 1200 and 3000 steps report 1200 and 3000 −
						// 1200 = 1800.
						if(itemTemp != null){
							item.step = step1 - itemTemp.step;
							item.calory =calories - itemTemp.calory;
							item.distance = distance - itemTemp.distance;
							item.time = time - itemTemp.time;
							itemTemp.step = step1;
							itemTemp.calory = calories;
							itemTemp.distance = distance;
							itemTemp.time = time;
						}else{
							item.step = step1;
							item.calory =calories;
							item.distance = distance;
							item.time = time;
							itemTemp = new StepItem();
							itemTemp.step = step1;
							itemTemp.calory = calories;
							itemTemp.distance = distance;
							itemTemp.time = time;
						}
						 
						list.add(item);
					} else {
						// With several rows, only the last (latest date, by the ascending order)
						// matters because the values are running totals.
						cursor.moveToLast();
						
						
						int step1 = cursor.getInt(1);
						long time=cursor.getLong(2);
						float calories=cursor.getFloat(3);
						float distance=cursor.getFloat(4);
						
						if(itemTemp == null){
							itemTemp = new StepItem();
							itemTemp.step = step1;
							itemTemp.calory = calories;
							itemTemp.distance = distance;
							itemTemp.time = time;
							
							item.step = step1;
							item.calory=calories;
							item.distance = distance;
							item.time = time;
							list.add(item);
						}else if(itemTemp != null){
							item.step = step1 - itemTemp.step;
							item.calory=calories - itemTemp.calory;
							item.distance = distance - itemTemp.distance;
							item.time = time - itemTemp.time;
							itemTemp.step = step1;
							itemTemp.calory = calories;
							itemTemp.distance = distance;
							itemTemp.time = time;
							list.add(item);
						}
					}
					 
					// Each bucket opens its own cursor, closed here before the next bucket
					// queries.
					cursor.close();
				}
			} catch (Exception e) {
			}
		}
		return list;
	}
	public List<StepItem> selectByWeekfromStatistic(int num) {
		// Returns seven per-day items for the days num*7 to num*7+6 before today (i = 0 is today),
		// newest first; num = 1 covers days 7 to 13 ago. Each day's rows are matched by the
		// "yyyy-MM-dd%" prefix from getFormatDay.
		Cursor cursor = null;
		username = Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username",""));
		List<StepItem> list = new ArrayList<StepItem>();
		if (!StringUtils.isEmpty(username)) {
			try {
				//7天的累计步数
				
				String sqlStr = "select date,step,time,calory,distance,trace from ped_info where date like ? and username=?  order by  date asc";
				
				for(int i = num*7 ; i < (num+1)*7;i++){
					StepItem item = new StepItem();

					cursor = db.rawQuery(sqlStr, new String[] {getFormatDay(i) + "%", username });

					// For today only the last row counts, i.e. the running total so far.
					if (i == 0) {
						if (cursor.getCount() == 0) {
							list.add(item);
						}  else {
							cursor.moveToLast();
							
							int step1 = cursor.getInt(1);
							long time=cursor.getLong(2);
							float calories=cursor.getFloat(3);
							float distance=cursor.getFloat(4);
							
							item.step = step1;
							item.calory = calories;
							item.distance = distance;
							item.time = time;
							list.add(item);
						}
					} else {
						if (cursor.getCount() == 0) {
							list.add(item);
						}  else {
							// For past days, a first row with a trace marks summary rows, each
							// holding one session's own difference values, so all rows are added
							// up; otherwise the last row is taken as the day's cumulative total.
							cursor.moveToFirst();
							String trace=cursor.getString(5);
							int step1 = cursor.getInt(1);
							long time=cursor.getLong(2);
							float calories=cursor.getFloat(3);
							float distance=cursor.getFloat(4);
							if(StringUtils.isNotEmpty(trace)){
								item.step = step1;
								item.calory = calories;
								item.distance = distance;
								item.time = time;
								while (cursor.moveToNext()) {
									step1 = cursor.getInt(1);
									time=cursor.getLong(2);
									calories=cursor.getFloat(3);
									distance=cursor.getFloat(4);
									item.step+=step1;
									item.calory+=calories;
									item.distance+=distance;
									item.time+=time;
								}
								list.add(item);
							}else{
								cursor.moveToLast();
								step1 = cursor.getInt(1);
								time=cursor.getLong(2);
								calories=cursor.getFloat(3);
								distance=cursor.getFloat(4);
								item.step = step1;
								item.calory = calories;
								item.distance = distance;
								item.time = time;
								list.add(item);
							}
							
						} 
					}
					cursor.close();
					
				}
			} catch (Exception e) {
			}
		}
		return list;
	}
	
	public List<StepItem> selectByMonthfromStatistic(int type, int num) {
		// Sums the seven day items of each week i from type*num to type*(num+1)−1 into one item,
		// returning type items. Example: type 4, num 1 covers weeks 4 to 7, i.e. days 28 to 55
		// before today.
		List<StepItem> list = new ArrayList<StepItem>();
		for(int i = type*num ; i < (num+1)*type;i++){
			List<StepItem> list2 = selectByWeekfromStatistic(i);
			StepItem item = new StepItem();
			for(int j = 0 ; j < list2.size();j++){
				StepItem tempItem = list2.get(j);
				item.calory += tempItem.calory;
				item.time += tempItem.time;
				item.distance += tempItem.distance;
				item.step += tempItem.step;
				// Takes the date of the week list's last element, which is the oldest day of that
				// week.
				if(j == list2.size()-1){
					item.date = tempItem.date;
				}
			}
			list.add(item);
		}
		return list;
	}
	public List<StepItem> selectByYearfromStatistic() {
		// Makes 14 calls of four weeks each (56 weeks) and merges each even/odd pair into one
		// eight-week item, giving seven items, newest first. Example: i = 0 and 1 together cover
		// days 0 to 55 before today.
		List<StepItem> list = new ArrayList<StepItem>();
		StepItem item = null;
		try {
			for (int i = 0; i < 14; i++) {
					List<StepItem> list2 = selectByMonthfromStatistic(4, i);
					
					// An even i starts a new accumulator and the following odd i adds to it and
					// appends it, so item is set before each odd pass; the date comes from the odd
					// call's last element.
					if (i % 2 == 0) {
						item = new StepItem();
						for (int j = 0; j < list2.size(); j++) {
							StepItem item2 = list2.get(j);
							item.calory += item2.calory;
							item.time += item2.time;
							item.distance += item2.distance;
							item.step += item2.step;
						}
					} else {
						for (int j = 0; j < list2.size(); j++) {
							StepItem item2 = list2.get(j);
							item.calory += item2.calory;
							item.time += item2.time;
							item.distance += item2.distance;
							item.step += item2.step;
							if (j == list2.size() - 1) {
								item.date = item2.date;
							}
						}
						list.add(item);
					}
					
			}
		} catch (Exception e) {
		}
		return list;
	}

	
	
	public ArrayList<StepItem> initCursor() {
		// Returns up to the five most recent ped_info rows (by _id descending) for the current
		// user and the step flag from SYSharedPreferences.getStepFlag, with date, step and
		// startStep. Returns null rather than an empty list when no user name is stored.
		ArrayList<StepItem> list = null;
		Cursor cursor = null;
			username= Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username",""));
			if(StringUtils.isEmpty(username)){
				return null;
			}
			String flagTime = SYSharedPreferences.getInstance().getStepFlag();
			String sqlStr = "select date,step,startStep from ped_info where flag = ? and username=?  order by _id desc limit 0,5";
			list = new ArrayList<StepItem>();
			try {
			
				cursor = db.rawQuery(sqlStr,new String[] {flagTime,username });
				while (cursor.moveToNext()) {
					StepItem item = new StepItem();
					// Columns are read by name, so the select's column order does not matter here.
					item.date = cursor.getString(cursor.getColumnIndex("date"));//日期
					item.step = cursor.getInt(cursor.getColumnIndex("step"));//步数
					item.startStep = cursor.getInt(cursor.getColumnIndex("startStep"));
					// The flag is taken from the preference, not from the row.
					item.flag= flagTime;
					
					list.add(item);
				}
				cursor.close();
				
			} catch (Exception e) {
				
			}
			return list;
	}
	public ArrayList<StepItem> getLastCursor() {
		// Like initCursor but across all users and flags, reading each row's own flag; up to five
		// newest rows by _id.
		ArrayList<StepItem> list = null;
		Cursor cursor = null;
			String sqlStr = "select date,step,startStep,flag from ped_info order by _id desc limit 0,5";
			list = new ArrayList<StepItem>();
			try {
				// The query has no placeholders, so the argument array is empty.
				cursor = db.rawQuery(sqlStr,new String[] {});
				while (cursor.moveToNext()) {
					StepItem item = new StepItem();
					item.date = cursor.getString(cursor.getColumnIndex("date"));//日期
					item.step = cursor.getInt(cursor.getColumnIndex("step"));//步数
					item.startStep = cursor.getInt(cursor.getColumnIndex("startStep"));
					item.flag= cursor.getString(cursor.getColumnIndex("flag"));
					list.add(item);
				}
				cursor.close();
				
			} catch (Exception e) {
				
			}
			return list;
	}
	
	public List<StepItem> selectHistoryRecord(int i, int j) {
		// Returns the current user's rows with over = 0, newest date first, keeping only rows
		// whose flag is neither null nor "0".
		Cursor c = null;
		username= Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username",""));
		List<StepItem> list = new ArrayList<StepItem>();
		if (!StringUtils.isEmpty(username)) {
			try {
				String sqlStr = "select date,step,time,calory,distance,lat,lng ,over ,flag ,racetype ,startStep from ped_info where over=0 and  username = ?order by  date desc";
				c = db.rawQuery(sqlStr, new String[] { username});

				while (c.moveToNext()) {
					StepItem item = new StepItem();
					item.date = c.getString(0);
					item.step = c.getInt(1);
					item.time = c.getLong(2);
					item.calory = c.getFloat(3);
					item.distance = (float) (c.getFloat(4));
					item.lat = c.getString(5);
					item.lng = c.getString(6);
					item.over = c.getInt(7);
					item.flag = c.getString(8);
					item.racetype = c.getInt(9);
					
					if (item.flag != null && !"0".equals(item.flag))
						list.add(item);
				}
				c.close();
			} catch (Exception e) {
			}
		}
		return list;
	}
	
	
	public List<StepItem> selectRecordByFlag(String flag) {
		// Returns the current user's over = 0 rows of one flag; with no order by clause the row
		// order is whatever SQLite produces. Empty user name or flag gives an empty list.
		Cursor c = null;
		List<StepItem> list = new ArrayList<StepItem>();
		username=Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username",""));
		if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(flag)) {
			try {
				String sqlStr = "select date,step,time,calory,distance,lat,lng ,over ,flag ,racetype,startStep  from ped_info where over=0  and  username = ? and flag= ?";
				c = db.rawQuery(sqlStr, new String[] { username,  flag});

				while (c.moveToNext()) {
					StepItem item = new StepItem();
					item.date = c.getString(0);
					item.step = c.getInt(1);
					item.time = c.getLong(2);
					item.calory = c.getFloat(3);
					item.distance = (float) (c.getFloat(4));
					item.lat = c.getString(5);
					item.lng = c.getString(6);
					item.over = c.getInt(7);
					item.flag = c.getString(8);
					item.racetype = c.getInt(9);
					list.add(item);
				}
				c.close();
			} catch (Exception e) {
			}
		}
		return list;
	}
	
	public List<StepItem> selectRecordByFlagAllMap(String flag, int type) {
		// Returns the current user's map_info rows of session mapflag, oldest first. type 0
		// returns every row; any other type returns only rows with a trace, i.e. saved summaries.
		// trace and mapflag are read so getHistoryRecordNewMap can tell whether a session was
		// already summarized.
		Cursor c = null;
		List<StepItem> list = new ArrayList<StepItem>();
		username = Base64Coder.decodeString(SYSharedPreferences.getInstance()
				.getString("trade_username", ""));
		if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(flag)) {
			try {
				String sqlStr;
				if (type == 0) {
					sqlStr = "select date,step,time,calory,distance,lat,lng ,over ,flag ,racetype,trace,mapflag,startStep  from map_info where username = ? and mapflag=?  order by  date asc";
					c = db.rawQuery(sqlStr,
							new String[] { username, flag });
				} else {
					sqlStr = "select date,step,time,calory,distance,lat,lng ,over ,flag ,racetype,trace,mapflag,startStep  from map_info where username = ? and mapflag=?  and trace is not null order by  date asc";
					c = db.rawQuery(sqlStr,
							new String[] { username, flag });
				}
				while (c.moveToNext()) {
					StepItem item = new StepItem();
					item.date = c.getString(0);
					item.step = c.getInt(1);
					item.time = c.getLong(2);
					item.calory = c.getFloat(3);
					item.distance = (float) (c.getFloat(4));
					item.lat = c.getString(5);
					item.lng = c.getString(6);
					item.over = c.getInt(7);
					item.flag = c.getString(8);
					item.racetype = c.getInt(9);
					item.trace = c.getString(10);
					item.mapflag = c.getString(11);
					list.add(item);
				}
				c.close();
			} catch (Exception e) {
			}
		}
		return list;
	}
	public String getFormatDay(int i) {
		// Returns the date i days before today as yyyy-MM-dd. Calendar is lenient: on the 3rd of a
		// month, i = 5 sets DATE to −2, which resolves to five days earlier in the previous month.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		int d = c.get(Calendar.DATE);
		c.set(Calendar.DATE, d - i);
		return sdf.format(c.getTime());
	}
	
	
	
	
	public LinkedHashSet<LatLng> getTraceDataOld(String flag) {
		// Collects the GPS points of ped_info session flag in _id order, skipping empty or "0.0"
		// coordinates. Returns null for an empty flag; if a coordinate fails Double.valueOf, the
		// catch returns the points gathered so far.
		LinkedHashSet<LatLng> lists = null;
		Cursor c = null;
		try {
			if (StringUtils.isNotEmpty(flag)) {
				lists = new LinkedHashSet<LatLng>();
				String sqlStr = "select lat,lng from ped_info where  flag = ? order by _id ";
				c = db.rawQuery(sqlStr, new String[] { flag });
				while (c.moveToNext()) {
					String s1 = c.getString(0);
					String s2 = c.getString(1);
					if (!StringUtils.isEmpty(s1) && !StringUtils.isEmpty(s2)
							&& !"0.0".equals(s1) && !"0.0".equals(s2)) {
						LatLng item = new LatLng(Double.valueOf(s1),
								Double.valueOf(s2));
						
						lists.add(item);
					}
				}
				c.close();
			}
		} catch (Exception e) {
		}

		return lists;
	}
	public LinkedHashSet<LatLng> getTraceData(String flag) {
		// map_info counterpart of getTraceDataOld, selecting rows by mapflag.
		LinkedHashSet<LatLng> lists = null;
		Cursor c = null;
		try {
			if (StringUtils.isNotEmpty(flag)) {
				lists = new LinkedHashSet<LatLng>();
				String sqlStr = "select lat,lng from map_info where  mapflag = ? order by _id ";
				c = db.rawQuery(sqlStr, new String[] { flag });
				while (c.moveToNext()) {
					String s1 = c.getString(0);
					String s2 = c.getString(1);
					if (!StringUtils.isEmpty(s1) && !StringUtils.isEmpty(s2)
							&& !"0.0".equals(s1) && !"0.0".equals(s2)) {
						LatLng item = new LatLng(Double.valueOf(s1),
								Double.valueOf(s2));
						
						lists.add(item);
					}
				}
				c.close();
			}
		} catch (Exception e) {
		}

		return lists;
	}
	public JSONArray getHistoryNoSend(String time,int init){
		// Builds the JSON upload list of per-day step counts. With init 0 it considers all of the
		// user's rows, otherwise only rows from time to now. It needs at least two rows, else
		// returns null. When first and last rows share a day it sends one object; otherwise it
		// sends one object per calendar day through getObjectByCursor, each using that day's last
		// row as the day's count.
		Cursor cursor = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String nowTime = PedUtils.getFormatDate(System.currentTimeMillis(),
				"yyyy-MM-dd HH:mm:ss");
		try {
			TradeSharedPreferences spf = com.veldania.souyue.trade.util.TradeSharedPreferences.getInstance();
			// The threshold is loaded first so every object built below, including those from
			// getObjectByCursor, carries the current value.
			UPPERTHRESHOLDVALUE = Double.parseDouble(spf.getString("UPPERTHRESHOLDVALUE", "9.8"));
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
			UPPERTHRESHOLDVALUE = 9.8;
		}
		JSONArray array = null; 
		try {
			username = Base64Coder.decodeString(SYSharedPreferences.getInstance()
					.getString("trade_username", ""));
			if(StringUtils.isEmpty(username)){
				return null;
			}else{
					String sql;
					if(init == 0){
						sql = "select date,step,time,calory,distance,lat,lng,startStep  from ped_info where username=? order by  date asc";
						cursor = db.rawQuery(sql,new String[]{username});
					}else{
						sql = "select date,step,time,calory,distance,lat,lng,startStep  from ped_info where date between ? and ?  and username=?  order by  date asc";
						cursor = db.rawQuery(sql,new String[] { time, nowTime, username });
					}
					
					// With zero or one row, array stays null and null is returned.
					if (cursor.getCount() > 1) {
						array = new JSONArray();
						cursor.moveToFirst();
						String date1 = cursor.getString(0);
						cursor.getInt(1);
						cursor.moveToLast();
						String date2 = cursor.getString(0);
						int step2=cursor.getInt(1);
						
						int days = 0;
						try {
							// daysBetween compares only the yyyy-MM-dd part. Example: first row on
							// day D at 22:00 and last on D+2 at 08:00 gives days = 2, so the loop
							// runs for i = 0, 1, 2.
							days = daysBetween(date1, date2);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// Same-day case: "bushu" is the absolute step of the last row, with begin
						// and end set to the first and last row dates.
						if(days == 0){
							JSONObject object = new JSONObject();
							object.put("date", sdf.format(sdf.parse(date2)));
							object.put("bushu", Math.abs(step2));
							object.put("begin", date1);
							object.put("end", date2);
							object.put("appVersion", DeviceInfo.getAppVersionName());
							object.put("model", android.os.Build.MODEL);
							object.put("threshold", UPPERTHRESHOLDVALUE);
							object.put("OSVersion", android.os.Build.VERSION.RELEASE);
							array.put(object);
						}else{
							Date date = null;
							Cursor cursorPre;
							// i runs from 0 to days inclusive, so days + 1 day windows are
							// queried.
							for(int i = 0 ; i<=days;i++){
								String sql2 = "select date,step,time,calory,distance,lat,lng ,startStep from ped_info where date between ? and ? and username=?  order by  date asc";
								// Day 0 runs from time to 23:59:59 of the first row's day
								// (getObjectByCursor type 0); date is kept as that day's midnight
								// for the later offsets.
								if(i == 0){
									String timeM;
									date = sdf.parse(date1);
									timeM = sdf.format(date)+ " 23:59:59";
									cursorPre = db.rawQuery(sql2,new String[] { time, timeM, username });
									
									JSONObject tPObject = getObjectByCursor(cursorPre,0,date1,timeM);
									if(tPObject != null){
										array.put(tPObject);
									}
								}else if(i == days){
									String timeMa;
									String timeEnd;
									Calendar calendar =Calendar.getInstance();
									calendar.setTime(date);
									// Adding DAY_OF_YEAR to the first day carries correctly across
									// month and year ends.
									calendar.add(Calendar.DAY_OF_YEAR, i);
								    
								    timeMa = sdf.format(calendar.getTime()) + " 00:00:00";
								    timeEnd = date2;
								    cursorPre = db.rawQuery(sql2,new String[] { timeMa, timeEnd, username });
								    JSONObject tPObject = getObjectByCursor(cursorPre,2,timeMa,timeEnd);
								    if(tPObject != null){
										array.put(tPObject);
									}
								}else{
									String timeMa;
									String timeEnd;
									Calendar calendar =Calendar.getInstance();
									calendar.setTime(date);
									calendar.add(Calendar.DAY_OF_YEAR, i);
								    timeMa = sdf.format(calendar.getTime()) + " 00:00:00";
								    timeEnd = sdf.format(calendar.getTime()) + " 23:59:59";
								    cursorPre = db.rawQuery(sql2,new String[] { timeMa, timeEnd, username });
								    JSONObject tPObject = getObjectByCursor(cursorPre,1,timeMa,timeEnd);
								    if(tPObject != null){
								    	array.put(tPObject);

								    }
								}
							}
						}
					}
					// Closes only the outer cursor; each per-day cursor is closed inside
					// getObjectByCursor.
					cursor.close();
			}
		} catch (Exception e) {
		}
		return array;
	}
	 /**
	  * Parses the leading yyyy-MM-dd of time as local midnight, ignoring any trailing time text;
	  * if parsing fails the Calendar still holds the current time, which is returned.
	  */
	 public long getTimeStamp(String time) {
		   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		   Calendar cal = Calendar.getInstance();    
		    try {
				cal.setTime(sdf.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}    
		   return cal.getTimeInMillis();
		  }
	 
	 
  /**
   * Whole days between the two dates: the millisecond difference divided by 86,400,000 and
   * truncated toward zero. Example: midnight to midnight two days later gives 172,800,000 /
   * 86,400,000 = 2; a bdate earlier than smdate gives a negative count.
   */
  public int daysBetween(String smdate,String bdate) throws ParseException{

	  long time1 = getTimeStamp(smdate);
	  long time2 = getTimeStamp(bdate);
	      
	  int between_days=(int)((time2-time1)/(1000*3600*24));
	     
	  return between_days;
  }	
  
  /**
   * Turns one day's cursor into an upload object, or null. "bushu" is the absolute step of the
   * day's last row, "date" its day and "end" its date. Type 0 needs at least two rows and uses
   * start as "begin"; types 1 and 2 accept one row (begin = start) or more (begin = first row's
   * date). Other types return null.
   */
  public JSONObject getObjectByCursor(Cursor cursor,int type,String start,String end){
	  JSONObject object = null;
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      String dateP2 = null;
	  switch (type) {
	case 0:
			try {
				if (cursor.getCount() > 1) {
					cursor.moveToFirst();
					cursor.getInt(1);
					cursor.moveToLast();
					dateP2 = cursor.getString(0);
					int stepP2 = cursor.getInt(1);
					object = new JSONObject();
					try {
						// Reformatting through yyyy-MM-dd keeps only the day part of the row's
						// date.
						object.put("date", sdf.format(sdf.parse(dateP2)));
						object.put("bushu", Math.abs(stepP2));
						object.put("begin", start);
						object.put("end", dateP2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				return object;
			}
		break;
	case 1:
		try {
			if (cursor.getCount() == 1) {
				object = new JSONObject();
				cursor.moveToLast();
				dateP2 = cursor.getString(0);
				int stepP2 = cursor.getInt(1);
				try {
					object.put("date", sdf.format(sdf.parse(dateP2)));
					object.put("bushu", Math.abs(stepP2));
					object.put("begin", start);
					object.put("end", dateP2);
				} catch (Exception e) {
					e.printStackTrace();
				}
	
			} else if (cursor.getCount() > 1) {
				object = new JSONObject();
				cursor.moveToFirst();
				String sTime = cursor.getString(0);
				cursor.moveToLast();
				dateP2 = cursor.getString(0);
				int stepP2 = cursor.getInt(1);
				try {
					object.put("date", sdf.format(sdf.parse(dateP2)));
					object.put("bushu", Math.abs(stepP2));
					object.put("begin", sTime);
					object.put("end", dateP2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			return object;
		}
			
		break;
	case 2:
		try {
			if (cursor.getCount() == 1) {
				object = new JSONObject();
				cursor.moveToLast();
				dateP2 = cursor.getString(0);
				int stepP2 = cursor.getInt(1);
				try {
					object.put("date", sdf.format(sdf.parse(dateP2)));
					object.put("bushu", Math.abs(stepP2));
					object.put("begin", start);
					object.put("end", dateP2);
				} catch (Exception e) {
					e.printStackTrace();
				}
	
			} else if (cursor.getCount() > 1) {
				object = new JSONObject();
				cursor.moveToFirst();
				String sTime = cursor.getString(0);
				cursor.moveToLast();
				dateP2 = cursor.getString(0);
				int stepP2 = cursor.getInt(1);
				try {
					object.put("date", sdf.format(sdf.parse(dateP2)));
					object.put("bushu", Math.abs(stepP2));
					object.put("begin", sTime);
					object.put("end", dateP2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			return object;
		}
			
		break;
	default:
		break;
	}
	// Closes the cursor for every type that reaches here, then adds the device fields only when an
	// object was built.
	try {
		cursor.close();
		if(object != null){
			try {
				object.put("appVersion", DeviceInfo.getAppVersionName());
				object.put("model", android.os.Build.MODEL);
				object.put("threshold", UPPERTHRESHOLDVALUE);
				object.put("OSVersion", android.os.Build.VERSION.RELEASE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	} catch (Exception e) {
	}
	return object;
	
  }
  
  
  public List<StepItem> selectHistoryAllRecordMap(int type,String flag){
	  // Returns the current user's map_info rows with the given flag, newest first; type 1 keeps
	  // only raw rows (trace null), other types keep all. addTrace runs first so map_info and its
	  // columns exist. Rows whose mapflag is null or "0" are skipped.
	  Cursor c = null;
	  addTrace();
	  username =Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username",""));
		List<StepItem> list = new ArrayList<StepItem>();
		if (!StringUtils.isEmpty(username)) {
			try {
				String sqlStr;
				if(type == 1){
					sqlStr = "select date,step,time,calory,distance,lat,lng ,over ,flag ,racetype,mapflag,startStep  from map_info where  username = ? and flag= ? and trace is null order by  date desc";
					c = db.rawQuery(sqlStr, new String[] { username, flag });
				}else{
					sqlStr = "select date,step,time,calory,distance,lat,lng ,over ,flag ,racetype,mapflag ,startStep from map_info where  username = ? and flag= ?  order by  date desc";
					c = db.rawQuery(sqlStr, new String[] { username, flag });
				}
				
				while (c.moveToNext()) {
					StepItem item = new StepItem();
					item.date = c.getString(0);
					item.step = c.getInt(1);
					item.time = c.getLong(2);
					item.calory = c.getFloat(3);
					item.distance = (float) (c.getFloat(4));
					item.lat = c.getString(5);
					item.lng = c.getString(6);
					item.over = c.getInt(7);
					item.flag = c.getString(8);
					item.racetype = c.getInt(9);
					item.mapflag = c.getString(10);
					
					if (item.mapflag != null && !"0".equals(item.mapflag)){
						list.add(item);
					}
				}
				c.close();
			} catch (Exception e) {
			}
		}
		return list;
  }
  
 /**
  * Formats milseconds with the given SimpleDateFormat pattern in the default time zone; returns
  * null if the format call throws.
  */
 public String toYear(Long milseconds,String format){
	 Calendar calendar =Calendar.getInstance();
	 calendar.setTimeInMillis(milseconds); 
	 String res=null;
	 SimpleDateFormat dateFormat = new SimpleDateFormat(format);
	try {
		res = dateFormat.format(milseconds);
	} catch (Exception e) {
		
	}
	 
	 
	 return res;
   }
  /**
   * Condenses each item's flag session into one summary row. With two or more rows, time, distance
   * and calory are absolute last-minus-first differences, step comes from getFlagStep, start
   * coordinates from the first row and end coordinates from the last. The summary, with a JSON
   * trace of its nonzero points, is saved only when lastTime is set, the session day lies before
   * lastTime's day, and the session has no trace yet.
   */
  public void getTraceRecord(List<StepItem> items){
	  // The default "0" disables saving. daysBetween reads this value as yyyy-MM-dd; a value it
	  // cannot parse counts as the current time.
	  String lastTime =SYSharedPreferences.getInstance().getString(PedUtils.getPerenceByName("lastTime_long"), "0");
	  try {
		  for(StepItem item : items){
			  List<StepItem> temp = getInstance().selectRecordByFlagAll(item.flag, 0);
			  if(temp != null&&temp.size()>1){
				  StepItem startItem = temp.get(0);
				  StepItem endItem = temp.get(temp.size()-1);
				  
				  StepItem tempItem = new StepItem();
				  tempItem.date = startItem.date;
				  tempItem.racetype = startItem.racetype;
				  tempItem.time = Math.abs(endItem.time - startItem.time);
				  tempItem.distance = Math.abs(endItem.distance - startItem.distance);
				  tempItem.step = getFlagStep(temp);
				  tempItem.startlat = startItem.lat;
				  tempItem.startlng = startItem.lng;
				  tempItem.lat = endItem.lat;
				  tempItem.lng = endItem.lng;
				  tempItem.calory = Math.abs(endItem.calory - startItem.calory);
				  tempItem.flag = startItem.flag;
				  tempItem.over = 0;
				  JSONArray array = new JSONArray();
					if(!"0".equals(lastTime)  ){
						// Greater than zero means the session started on an earlier day than
						// lastTime, so sessions on that day or later stay as raw rows.
						if(daysBetween(tempItem.date, lastTime)> 0 ){
							// A trace on the first row means the session was already summarized,
							// which prevents a second summary.
							if(startItem.trace == null){
								for(int i = 0; i<temp.size(); i++){
									JSONObject object = new JSONObject();
									StepItem oItem = temp.get(i);
									try {
										object.put("lat", oItem.lat);
										object.put("lng", oItem.lng);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// Only points with both coordinates present and not "0.0" go
									// into the trace array.
									if(!StringUtils.isEmpty(oItem.lat)&&!StringUtils.isEmpty(oItem.lng)){
										if(!"0.0".equals(oItem.lat)&&!"0.0".equals(oItem.lng)){
											array.put(object);
										}
									}
								}
								tempItem.trace = array.toString();
								saveAllRecord(tempItem);
							}
						}
					}
					
			  }
		  }
	} catch (Exception e) {
		 
	}
	  
	  
  }
  
  /**
   * Returns the highest step above zero minus the lowest step below zero, both starting from 0.
   * Example: steps 100, 250, 400 leave startStep 0 and endStep 400, giving 400.
   */
  private int getFlagStep(List<StepItem> items){
	  int startStep = 0;int endStep = 0;
	  for(StepItem stepItem : items){
		  if(stepItem.step < startStep){
			  startStep = stepItem.step;
		  }else if(stepItem.step > endStep){
			  endStep = stepItem.step;
		  }
	  }
	  return endStep-startStep;
	  
  }
  
  /**
   * Inserts a summary row into ped_info only if the user has no over = 0 row with a trace for this
   * flag yet. The existence check is repeated after the insert so the raw rows are deleted only
   * once the summary is really stored.
   */
  public void saveAllRecord(StepItem item) {
		try {
			username =Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username",""));
			if (!StringUtils.isEmpty(username)) {
				String insertSql = "insert into ped_info(date,step,time,calory,distance,lat,lng,over,flag,racetype,username,trace,mapflag)values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
				if(!selectExistDataNew(item.flag,0+"")){
					db.execSQL(insertSql, new Object[] { item.date, item.step,
							item.time, item.calory, item.distance, item.lat, item.lng, item.over, item.flag, item.racetype, username,item.trace,item.mapflag});

					if(selectExistDataNew(item.flag,0+"")){
						deleteNoUseData(item.flag);
					}
				}
			}
		} catch (Exception e) {
		}

	}
  /**
   * map_info counterpart of saveAllRecord, checked by mapflag and racetype "2";
   * getHistoryRecordNewMap sets racetype to 2 before calling, so the check matches the row this
   * inserts.
   */
  public void saveAllRecordMap(StepItem item) {
		try {
			username =Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username",""));
			if (!StringUtils.isEmpty(username)) {
				String insertSql = "insert into map_info(date,step,time,calory,distance,lat,lng,over,flag,racetype,username,trace,mapflag)values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
				if(!selectExistDataNewMap(item.mapflag,2+"")){
					db.execSQL(insertSql, new Object[] { item.date, item.step,
							item.time, item.calory, item.distance, item.lat, item.lng, item.over, item.flag, item.racetype, username,item.trace,item.mapflag});
					
					if(selectExistDataNewMap(item.mapflag,2+"")){
						deleteNoUseDataMap(item.mapflag);
					}
				}
			}
		} catch (Exception e) {
		}
		
	}
  /**
   * Like selectExistData but counts only rows with a non-null trace, i.e. saved summaries; the
   * date argument is matched against flag.
   */
  public boolean selectExistDataNew(String date, String type) {
		Cursor c = null;
		boolean bool = false;
		try {
			username = Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username",""));
			if (!StringUtils.isEmpty(date) && !StringUtils.isEmpty(username)) {
				String sql = "select date,step,time,calory,distance,lat,lng ,startStep from ped_info where flag=? and username=? and over=? and trace is not null";
				c = db.rawQuery(sql,new String[] { date, username, type + ""});
				if (c.getCount() > 0) {
					bool = true;
				}
			}
		} catch (Exception e) {
		} finally{
			if (c != null) {
				c.close();
			}
		}
		return bool;
	}
  /**
   * True when the user has a map_info row with this mapflag, racetype equal to type, and a
   * non-null trace.
   */
  public boolean selectExistDataNewMap(String date, String type) {
		Cursor c = null;
		boolean bool = false;
		try {
			username = Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username",""));
			if (!StringUtils.isEmpty(date) && !StringUtils.isEmpty(username)) {
				String sql = "select * from map_info where mapflag=? and username=? and racetype=? and trace is not null";
				c = db.rawQuery(sql,new String[] { date, username, type});
				if (c.getCount() > 0) {
					bool = true;
				}
			}
		} catch (Exception e) {
		} finally{
			if (c != null) {
				c.close();
			}
		}
		return bool;
	}
  
  /**
   * Groups items by the day of their flag and keeps the largest step per day, in first-seen day
   * order; date and flag of each output item are both the day. Example: two same-day flags with
   * 300 and 500 steps produce one item with 500.
   */
  public List<StepItem> getHistoryRecordNew(List<StepItem> items){
	  String date;
	  HashMap<String, Integer> hp=new HashMap<String, Integer>();
	  List<StepItem> opts = new ArrayList<StepItem>();
	  List<String> dateList = new ArrayList<String>();
	  try {
		  for(StepItem item : items){
			  date = getDayFlag(item.flag);
			  if(hp.containsKey(date)){
				  if(hp.get(date)<item.step)
					  hp.put(date, item.step);
			  }else{
				  hp.put(date, item.step);
				  dateList.add(date);
			  }
		  }
		  for(String str : dateList){
			  StepItem item = new StepItem();
			  item.date = str;
			  item.flag = str;
			  item.step = hp.get(str);
			  opts.add(item);
		  }
		  
	} catch (Exception e) {
	}
	  
	  
	  return opts;
  }
  
  /**
   * A flag without "-" is read as epoch milliseconds and formatted as yyyy-MM-dd; a flag
   * containing "-", or one that fails to parse, is returned unchanged; null or empty becomes "".
   */
  private String getDayFlag(String flag ){
	  long time;
	  if(flag!=null&&flag.length()!=0){
		  if(!flag.contains("-")){
			  try {
				   time = Long.parseLong(flag);
				   flag =PedUtils.getFormatDate(time, "yyyy-MM-dd");
			} catch (Exception e) {
				e.printStackTrace();
			}
		  }
	  }else{
		  flag = "";
	  }
	
	  
	  
	  return flag;
  }
  
  /**
   * Reads the column names of a select * cursor on ped_info; getColumnIndex returns −1 for an
   * absent column. No row needs to be read.
   */
  public boolean CloumIsExist(String cloum) {

		Cursor cursor = null;
		boolean result = false;

		try {
			String sql = "select * from ped_info";
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndex(cloum);
				if (columnIndex != -1) {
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
	 * Schema upgrade run on every construction and by selectHistoryAllRecordMap: adds the trace
	 * and mapflag TEXT columns to ped_info when missing and creates map_info when absent. Each
	 * step ignores its own SQL errors, so a failure in one does not stop the others.
	 */
	public void addTrace(){
		String alterSql = "alter table ped_info add trace TEXT";
		if(!CloumIsExist("trace")){
			try {
				db.execSQL(alterSql);
			} catch (Exception e) {
				
			}
		}
		String alterSqlMap = "alter table ped_info add mapflag TEXT";
		if(!CloumIsExist("mapflag")){
			try {
				db.execSQL(alterSqlMap);
			} catch (Exception e) {
				
			}
		}
		
		String createSql = "create table if not exists map_info(_id INTEGER PRIMARY KEY,date TEXT,step INTEGER,time INTEGER,calory FLOAT,distance FLOAT,lat TEXT,lng TEXT,over INTEGER,flag TEXT,racetype INTEGER,username TEXT,trace TEXT,mapflag TEXT)";
		if(!tabIsExist()){
			try {
				db.execSQL(createSql);
			} catch (Exception e) {
			}
		}
	}
  /**
   * Closes this instance's database and installs a fresh instance, which reopens through
   * TradeDBHelper and reruns addTrace; code still holding the old instance must call getInstance
   * again.
   */
  public void setNull(){
	  db.close();
	  instance = new TradeDBUtil();
  }
  /**
   * Counts sqlite_master entries of type table named map_info; any error yields false.
   */
  public boolean tabIsExist(){
	   boolean result = false;
	   Cursor cursor = null;
	   try {
		   String sql= "select count(*) as c from sqlite_master where type ='table' and name ='map_info'";
		   cursor = db.rawQuery(sql, null);
		   if (cursor.moveToNext()) {
			   int count = cursor.getInt(0);
			   if(count > 0){
				   result = true;
			   }
		   }
		
	} catch (Exception e) {
		
	} finally{
		if (cursor != null) {
			cursor.close();
		}
	}
	  return result;
  }

   /**
    * Returns date, step and flag of all the current user's ped_info rows, newest first, skipping
    * rows whose flag is null or "0".
    */
   public List<StepItem> selectHistoryAllRecord() {
	   
		Cursor c = null;
		username= Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username",""));
		List<StepItem> list = new ArrayList<StepItem>();
		if (!StringUtils.isEmpty(username)) {
			try {
				String sqlStr = "select date,step,flag from ped_info where username = ? order by  date desc";
				c = db.rawQuery(sqlStr, new String[] {username});
				
				while (c.moveToNext()) {
					StepItem item = new StepItem();
					item.date = c.getString(0);
					item.step = c.getInt(1);
					item.flag = c.getString(2);
					if (item.flag != null && !"0".equals(item.flag)){
						list.add(item);
					}
				}
				c.close();
			} catch (Exception e) {
			}
		}
		return list;
	}
   
   /**
    * Processes each distinct mapflag once. Sessions with two or more map_info rows are condensed
    * as in getTraceRecord; sessions that started before today and have no trace are saved through
    * saveAllRecordMap. Condensed items are returned when step > 0. A session with exactly one row
    * is returned only if that row already has a trace and a positive step.
    */
   public List<StepItem> getHistoryRecordNewMap(List<StepItem> items){
		HashMap<String, String> hp=new HashMap<String, String>();
		 String lastTime = PedUtils.getFormatDate(System.currentTimeMillis(),
					"yyyy-MM-dd HH:mm:ss");
		 List<StepItem> opts = new ArrayList<StepItem>();
	  try {
		
		  for(StepItem item : items){
			  
			  // hp acts as a seen-set so a session is loaded once even when several items share
			  // its mapflag.
			  if(!hp.containsKey(item.mapflag)){
				  hp.put(item.mapflag, item.mapflag);
				 
				  List<StepItem> temp = getInstance().selectRecordByFlagAllMap(item.mapflag, 0);
				  if(temp != null&&temp.size()>1){
					  StepItem startItem = temp.get(0);
					  StepItem endItem = temp.get(temp.size()-1);
					  
					  StepItem tempItem = new StepItem();
					  tempItem.date = startItem.date;
					  tempItem.racetype = startItem.racetype;
					  tempItem.time = Math.abs(endItem.time - startItem.time);
					  tempItem.distance = Math.abs(endItem.distance - startItem.distance);
					  tempItem.step = getFlagStep(temp);
					  tempItem.startlat = startItem.lat;
					  tempItem.startlng = startItem.lng;
					  tempItem.lat = endItem.lat;
					  tempItem.lng = endItem.lng;
					  tempItem.calory = Math.abs(endItem.calory - startItem.calory);
					  tempItem.mapflag = startItem.mapflag;
					  tempItem.flag = startItem.flag;
					  // Overrides the racetype copied above; saveAllRecordMap's existence check
					  // looks for racetype "2".
					  tempItem.racetype = 2;
					  
					  try {
						  // lastTime is now, so daysBetween > 0 means the session started on an
						  // earlier day than today.
						  if(daysBetween(tempItem.date, lastTime)> 0 ){
							 
								  if(startItem.trace == null){
									  JSONArray array = new JSONArray();
									  for(int i = 0; i<temp.size(); i++){
												JSONObject object = new JSONObject();
												StepItem oItem = temp.get(i);
												try {
													object.put("lat", oItem.lat);
													object.put("lng", oItem.lng);
												} catch (JSONException e) {
													e.printStackTrace();
												}
												if(!StringUtils.isEmpty(oItem.lat)&&!StringUtils.isEmpty(oItem.lng)){
													if(!"0.0".equals(oItem.lat)&&!"0.0".equals(oItem.lng)){
														array.put(object);
													}
												}
									   }
									  tempItem.trace = array.toString();
									
									  saveAllRecordMap(tempItem);
									  // After saving, the returned item carries "1" as its trace
									  // instead of the full point array.
									  tempItem.trace = "1";
								  }
						  }
						} catch (ParseException e) {
							e.printStackTrace();
						}
						if(tempItem.step>0)
							opts.add(tempItem);
				  }else if(temp.size() == 1){
					  StepItem item2 = temp.get(0);
					  if(item2.trace != null&&item2.step>0)
					  opts.add(item2);
				  }
			  }
		  }
	} catch (Exception e) {
		
	}
     hp.clear();
	  return opts;
  }
   
   public List<StepItem> selectRecordByFlagAll(String flag, int type) {
		// ped_info counterpart of selectRecordByFlagAllMap, used by getTraceRecord: rows of one
		// flag for the current user, oldest first. type 0 returns all rows and other types only
		// rows with a trace.
		Cursor c = null;
		List<StepItem> list = new ArrayList<StepItem>();
		username=Base64Coder.decodeString(SYSharedPreferences.getInstance().getString("trade_username",""));
		if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(flag)) {
			try {
				String sqlStr;
				if(type == 0){
					sqlStr = "select date,step,time,calory,distance,lat,lng ,over ,flag ,racetype,trace,startStep  from ped_info where username = ? and flag=?  order by  date asc";
					c = db.rawQuery(sqlStr, new String[] { username,  flag});
				}else{
					sqlStr = "select date,step,time,calory,distance,lat,lng ,over ,flag ,racetype,trace,startStep  from ped_info where username = ? and flag=?  and trace is not null order by  date asc";
					c = db.rawQuery(sqlStr, new String[] { username,  flag});
				}
				while (c.moveToNext()) {
					StepItem item = new StepItem();
					item.date = c.getString(0);
					item.step = c.getInt(1);
					item.time = c.getLong(2);
					item.calory = c.getFloat(3);
					item.distance = (float) (c.getFloat(4));
					item.lat = c.getString(5);
					item.lng = c.getString(6);
					item.over = c.getInt(7);
					item.flag = c.getString(8);
					item.racetype = c.getInt(9);
					item.trace = c.getString(10);
					list.add(item);
				}
				c.close();
			} catch (Exception e) {
			}
		}
		return list;
	}

}
