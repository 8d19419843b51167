package com.calbetor.volunteer.model.Entity;

/**
 * 服务区域 {"address":"..."}，只此一个字段，提交时整体转为 JSON。
 */
public class ServiceAreaBean {

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
