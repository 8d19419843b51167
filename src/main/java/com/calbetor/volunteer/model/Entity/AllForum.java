/*
 * Announcement item filled by Gson reflection; it has only getters, so values come only from
 * parsed JSON.
 */
package com.calbetor.volunteer.model.Entity;

/**
 * 论坛公告 / 志愿头条
 */
public class AllForum {

    private String ad_name;
    private String ad_link;
    private String pubTime;

    public String getAd_name() {
        return ad_name;
    }

    public String getAd_link() {
        return ad_link;
    }

    public String getPubTime() {
        return pubTime;
    }
}
