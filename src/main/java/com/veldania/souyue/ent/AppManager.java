package com.veldania.souyue.ent;

import android.app.Activity;

import java.util.Stack;

/**
 * 企业模块的 Activity 栈
 */
public class AppManager {

	/**
	 * Static, so every caller shares the same stack.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 结束并移出栈；已结束的 Activity 只移出
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			// An activity that is already finishing is only removed, not finished again.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public void finishAllActivity() {
		// Each pass finishes and removes the current top activity until the stack is empty.
		while (!activityStack.isEmpty()) {
			finishActivity(activityStack.peek());
		}
	}
}
