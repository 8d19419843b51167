package com.calbetor.volunteer.model.Entity;

/**
 * 消息，newsId 为 0 时没有详情页。
 */
public class MessageBean {

    private int newsId;
    private String title;
    private String createDate;

    public int getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }
}
