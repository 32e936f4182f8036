package com.ixreno.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreno.tool.BleOpenUtils;
import com.ixreno.tool.BleWrapper;
import com.ixreno.tool.BleWrapperUiCallbacks;
import com.ixreno.utils.BleUtils;
import com.veldania.huayhw.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.trade.pedometer.db.TradeDBUtil;
import com.veldania.souyue.trade.pedometer.model.StepItem;
import com.veldania.souyue.trade.pedometer.service.UploadHistory;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.ui.helper.IntentHelper;
import com.veldania.souyue.ui.SouYueToast;
import com.veldania.souyue.utils.SYSharedPreferences;
import com.veldania.souyue.utils.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.List;

public class BleSyncActivity extends BaseActivity implements View.OnClickListener {
    private Button ble_sync_btn;
    private Button ble_sync_set_btn;
    private ImageView ble_sync_connect_iv;
    private TextView ble_sync_tv;
    private TextView ble_sync_middle;
    private BleOpenUtils ble;
    private boolean ble_connect_start;
    private BleWrapper mBleWrapper;
    private String mDeviceAddress;
    private String bleName;
    private static final String SPORTINFOTAG = "6e011b018f";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.ble_sync_layout);
        ble = new BleOpenUtils(mContext);
        mDeviceAddress = getIntent().getStringExtra("BLEADDRESS");
        bleName = getIntent().getStringExtra("BLENAME");
        Log.i("BleSyncActivity", "mDeviceAddress" + mDeviceAddress);
        ble_sync_btn = (Button) findView(R.id.ble_sync_btn);
        ble_sync_set_btn = (Button) findView(R.id.ble_sync_set_btn);
        ble_sync_set_btn.setVisibility(View.VISIBLE);
        ble_sync_set_btn.setOnClickListener(this);
        TextView activity_bar_title = (TextView) findView(R.id.activity_bar_title);
        activity_bar_title.setText("同步数据");
        ble_sync_middle = (TextView) findView(R.id.ble_sync_middle);
        ble_sync_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (ble.openBle()) {
                    setSyncShow();
                }

            }
        });
        ble_sync_connect_iv = (ImageView) findView(R.id.ble_sync_connect);
        ble_sync_tv = (TextView) findView(R.id.ble_sync_tv);
        ble_sync_connect_iv.setImageDrawable(getResources().getDrawable(
                R.drawable.ble_sync_anim));
        ((AnimationDrawable) ble_sync_connect_iv.getDrawable()).stop();

        if (mBleWrapper == null) {
            // The wrapper is created once per activity, and onStop closes it. If initialize fails,
            // only a toast is shown and later connect calls still run.
            mBleWrapper = new BleWrapper(this, bleCallBack);
        }
        if (!mBleWrapper.initialize()) {
            SouYueToast.makeText(mContext, "初始化异常", 1000);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ble_connect_start = false;
        ((AnimationDrawable) ble_sync_connect_iv.getDrawable()).stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBleWrapper != null) {
            mBleWrapper.close();
        }
    }

    // 一连串监听回调
    private BleWrapperUiCallbacks bleCallBack = new BleWrapperUiCallbacks() {
        @Override
        public void uiAvailableServices(BluetoothGatt gatt,
                BluetoothDevice device, List<BluetoothGattService> services) {
            notifyBLE(services);
        }

        @Override
        public void uiDeviceFound(BluetoothDevice device, int rssi,
                byte[] scanRecord) {
        }

        @Override
        public void uiDeviceConnected(BluetoothGatt gatt, BluetoothDevice device) {
            mBleWrapper.startServicesDiscovery();
        }

        @Override
        public void uiDeviceDisconnected(BluetoothGatt gatt,
                BluetoothDevice device) {
            if (mDeviceAddress != null) {
                mBleWrapper.close();
                // Reconnects automatically after a disconnect. The 600 ms sleep runs on the
                // callback thread, and the old connection is closed before the new connect.
                SystemClock.sleep(600);
                mBleWrapper.connect(mDeviceAddress);
            }
        }

        @Override
        public void uiGotNotificationUserInfo(byte[] value) {
        }

        @Override
        public void uiGotUserInfoBack(int value) {
        }

        @Override
        public void uiChangeTimeBack(int value) {
        }

        @Override
        public void uiGotNotificationStep(final long stepNum) {
            // A negative step count is ignored. The main-thread UI update and the background
            // database write run independently of each other.
            if (stepNum >= 0) {
                Message msg = mHandler.obtainMessage();
                msg.obj = "当前手环中的步数为：" + stepNum;
                mHandler.sendMessage(msg);

                ThreadPoolUtil.getInstance().execute(new Runnable() {

                    @Override
                    public void run() {
                        saveStep((int) stepNum);
                    }
                });
            }
        }
    };

    /**
     * Does nothing when the stored maximum is already at least mSteps. Otherwise it saves one
     * record, then calls itself again after a 100 ms pause until the stored maximum reaches
     * mSteps. If saveRecord never raises the stored maximum, this recursion does not end.
     */
    private void saveStep(int mSteps) {

        ArrayList<StepItem> list = TradeDBUtil.getInstance().initCursor();

        if (list != null && list.size() != 0) {
            int cStep = getMostStep(list);
            if (cStep >= mSteps) {
                return;
            }
        }
        ArrayList<StepItem> lastList = TradeDBUtil.getInstance().getLastCursor();
        SYSharedPreferences sysp = SYSharedPreferences.getInstance();
        String flagTime = sysp.getStepFlag();
        StepItem item = new StepItem();

        // startStep comes from the latest records if there are any; otherwise it comes from the
        // full list. With no records it stays at its default.
        if (lastList != null && lastList.size() > 0) {
            item.startStep = getMostSystemStep(lastList);

        } else if (list != null && list.size() > 0) {
            item.startStep = getMostSystemStep(list);
        }

        item.date = PedUtils.getFormatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        item.step = mSteps;
        item.flag = flagTime;

        TradeDBUtil.getInstance().saveRecord(item, 1,
                flagTime);
        UploadHistory.getInstance().getCheckSteps();
        SystemClock.sleep(100);
        saveStep(mSteps);

    }

    /**
     * Returns the first positive startStep in list order, not the largest one. It returns 0 when
     * none is positive.
     */
    private int getMostSystemStep(ArrayList<StepItem> list) {
        int startStep = 0;
        for (StepItem item : list) {
            if (item.startStep > 0) {
                startStep = item.startStep;
                return startStep;
            }
        }
        return startStep;
    }

    /**
     * Returns the largest step value, or 0 for an empty list.
     */
    private int getMostStep(ArrayList<StepItem> list) {
        int step = 0;
        for (StepItem item : list) {
            if (item.step > step) {
                step = item.step;
            }
        }
        return step;
    }

    private void notifyBLE(List<BluetoothGattService> services) {
        Message msg = mHandler.obtainMessage();
        msg.obj = "获取运动信息...";
        mHandler.sendMessage(msg);

        // Services and characteristics are matched by substring of the UUID text. Notification is
        // enabled on 8002 before the request bytes are written to 8001, so the reply is not
        // missed.
        for (BluetoothGattService service : services) {
            if (service.getUuid().toString().contains("00006006")) {
                BluetoothGattCharacteristic characteristic8002 = null;
                BluetoothGattCharacteristic characteristic8001 = null;
                for (BluetoothGattCharacteristic characteristic : service
                        .getCharacteristics()) {
                    if (characteristic.getUuid().toString()
                            .contains("00008002")) {
                        characteristic8002 = characteristic;
                    } else if (characteristic.getUuid().toString()
                            .contains("00008001")) {
                        characteristic8001 = characteristic;
                    }
                }
                if (characteristic8002 != null) {
                    mBleWrapper
                            .setNotification8002Characteristic(characteristic8002);
                }
                if (characteristic8001 != null) {
                    byte[] dataToWrite = BleUtils.HexString2Bytes(SPORTINFOTAG);
                    mBleWrapper.writeDataToCharacteristic(characteristic8001,
                            dataToWrite);
                }

            }
        }
    }

    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 11 comes only from the timer: when the first 10 s window runs out, one retry
            // with a 15 s window starts. When that retry also times out, the sync is reported as
            // failed.
            if (msg.what == 11) {
                if (!ble_connect_start) {
                    return;
                }
                mBleWrapper.close();
                if (target == 10) {
                    timeNum = 0;
                    type = 11;
                    target = 15;
                    startTime();
                    SystemClock.sleep(600);
                    mBleWrapper.connect(mDeviceAddress);
                } else {
                    if (ble_connect_start) {
                        Toast.makeText(mContext, "同步失败，请重试", 1000).show();
                        ble_sync_tv.setText("同步失败，请重试");
                    }
                    ble_connect_start = false;
                    ((AnimationDrawable) ble_sync_connect_iv.getDrawable())
                            .stop();
                }

            } else {
                // Every other message carries its text in obj with what left at 0. It is shown
                // only while a sync is active.
                String text = (String) msg.obj;
                if (ble_connect_start) {
                    ble_sync_tv.setText(text);
                }
                // The step-count text marks the end of a sync, so the connection is closed here
                // and the animation stops.
                if (text.contains("当前手环中的步数为")) {
                    mBleWrapper.close();
                    ble_connect_start = false;
                    ((AnimationDrawable) ble_sync_connect_iv.getDrawable())
                            .stop();
                }
            }
        }
    };

    private void setSyncShow() {
        if (ble_sync_connect_iv != null) {
            if (ble_sync_connect_iv.getDrawable() instanceof AnimationDrawable) {
                // When idle, a tap starts a sync. When busy, a tap only warns during the
                // connecting stage; otherwise it cancels the sync.
                if (!ble_connect_start) {
                    ((AnimationDrawable) ble_sync_connect_iv.getDrawable())
                            .start();
                    ble_connect_start = true;
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            ble_sync_middle
                                    .setBackgroundResource(R.drawable.ble_middle_blue_bg);
                        }
                    }, 200);
                    // The first connect attempt gets a 10 s timeout; the handler moves target from
                    // 10 to 15 for the single retry.
                    if (mDeviceAddress != null) {
                        timeNum = 0;
                        type = 11;
                        target = 10;
                        startTime();
                        mBleWrapper.connect(mDeviceAddress);
                        ble_sync_tv.setText("开始连接手环...");
                    }
                } else {

                    if (ble_sync_tv.getText().toString().contains("开始连接手环")) {
                        Toast.makeText(mContext, "正在同步运动数据，请稍后", 1000).show();
                    } else {
                        if (mDeviceAddress != null) {
                            mBleWrapper.close();
                        }
                        ble_connect_start = false;
                        ((AnimationDrawable) ble_sync_connect_iv.getDrawable())
                                .stop();
                        ble_sync_middle
                                .setBackgroundResource(R.drawable.ble_middle_white);

                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ble_sync_set_btn:
            mBleWrapper.close();
            Intent intent = new Intent(mContext, BleSettingActivity.class);
            intent.putExtra("BLENAME", bleName);
            intent.putExtra("BLEADDRESS", mDeviceAddress);
            IntentHelper.startActivityWithAnim(mContext, intent);
            break;

        default:
            break;
        }
    }

    private boolean inTime = false;
    private int timeNum = 0;
    private int type, target;

    /**
     * Only one timer runs at a time. If startTime is called while one is running, it just resets
     * timeNum, type and target, and the running loop reads the new values on its next pass.
     */
    private void startTime() {
        if (!inTime) {
            inTime = true;
            ThreadPoolUtil.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    // Counts in one-second steps, so a target of 10 means about 10 s before the
                    // message of this type is sent.
                    while (timeNum < target) {
                        timeNum++;
                        SystemClock.sleep(1000);
                    }
                    inTime = false;
                    mHandler.sendEmptyMessage(type);
                }
            });
        }
    }
}
