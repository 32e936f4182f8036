package com.ixreno.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.huayhw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描到的蓝牙设备列表，选中的一行高亮显示
 */
@SuppressLint("NewApi")
public class BleDeviceListAdapter extends BaseAdapter {

	private List<BluetoothDevice> mDevices;
	private List<Integer> mRSSIs;
	private LayoutInflater mInflater;
	/** 选中的行，不在列表范围内（如 111）表示没有选中 */
	private int selectedPosition = -1;

	public BleDeviceListAdapter(Activity parent) {
		mInflater = parent.getLayoutInflater();
		mDevices = new ArrayList<BluetoothDevice>();
		mRSSIs = new ArrayList<Integer>();
	}

	/**
	 * 添加设备；已在列表中的设备只更新信号强度
	 */
	public void addDevice(BluetoothDevice device, int rssi) {
		int index = mDevices.indexOf(device);
		if (index < 0) {
			mDevices.add(device);
			mRSSIs.add(rssi);
		} else {
			mRSSIs.set(index, rssi);
		}
	}

	public BluetoothDevice getDevice(int index) {
		if (index < 0 || index >= mDevices.size()) {
			return null;
		}
		return mDevices.get(index);
	}

	public int getRssi(int index) {
		return mRSSIs.get(index);
	}

	public void clear() {
		mDevices.clear();
		mRSSIs.clear();
		selectedPosition = -1;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return mDevices.size();
	}

	@Override
	public Object getItem(int position) {
		return getDevice(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FieldReferences fields;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ble_device_list_item, null);
			fields = new FieldReferences();
			fields.deviceName = (TextView) convertView.findViewById(R.id.ble_device_name);
			fields.deviceAddress = (TextView) convertView.findViewById(R.id.ble_device_address);
			fields.deviceRssi = (TextView) convertView.findViewById(R.id.ble_device_rssi);
			convertView.setTag(fields);
		} else {
			fields = (FieldReferences) convertView.getTag();
		}

		BluetoothDevice device = mDevices.get(position);
		int rssi = mRSSIs.get(position);
		String name = null;
		try {
			name = device.getName();
		} catch (SecurityException e) {
			name = null;
		}
		fields.deviceName.setText(name == null || name.length() == 0 ? "未知设备" : name);
		fields.deviceAddress.setText(device.getAddress());
		fields.deviceRssi.setText(rssi + " dBm");

		// 选中的行蓝底白字，其余白底深色字（行会复用，两种情况都要设置）
		if (position == selectedPosition) {
			convertView.setBackgroundColor(Color.parseColor("#2d9ae8"));
			fields.deviceName.setTextColor(Color.WHITE);
			fields.deviceAddress.setTextColor(Color.WHITE);
			fields.deviceRssi.setTextColor(Color.WHITE);
		} else {
			convertView.setBackgroundColor(Color.WHITE);
			fields.deviceName.setTextColor(Color.parseColor("#333333"));
			fields.deviceAddress.setTextColor(Color.parseColor("#7e7e7e"));
			fields.deviceRssi.setTextColor(Color.parseColor("#7e7e7e"));
		}
		return convertView;
	}

	private class FieldReferences {
		TextView deviceName;
		TextView deviceAddress;
		TextView deviceRssi;
	}
}
