/*
 * Describes a community activity with title, date, link, place, counts and type; the fields are
 * public and also have getters and setters.
 */
package com.calbetor.volunteer.model.Entity;

/**
 * 社区活动
 */
public class VolActivityBean extends BaseBean {

    public String title;
    /**
     * date is text, so comparing activities by date relies on the string format.
     */
    public String date;
    public String url;
    public String fm;
    public String notice_place;
    /**
     * nCount's accessors are getnCount and setnCount, keeping the field's lowercase first letter.
     */
    public int nCount;

    public int signUpCount; //已报名的人数
    /**
     * type is an int whose allowed values are not checked here; it defaults to 0.
     */
    public int type; //活动类型

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFm() {
        return fm;
    }

    public void setFm(String fm) {
        this.fm = fm;
    }

    public String getNotice_place() {
        return notice_place;
    }

    public void setNotice_place(String notice_place) {
        this.notice_place = notice_place;
    }

    public int getnCount() {
        return nCount;
    }

    public void setnCount(int nCount) {
        this.nCount = nCount;
    }

    public int getSignUpCount() {
        return signUpCount;
    }

    public void setSignUpCount(int signUpCount) {
        this.signUpCount = signUpCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
