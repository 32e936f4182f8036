/*
 * Stand-in for the WeChat Open SDK's WXAPIFactory (the SDK is not available). The IWXAPI it
 * creates passes the shared page to the WeChat client with a send intent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

public class WXAPIFactory {
    public static final String WX_PACKAGE = "com.tencent.mm";

    /**
     * This stub takes no app id and registers nothing, unlike the WeChat SDK's
     * createWXAPI(context, appId).
     */
    public static IWXAPI createWXAPI(final Context context) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    appContext.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean shareWebPage(String url, String title, String description, Bitmap thumb, boolean timeline) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(WX_PACKAGE);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putExtra(Intent.EXTRA_TEXT, (description == null ? "" : description + " ") + url);
                intent.putExtra("timeline", timeline);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    appContext.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }
        };
    }
}
