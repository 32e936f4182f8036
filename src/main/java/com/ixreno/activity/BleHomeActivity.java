/*
 * Scans for Bluetooth LE devices whose names begin with L28T, lets the user pick one, and binds it
 * to the signed-in user. A search click starts scanning, an animation and a one-second timer on
 * the thread pool, and found devices arrive through bleCallBack and are filtered in showDeive. The
 * bind click asks the server whether the device is already bound, and onHttpResponse builds a
 * frame from the server time, stores it in SPORTINFOTAG and connects. Service discovery,
 * notification setup and writes then run through the BleWrapper callbacks, and uiGotUserInfoBack
 * triggers bindDevice, whose callback saves the device and opens BleSyncActivity. The fields
 * timeNum, target, type and mScanning are shared by every phase, and mHandler turns timer endings
 * and failures into UI changes or a single reconnect retry.
 */
package com.ixreno.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.ixreno.adapter.BleDeviceListAdapter;
import com.ixreno.tool.BleOpenUtils;
import com.ixreno.tool.BleWrapper;
import com.ixreno.tool.BleWrapperUiCallbacks;
import com.ixreno.utils.BleUtils;
import com.google.gson.JsonObject;
import com.veldania.huayhw.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.module.User;
import com.veldania.souyue.net.HttpJsonResponse;
import com.veldania.souyue.net.volley.CRequestProcess;
import com.veldania.souyue.net.volley.CVolleyRequest;
import com.veldania.souyue.trade.net.AQueryHelper;
import com.veldania.souyue.trade.net.TradeUrlConfig;
import com.veldania.souyue.trade.pedometer.utils.PedUtils;
import com.veldania.souyue.trade.ui.CardLoadingHelper;
import com.veldania.souyue.trade.ui.helper.IntentHelper;
import com.veldania.souyue.trade.util.TradeFileUtils;
import com.veldania.souyue.ui.SouYueToast;
import com.veldania.souyue.utils.SYUserManager;
import com.veldania.souyue.utils.ThreadPoolUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click, list-item and HTTP callback target; every callback reads and writes the
 * same device, timer and scan fields, so changing one phase's values affects the others.
 */
@SuppressLint("HandlerLeak")
public class BleHomeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView bleHome_connect;
	private ListView bleFind_device_lv;
	private BleDeviceListAdapter mLeDeviceListAdapter;// 蓝牙设备适配器
	/**
	 * True while scanning or while a timed connect phase runs; the startTime loop stops as soon as
	 * it is cleared, so clearing it ends the current timer early.
	 */
	private boolean mScanning;// 扫描标志
	/**
	 * Tracks whether the search animation is running; bleSearchAnimation starts everything when it
	 * is false and stops everything when it is true.
	 */
	private boolean ble_connect_start;// 连接启动标志
	private FrameLayout ble_bg_flayout;
	private TextView bleFind_device_tv, bleSearch_device_tv, activity_bar_title;
	private TextView bleHome_middle;
	private Button bleSearch_device_bt, bleHome_bindclick_bt;
	private Button bleHome_againsearch_bt;
	/**
	 * Names already listed, used as a set so a device that advertises many times appears once;
	 * cleared on re-search.
	 */
	private HashMap<String, String> deviceHP = new HashMap<String, String>();
	/**
	 * Device picked in the list; null until a row is tapped and reset on each new search, and
	 * loadingListBlue only changes the layout while it is null.
	 */
	private BluetoothDevice device;
	private BleWrapper mBleWrapper;
	protected CRequestProcess mVolley;
	/**
	 * Services from the last discovery, needed by every later notifyBLE write.
	 */
	List<BluetoothGattService> BLEServices;

	private BleOpenUtils mBleOpenUtils;
	private CardLoadingHelper progressDialog;
	private AQuery aquery;

	/**
	 * type is the Handler message sent when the timer ends (2 for a scan, 3 for the time and bind
	 * phase); target is the second count at which the timer stops.
	 */
	private int type, target;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ble_home_activity);
		// 初始化BLE
		if (mBleWrapper == null) {
			mBleWrapper = new BleWrapper(BleHomeActivity.this, bleCallBack);
		}
		// 初始化BluetoothAdapter.
		if (!mBleWrapper.initialize()) {// 调用初始化方法
			SouYueToast.makeText(mContext, "初始化异常", 1000);
		}
		// Volley queue used by getBindDevice; replies come back to onHttpResponse or onHttpError.
		mVolley = new CRequestProcess(mContext, "TradeDiscover");
		// The loading view doubles as a state flag: callbacks check isShowLoading to know a bind
		// is still in progress.
		progressDialog = new CardLoadingHelper(mContext, findViewById(R.id.load_root_card), true);
		aquery = new AQuery(this);
		activity_bar_title = (TextView) findView(R.id.activity_bar_title);
		activity_bar_title.setText("蓝牙搜索");
		activity_bar_title.setTextColor(Color.WHITE);
		bleSearch_device_tv = (TextView) findView(R.id.blesearch_device_tv);// 顶部信息显示
		bleSearch_device_tv.setVisibility(View.INVISIBLE);
		bleHome_bindclick_bt = (Button) findView(R.id.ble_home_bindclick_bt);// 底部连接显示按钮
		// Stays hidden until a row is selected in onItemClick.
		bleHome_bindclick_bt.setVisibility(View.GONE);
		bleHome_bindclick_bt.setOnClickListener(this);
		bleHome_middle = (TextView) findView(R.id.ble_home_middle);// 中间开始显示
		bleHome_connect = (ImageView) findView(R.id.ble_home_connect);// 中间动画显示
		bleFind_device_lv = (ListView) findView(R.id.blefind_device_lv);// 设备显示
		mLeDeviceListAdapter = new BleDeviceListAdapter(BleHomeActivity.this);
		bleFind_device_lv.setAdapter(mLeDeviceListAdapter);
		bleFind_device_lv.setOnItemClickListener(BleHomeActivity.this);// 点击操作
		ble_bg_flayout = (FrameLayout) findView(R.id.ble_bg_flayout);// 背景图
		bleFind_device_tv = (TextView) findView(R.id.blefind_device_tv);// 当没有设备是提示用户
		bleSearch_device_bt = (Button) findView(R.id.blesearch_device_bt);// 搜索按钮
		bleSearch_device_bt.setOnClickListener(this);
		bleHome_againsearch_bt = (Button) findView(R.id.ble_home_againsearch_bt);
		bleHome_againsearch_bt.setOnClickListener(this);
		mBleOpenUtils = new BleOpenUtils(BleHomeActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the BLE connection whenever the activity leaves the screen, so a bind in progress
		// is dropped.
		mBleWrapper.close();
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// If getDevice returns null, the selection and buttons stay unchanged.
		device = mLeDeviceListAdapter.getDevice(position);// 把位置传给适配器并且获取device
		if (device != null) {
			mLeDeviceListAdapter.setSelectedPosition(position);// 把位置传给适配器并且改变颜色
			mLeDeviceListAdapter.notifyDataSetInvalidated();
			bleHome_againsearch_bt.setVisibility(View.GONE);
			bleHome_bindclick_bt.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.blesearch_device_tv:// 滚动搜索
			// This listener is attached only by loadingListBlue; the tap resets the layout only
			// once the timer has reached its target, so no scan or bind wait is counting.
			if (timeNum >= target) {
				bleHome_bindclick_bt.setVisibility(View.GONE);
				bleHome_againsearch_bt.setVisibility(View.VISIBLE);
				bleHome_againsearch_bt.setEnabled(true);
				bleHome_againsearch_bt.setBackgroundResource(R.drawable.ble_home_againsearch_click);
				// Passes 111 as the selected position and redraws, replacing the highlight of the
				// previous choice.
				mLeDeviceListAdapter.setSelectedPosition(111);// 把位置传给适配器并且改变颜色
				mLeDeviceListAdapter.notifyDataSetInvalidated();
			}
			break;
		case R.id.blesearch_device_bt:
			// Clears the old choice so loadingListBlue switches to the list layout when results
			// arrive.
			device = null;
			// Nothing happens if openBle returns false, and the search button stays enabled.
			if (mBleOpenUtils.openBle()) {// 判断蓝牙是否打开
				bleSearch_device_bt.setEnabled(false);
				bleSearch_device_bt.setBackgroundResource(R.drawable.ble_click_normal);
				bleSearch_device_tv.setVisibility(View.VISIBLE);
				bleSearchAnimation(true);
			}
			break;
		case R.id.ble_home_bindclick_bt:
			if (mBleOpenUtils.openBle()) {// 判断蓝牙是否打开
				if (mLeDeviceListAdapter.getCount() == 0 || device == null) {
					Toast.makeText(BleHomeActivity.this, "没有选择蓝牙设备,请选择", 0).show();
				} else {
					// A running scan is stopped first and timeNum is set to target, so the timer
					// loop exits and its message 2 finds mScanning false and shows no empty-list
					// toast.
					if (mScanning) {
						mBleWrapper.stopScanning();
						((AnimationDrawable) bleHome_connect.getDrawable()).stop();
						timeNum = target;
						mScanning = false;
					}
					// Closes any open GATT before the server check; the connect happens later in
					// onHttpResponse.
					mBleWrapper.close();
					progressDialog.showLoading();
					// Only the name is sent for the bound check; the address is used later for
					// connecting and binding.
					getBindDevice(device.getName());
				}
			}
			break;
		case R.id.ble_home_againsearch_bt:
			device = null;
			bleHome_againsearch_bt.setEnabled(false);
			bleHome_againsearch_bt.setBackgroundResource(R.drawable.ble_click_normal);
			ble_bg_flayout.setVisibility(View.VISIBLE);
			bleFind_device_tv.setVisibility(View.VISIBLE);
			bleFind_device_lv.setVisibility(View.GONE);
			bleSearch_device_tv.setVisibility(View.VISIBLE);
			// Reset so bleSearchAnimation below starts a fresh scan instead of toggling the
			// animation off.
			ble_connect_start = false;
			if (mScanning) {
				mBleWrapper.stopScanning();
				mBleWrapper.close();
			}
			// Both the name set and the adapter are emptied so previously seen devices can be
			// listed again.
			deviceHP.clear();
			mLeDeviceListAdapter.clear();// 清空数据
			mLeDeviceListAdapter.notifyDataSetChanged();// 重新绘制
			bleSearchAnimation(true);
			break;
		default:
			break;
		}
	}

	/**
	 * BleWrapper callbacks; a connect runs uiDeviceConnected, then uiAvailableServices, then the
	 * notification and write replies, and failure paths end in mHandler message 3 or the timer
	 * running out.
	 */
	private BleWrapperUiCallbacks bleCallBack = new BleWrapperUiCallbacks() {
		@SuppressLint("SimpleDateFormat")
		@Override
		public void uiAvailableServices(BluetoothGatt gatt, BluetoothDevice device,
				List<BluetoothGattService> services) {
			// 获取可得到的蓝牙服务
			timeNum = 0;
			// timeNum was just set to 0, so the running timer starts its count over and now stops
			// at 15 seconds with its existing type; startTime is not called here.
			target = 15;
			BLEServices = services;
			// Notification on the 8002 characteristic is registered before the first write so a
			// reply to it can be delivered.
			registerNotify(services);// 注册通知
			notifyBLE(BLEServices, BleUtils.HexString2Bytes("6e011200e0070a0d0000008f"));// 设置Notice通知
		}

		@Override
		public void uiGotNotificationStep(long StepNum) {
			// 获取步数信息
		}

		@Override
		public void uiDeviceConnected(BluetoothGatt gatt, BluetoothDevice device) {
			// 连接一个新的设备
			mBleWrapper.startServicesDiscovery();// 调用发现服务的方法
		}

		// Stops any scan, then reconnects once if SPORTINFOTAG contains 6e01; setting target to 22
		// makes a second disconnect skip the retry, and mScanning true keeps a running timer loop
		// going.
		@Override
		public void uiDeviceDisconnected(BluetoothGatt gatt, BluetoothDevice device) {
			// 蓝牙设备连接不上的时候
			if (mScanning) {
				((AnimationDrawable) bleHome_connect.getDrawable()).stop();
				mBleWrapper.stopScanning();
				mScanning = false;// 判断蓝牙扫描的状态
			}
			if (SPORTINFOTAG.contains("6e01") && target != 22) {
				mScanning = true;
				target = 22;
				mBleWrapper.close();
				// Waits 600 ms after close before connecting again, the same pause used by each
				// reconnect here.
				SystemClock.sleep(600);
				mBleWrapper.connect(device.getAddress());// 用设备地址来连接设备
			}
		}

		// Byte 2 of the notification is overwritten with the first byte BleUtils.HexString2Bytes
		// returns for "12", the bytes are hex-encoded two digits each, and the result replaces
		// SPORTINFOTAG and is written back; data shorter than three bytes throws and is only
		// printed.
		@Override
		public void uiGotNotificationUserInfo(byte[] data) {
			String Tag = "";
			try {
				data[2] = BleUtils.HexString2Bytes("12")[0];
				for (byte b : data) {
					Tag += getByteStr(b);
				}
				SPORTINFOTAG = Tag;
				if (SPORTINFOTAG != null) {
					notifyBLE(BLEServices, BleUtils.HexString2Bytes(SPORTINFOTAG));// 设置Notice通知
				} else {
					mBleWrapper.close();
					SystemClock.sleep(600);
					mBleWrapper.connect(device.getAddress());// 用设备地址来连接设备
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// A 0 reply while the spinner shows starts the server bind and resends SPORTINFOTAG; any
		// other value sets timeNum to target so the timer ends now and sends its message.
		@Override
		public void uiGotUserInfoBack(int data) {
			// 获取信息反馈
			if (data == 0 && progressDialog.isShowLoading()) {
				bindDevice(device.getName(), device.getAddress());
				notifyBLE(BLEServices, BleUtils.HexString2Bytes(SPORTINFOTAG));
			} else {
				timeNum = target;
			}
		}

		// Posts to the UI thread because showDeive changes the adapter and views.
		@Override
		public void uiDeviceFound(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
			runOnUiThread(new Runnable() {
				public void run() {
					showDeive(device, rssi);
				}
			});
		}

		// A nonzero reply goes through message 3, which retries or ends the bind.
		@Override
		public void uiChangeTimeBack(int data) {
			if (data != 0) {// 返回当数据不成功时
				mHandler.sendEmptyMessage(3);
			}
		}
	};
	/**
	 * Used by showDeive around its name check and insert into deviceHP.
	 */
	Lock lock = new ReentrantLock();

	/**
	 * Lists only devices with a non-null name starting with L28T that is not yet in deviceHP;
	 * added or not, message 1 is sent while the list has entries, so the list layout appears once
	 * a device is known.
	 */
	private void showDeive(BluetoothDevice device, int rssi) {
		lock.lock();
		if (device.getName() != null && !deviceHP.containsKey(device.getName())
				&& device.getName().startsWith("L28T")) {
			deviceHP.put(device.getName(), device.getName());
			mLeDeviceListAdapter.addDevice(device, rssi);// 把搜索的蓝牙设备添加到适配器里面
			mLeDeviceListAdapter.notifyDataSetChanged();
			if (mLeDeviceListAdapter.getCount() != 0) {
				mHandler.sendEmptyMessage(1);// 数据变换的时候
			}
			lock.unlock();
		} else {
			if (mLeDeviceListAdapter.getCount() != 0) {
				mHandler.sendEmptyMessage(1);// 数据变换的时候
			}
		}
	}

	private void getBindDevice(String deviceid) {
		CVolleyRequest request = new CVolleyRequest();
		// Passes method 1 and this activity as callback, so the reply reaches onHttpResponse or
		// onHttpError.
		request.setmMethod(1);
		request.addParams("userid", "");
		request.addParams("deviceid", deviceid);
		request.setUrl(TradeUrlConfig.BLE_BINDING_GET);
		request.setCallBack(this);
		mVolley.doRequest(request);
	}

	@Override
	public void onHttpError(CVolleyRequest request) {
		super.onHttpError(request);
		if (progressDialog != null) {
			progressDialog.goneLoading();
		}
		Toast.makeText(BleHomeActivity.this, "网络异常", 1000).show();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onHttpResponse(CVolleyRequest request) {
		super.onHttpResponse(request);
		HttpJsonResponse resp = (HttpJsonResponse) request.getResponse();
		JsonObject json = resp.json;
		String info = json.toString();
		try {
			// Only the bound-check URL is handled here; other replies are ignored.
			if (request.getUrl().equals(TradeUrlConfig.BLE_BINDING_GET)) {
				JSONObject mJsonObject = new JSONObject(info);
				JSONArray mJsonArray = mJsonObject.getJSONArray("data");
				// A non-empty data array means a binding exists for this name and the flow stops;
				// an empty one continues with the server's sysTime.
				if (mJsonArray.length() != 0) {
					Toast.makeText(BleHomeActivity.this, "该设备已被绑定", 1000).show();
					progressDialog.goneLoading();
				} else {
					String sysTime = mJsonObject.getString("sysTime");// 获取服务器时间
					// Starts the bind-phase timer: 25 seconds, then message 3.
					timeNum = 0;
					mScanning = true;
					type = 3;
					target = 25;
					startTime();
					// sysTime must match this pattern, or parse throws and the catch only prints,
					// leaving the already running timer to end in message 3.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date date = sdf.parse(sysTime);
					String bleStr = "6e0115";
					// The year is split into low and high bytes, low first: a year value of 515
					// gives y1 = 515 % 256 = 3 and y2 = (515 - 3) / 256 = 2, encoded 0302.
					int y1 = (date.getYear() + 1900) % 256;
					int y2 = ((date.getYear() + 1900) - y1) / 256;
					bleStr += getSIXTEEN(y1);
					bleStr += getSIXTEEN(y2);
					// getMonth is zero-based, hence the +1; every field goes through getSIXTEEN as
					// two hex digits.
					int month = date.getMonth();
					bleStr += getSIXTEEN(month + 1);
					int day = date.getDate();
					bleStr += getSIXTEEN(day);
					int hour = date.getHours();
					bleStr += getSIXTEEN(hour);
					int min = date.getMinutes();
					bleStr += getSIXTEEN(min);
					int sec = date.getSeconds();
					bleStr += getSIXTEEN(sec);
					// The frame is 6e0115, year low, year high, month, day, hour, minute, second,
					// then 8f; an hour of 9 and a minute of 30 add 09 and 1e.
					SPORTINFOTAG = bleStr + "8f";
					// Connecting starts the callback chain at uiDeviceConnected.
					mBleWrapper.connect(device.getAddress());// 通过设备地址连接设备
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		progressDialog.goneLoading();
		// Stops a running scan and its animation so no timer or scan outlives the back press.
		if (mScanning) {
			mScanning = false;
			mBleWrapper.stopScanning();
			((AnimationDrawable) bleHome_connect.getDrawable()).stop();
		}
	}

	/**
	 * Maps a signed byte to 0..255 before hex formatting: -1 becomes 255, giving ff, and 16 gives
	 * 10.
	 */
	private String getByteStr(byte b) {
		int zero = 0;
		if (b < 0) {
			zero = b + 256;
		} else {
			zero = b;
		}
		return getSIXTEEN(zero);
	}

	/**
	 * Pads single-digit hex to two characters, so 10 gives 0a; values above 255 give three or more
	 * digits, so callers pass byte-range values.
	 */
	private String getSIXTEEN(int num) {
		String str = Integer.toHexString(num);
		if (str.length() == 1) {
			str = "0" + str;
		}
		return str;
	}

	/**
	 * Checks every service whose UUID string contains 00006006, and in each registers the last
	 * characteristic whose UUID contains 00008002 for notifications.
	 */
	private void registerNotify(List<BluetoothGattService> services) {
		for (BluetoothGattService gattService : services) {
			if (gattService.getUuid().toString().contains("00006006")) {
				List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
				BluetoothGattCharacteristic notificationCharacteristic = null;
				for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
					if (gattCharacteristic.getUuid().toString().contains("00008002")) {
						notificationCharacteristic = gattCharacteristic;
					}
				}
				if (notificationCharacteristic != null) {
					mBleWrapper.setNotification8002Characteristic(notificationCharacteristic);
				}
			}
		}
	}

	/**
	 * Writes to the last characteristic containing 00008001 in the first matching service, then
	 * stops looking; resetting timeNum gives a running timer its full target again after each
	 * write.
	 */
	private void notifyBLE(List<BluetoothGattService> services, byte[] dataToWrite) {
		timeNum = 0;
		for (BluetoothGattService gattService : services) {
			if (gattService.getUuid().toString().contains("00006006")) {
				List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
				BluetoothGattCharacteristic writeCharacteristic = null;
				for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
					if (gattCharacteristic.getUuid().toString().contains("00008001")) {
						writeCharacteristic = gattCharacteristic;
					}
				}
				if (writeCharacteristic != null) {
					mBleWrapper.writeDataToCharacteristic(writeCharacteristic, dataToWrite);
				}
				break;
			}
		}
	}

	/**
	 * Posts the binding with the current user, device name and address; the reply reaches
	 * loadDataCallBack, which is passed as a method-name string, so renaming that method breaks
	 * the callback.
	 */
	public void bindDevice(String deviceId, String address) {
		User user = SYUserManager.getInstance().getUser();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", user.userId());
		params.put("syname", user.userName());// 设备对应的用户姓名
		params.put("address", address);
		params.put("deviceID", deviceId);
		AQueryHelper.loadOrHistoryData(aquery, TradeUrlConfig.BLE_BIND_DEVICE, params, BleHomeActivity.this,
				"loadDataCallBack", true);
	}

	public void loadDataCallBack(String url, File cacheFile, AjaxStatus status) {
		// A non-200 status skips to the cleanup at the end; the result is also ignored once the
		// spinner is hidden or the GATT is gone.
		if (status.getCode() == 200) {// 判断请求的状态
			if (progressDialog.isShowLoading() && mBleWrapper.getGatt() != null) {
				String jsonStr = TradeFileUtils.readDataFromFile(cacheFile);
				try {
					JSONObject jo = new JSONObject(jsonStr);
					String code = jo.getString("code");
					if (code.equals("600")) {
						Toast.makeText(BleHomeActivity.this, "参数不能为空", 1000).show();
					} else if (code.equals("702")) {
						Toast.makeText(BleHomeActivity.this, "该设备已被绑定", 1000).show();
					} else if (code.equals("200")) {
						progressDialog.goneLoading();
						Toast.makeText(BleHomeActivity.this, "绑定成功", 1000).show();
						// Stores the bound name and address, then passes them to BleSyncActivity
						// and finishes this activity.
						sysp.putString(PedUtils.getPerenceByName("ble_name"), device.getName());
						sysp.putString(PedUtils.getPerenceByName("ble_address"), device.getAddress());
						mBleWrapper.close();
						Intent intent = new Intent(BleHomeActivity.this, BleSyncActivity.class);
						intent.putExtra("BLENAME", device.getName());
						intent.putExtra("BLEADDRESS", device.getAddress());// 进入连接界面
						Log.i("BleHomeActivity", "mDeviceAddress" + device.getAddress());
						IntentHelper.startActivityWithAnim(BleHomeActivity.this, intent);
						finish();
					} else {
						Toast.makeText(BleHomeActivity.this, "绑定失败", 1000).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Runs on every outcome, so the spinner and animation stop for codes 600 and 702 and for
		// failures too.
		progressDialog.goneLoading();

		((AnimationDrawable) bleHome_connect.getDrawable()).stop();
	}

	/**
	 * Runs on the main looper: message 1 shows the list, 2 ends a scan, 3 handles a failed or
	 * timed-out time and bind phase.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				loadingListBlue();// 加载以得到的蓝牙
			} else if (msg.what == 2) {// 扫描计时结束
				((AnimationDrawable) bleHome_connect.getDrawable()).stop();
				// The toast appears only when the scan ran its full time with no device; a scan
				// cut short by the bind click has mScanning false.
				if (mLeDeviceListAdapter.getCount() == 0 && mScanning) {
					Toast.makeText(BleHomeActivity.this, "没有搜索到蓝牙设备,请重新搜索", 0).show();
					bleSearch_device_bt.setBackgroundResource(R.drawable.ble_click);
					bleSearch_device_tv.setVisibility(View.INVISIBLE);
					bleSearch_device_bt.setEnabled(true);
					ble_connect_start = false;
				} else {
					loadingListBlue();
				}
				if (mScanning) {
					mBleWrapper.stopScanning();// 停止扫描
					mScanning = false;
				}
			} else if (msg.what == 3) {// 时间没有获取到
				if (mBleWrapper.getGatt() != null) {
					mBleWrapper.close();
					SystemClock.sleep(600);
				}
				// A first failure at target 25 retries once with a 35-second timer and a new
				// connect; startTime does nothing if the old timer is still counting, which then
				// continues to the new target. Any other target ends the bind.
				if (target == 25) {
					timeNum = 0;
					target = 35;
					startTime();
					mBleWrapper.connect(device.getAddress());
				} else {
					if (progressDialog.isShowLoading()) {
						Toast.makeText(BleHomeActivity.this, "绑定失败，请重试", 0).show();
					}
					progressDialog.goneLoading();
				}
			}
		}
	};

	/**
	 * Keeps to one timer thread; the thread clears it just before sending its message.
	 */
	private boolean inTime = false;
	/**
	 * Seconds counted by the timer; other code sets it to target to end the wait or to 0 to
	 * restart it.
	 */
	private int timeNum = 0;

	/**
	 * Counts one second per loop on the thread pool until timeNum reaches target or mScanning is
	 * cleared, then sends mHandler the current type; target and type are read live, so changing
	 * them while it runs alters when it stops and which message is sent.
	 */
	private void startTime() {
		if (!inTime) {
			inTime = true;
			ThreadPoolUtil.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					while (timeNum < target && mScanning) {
						timeNum++;
						SystemClock.sleep(1000);
					}
					inTime = false;
					timeNum = target;
					mHandler.sendEmptyMessage(type);
				}
			});
		}
	}

	// 加载以发现的蓝牙
	private void loadingListBlue() {
		// Changes the layout only before a device is picked, so a selection is not reset when more
		// scan results arrive.
		if (device == null) {
			bleSearch_device_bt.setVisibility(View.GONE);
			bleHome_againsearch_bt.setVisibility(View.VISIBLE);
			bleHome_againsearch_bt.setEnabled(true);
			bleHome_againsearch_bt.setBackgroundResource(R.drawable.ble_home_againsearch_click);
			bleHome_bindclick_bt.setVisibility(View.GONE);
			// From here the top text is tappable and onClick can reset the selection.
			bleSearch_device_tv.setOnClickListener(this);
			ble_bg_flayout.setVisibility(View.GONE);
			bleSearch_device_tv.setText("选择设备");
			bleFind_device_tv.setVisibility(View.INVISIBLE);
			bleFind_device_lv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Toggles on ble_connect_start: when off it starts the animation, scanning and a 10-second
	 * timer that sends message 2; when on it stops scanning and the animation.
	 */
	private void bleSearchAnimation(Boolean enable) {
		if (bleHome_connect != null) {
			// A fresh drawable is set each time so start and stop act on the current animation.
			bleHome_connect.setImageDrawable(getResources().getDrawable(R.drawable.ble_connect_anim));
		}
		if (!ble_connect_start) {
			((AnimationDrawable) bleHome_connect.getDrawable()).start();
			ble_connect_start = true;
			bleHome_middle.setBackgroundResource(R.drawable.ble_middle_blue_bg);
			timeNum = 0;
			mScanning = true;
			type = 2;
			target = 10;
			startTime();
			mBleWrapper.startScanning();
		} else {
			if (mScanning && ble_connect_start) {
				mBleWrapper.stopScanning();
				mScanning = false;
			}
			ble_connect_start = false;
			((AnimationDrawable) bleHome_connect.getDrawable()).stop();
			bleHome_middle.setBackgroundResource(R.drawable.ble_middle_white);
		}
	}

	/**
	 * Static, so the last frame outlives this activity instance; replaced by onHttpResponse and
	 * uiGotNotificationUserInfo and checked for 6e01 on disconnect.
	 */
	private static String SPORTINFOTAG = "6e0114018f";

}
