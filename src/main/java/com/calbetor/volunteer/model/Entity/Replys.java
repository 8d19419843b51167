/*
 * Holds one reply under a Comments entry: its id, text and time, and the replier's id, name, sex
 * and image. It implements Serializable directly rather than through BaseBean.
 */
package com.calbetor.volunteer.model.Entity;

import java.io.Serializable;

public class Replys implements Serializable {

    private String commentContent;
    /**
     * Ids are ints that default to 0, so an unset id reads as 0.
     */
    private int commentCustId;
    private String commentCustName;
    private int commentId;
    /**
     * commentTime is plain text, so ordering replies by it relies on the string format.
     */
    private String commentTime;
    private String commentCustSex;
    /**
     * Image and sex strings are stored as given and are null until set.
     */
    private String commentCustImage;

    public String getCommentCustSex() {
        return commentCustSex;
    }

    public void setCommentCustSex(String commentCustSex) {
        this.commentCustSex = commentCustSex;
    }

    public String getCommentCustImage() {
        return commentCustImage;
    }

    public void setCommentCustImage(String commentCustImage) {
        this.commentCustImage = commentCustImage;
    }

    public String getCommentCustName() {
        return commentCustName;
    }

    public void setCommentCustName(String commentCustName) {
        this.commentCustName = commentCustName;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getCommentCustId() {
        return commentCustId;
    }

    public void setCommentCustId(int commentCustId) {
        this.commentCustId = commentCustId;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }
}
