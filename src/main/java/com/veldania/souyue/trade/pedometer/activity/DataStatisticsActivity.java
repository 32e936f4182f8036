/*
 * Shows the user's step statistics for one period at a time (day, week, month or year) as a chart,
 * plus totals for steps, average, distance, duration and calories. A popup opened from the title
 * bar offers the four periods. Picking one runs onClick, which loads rows from TradeDBUtil and
 * passes them to showDatas to fill the chart lists and running totals; setText then prints those
 * totals and the title changes. The totals and chart lists are fields shared by these methods, so
 * showDatas must run before setText. Tapping the title text instead opens a small popup for
 * entering a test date and step count.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.pedometer.view.DataView;
import com.veldania.souyue.trade.pedometer.view.DataView.StepType;
import com.veldania.souyue.utils.DeviceUtil;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @descn:【数据统计界面】
 */
public class DataStatisticsActivity extends BaseActivity implements View.OnClickListener {
    private StepType dataType;
    private DataView dataView;
    /**
     * Labels for the chart's vertical axis, rebuilt from stepNums on each showDatas call.
     */
    private List<String> yAxisText = new ArrayList<String>();
    /**
     * Step count per loaded row, in the order the chart draws them; cleared and refilled by
     * showDatas.
     */
    private List<Integer> stepNums = new ArrayList<Integer>();

    /**
     * Sums over the rows of the last loaded period; clearDatas resets them and setText reads them.
     */
    private int totalStep;
    private int totalAvg;
    private float totalDistance;
    private TextView steps, average, distance, duration, carlory;
    /**
     * Sum of item.time values; setText divides it by 3,600,000 to show hours, so the values are
     * treated as milliseconds.
     */
    private float totalTime;
    private int totalCalory;

    private View popView;
    private View day, week, month, year;
    private PopupWindow popUpWindow;

    private PopupWindow testPopupWindow;   //测试数据统计按钮


    private View selector;
    private TextView title;
    /**
     * Period currently on screen. It stays null until the first day click in initData, and that
     * click loads data because null differs from every period.
     */
    private StepType position;
    private PedometerSettings settings;
    private SYSharedPreferences mPreferences;
    private TradeDBUtil tradeDBUtil;


    private EditText start, end;   //date   step
    private ImageView cancel, submit;       //取消 && 添加测试数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_ped_datastatistics);
        initView();
        initData();
    }

    /**
     * performClick runs onClick for the day entry synchronously, so the day data is already loaded
     * before position and the highlight are set here. tradeDBUtil must be assigned first because
     * that click reads it.
     */
    private void initData() {
        tradeDBUtil = TradeDBUtil.getInstance();
        day.performClick();
        position = StepType.day;
        setSelected(position);
    }

    /**
     * Adds each non-null row into the totals and collects its steps; null rows add nothing and
     * leave no chart point. Example: rows with 3000 and 5000 steps give totalStep 8000 and
     * stepNums [3000, 5000].
     */
    private void showDatas(List<StepItem> data, StepType type) {
        clearDatas();
        for (StepItem item : data) {
            if (item != null) {
                totalStep += item.step;
                totalDistance += item.distance;
                totalTime += item.time;
                totalCalory += item.calory;
                stepNums.add(item.step);
            }
        }
        // For every period except day, the collected order is flipped before the axis labels are
        // derived, so labels and points follow the reversed order.
        if (type != StepType.day) {
            Collections.reverse(stepNums);
        }
        yAxisText.addAll(PedUtils.getYaxisText(stepNums));
        dataView.setAllDatas(PedUtils.getXaxisText(type), yAxisText, stepNums);
    }

    /**
     * Resets the lists and totals so a new period does not add onto the previous period's sums;
     * showDatas calls it first.
     */
    private void clearDatas() {
        yAxisText.clear();
        stepNums.clear();
        totalStep = 0;
        totalDistance = 0f;
        totalTime = 0f;
        totalCalory = 0;
        totalAvg = 0;
    }

    private void initView() {
        dataView = (DataView) findView(R.id.dataview);

        steps = (TextView) findView(R.id.data_steps);
        average = (TextView) findView(R.id.data_average);
        distance = (TextView) findView(R.id.data_distance);
        duration = (TextView) findView(R.id.data_duration);
        carlory = (TextView) findView(R.id.data_carlory);

        // The period choices live in a separately inflated layout, so their views are found on
        // popView rather than on the activity; the popup measures 168 by 170 dp.
        popView = LayoutInflater.from(this).inflate(R.layout.trade_ped_data_select, null);
        day = popView.findViewById(R.id.day);
        week = popView.findViewById(R.id.week);
        month = popView.findViewById(R.id.month);
        year = popView.findViewById(R.id.year);

        day.setOnClickListener(this);
        week.setOnClickListener(this);
        month.setOnClickListener(this);
        year.setOnClickListener(this);
        popUpWindow = PedUtils.createPopUpWindow(this, DeviceUtil.dip2px(this, 168), DeviceUtil.dip2px(this, 170), popView);

        initTitle();
    }

    /**
     * The title starts as the day label to match the day view loaded in initData. The settings
     * object created here supplies step length and body weight to the test-data popup.
     */
    private void initTitle() {
        selector = findView(R.id.trade_ped_titlebar_dataview);
        title = (TextView) findView(R.id.activity_bar_title);
        title.setVisibility(View.VISIBLE);
        title.setText("日视图");
        selector.setVisibility(View.VISIBLE);
        selector.setOnClickListener(this);

        mPreferences = SYSharedPreferences.getInstance();
        settings = new PedometerSettings(mPreferences);
    }

    @Override
    public void onClick(View v) {
        // A period entry reloads only when it differs from the shown period, so tapping the
        // current one loads nothing but still dismisses the popup.
        switch (v.getId()) {
            case R.id.activity_bar_title:
                testAddData();
                break;
            case R.id.year:
                if (position != StepType.year) {
                    showDatas(tradeDBUtil.selectByYearfromStatistic(), StepType.year);
                    // Averages use integer division and drop fractions: the year total is divided
                    // by 425, the month total by 35, the week total by 7, and the day average is
                    // the total itself.
                    setText(totalAvg = totalStep / 425);
                    title.setText("年视图");
                    position = StepType.year;
                }
                break;
            case R.id.month:
                if (position != StepType.month) {
                    showDatas(tradeDBUtil.selectByMonthfromStatistic(5, 0), StepType.month);
                    setText(totalAvg = totalStep / 35);
                    title.setText("月视图");
                    position = StepType.month;
                }
                break;
            case R.id.day:
                if (position != StepType.day) {
                    showDatas(tradeDBUtil.selectByDayfromStatisticTwo(), StepType.day);
                    setText(totalAvg = totalStep);
                    title.setText("日视图");
                    position = StepType.day;
                }
                break;
            case R.id.week:
                if (position != StepType.week) {
                    showDatas(tradeDBUtil.selectByWeekfromStatistic(0), StepType.week);
                    // Example: 7000 steps in the week view give an average of 7000 / 7 = 1000;
                    // 7006 steps give the same 1000.
                    setText(totalAvg = totalStep / 7);
                    title.setText("周视图");
                    position = StepType.week;
                }
                break;
            case R.id.trade_ped_titlebar_dataview:
                // Opens the period popup anchored top-right, offset 12 dp from the right and 68 dp
                // from the top.
                popUpWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, DeviceUtil.dip2px(this, 12), DeviceUtil.dip2px(this, 68));
                break;
        }
        // Runs after every click, so the popup highlight always matches position. The popup is
        // dismissed unless this click was the one that opened it.
        setSelected(position);
        if (v.getId() != R.id.trade_ped_titlebar_dataview)
            popUpWindow.dismiss();
    }

    /**
     * Prints the totals from the last showDatas call; the parameter supplies only the average.
     * Duration example: a summed time of 5,400,000 becomes 5,400,000 / 3,600,000 = 1.5 before
     * getScaleNum receives it with scale 1.
     */
    private void setText(int totalAvg) {
        steps.setText(totalStep + "步");
        average.setText(totalAvg + "步");
        distance.setText(PedUtils.getScaleNum(totalDistance, 1) + "公里");
        duration.setText(PedUtils.getScaleNum(totalTime / (1000 * 60 * 60), 1) + "小时");
        carlory.setText(totalCalory + "卡路里");
    }

    /**
     * Marks exactly one period view as selected and clears the other three, so the popup never
     * highlights two.
     */
    private void setSelected(StepType type) {
        switch (type) {
            case day:
                day.setSelected(true);
                week.setSelected(false);
                month.setSelected(false);
                year.setSelected(false);
                break;
            case week:
                day.setSelected(false);
                week.setSelected(true);
                month.setSelected(false);
                year.setSelected(false);
                break;
            case month:
                day.setSelected(false);
                week.setSelected(false);
                month.setSelected(true);
                year.setSelected(false);
                break;
            case year:
                day.setSelected(false);
                week.setSelected(false);
                month.setSelected(false);
                year.setSelected(true);
                break;
        }
    }

    /**
     * Builds a fresh popup on each call, with one field for a date and one for a step count. Its
     * width is the display width minus 200 px and its height is 500 px.
     */
    public void testAddData() {
        View view = LayoutInflater.from(this).inflate(R.layout.trade_ped_datastatistics_test, null);
        submit = (ImageView) view.findViewById(R.id.ped_res_submit_test);
        start = (EditText) view.findViewById(R.id.start_et);
        end = (EditText) view.findViewById(R.id.end_et);

        testPopupWindow = new PopupWindow(view, getWindowManager().getDefaultDisplay().getWidth() - 200, 500);
        // Focusable so the EditTexts can take keyboard input; touches outside the popup close it.
        testPopupWindow.setFocusable(true);
        testPopupWindow.setOutsideTouchable(true);
        testPopupWindow.setAnimationStyle(R.style.pedPopAnimation);

        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StepItem item = new StepItem();
                String date = start.getText().toString();
                String step = end.getText().toString();

                // The item is filled only when both fields have text. Distance is steps times the
                // stored step length divided by 1000 (for example, 2000 steps with step length 70
                // give 140.0), and calories are body weight times that distance times a fixed
                // factor. Integer.parseInt throws NumberFormatException for non-numeric step text.
                if (StringUtils.isNotEmpty(step) && StringUtils.isNotEmpty(date)) {
                    item.step = Integer.parseInt(step);
                    item.date = date;
                    item.distance = (float) (item.step * settings.getStepLength() / 1000.0F);
                    item.calory = (float) (settings.getBodyWeight() * item.distance * 1.02784823);
                }
                // The popup closes whether or not the fields were filled.
                testPopupWindow.dismiss();
            }
        });

        testPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 100);
    }
}
