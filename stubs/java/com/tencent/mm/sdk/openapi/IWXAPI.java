/*
 * Stand-in for the WeChat Open SDK's IWXAPI (the SDK is not available): the web page share that
 * ShareByWeixin uses.
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public interface IWXAPI {

    boolean isWXAppInstalled();

    /**
     * 分享网页；timeline 为 true 时发到朋友圈，否则发给好友
     */
    boolean shareWebPage(String url, String title, String description, Bitmap thumb, boolean timeline);
}
