package com.veldania.souyue.net;

import com.androidquery.callback.AjaxStatus;

/**
 * 老接口 Http 的错误回调：method 是出错的接口名
 */
public interface IHttpListener {
	/**
	 * methodName names the old call that failed, and status is its AjaxStatus.
	 */
	void onHttpError(String methodName, AjaxStatus status);
}
