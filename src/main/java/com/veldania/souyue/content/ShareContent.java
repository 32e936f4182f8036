package com.veldania.souyue.content;

import android.graphics.Bitmap;

import com.veldania.souyue.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 一次分享的内容：标题、链接、配图、正文和图片地址，供各分享方式取用
 */
public class ShareContent {

    private String title;
    private String url;
    private Bitmap image;
    private String content;
    private String picUrl;
    private String keyword;
    private String srpId;
    /**
     * 为 1 时按二维码分享（邮件正文用 getCodeContent，附件为二维码图）
     */
    private int dimensionalcode;

    /**
     * This constructor leaves keyword and srpId null and dimensionalcode 0. None of the three has
     * a setter.
     */
    public ShareContent(String title, String url, Bitmap image, String content, String picUrl) {
        this.title = title;
        this.url = url;
        this.image = image;
        this.content = content;
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSrpId() {
        return srpId;
    }

    public int getDimensionalcode() {
        return dimensionalcode;
    }

    /**
     * 二维码分享的正文：内容加链接
     */
    public String getCodeContent() {
        // Null parts become empty. Example: content "Hi" with url "u" gives "Hi u"; with a null
        // url it gives "Hi".
        return (content == null ? "" : content) + (url == null ? "" : " " + url);
    }

    /**
     * 二维码分享的标题（邮件主题）；type 为 0 时取标题，否则同 getCodeContent()
     */
    public String getCodeContent(int type) {
        // Type 0 returns the title, which may be null. Other types never return null.
        if (type == 0) {
            return title;
        }
        return getCodeContent();
    }

    /**
     * 邮件正文（HTML）：正文和可点击的链接
     */
    public String getEmailContent() {
        StringBuilder sb = new StringBuilder();
        if (content != null) {
            sb.append(content);
        }
        // A null or empty url adds no link line.
        if (url != null && url.length() > 0) {
            sb.append("<br/><a href=\"").append(url).append("\">").append(url).append("</a>");
        }
        return sb.toString();
    }

    /**
     * 配图写到缓存目录的文件，作为附件；没有配图时返回 null
     */
    public File getTempImageFile() {
        // The fixed name means each call overwrites the previous temp image.
        return saveImage("share_temp.jpg", Bitmap.CompressFormat.JPEG);
    }

    /**
     * 二维码图写到缓存目录的文件；没有图时返回 null
     */
    public File getDimensionalCodeFile() {
        // PNG keeps the code image lossless. The quality value 90 is ignored for PNG.
        return saveImage("share_code.png", Bitmap.CompressFormat.PNG);
    }

    private File saveImage(String name, Bitmap.CompressFormat format) {
        if (image == null) {
            return null;
        }
        // The external cache dir is null when external storage is unavailable, so the internal
        // cache is used instead.
        File dir = MainApplication.getInstance().getExternalCacheDir();
        if (dir == null) {
            dir = MainApplication.getInstance().getCacheDir();
        }
        File file = new File(dir, name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            image.compress(format, 90, fos);
            fos.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure returns null, the same as having no image.
            return null;
        } finally {
            // The stream is closed on every path. A failing close is ignored, and the result
            // already decided above stands.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
