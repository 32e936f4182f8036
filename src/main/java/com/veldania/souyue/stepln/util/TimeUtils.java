package com.veldania.souyue.stepln.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 计步用的时间工具
 */
public class TimeUtils {

    private static TimeUtils instance;

    private TimeUtils() {
    }

    public static synchronized TimeUtils getInstance() {
        if (instance == null) {
            instance = new TimeUtils();
        }
        return instance;
    }

    /**
     * 今天零点到现在经过的毫秒数
     */
    public long getCurrentDayStamp() {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // This is the gap between now and local midnight. For example, 14:30:05.250 gives
        // 52,205,250 ms.
        return now - calendar.getTimeInMillis();
    }

    /**
     * 今天已经过的时长，格式 HH:mm:ss
     */
    public String getCurrentDayTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // GMT stops the formatter from adding the local offset, so the duration prints as it is.
        // For example, 52,205,250 ms gives 14:30:05.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(getCurrentDayStamp());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为毫秒时间戳，无法解析时返回 0
     */
    public long getSecondStamp(String date) {
        if (date == null || date.length() == 0) {
            return 0;
        }
        // The date is parsed in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
