package com.veldania.souyue.im.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.veldania.souyue.content.ShareContent;

/**
 * 短信分享：打开系统短信编辑页，正文为标题、内容和链接
 */
public class SMSUtils {
    private Activity activity;

    public SMSUtils(Activity activity) {
        this.activity = activity;
    }

    public void sendShareMessage(ShareContent content) {
        StringBuilder body = new StringBuilder();
        if (content.getTitle() != null) {
            body.append(content.getTitle());
        }
        if (content.getContent() != null) {
            body.append(" ").append(content.getContent());
        }
        if (content.getUrl() != null) {
            body.append(" ").append(content.getUrl());
        }
        // "smsto:" with no number opens the compose screen with no recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        // trim removes the leading space when the title is null. For example, no title, "C" and
        // "U" give "C U".
        intent.putExtra("sms_body", body.toString().trim());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app handles SMS compose.
            Toast.makeText(activity, "无法发送短信", Toast.LENGTH_SHORT).show();
        }
    }
}
