package com.calbetor.volunteer.model.Entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 服务时间 {"day":1..7,"time":0|1}，也存于本地表 tb_servicetime。
 * id 为 Integer，未入库时为 null，Gson 提交时不会带上。
 */
@DatabaseTable(tableName = "tb_servicetime")
public class ServiceTimeBean {

    @DatabaseField(generatedId = true, columnName = "id")
    private Integer id;
    @DatabaseField(columnName = "day")
    public int day;     //星期 1-7
    @DatabaseField(columnName = "time")
    public int time;    //时段 0/1

    public Integer getId() {
        return id;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
