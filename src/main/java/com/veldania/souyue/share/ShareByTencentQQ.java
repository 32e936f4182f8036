package com.veldania.souyue.share;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.tauth.Tencent;
import com.veldania.souyue.content.ShareContent;

/**
 * 分享给 QQ 好友：标题、摘要、链接和图片地址
 */
public class ShareByTencentQQ {
    private static ShareByTencentQQ instance;

    private ShareByTencentQQ() {
    }

    public static synchronized ShareByTencentQQ getInstance() {
        if (instance == null) {
            instance = new ShareByTencentQQ();
        }
        return instance;
    }

    /**
     * QQ 和 QQ 空间共用的分享参数
     */
    static Bundle getShareParams(ShareContent content) {
        Bundle params = new Bundle();
        params.putString(Tencent.SHARE_TITLE, content.getTitle());
        params.putString(Tencent.SHARE_SUMMARY, content.getContent());
        params.putString(Tencent.SHARE_TARGET_URL, content.getUrl());
        params.putString(Tencent.SHARE_IMAGE_URL, content.getPicUrl());
        return params;
    }

    public void share(Activity activity, ShareContent content) {
        // The toast is shown whenever shareToQQ returns false, whatever the reason.
        if (!Tencent.createInstance().shareToQQ(activity, getShareParams(content))) {
            Toast.makeText(activity, "未安装QQ", Toast.LENGTH_SHORT).show();
        }
    }
}
