package com.veldania.souyue.trade.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：数据保存在 mDatas 中，子类实现 getView
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {

	/**
	 * This list is never reassigned. setDatas copies into it, so the caller's list is not held.
	 */
	protected List<T> mDatas = new ArrayList<T>();

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 替换全部数据并刷新 */
	public void setDatas(List<T> datas) {
		mDatas.clear();
		if (datas != null) {
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	/**
	 * This returns the live list, so changes made through it need notifyDataSetChanged.
	 */
	public List<T> getDatas() {
		return mDatas;
	}

	/** 清空数据并刷新 */
	public void clearData() {
		mDatas.clear();
		notifyDataSetChanged();
	}
}
