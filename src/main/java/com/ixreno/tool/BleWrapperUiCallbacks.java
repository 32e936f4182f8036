package com.ixreno.tool;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;

import java.util.List;

/**
 * BleWrapper 的回调。扫描、连接和 GATT 回调都在蓝牙线程上调用，界面更新请自己切到主线程。
 */
public interface BleWrapperUiCallbacks {

	/** 扫描到设备 */
	void uiDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);

	/** 已连接上设备（随后应调用 startServicesDiscovery） */
	void uiDeviceConnected(BluetoothGatt gatt, BluetoothDevice device);

	/** 连接断开 */
	void uiDeviceDisconnected(BluetoothGatt gatt, BluetoothDevice device);

	/** 服务发现完成 */
	void uiAvailableServices(BluetoothGatt gatt, BluetoothDevice device, List<BluetoothGattService> services);

	/** 手环回复的当前步数 */
	void uiGotNotificationStep(long stepNum);

	/** 手环回复的用户信息整包 */
	void uiGotNotificationUserInfo(byte[] data);

	/** 写用户信息的结果，0 为成功 */
	void uiGotUserInfoBack(int data);

	/** 同步时间的结果，0 为成功 */
	void uiChangeTimeBack(int data);
}
