package com.veldania.souyue.share;

import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.content.ShareContent;

/**
 * 分享到微信：以网页形式分享链接，isFriends 为 true 时发到朋友圈
 */
public class ShareByWeixin {
    private static ShareByWeixin instance;
    private IWXAPI api;

    private ShareByWeixin() {
        // The API is created once, on the application context, so it holds no activity.
        api = WXAPIFactory.createWXAPI(MainApplication.getInstance());
    }

    public static synchronized ShareByWeixin getInstance() {
        if (instance == null) {
            instance = new ShareByWeixin();
        }
        return instance;
    }

    public void share(ShareContent content, boolean isFriends) {
        // This is checked on every share, so installing WeChat while the app runs is picked up.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(MainApplication.getInstance(), "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        api.shareWebPage(content.getUrl(), content.getTitle(), content.getContent(), content.getImage(), isFriends);
    }
}
