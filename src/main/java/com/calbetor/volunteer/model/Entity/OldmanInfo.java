package com.calbetor.volunteer.model.Entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_huiyuan")
public class OldmanInfo extends BaseBean implements Serializable {

    /**
     * generatedId means ORMLite assigns _id on insert; leave it at 0 on new objects so the
     * database picks the value.
     */
    @DatabaseField(generatedId = true)
    private int _id;    //本地主键

    @DatabaseField(columnName = "age")
    public int age;
    @DatabaseField(columnName = "consumer_name")
    public String consumer_name;
    @DatabaseField(columnName = "contact_address")
    public String contact_address;
    @DatabaseField(columnName = "cust_type")
    public int cust_type;
    @DatabaseField(columnName = "icon")
    public String icon;


    /**
     * Because id is not the primary key and carries no unique flag, two rows can share one server
     * id, and lookups by it need a query on this column.
     */
    @DatabaseField(columnName = "id")  //服务器给定的id，不是自动生成的
    public int id;
    @DatabaseField(columnName = "id_number")
    public String id_number;
    @DatabaseField(columnName = "mobile_phone1")
    public String mobile_phone1;
    @DatabaseField(columnName = "sex")
    public String sex;
    /**
     * Public and unannotated, so it starts as false on each row loaded from the database.
     */
    public boolean bSelected;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getConsumer_name() {
        return consumer_name;
    }

    public void setConsumer_name(String consumer_name) {
        this.consumer_name = consumer_name;
    }

    public String getContact_address() {
        return contact_address;
    }

    public void setContact_address(String contact_address) {
        this.contact_address = contact_address;
    }

    public int getCust_type() {
        return cust_type;
    }

    public void setCust_type(int cust_type) {
        this.cust_type = cust_type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getMobile_phone1() {
        return mobile_phone1;
    }

    public void setMobile_phone1(String mobile_phone1) {
        this.mobile_phone1 = mobile_phone1;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean isbSelected() {
        return bSelected;
    }

    public void setbSelected(boolean bSelected) {
        this.bSelected = bSelected;
    }

    @Override
    public String toString() {
        // The label text differs from the class name and leaves out _id; the string is built fresh
        // on each call.
        return "HuiyuanDatum{" +
                "age=" + age +
                ", consumer_name='" + consumer_name + '\'' +
                ", contact_address='" + contact_address + '\'' +
                ", cust_type=" + cust_type +
                ", icon='" + icon + '\'' +
                ", id=" + id +
                ", id_number='" + id_number + '\'' +
                ", mobile_phone1='" + mobile_phone1 + '\'' +
                ", sex='" + sex + '\'' +
                ", bSelected=" + bSelected +
                '}';
    }
}
