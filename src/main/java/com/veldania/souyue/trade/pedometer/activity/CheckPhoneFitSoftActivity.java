/*
 * Tests whether the phone keeps delivering accelerometer data while its screen is off, then shows
 * a success or a failure page. Turning the screen off registers the step detector on the
 * accelerometer and starts a timer of about three seconds. Each reported value feeds a five-sample
 * average, and while the screen stays off those averages are checked for a peak. A peak, the timer
 * ending after nonzero data, or a sample arriving once the screen is back on with data shows
 * success; no data shows failure. threadNum, hasData and the screen flags are shared by the
 * receiver, the sensor callback, the pool timer thread and the main-thread handler.
 */
package com.veldania.souyue.trade.pedometer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.module.User;
import com.veldania.souyue.trade.pedometer.notifier.StepDetector;
import com.veldania.souyue.trade.pedometer.notifier.StepParamListener;
import com.veldania.souyue.trade.util.TradeSharedPreferences;
import com.veldania.souyue.utils.IntentUtil;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.ThreadPoolUtil;

public class CheckPhoneFitSoftActivity extends BaseActivity implements View.OnClickListener{
    private Button checkPhoneStartUse;
    private TextView checkPhoneSkip;

    private ImageView checkPhoneFitImage;

    private TextView checkPhoneTitle, checkPhoneModel,checkPhoneSDK, checkPhoneMsg, checkPhoneDesc, checkPhoneRenson;

    /**
     * Set once a success page is shown; after that every further average just shows success again.
     */
    private boolean CHECKFIT = false;
    // 保存最近几次的误差值
    double queue[] = new double[12];
    /**
     * Holds the latest averages in slots 0 to 4; slots 5 to 11 are never written and stay 0, and
     * JudgeStep compares against them too.
     */
    double info[] = new double[12];
    /**
     * index counts raw samples in queue up to 5; infoIndex counts averages stored in info.
     */
    int index, infoIndex = 0;
    StepDetector stepServer;
    TradeSharedPreferences preferences;
    private SensorManager mSensorManager;
    private Sensor sensor;
    // 监听点亮屏幕事件
    private ScreenBroadcastReceiver mScreenReceiver;
    // 判断是关屏还是开屏
    private boolean ACTION_SCREEN_OFF, ACTION_SCREEN_ON, hasData;
    PowerManager pm = null;
    PowerManager.WakeLock wl = null;
    /**
     * Lets startTimer run only one timer task at a time; the task clears it when it ends.
     */
    boolean INTIMER = false;
    /**
     * Timer counter: 0 to 30 is counted in 100 ms ticks, checkFit sets 80 to end the wait early,
     * and onDestroy sets 81 to end it without a result message.
     */
    private int threadNum = 0;
    private LinearLayout checkPhoneLayout1,checkPhoneLayout2;
    private Button checkPhoneOK;
    /**
     * Created on the main thread during construction, so the pool timer's message is handled on
     * the UI thread, where views may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (hasData) {// 有数据才显示检测成功，否则显示失败信息
                checkFit(1);
            } else {
                checkFit(2);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_phone);
        initView();

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        preferences = TradeSharedPreferences.getInstance();
        // 接收动作步数传递过来的数值，然后计算最后的结果值
        stepServer = new StepDetector();
        stepServer.setCheckFitListener(new StepParamListener() {
            @Override
            public void currentParam(String param) {
                // 获取每个序列的误差值来差别手机当前状态
                double tempValue = Double.parseDouble(param);
                // hasData stays true once any nonzero value has arrived; nothing resets it.
                if (tempValue != 0) {
                    hasData = true;
                }
                queue[index] = tempValue;
                // The first five samples fill slots 0 to 4 with no result; from the sixth on,
                // index stays 5 and each sample yields an average.
                if (index < 5)
                    index++;
                else {
                    tempValue = keepTwoDecimalPlaces(getResultValue());
                    // While the screen is off, the first five averages fill info and later ones go
                    // to JudgeStep. JudgeStep resets infoIndex to 4, so the next average only
                    // overwrites info[4] and raises infoIndex to 5, which means JudgeStep sees
                    // every second average.
                    if (ACTION_SCREEN_OFF && !CHECKFIT) {
                        if (infoIndex < 5) {
                            info[infoIndex] = tempValue;
                            infoIndex++;
                        } else {
                            if (JudgeStep(tempValue)) {
                                checkFit(0);
                            }
                        }
                    } else if (CHECKFIT) {
                        checkFit(0);
                    } else if (ACTION_SCREEN_ON && !ACTION_SCREEN_OFF) {
                        if (hasData) {
                            checkFit(0);
                        } else
                            checkFit(2);
                    }
                }
            }
        });
        // 监听屏幕开关状态
        startScreenBroadcastReceiver();
    }

    /**
     * Truncates toward zero to three decimals rather than rounding: 1.23456 gives 1234 / 1000.0 =
     * 1.234, and -0.0019 gives -0.001.
     */
    double keepTwoDecimalPlaces(double value) {
        return (int) (value * 1000) / 1000.0;
    }

    /**
     * Averages the five newest values, in slots 1 to 5, and shifts them down one slot. It is called
     * only when index is 5, so the divisor is 5. For example, 1,2,3,4,5 gives 15/5 = 3.0. Index
     * stays 5, so the next sample is written at slot 5 and every later sample yields a new average.
     */
    public double getResultValue() {
        double resultValue = 0;
        for (int i = 1; i <= 5; i++) {
            resultValue += queue[i];
            queue[i - 1] = queue[i];
        }
        return resultValue / index;
    }

    private void initView() {
        checkPhoneStartUse = (Button) findView(R.id.checkPhoneStartUse);
        checkPhoneStartUse.setOnClickListener(this);
        checkPhoneSkip = (TextView) findView(R.id.checkPhoneSkip);
        checkPhoneSkip.setOnClickListener(this);

        checkPhoneFitImage = (ImageView) findView(R.id.checkPhoneFitImage);

        checkPhoneTitle = (TextView) findView(R.id.checkPhoneTitle);
        checkPhoneMsg = (TextView) findView(R.id.checkPhoneMsg);
        checkPhoneLayout2 = (LinearLayout) findView(R.id.checkPhoneLayout2);
        checkPhoneLayout2.setVisibility(View.GONE);
        checkPhoneLayout1 = (LinearLayout) findView(R.id.checkPhoneLayout1);
        checkPhoneLayout1.setVisibility(View.VISIBLE);
        checkPhoneDesc = (TextView) findView(R.id.checkPhoneDesc);
        checkPhoneModel = (TextView) findView(R.id.checkPhoneModel);
        checkPhoneModel.setText("手机型号：" + Build.MODEL);
        checkPhoneSDK = (TextView) findView(R.id.checkPhoneSDK);
        checkPhoneSDK.setText("系统：" + Build.VERSION.RELEASE);
        checkPhoneRenson = (TextView) findView(R.id.checkPhoneRenson);
        checkPhoneOK = (Button) findView(R.id.checkPhoneOK);
        checkPhoneOK.setOnClickListener(this);

    }

    /**
     * The cast needs the image's parent to be a LinearLayout; width and height are given in dp.
     */
    private void initViewLayout(ImageView image, int wide, int height) {
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) image.getLayoutParams();
        layout.width = dip2px(wide);
        layout.height = dip2px(height);
        image.setLayoutParams(layout);
    }

    public int dip2px(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 257 dp at
        // density 1.5 gives 385.5 + 0.5, cast to 386.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Wakes the screen so the result is visible, stops the sensor, and sets threadNum to 80 so a
     * running timer stops waiting. That timer still posts its message, because 80 passes its
     * check, and the handler then shows the result again based on hasData. Types 0 and 1 show
     * success and type 2 shows failure.
     */
    private void checkFit(int fitType) {
        keepLight();
        threadNum = 80;
        mSensorManager.unregisterListener(stepServer, sensor);
        switch (fitType) {
            case 0:
            case 1:
                checkPhoneLayout2.setVisibility(View.GONE);
                checkPhoneLayout1.setVisibility(View.VISIBLE);
                CHECKFIT = true;
                checkPhoneSkip.setVisibility(View.GONE);
                initViewLayout(checkPhoneFitImage, 257, 290);
                checkPhoneFitImage.setBackgroundResource(R.drawable.check_phone_success);
                checkPhoneStartUse.setVisibility(View.VISIBLE);
                checkPhoneTitle.setText("手机完美运行远山行");
                checkPhoneMsg.setText("赶快参与天天万步活动吧");
                break;
            case 2:
                checkPhoneLayout2.setVisibility(View.VISIBLE);
                checkPhoneLayout1.setVisibility(View.GONE);
                initViewLayout(checkPhoneFitImage, 253, 253);
                checkPhoneFitImage.setBackgroundResource(R.drawable.check_phone_fail);
                checkPhoneRenson.setText("出错原因：获取不到您陀螺仪的数据");
                checkPhoneDesc.setText("您的手机暂不支持远山行");
                break;

        }

    }
    // 对记录的info[]数据分析，中间值为最大值且不为0时返回true
    public boolean JudgeStep(double value) {
        // Setting this to 4 makes the next average land in info[4] through the caller's fill
        // branch before the next judgement.
        infoIndex = 4;
        for (int i = 1; i < 5; i++) {
            info[i - 1] = info[i];
        }
        info[4] = value;
        // The loop covers all twelve slots, so info[2] must be the largest of the five and also at
        // least the zeros in slots 5 to 11. With the zero check below, a true result needs a
        // positive peak, e.g. 0.1, 0.3, 0.5, 0.2, 0.1.
        for (double a : info) {
            if (info[2] >= a) {

            } else {
                return false;
            }
        }
        if (info[2] == 0) {
            // A rejected all-zero window still acquires the wake lock.
            keepLight();
            return false;
        }
        return true;
    }

    private void startScreenBroadcastReceiver() {
        mScreenReceiver = new ScreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // USER_PRESENT is registered, but the receiver's branch for it does nothing.
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mScreenReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkPhoneSkip:
            case R.id.checkPhoneStartUse:
            case R.id.checkPhoneOK:
                // All three buttons leave the same way: stop the sensor, open the pedometer home
                // for a user of type "1" with a nonempty name, otherwise open the login screen,
                // then close this activity.
                mSensorManager.unregisterListener(stepServer, sensor);
                User user = SYUserManager.getInstance().getUser();
                String useName = user != null && "1".equals(user.userType()) ? user.name(): null;
                if (!TextUtils.isEmpty(useName)) {
                    IntentUtil.gotoPedHomeActivity(mContext, "天天万步");
                } else {
                    IntentUtil.gotoLogin(mContext, "ped", "", "天天万步", "");
                }
                this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * 监测屏幕状态
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                // Screen-on only counts after a screen-off, so before any test both flags stay
                // false.
                if (ACTION_SCREEN_OFF)
                    ACTION_SCREEN_ON = true;
                ACTION_SCREEN_OFF = false;
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                ACTION_SCREEN_OFF = true;
                ACTION_SCREEN_ON = false;
                // Each screen-off resets the count and registers the sensor. If a timer is already
                // running, startTimer does nothing, but the reset count lengthens that timer's
                // wait.
                threadNum = 0;
                startTimer();
                mSensorManager.registerListener(stepServer, sensor, SensorManager.SENSOR_DELAY_GAME);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁

            }
        }
    }

    private void keepLight() {
        if (pm == null)
            pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (wl == null)
            wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        // 多次显示结果也只持有一次，一次 release 即释放
        if (!wl.isHeld())
            wl.acquire();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * However the screen is left (a button, the title's back or the back key): the timer sends no
     * result any more, and the screen receiver, the sensor and the wake lock (unless the title's
     * back released it already) are released.
     */
    @Override
    protected void onDestroy() {
        threadNum = 81;
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(mScreenReceiver);
        mSensorManager.unregisterListener(stepServer, sensor);
        if (wl != null && wl.isHeld())
            wl.release();
        super.onDestroy();
    }

    private void startTimer() {
        if (!INTIMER) {
            INTIMER = true;
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Thirty ticks of 100 ms give about three seconds after screen-off, unless
                    // checkFit or onDestroy moves the counter past 30.
                    while (threadNum < 30) {
                        SystemClock.sleep(100);
                        threadNum++;
                    }
                    // Only onDestroy's value of 81 suppresses the message.
                    if (threadNum <= 80)
                        handler.sendEmptyMessage(1);
                    INTIMER = false;
                }
            });
        }
    }

    @Override
    public void onBackPressClick(View view) {
        // Releases the wake lock before leaving, so onDestroy finds it no longer held.
        if (wl != null)
            wl.release();
        mSensorManager.unregisterListener(stepServer, sensor);
        onBackPressed();
    }
}
