/*
 * Shares content outside the app by email or SMS, each method first recording a page view through
 * Http.pv with a channel label and the content URL. Email builds an ACTION_SEND intent and lets
 * the user pick a mail app; SMS hands the content to SMSUtils.
 */
package com.veldania.souyue.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.content.ShareContent;
import com.veldania.souyue.im.util.SMSUtils;
import com.veldania.souyue.net.Http;

import java.io.File;

/**
 * 通过邮件或短信分享
 */
public class ShareByEmailOrOther {

    /**
     * 邮件分享
     */
    public static void shareByEmail(Activity activity, ShareContent shareContent) {
        new Http(activity).pv("mail", shareContent.getUrl());

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("application/emma+xml");
        // A dimensionalcode of 1 sends the code text with the code image attached; any other value
        // sends the title, the HTML-rendered email body and the temporary image.
        if (shareContent.getDimensionalcode() == 1) {
            i.putExtra(Intent.EXTRA_SUBJECT, shareContent.getCodeContent(0));
            i.putExtra(Intent.EXTRA_TEXT, shareContent.getCodeContent());
            File file = shareContent.getDimensionalCodeFile();
            // A null file sends the message without an attachment.
            if (file != null) {
                i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
        } else {
            i.putExtra(Intent.EXTRA_SUBJECT, shareContent.getTitle());
            i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareContent.getEmailContent()));
            File file = shareContent.getTempImageFile();
            if (file != null) {
                i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
        }
        String emailDescription = MainApplication.getInstance().getString(R.string.choose_email_description);
        // The chooser lists apps that handle the intent, titled with the localized description.
        activity.startActivity(Intent.createChooser(i, emailDescription));
    }

    /**
     * 短信分享
     */
    public static void shareBySMS(Activity activity, ShareContent shareContent) {
        new Http(activity).pv("sms", shareContent.getUrl());
        new SMSUtils(activity).sendShareMessage(shareContent);
    }
}
