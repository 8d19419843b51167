/*
 * Sends the account requests for login, registration, SMS code, password change and password
 * reset. Each goes as a GET through the ZHHttpHelper singleton with a freshly built parameter map.
 * Several map keys differ from the Java parameter names, so the names on the wire are the ones in
 * the put calls.
 */
package com.calbetor.volunteer.http.api;

import com.calbetor.volunteer.constant.ConstantUrl;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.ZHHttpHelper;
import com.calbetor.volunteer.model.Entity.ArrayResponeBean;
import com.calbetor.volunteer.model.Entity.ObjectResponseBean;
import com.calbetor.volunteer.model.Entity.VolunteerInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends BaseApi only to read the groupId constant in register; every method is static.
 */
public class AuthApi extends BaseApi {
    // 登录
    public static void login(String mobile, String pwd, ZHHttpCallBack<ObjectResponseBean<VolunteerInfo>> listener){
        Map<String,Object> params = new HashMap<>();
        // The mobile number is sent under the key username.
        params.put("username", mobile);
        params.put("password", pwd);

        ZHHttpHelper.getInstance().get(ConstantUrl.AUTH_LOGIN, params, listener);

    }

    // 注册
    public static void register(String name,String mobile, String pwd, ZHHttpCallBack<ArrayResponeBean> listener){
        Map<String,Object> params = new HashMap<>();
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("pwd", pwd);
        // groupId is BaseApi's constant 109, so every registration carries that same group, boxed
        // as an Integer.
        params.put("groupId", groupId);

        ZHHttpHelper.getInstance().get(ConstantUrl.AUTH_REGISTER, params, listener);
    }

    // 根据手机号码 发送验证码
    public static void sendSMSCode(String phone,ZHHttpCallBack<ObjectResponseBean> listener){
        Map<String,Object> params = new HashMap<>();
        params.put("phone", phone);

        ZHHttpHelper.getInstance().get(ConstantUrl.AUTH_SEND_SMS, params, listener);
    }

    // 修改密码
    public static void resetPassword(String volunteerId,String authMark,String oldPwd,String newPassword, ZHHttpCallBack<ObjectResponseBean> listener){
        Map<String,Object> params = new HashMap<>();
        params.put("volunteer_id", volunteerId);
        // The old password goes under password and the new one under newPassword.
        params.put("password", oldPwd);
        params.put("newPassword", newPassword);
        params.put("authMark", authMark);

        ZHHttpHelper.getInstance().get(ConstantUrl.AUTH_UPDATE_PWD, params, listener);
    }

    // 忘记密码
    public static void forgetPassword(String phone,String randomCode,String newPassword, ZHHttpCallBack<ObjectResponseBean> listener){
        Map<String,Object> params = new HashMap<>();
        params.put("phone", phone);
        // The verification code is sent under randCode, not randomCode.
        params.put("randCode", randomCode);
        params.put("newPassword", newPassword);

        ZHHttpHelper.getInstance().get(ConstantUrl.AUTH_RESET_PWD, params, listener);
    }
}
