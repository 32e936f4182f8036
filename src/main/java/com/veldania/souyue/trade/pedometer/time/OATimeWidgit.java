/*
 * Shows a popup of wheels for picking a date and time, or one list of strings, and passes the
 * chosen text to a PopCallBack. In date mode, each change on the year, month, hour, minute or day
 * wheel runs updateDays, which rebuilds the day wheel for the chosen month and rewrites the shared
 * age string, so age holds the text that submit delivers. The init methods set the starting
 * indices in mCurYear through mCurMin and then build the adapters; showTextType has to be called
 * before them for the unit labels to appear. Clicking either button dismisses the popup.
 */
package com.veldania.souyue.trade.pedometer.time;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldania.souyue.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OATimeWidgit extends PopupWindow implements View.OnClickListener {
    private Button btn_cancel, btn_submit;
    private View mMenuView;
    private WheelView year, month, day, hour, minute;
    private Activity mContext;
    /**
     * Holds the text handed to the callback on submit: either the selected string from
     * init(Context, String[]) or a date such as "2024-02-29 08:05:00".
     */
    private String age;

    private DateNumericAdapter yearAdapter;
    private DateNumericAdapter monthAdapter;
    private DateNumericAdapter dayAdapter;
    private DateNumericAdapter hourAdapter;
    private DateNumericAdapter minuteaAdapter;

    /**
     * Starting wheel indices, used as they are when initTime(int, int) is called directly: year
     * index 80 maps to 1995, month 5 to June, day 14 to the 15th, and hour 11 and minute 29 equal
     * their values.
     */
    private int mCurYear = 80;
    private int mCurMonth = 5;
    private int mCurDay = 14;
    private int mCurHour = 11;
    private int mCurMin = 29;
    /**
     * While true, updateDays appends ":00" to age.
     */
    private boolean isNeedSecond = true;
    /**
     * Set by showTextType; adds a unit suffix to each wheel's labels when the adapters are next
     * built.
     */
    boolean needTextType;

    private PopCallBack callBack;

    public OATimeWidgit(final Activity context, PopCallBack callBack) {
        super(context);
        mContext = context;
        this.callBack = callBack;

        mMenuView = LinearLayout.inflate(context,
                R.layout.oa_approval_birthday, null);

        year = (WheelView) mMenuView.findViewById(R.id.year);
        month = (WheelView) mMenuView.findViewById(R.id.month);
        day = (WheelView) mMenuView.findViewById(R.id.day);
        hour = (WheelView) mMenuView.findViewById(R.id.hour);
        minute = (WheelView) mMenuView.findViewById(R.id.miniute);

        btn_submit = (Button) mMenuView.findViewById(R.id.submit);
        btn_cancel = (Button) mMenuView.findViewById(R.id.cancel);

        btn_submit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // The literal is an octal zero, so the colour value is 0 and the background fully
        // transparent.
        ColorDrawable dw = new ColorDrawable(00000000);
        this.setBackgroundDrawable(dw);
        update();
    }

    /**
     * String-list mode: only the day wheel stays visible, it shows data, and age follows its
     * selection; an empty array makes the first lookup throw.
     */
    public void init(Context context, final String[] data) {
        year.setVisibility(View.GONE);
        month.setVisibility(View.GONE);
        hour.setVisibility(View.GONE);
        minute.setVisibility(View.GONE);

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
                mContext, data);

        day.setViewAdapter(adapter);
        day.setCurrentItem(0);
        age = data[day.getCurrentItem()];
        day.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                age = data[day.getCurrentItem()];
            }

        });
    }

    /**
     * Takes a zero-based index into whatever adapter the day wheel holds at that moment.
     */
    public void initDayCurrentNum(int num) {
        day.setCurrentItem(num);
    }

    /**
     * Converts the date to wheel indices, e.g. 2024-03-07 gives year index 109, month index 2 and
     * day index 6, and hides the time wheels.
     */
    public void initYearMonthDay(Context context, long mill) {

        hour.setVisibility(View.GONE);
        minute.setVisibility(View.GONE);

        Date date = new Date(mill);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(date);

        if (time != null && time.contains("-")) {
            String[] str = time.split("-");
            mCurYear = Integer.parseInt(str[0]) - 1915;
            mCurMonth = Integer.parseInt(str[1]) - 1;
            mCurDay = Integer.parseInt(str[2]) - 1;
        }
        init(context);
    }

    /**
     * Same conversion as initYearMonthDay but also hides the year wheel; the hidden year still
     * decides how many days February has.
     */
    public void initMonthDay(Context context, long mill) {

        hour.setVisibility(View.GONE);
        minute.setVisibility(View.GONE);
        year.setVisibility(View.GONE);
        Date date = new Date(mill);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(date);

        if (time != null && time.contains("-")) {
            String[] str = time.split("-");
            mCurYear = Integer.parseInt(str[0]) - 1915;
            mCurMonth = Integer.parseInt(str[1]) - 1;
            mCurDay = Integer.parseInt(str[2]) - 1;
        }
        init(context);
    }

    public void showTextType() {
        needTextType = true;

    }

    /**
     * Builds all adapters from the mCur fields; updateDays fills the day wheel before its index is
     * set, runs again to clamp that index and refresh age, and only then does the day wheel get
     * its listener.
     */
    private void init(Context context) {
        final Calendar calendar = Calendar.getInstance();
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(year, month, day, hour, minute);
            }
        };

        // year
        int curYear = calendar.get(Calendar.YEAR);
        // Year range starts at 1915, so index mCurYear maps back to the given year.
        yearAdapter = new DateNumericAdapter(context, 1915,
                curYear + mCurYear, mCurYear - 20);
        if (needTextType) {
            yearAdapter.setTextType("年");
        }
        // The upper bound is the current year plus the index, so in 2024 with index 109 the wheel
        // runs from 1915 to 2133.
        year.setViewAdapter(yearAdapter);
        year.setCurrentItem(mCurYear);
        year.addChangingListener(listener);

        // month
        monthAdapter = new DateNumericAdapter(context, 1, 12, 5);
        if (needTextType) {
            monthAdapter.setTextType("月");
        }
        month.setViewAdapter(monthAdapter);
        month.setCurrentItem(mCurMonth);
        month.addChangingListener(listener);

        // Hour and minute wheels start at 0, so index equals value; updateDays subtracts 1 before
        // getFormatNum adds it back.
        hourAdapter = new DateNumericAdapter(context, 0, 23, 14);
        if (needTextType) {
            hourAdapter.setTextType("时");
        }
        hour.setViewAdapter(hourAdapter);
        hour.setCurrentItem(mCurHour);
        hour.addChangingListener(listener);

        minuteaAdapter = new DateNumericAdapter(context, 0, 59, 11);
        if (needTextType) {
            minuteaAdapter.setTextType("分");
        }
        minute.setViewAdapter(minuteaAdapter);
        minute.setCurrentItem(mCurMin);
        minute.addChangingListener(listener);
        // day
        updateDays(year, month, day, hour, minute);

        day.setCurrentItem(mCurDay);
        updateDays(year, month, day, hour, minute);
        day.addChangingListener(listener);
    }

    /**
     * Takes year, month and day from the timestamp and hour and minute from Date's local-time
     * getters, then builds all wheels.
     */
    public void initTime(long mill) {
        Date date = new Date(mill);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(date);

        if (time != null && time.contains("-")) {
            String[] str = time.split("-");
            mCurYear = Integer.parseInt(str[0]) - 1915;
            mCurMonth = Integer.parseInt(str[1]) - 1;
            mCurDay = Integer.parseInt(str[2]) - 1;
        }
        initTime(date.getHours(), date.getMinutes());
    }

    public void initTime(int hour, int min) {
        mCurHour = hour;
        mCurMin = min;
        init(mContext);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * A NumericWheelAdapter with text size 22 and dark grey text; currentValue is only stored, and
     * getItemText records the last index asked for.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;

        /**
         * Constructor
         */
        public DateNumericAdapter(Context context, int minValue, int maxValue,
                                  int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(22);
            setTextColor(Color.parseColor("#333333"));
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
        }

        @Override
        public CharSequence getItemText(int index) {
            currentItem = index;
            return super.getItemText(index);
        }
    }

    public void isNeedSecond(boolean b) {
        this.isNeedSecond = b;

    }

    /**
     * Updates day wheel. Sets max days according to selected month and year
     */
    private void updateDays(WheelView year, WheelView month, WheelView day,
                            WheelView hour, WheelView min) {
        Calendar calendar = Calendar.getInstance();
        // The year wheel's labels start at 1915, so the shown year is 1915 plus the index.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, 1915
                + year.getCurrentItem());
        // The day of month was set to 1 just before, so changing the month cannot roll over; on
        // the 31st, setting February would otherwise land in March.
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        // Example: year index 109 and month index 1 give February 2024 and 29 days.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayAdapter = new DateNumericAdapter(mContext, 1, maxDays,
                calendar.get(Calendar.DAY_OF_MONTH) - 1);
        if (needTextType) {
            dayAdapter.setTextType("日");
        }
        day.setViewAdapter(dayAdapter);

        // Keeps the selected day inside the new month: a selected 31st (index 30) becomes the 29th
        // (index 28) for February 2024.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);

        int years = calendar.get(Calendar.YEAR);
        // Month and day indices are one below their values and getFormatNum adds 1; hour and
        // minute indices equal their values, so 1 is subtracted first, giving e.g. "2024-02-29
        // 08:05".
        age = years + "-" + getFormatNum(month.getCurrentItem()) + "-"
                + getFormatNum(day.getCurrentItem()) + " "
                + getFormatNum(hour.getCurrentItem() - 1) + ":"
                + getFormatNum(min.getCurrentItem() - 1);
        if (isNeedSecond) {
            age += ":00";
        }
    }

    /**
     * Adds 1 and pads to two digits: 4 gives "05", 11 gives "12".
     */
    private String getFormatNum(int num) {
        num = num + 1;
        return num < 10 ? "0" + num : num + "";
    }

    /**
     * Only submit delivers age; cancel just closes the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                callBack.callBack(age);
                break;

            default:
                break;
        }
        dismiss();
    }

    /**
     * Receives the String held in age when submit is clicked.
     */
    public interface PopCallBack {

        void callBack(Object object);
    }
}
