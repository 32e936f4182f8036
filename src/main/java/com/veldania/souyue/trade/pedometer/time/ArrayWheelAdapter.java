package com.veldania.souyue.trade.pedometer.time;

import android.content.Context;

/**
 * 数组滚轮适配器：第 index 项显示 items[index]
 */
public class ArrayWheelAdapter<T> extends NumericWheelAdapter {

	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		// Indices run from 0 to length - 1, so an empty array gives a count of 0.
		super(context, 0, items.length - 1);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.length) {
			T item = items[index];
			// A null entry shows as "", while an index out of range returns null.
			return item == null ? "" : item.toString();
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		int max = 0;
		for (T item : items) {
			if (item != null) {
				// Null entries are ignored. The result is 0 when the array is empty or all null.
				max = Math.max(max, item.toString().length());
			}
		}
		return max;
	}
}
