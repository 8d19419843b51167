/*
 * ORMLite entity for tb_contacts. Each annotated field is a column named after the field. The id
 * is assigned by the database when a row is inserted. Values are read only through getters.
 */
package com.calbetor.volunteer.model.Entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地联系人表 tb_contacts，列名与字段名相同。
 */
@DatabaseTable(tableName = "tb_contacts")
public class ECContacts {

    /**
     * generatedId makes ORMLite leave this field out on insert and fill it in from the database,
     * so it is 0 until the row is stored.
     */
    @DatabaseField(generatedId = true)
    private int id;    //本地主键
    @DatabaseField
    private String contactid;
    @DatabaseField
    private String nickname;
    @DatabaseField
    private String type;
    @DatabaseField
    private String subAccount;
    @DatabaseField
    private String remark;
    @DatabaseField
    private String sex;
    /**
     * A primitive column, so rows saved without a value store 0 instead of null.
     */
    @DatabaseField
    private int contactType;

    public int getId() {
        return id;
    }

    public String getContactid() {
        return contactid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getType() {
        return type;
    }

    public String getSubAccount() {
        return subAccount;
    }

    public String getRemark() {
        return remark;
    }

    public String getSex() {
        return sex;
    }

    public int getContactType() {
        return contactType;
    }
}
