package com.ixreno.tool;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * 蓝牙开关检查：已打开返回 true；未打开时请求用户打开并返回 false
 */
public class BleOpenUtils {

	public static final int REQUEST_ENABLE_BT = 1;

	private final Activity activity;

	public BleOpenUtils(Activity activity) {
		this.activity = activity;
	}

	public boolean openBle() {
		if (activity == null) {
			return false;
		}
		if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(activity, "本机不支持蓝牙4.0", Toast.LENGTH_SHORT).show();
			return false;
		}
		BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
		if (adapter == null) {
			Toast.makeText(activity, "本机没有蓝牙", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (adapter.isEnabled()) {
			return true;
		}
		try {
			activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
		} catch (SecurityException e) {
			Toast.makeText(activity, "请打开蓝牙", Toast.LENGTH_SHORT).show();
		}
		return false;
	}
}
