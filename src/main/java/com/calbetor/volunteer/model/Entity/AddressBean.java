/*
 * Plain data holder with an id, an address and a tag; the id has a setter only.
 */
package com.calbetor.volunteer.model.Entity;

/**
 * 服务区域列表的一行(本地数据)，也作为 RxBus 事件发送。
 */
public class AddressBean {

    private int _id;
    private String address;
    private String tag;

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
