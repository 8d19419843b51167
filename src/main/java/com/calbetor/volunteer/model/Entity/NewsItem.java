package com.calbetor.volunteer.model.Entity;

import java.util.List;

/**
 * 首页新闻与论坛首页共用的条目。
 * docType: 0 轮播，1 专题，2 新闻/公告，3 频道，4/5/8/9/10 论坛各类条目
 */
public class NewsItem extends BaseBean {

    private int docType;
    private String title;
    private String date;
    private List<String> images;
    private List<String> url;
    private String imagest;     //逗号分隔的图片地址
    private String touxiang;    //头像
    private String sex;
    private String customerName;
    private String content;
    private int count;          //评论数
    private int customer;       //发帖人id
    private int docId;          //帖子id

    public int getDocType() {
        return docType;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getUrl() {
        return url;
    }

    public String getImagest() {
        return imagest;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public String getSex() {
        return sex;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public int getCustomer() {
        return customer;
    }

    public int getDocId() {
        return docId;
    }
}
