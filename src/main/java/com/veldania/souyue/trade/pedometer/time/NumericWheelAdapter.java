package com.veldania.souyue.trade.pedometer.time;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 数字滚轮适配器：第 index 项显示 minValue + index，后面接上 textType（如 "年"、"月"）
 */
public class NumericWheelAdapter implements WheelViewAdapter, WheelAdapter {

	protected Context context;
	private int minValue;
	private int maxValue;
	/** 文字大小，单位 sp */
	private int textSize = 24;
	private int textColor = 0xFF585858;
	/** 数字后的单位文字 */
	private String textType = "";
	private List<DataSetObserver> datasetObservers;

	/**
	 * Both bounds are inclusive: 1 to 12 gives 12 items. When max < min the count is zero or
	 * negative.
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/**
	 * Sends no change event, so it only applies to views bound after the call.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextType(String textType) {
		// Null becomes "" so getMaximumLength can take its length. Observers are notified so a
		// WheelView measures its item height again.
		this.textType = textType == null ? "" : textType;
		notifyDataChangedEvent();
	}

	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return (minValue + index) + textType;
		}
		return null;
	}

	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setLines(1);
		// 6dp above and below. This padding is part of the item height WheelView measures.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
				context.getResources().getDisplayMetrics());
		view.setPadding(0, pad, 0, pad);
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// convertView is reused only when it is a TextView.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		CharSequence text = getItemText(index);
		view.setText(text == null ? "" : text);
		configureTextView(view);
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// No placeholder view is drawn for empty positions.
		return null;
	}

	@Override
	public String getItem(int index) {
		CharSequence text = getItemText(index);
		return text == null ? null : text.toString();
	}

	@Override
	public int getMaximumLength() {
		// For min -5 and max 12: 12 has 2 digits, plus 1 for the minus sign, so 3 plus the unit
		// length. This can exceed the longest real text.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int len = Integer.toString(max).length();
		if (minValue < 0) {
			len++;
		}
		return len + textType.length();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// The list is created on first registration, so notifying before any observer exists does
		// nothing.
		if (datasetObservers == null) {
			datasetObservers = new LinkedList<DataSetObserver>();
		}
		datasetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (datasetObservers != null) {
			datasetObservers.remove(observer);
		}
	}

	protected void notifyDataChangedEvent() {
		if (datasetObservers != null) {
			for (DataSetObserver observer : datasetObservers) {
				observer.onChanged();
			}
		}
	}
}
