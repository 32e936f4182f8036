package com.veldania.souyue.utils;

import android.app.Activity;

import java.util.LinkedList;

/**
 * 打开的 Activity 栈，用于退出应用和取得当前界面
 */
public class VeldaNiaActivityMgr {

	private static VeldaNiaActivityMgr instance;

	/** 按打开顺序保存，最后一个为当前界面 */
	public LinkedList<Activity> acys = new LinkedList<Activity>();

	public static synchronized VeldaNiaActivityMgr getInstance() {
		if (instance == null) {
			instance = new VeldaNiaActivityMgr();
		}
		return instance;
	}

	public synchronized void add(Activity activity) {
		if (activity != null) {
			acys.remove(activity);
			acys.add(activity);
		}
	}

	/** 未登记的 Activity 也可以调用 */
	public synchronized void remove(Activity activity) {
		if (activity != null) {
			acys.remove(activity);
		}
	}

	/** 关闭全部界面 */
	public synchronized void exit() {
		LinkedList<Activity> copy = new LinkedList<Activity>(acys);
		acys.clear();
		for (Activity a : copy) {
			if (a != null && !a.isFinishing()) {
				a.finish();
			}
		}
	}
}
