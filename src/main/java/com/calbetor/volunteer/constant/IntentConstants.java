/*
 * Groups request codes and intent extra keys shared by the login and password screens, so sender
 * and receiver use identical values.
 */
package com.calbetor.volunteer.constant;

public class IntentConstants {
    public static final int REQUEST_CODE_FORGET_PASSWORD = 2000;//从忘记密码跳转到修改密码
    public static final int REQUEST_CODE_PWD_FIRST_RESET = 2001;//第一次用默认密码登陆跳到重置密码页面

    public static final String INTENT_FINISH_LOGIN = "finish_login";//登录成功后告诉登录页面关掉自己
    public static final String INTENT_BUNDLE_PASSWORD = "password"; //传递手机号和密码
}
