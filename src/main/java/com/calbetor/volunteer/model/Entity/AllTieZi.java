/*
 * Forum post as parsed from JSON. It carries the author's id, name, sex and avatar, the post date
 * and text, and three separate image fields. It also has top and essence flags and a reply count.
 * It has getters only, so parsing is the only way to fill it.
 */
package com.calbetor.volunteer.model.Entity;

/**
 * 帖子
 */
public class AllTieZi {

    private int id;
    private int customerId;
    private String customerName;
    private String customerSex;
    private String customerImg;
    /**
     * Kept as the string the server sends; it is not parsed into a date here.
     */
    private String createDate;
    private String description;
    /**
     * Images arrive as three named fields rather than a list, so a caller has to collect them one
     * by one.
     */
    private String descriptionImgOne;
    private String descriptionImgTwo;
    private String descriptionImgThree;
    private int isTop;      //1 置顶
    private int isEssence;  //1 精华
    /**
     * Reply count; an int field is 0 when the JSON has no value for it.
     */
    private int replyNum;

    public int getId() {
        return id;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerSex() {
        return customerSex;
    }

    public String getCustomerImg() {
        return customerImg;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionImgOne() {
        return descriptionImgOne;
    }

    public String getDescriptionImgTwo() {
        return descriptionImgTwo;
    }

    public String getDescriptionImgThree() {
        return descriptionImgThree;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getIsEssence() {
        return isEssence;
    }

    public int getReplyNum() {
        return replyNum;
    }
}
