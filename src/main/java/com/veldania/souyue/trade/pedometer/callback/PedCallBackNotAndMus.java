/*
 * Callback that receives a single on or off switch value.
 */
package com.veldania.souyue.trade.pedometer.callback;

public interface PedCallBackNotAndMus {
	public void switchNotAndMus(boolean boo);
}
