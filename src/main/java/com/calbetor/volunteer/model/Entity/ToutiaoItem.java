package com.calbetor.volunteer.model.Entity;

/**
 * 头条新闻条目
 */
public class ToutiaoItem {

    private String title;
    private String date;
    private String url;
    private String thumbnail_pic_s;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail_pic_s() {
        return thumbnail_pic_s;
    }
}
