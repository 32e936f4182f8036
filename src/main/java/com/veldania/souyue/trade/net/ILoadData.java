package com.veldania.souyue.trade.net;

import com.androidquery.callback.AjaxStatus;

import java.io.File;

/**
 * AQueryHelper.loadOrHistoryData 的回调：加载数据，并接收网络或缓存文件
 */
public interface ILoadData {
	void loadOrHistoryData();

	/**
	 * file holds the body read from the network or from the cache; check status before reading it.
	 */
	void onloadOrHistoryDataCallback(String url, File file, AjaxStatus status);
}
