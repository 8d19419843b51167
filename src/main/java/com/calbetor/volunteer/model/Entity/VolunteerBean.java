package com.calbetor.volunteer.model.Entity;

/**
 * 志愿者个人信息，字段名与修改接口的参数名相同；均为字符串。
 */
public class VolunteerBean extends BaseBean {

    private String mobile_phone;
    private String volunteer_name;
    private String sex;    //男/女
    private String age;
    private String icon;    //头像地址
    private String authentication;    //"0" 未认证
    private String grade;    //星级 1-5
    private String serial_number_sys;    //志愿者编号
    private String serial_number;
    private String volunteer_card;
    private String ody_name;    //紧急联系人
    private String ody_phone;    //紧急联系人电话
    private String tencent;    //QQ
    private String wechat;
    private String introduce;
    private String srv_region;    //服务区域，ServiceAreaBean 数组的 JSON 文本
    private String srv_time;    //服务时间，ServiceTimeBean 数组的 JSON 文本

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getVolunteer_name() {
        return volunteer_name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getIcon() {
        return icon;
    }

    public String getAuthentication() {
        return authentication;
    }

    public String getGrade() {
        return grade;
    }

    public String getSerial_number_sys() {
        return serial_number_sys;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getVolunteer_card() {
        return volunteer_card;
    }

    public String getOdy_name() {
        return ody_name;
    }

    public String getOdy_phone() {
        return ody_phone;
    }

    public String getTencent() {
        return tencent;
    }

    public String getWechat() {
        return wechat;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getSrv_region() {
        return srv_region;
    }

    public String getSrv_time() {
        return srv_time;
    }
}
