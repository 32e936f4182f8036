package com.veldania.souyue.countUtils;

import android.content.Context;

/**
 * 应用信息
 */
public class AppInfoUtils {

    /**
     * 当前应用包名，用于拼接应用内广播的 action（如 "&lt;包名&gt;.step.action"）
     */
    public static String getPackageName(Context context) {
        // Returns the app's package name; callers append the action suffix themselves.
        return context.getPackageName();
    }
}
