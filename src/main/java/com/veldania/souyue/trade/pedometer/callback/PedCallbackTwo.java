/*
 * Callback receiving steps, calories, distance and elapsed time together.
 */
package com.veldania.souyue.trade.pedometer.callback;

/**
 * 功  能：计步服务回调
 */
public interface PedCallbackTwo {
	void stepValueChangedTwo(int step, float calory, float distance);

	void timeValueChangedTwo(long timeInfo);
}
