package com.veldania.souyue.circle.model;

import java.io.Serializable;

/**
 * 分享到 IM 的帖子内容（随 Intent 传给 IMShareActivity）
 */
public class Posts implements Serializable {
    /**
     * Serializable so it can travel as an Intent extra. Every field is a String and stays null
     * until set.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String image_url;
    private String keyword;
    private String srpId;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSrpId() {
        return srpId;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
