/*
 * Callback for step count, elapsed time and stopping an animation.
 */
package com.veldania.souyue.trade.pedometer.callback;

public interface PedCallBack {
	public void stepValueChanged(long info);
	public void timeValueChanged(long timeInfo);
	public void stopAnim();
}
