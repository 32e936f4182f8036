package com.veldania.souyue.activity;

/**
 * 列表滑到底部要下一页：start 为列表已有的条数
 */
public interface LoadingDataListener {
	void loadDataMore(int start, String type);
}
