package com.veldania.souyue.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM 卡信息
 */
public class TelephonyInfo {

	/** TelephonyManager.getSimState()，取不到时为 SIM_STATE_UNKNOWN */
	public static int getSimState(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
		} catch (Exception e) {
			return TelephonyManager.SIM_STATE_UNKNOWN;
		}
	}
}
