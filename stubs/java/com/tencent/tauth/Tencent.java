/*
 * Stand-in for the Tencent QQ SDK's Tencent class (the SDK is not available). It takes the share
 * Bundle ShareByTencentQQ / ShareByTencentQQZone build and passes it to the QQ or QZone client
 * with a send intent.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String QZONE_PACKAGE = "com.qzone";

    public static final String SHARE_TITLE = "title";
    public static final String SHARE_SUMMARY = "summary";
    public static final String SHARE_TARGET_URL = "targetUrl";
    public static final String SHARE_IMAGE_URL = "imageUrl";

    private static Tencent instance;

    public static synchronized Tencent createInstance() {
        if (instance == null) {
            instance = new Tencent();
        }
        return instance;
    }

    /**
     * The QQ SDK's shareToQQ takes an IUiListener for the outcome. Here the return value only says
     * whether the client opened.
     */
    public boolean shareToQQ(Activity activity, Bundle params) {
        return send(activity, QQ_PACKAGE, params);
    }

    public boolean shareToQzone(Activity activity, Bundle params) {
        return send(activity, QZONE_PACKAGE, params);
    }

    private boolean send(Activity activity, String pkg, Bundle params) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(pkg);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getString(SHARE_TITLE));
        String summary = params.getString(SHARE_SUMMARY);
        intent.putExtra(Intent.EXTRA_TEXT, (summary == null ? "" : summary + " ") + params.getString(SHARE_TARGET_URL));
        intent.putExtras(params);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
