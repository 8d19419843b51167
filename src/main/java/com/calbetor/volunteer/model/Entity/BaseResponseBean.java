/*
 * ret is text, and each check compares a constant with ret, so a null ret makes isSuccess,
 * isTokenFailed and hasNotLogin all return false instead of throwing.
 */
package com.calbetor.volunteer.model.Entity;

/**
 * ObjectResponseBean 与 ArrayResponeBean 共用的 ret/desc 及返回码判断。
 * ret: "0" 成功，"2" token(authMark)失效，"-1" 未登录。
 */
public abstract class BaseResponseBean {

    private String ret;
    private String desc;

    public String getRet() {
        return ret;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSuccess() {
        return "0".equals(ret);
    }

    public boolean isTokenFailed() {
        return "2".equals(ret);
    }

    public boolean hasNotLogin() {
        return "-1".equals(ret);
    }
}
