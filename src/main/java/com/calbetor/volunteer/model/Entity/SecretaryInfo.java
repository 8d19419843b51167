package com.calbetor.volunteer.model.Entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地秘书表 tb_secretary
 */
@DatabaseTable(tableName = "tb_secretary")
public class SecretaryInfo {

    @DatabaseField(generatedId = true)
    private int _id;    //本地主键

    @DatabaseField(columnName = "id")  //服务器给定的id，不是自动生成的
    private int id;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "phone1")
    private String phone1;
    @DatabaseField(columnName = "sex")
    private String sex;
    @DatabaseField(columnName = "icon")
    private String icon;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getSex() {
        return sex;
    }

    public String getIcon() {
        return icon;
    }
}
