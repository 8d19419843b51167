/*
 * Carries one top-level comment with its author's id, name, sex and avatar image, its text and
 * time, and the list of Replys posted under it.
 */
package com.calbetor.volunteer.model.Entity;

import java.util.List;

/**
 * 留言
 */
public class Comments {

    /**
     * Ids are ints and default to 0 when never set.
     */
    private int replyCustId;
    private String replyCustName;
    private String replyCustSex;
    private int replyId;
    /**
     * Has no initializer, so it stays null until set and callers iterating it should check for
     * null first.
     */
    private List<Replys> replyList;
    private String replyContent;
    /**
     * Kept as a String, so no date parsing or ordering happens here.
     */
    private String replyTime;
    private String replyCustomImage;

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public int getReplyCustId() {
        return replyCustId;
    }

    public void setReplyCustId(int replyCustId) {
        this.replyCustId = replyCustId;
    }

    public String getReplyCustName() {
        return replyCustName;
    }

    public void setReplyCustName(String replyCustName) {
        this.replyCustName = replyCustName;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public List<Replys> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<Replys> replyList) {
        this.replyList = replyList;
    }

    public String getReplyContent() {
        return replyContent;
    }

    /**
     * The parameter name differs from the field, but the value still lands in replyContent.
     */
    public void setReplyContent(String replyText) {
        this.replyContent = replyText;
    }

    public String getReplyCustSex() {
        return replyCustSex;
    }

    public void setReplyCustSex(String replyCustSex) {
        this.replyCustSex = replyCustSex;
    }

    public String getReplyCustomImage() {
        return replyCustomImage;
    }

    public void setReplyCustomImage(String replyCustomImage) {
        this.replyCustomImage = replyCustomImage;
    }
}
