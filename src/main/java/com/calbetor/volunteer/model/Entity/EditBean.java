package com.calbetor.volunteer.model.Entity;

import java.io.Serializable;

/**
 * 个人信息编辑项。type: 0 手机号，1 紧急联系人，2 紧急联系人电话，3 QQ，4 微信，5 个人简介
 */
public class EditBean implements Serializable {

    private int type;
    private String value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
