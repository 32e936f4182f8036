/*
 * Stand-in for the Sina Weibo SDK's SsoHandler (the SDK is not available). It takes the text and
 * image ShareByWeibo hands it, passes them to the Weibo client with a send intent, and reports the
 * client's result when the activity result comes back through authorizeCallBack.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

public class SsoHandler {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final int REQUEST_CODE_SHARE = 32973;

    private Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * 交给微博客户端发布；客户端不存在时返回 false
     */
    public boolean share(String text, File image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WEIBO_PACKAGE);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        } else {
            intent.setType("text/plain");
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_SHARE);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未安装微博客户端", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * This stub only toasts the share outcome. In the Weibo SDK this call finishes the SSO login
     * and informs the auth listener.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SHARE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "分享已取消", Toast.LENGTH_SHORT).show();
        }
    }
}
