/*
 * Static helpers for the pedometer screens. They map race status codes 0 to 3 to background
 * drawables and checks, build popup windows, and download a file while reporting progress by
 * reflection. They also turn date strings and millisecond counts into Chinese display text and
 * compute the chart's axis labels. getYaxisText relies on getMaxInteger and getUpperInteger to
 * pick a round top value. The other helpers are independent of each other and keep no state.
 */
package com.veldania.souyue.trade.pedometer.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.upyun.api.utils.Base64Coder;
import com.veldania.souyue.R;
import com.veldania.souyue.trade.pedometer.net.FinalHttp;
import com.veldania.souyue.trade.pedometer.net.http.AjaxCallBack;
import com.veldania.souyue.trade.pedometer.view.DataView;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.SYUserManager;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class PedUtils {

	public static final String WEATHER0 = "晴";
	public static final String WEATHER1 = "雨";
	public static final String WEATHER2 = "霾";
	public static final String WEATHER2_1 = "雾";
	public static final String WEATHER3 = "雪";
	public static final String WEATHER4 = "多云";
	public static final String WEATHER5 = "阴";
	public static final String WEATHER7 = "沙";
	public static final String WEATHER7_1 = "扬尘";
	
	/**
	 * Status 0, and any code outside 1 to 3, gives 0, meaning no drawable. Codes 1, 2 and 3 map to
	 * the preparing, racing and ended backgrounds, the same codes checked by isPraparing, isRacing
	 * and isEnd below.
	 */
	public static int getRaceStatusBg(int status) {
		int race_status = 0;
		switch (status) {
		case 0:
			race_status = 0;
			break;
		case 1:
			race_status = R.drawable.trade_ped_racestatus_perparing;
			break;

		case 2:
			race_status = R.drawable.trade_ped_racestatus_racing;
			break;
		case 3:
			race_status = R.drawable.trade_ped_racestatus_end;
			break;
		default:
			break;
		}
		return race_status;
	}

	/**
	 * Code 0 is the all-races case, the same value for which getRaceStatusBg returns no
	 * background.
	 */
	public static boolean isAllRaces(int race_status) {
		if (race_status==0) {
			return true;
		}
		return false;
	}
	
	public static boolean isPraparing(int race_status) {
		if (1==race_status) {
			return true;
		}
		return false;
	}
	
	public static boolean isRacing(int race_status) {
		if (2==race_status) {
			return true;
		}
		return false;
	}
	
	public static boolean isEnd(int race_status) {
		if (3==race_status) {
			return true;
		}
		return false;
	}

	/**
	 * 创建pop
	 */
	public static PopupWindow createPopUpWindow(Context context, View popview) {
		// The final true makes the window focusable. It spans the full width, wraps its content
		// height, uses the pedPopAnimation style and dismisses on outside touches.
		PopupWindow popupWindow = new PopupWindow(popview,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.pedPopAnimation);
		return popupWindow;
	}

	public static PopupWindow createPopUpWindow(Context context, int width,
			int height, View popview) {
		PopupWindow popupWindow = new PopupWindow(popview, width, height, true);
		popupWindow.setOutsideTouchable(true);
		// A fully transparent background, colour 0.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		return popupWindow;
	}

	public static File getFile(String path) {
		File f = new File(path);
		return f;
	}
	
	/**
	 * Downloads url to path and reports back by reflection, so object needs public methods
	 * updateDownLoadProgress(String) and downLoadSuccess(). A missing progress method is printed
	 * as an exception on every update, while a missing success method is silently ignored.
	 */
	public static void downLoadDataFile(final Object object,String url,String path) {
		final FinalHttp fh = new FinalHttp();
		fh.configTimeout(50*1000);
		fh.download(url, path, new AjaxCallBack<File>() {
					@Override
					public void onLoading(long count, long current) {
						// Whole-number percent. For example, current 256 of count 1024 gives 0.25
						// times 100, so the text is 25%.
						String progress = (int) (((current / (count * 1.0)) * 100)) + "%";
						try {
							Method method = object.getClass().getMethod("updateDownLoadProgress",
											"".getClass());
							if (method != null) {
								method.invoke(object, progress);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onSuccess(File t) {
						try{
						Method method = object.getClass().getMethod("downLoadSuccess"
										);
						if (method != null) {
							method.invoke(object);
						}
						}catch (Exception e) {
						}
					}
				});
	}
	
	/**
	 * Expects text like yyyy-MM-dd HH:mm, split on one space, then on - and :. A date part ending
	 * -03-07 with time 14:05 returns 03月07日 and 下午2:05. Hours up to 12 keep their digits with 上午,
	 * so 09:30 gives 上午09:30.
	 */
	public static String[] convertTime(String date) {
		String str[] = new String[2];
		String[] times = date.split(" ");
		String[] split2 = times[0].split("-");
		str[0] = split2[1] + "月" + split2[2] + "日";
		String[] split3 = times[1].split(":");
		if (Integer.valueOf(split3[0]) > 12) {
			str[1] = "下午" + (Integer.valueOf(split3[0]) - 12) + ":" + split3[1];
		} else {
			str[1] = "上午" + split3[0] + ":" + split3[1];
		}
		return str;
	}
	/**
	 * Same date parsing as convertTime, but returns only the month-day text such as 03月07日. A time
	 * part is not required here.
	 */
	public static String convertTimeToMd(String date) {
		String str[] = new String[2];
		String[] times = date.split(" ");
		String[] split2 = times[0].split("-");
		str[0] = split2[1] + "月" + split2[2] + "日";
		return str[0];
	}

	public static String formatLastTime(long lasttime) {
		// Formatting in GMT makes the value act as a duration rather than a time of day: 3725000
		// ms gives 01:02:05. Hours wrap after 24.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		String hms = formatter.format(lasttime);
		return hms;
	}

	/**
	 * Builds five labels for the step chart. For a maximum of 20 or less the labels are fixed at 4
	 * to 20. Otherwise getUpperInteger raises the maximum, which is then split into five steps.
	 * For example, 23456 becomes 30000 with a step of 6000, labelled 6千, 12千 up to 30千. Steps from
	 * 1000 use 千 and steps from 10000 use 万, both with integer division.
	 */
	public static List<String> getYaxisText(List<Integer> step_nums) {
		List<String> list = new ArrayList<String>();
		int per_num = 5;
		int max = getMaxInteger(step_nums);
		if (max <= 20) {
			list.add("4");
			list.add("8");
			list.add("12");
			list.add("16");
			list.add("20");
		} else {
			int maxInteger = getUpperInteger(max);
			int per = maxInteger / per_num;
			for (int i = 0; i < per_num; i++) {
				if (per < 1000) {
					list.add(((i+1) * per) + "");
				} else if (1000 <= per && per < 10000) {
					list.add((((i+1) * per) / 1000) + "千");
				} else if (per >= 10000) {
					list.add((((i+1) *per) / 10000) + "万");
				}
			}
		}

		return list;
	}

	/**
	 * Returns x labels counted from today. Day gives seven hour marks, 0时 to 24时 every four hours.
	 * Week starts six days back and gives seven daily labels; a day shows N月 instead when it is
	 * the 1st of a month other than the start's. Month starts 28 days back with five labels a week
	 * apart; the first shows month and day, and the last does too when the month has changed. Year
	 * starts 365 days back with seven labels two months apart; the first label, and a last one in
	 * a new year, carry the two-digit year.
	 */
	public static List<String> getXaxisText(DataView.StepType type) {
		List<String> list = new ArrayList<String>();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		switch (type) {
		case day:
			for (int i = 0; i <= 24; i = i + 4) {
				list.add(i + "时");
			}
			break;
		case week:
			calendar.add(Calendar.DAY_OF_MONTH, -6);
			int cal_month = calendar.get(Calendar.MONTH) + 1;
			int cal_day = calendar.get(Calendar.DAY_OF_MONTH);
			for (int i = 0; i < 7; i++) {
				int new_month = calendar.get(Calendar.MONTH) + 1;
				int new_day = calendar.get(Calendar.DAY_OF_MONTH);
				if (new_month != cal_month && new_day == 1) {
					list.add(new_month + "月");
				} else {
					list.add(new_day + "日");
				}
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			break;
		case month:
			calendar.add(Calendar.DAY_OF_MONTH, -28);
			cal_month = calendar.get(Calendar.MONTH) + 1;
			cal_day = calendar.get(Calendar.DAY_OF_MONTH);
			for (int i = 0; i <=28 ; i = i + 7) {
				int new_month = calendar.get(Calendar.MONTH) + 1;
				int new_day = calendar.get(Calendar.DAY_OF_MONTH);
				if (i==0) {
					list.add(new_month + "月"+new_day+"日");
				} else if (new_month != cal_month && i==28) {
					list.add(new_month + "月"+new_day+"日");
				}else {
					list.add(new_day + "日");
				}
				calendar.add(Calendar.DAY_OF_MONTH, 7);
			}
			break;
		case year:
			calendar.add(Calendar.DAY_OF_MONTH, -365);
			cal_month = calendar.get(Calendar.MONTH) + 1;
			cal_day = calendar.get(Calendar.DAY_OF_MONTH);
			int cal_year=calendar.get(Calendar.YEAR);
			for (int i = 0; i < 7; i++) {
				int new_year = calendar.get(Calendar.YEAR);
				int new_month = calendar.get(Calendar.MONTH) + 1;
				int new_day = calendar.get(Calendar.DAY_OF_MONTH);
				if (i==0) {
					list.add(new_year%100 + "年"+new_month+"月");
				} else if (cal_year != new_year&&i==6) {
					list.add(new_year%100 + "年"+new_month+"月");
				}else {
					list.add(new_month + "月");
				}
				calendar.add(Calendar.MONTH, 2);
			}
			break;
		default:
			break;
		}
		return list;
	}

	/**
	 * Takes the leading digit's value, then adds a power of ten chosen by the first later nonzero
	 * digit. So 3456 gives 3000 plus 1000, which is 4000; 3005 gives 3000 plus 10, which is 3010;
	 * 3000 stays 3000. Zero and negatives give 0.
	 */
	public static int getUpperInteger(int num) {
		if (num > 0) {
			String znum = num + "";
			char[] chars = znum.toCharArray();
			int length = chars.length;
			int param1 = Integer.parseInt(Character.toString(chars[0]));
			int i1 = (int) ((param1) * Math.pow(10, length - 1));
			int i2 = 0;
			for (int i = 0; i < length; i++) {
				if (i != 0 && Integer.parseInt(Character.toString(chars[i])) > 0) {
					i2 = (int) Math.pow(10, length - i);
					break;
				}
			}
			return i1 + i2;
		}
		return 0;
	}

	/**
	 * Largest value in the list, starting from 0. A null or empty list, or one holding only
	 * negatives, gives 0.
	 */
	public static int getMaxInteger(List<Integer> step_nums) {
		int max = 0;
		if (step_nums != null && step_nums.size() > 0) {
			for (Integer num : step_nums) {
				if (num > max) {
					max = num;
				}
			}
		}
		return max;
	}
	
	/**
	 * The tiny bump before HALF_UP rounding lets floats stored just below a half round up. For
	 * example, 2.675f is held as about 2.67499995, so with num 2 the result is 2.68 instead of
	 * 2.67.
	 */
	public static float getScaleNum(float origin_num,int num) {
		BigDecimal bd = new BigDecimal(origin_num+0.000001f);
		bd = bd.setScale(num, BigDecimal.ROUND_HALF_UP);
		return bd.floatValue();
	}
	
	/**
	 * Converts milliseconds to whole seconds, dropping the remainder. Type 0 gives mm:ss and any
	 * other type gives HH:mm:ss. Each part is padded by keeping its last two characters, so
	 * 3725000 ms gives 02:05 or 01:02:05, and only the hour's last two digits are kept.
	 */
	public static String getFormatTime(long time,int type){
		long second = 0l;
		long minute = 0l;
		long hour = 0l;
		time = time/1000;
		second = time % 60;
		minute = time % 3600 / 60;
		hour = (time / 3600);

		String strsecond = ("00" + second);
		strsecond = strsecond.substring(strsecond.length() - 2);
		String strminute = ("00" + minute);
		strminute = strminute.substring(strminute.length() - 2);
		String strhour = ("00" + hour);
		strhour = strhour.substring(strhour.length() - 2);
		return type==0?strminute + ":" + strsecond:strhour+":"+strminute+":"+strsecond;
	}
	
	/**
	 * Values below 1 are treated as kilometres and shown in metres, so 0.4567 gives 457米. From 1
	 * upward one decimal is kept with HALF_UP, so 3.46 gives 3.5公里.
	 */
	public static String getFormatDistance(float finishDistanceValue){
		String  distance = "";
		if (finishDistanceValue < 1) {
			int f = Math.round(finishDistanceValue * 1000);
			distance = f + "米";
		}else{
			float f = new BigDecimal(finishDistanceValue).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
			distance = f + "公里";
		}
		return distance;
	}
	
	/**
	 * Same one-decimal rounding without a unit, so 3.46 gives 3.5.
	 */
	public static String getFormatDistanceHis(float finishDistanceValue){
		float f = new BigDecimal(finishDistanceValue).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
		return f + "";
	}
	
	public static String getPerenceWithUserName(String perenceString){
		// Appends the current user's name from SYUserManager to the given text.
		String userName = SYUserManager.getInstance().getUserName();
		return perenceString+userName;
	}
	
	public static String getPerenceWithUserName(String perenceString,String username){
		perenceString = perenceString + username;
		return perenceString;
	}
	
	public static String getPerenceByName(String perenceString){
		// The stored name is Base64-encoded, so it is decoded before being appended. A missing
		// entry falls back to the empty default.
		String username = SYSharedPreferences.getInstance().getString("trade_username", "");
		username = Base64Coder.decodeString(username);
		perenceString = perenceString + username;
		return perenceString;
	}
	
	
	/**
	 * Formats the millisecond value with the given pattern in the default time zone. If formatting
	 * throws, null is returned.
	 */
	public static String getFormatDate(Long milseconds,String format){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milseconds);
		String res = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		try {
			res = simpleDateFormat.format(milseconds);
		} catch (Exception e) {
		}
		return res;	
	}
	
	/**
	 * Parses yyyy-MM-dd HH:mm:ss into epoch milliseconds in the device's default time zone. All
	 * six fields must be present, or the indexing or parsing throws.
	 */
	public static long getFormatLong(String timeDate){
		String time = timeDate.split(" ")[0];
		String time2 = timeDate.split(" ")[1];
		int year = Integer.parseInt(time.split("-")[0]);
		int month = Integer.parseInt(time.split("-")[1]);
		int day = Integer.parseInt(time.split("-")[2]);
		int hour = Integer.parseInt(time2.split(":")[0]);
		int minute = Integer.parseInt(time2.split(":")[1]);
		int second = Integer.parseInt(time2.split(":")[2]);
		Calendar calendar = Calendar.getInstance();
		// Calendar 的月份从0开始
		calendar.set(year, month - 1, day, hour, minute, second);
		long long1 = calendar.getTime().getTime();
		return long1;
	}
}
