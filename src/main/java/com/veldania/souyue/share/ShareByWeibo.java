package com.veldania.souyue.share;

import android.app.Activity;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.veldania.souyue.content.ShareContent;

/**
 * 分享到新浪微博：正文为标题、内容和链接，配图作为图片附件
 */
public class ShareByWeibo {
    private static ShareByWeibo instance;

    private ShareByWeibo() {
    }

    public static synchronized ShareByWeibo getInstance() {
        if (instance == null) {
            instance = new ShareByWeibo();
        }
        return instance;
    }

    /**
     * 返回的 SsoHandler 需要在 onActivityResult 里接收 authorizeCallBack
     */
    public SsoHandler share(Activity activity, ShareContent content) {
        SsoHandler ssoHandler = new SsoHandler(activity);
        // Each present part is followed by a space, and trim drops the trailing one. For example,
        // title "A", content "B" and a null url give "A B".
        StringBuilder text = new StringBuilder();
        if (content.getTitle() != null) {
            text.append(content.getTitle()).append(" ");
        }
        if (content.getContent() != null) {
            text.append(content.getContent()).append(" ");
        }
        if (content.getUrl() != null) {
            text.append(content.getUrl());
        }
        // If all three parts are null, the text is empty and only the image goes out.
        ssoHandler.share(text.toString().trim(), content.getTempImageFile());
        return ssoHandler;
    }
}
