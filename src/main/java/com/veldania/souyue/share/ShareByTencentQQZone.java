package com.veldania.souyue.share;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.tauth.Tencent;
import com.veldania.souyue.content.ShareContent;

/**
 * 分享到 QQ 空间
 */
public class ShareByTencentQQZone {
    private static ShareByTencentQQZone instance;

    private ShareByTencentQQZone() {
    }

    public static synchronized ShareByTencentQQZone getInstance() {
        if (instance == null) {
            instance = new ShareByTencentQQZone();
        }
        return instance;
    }

    public void share(Activity activity, ShareContent content) {
        // This reuses the QQ bundle, so QQ and QQ Zone always send the same title, summary, link
        // and image. The toast is shown whenever the call returns false.
        if (!Tencent.createInstance().shareToQzone(activity, ShareByTencentQQ.getShareParams(content))) {
            Toast.makeText(activity, "未安装QQ空间", Toast.LENGTH_SHORT).show();
        }
    }
}
