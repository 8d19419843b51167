/*
 * Login screen: it starts CheckVersionService, then reads a stored has-login flag. If the flag is
 * set, no layout is built and doLoginHome(true) opens MainActivity, unless AppContext reports an
 * APK upgrade. Otherwise the form is shown, prefilled from preferences and intent extras. A manual
 * login checks the fields, shows a loading dialog and calls AuthApi.login. On success the account
 * is saved through AccountUtil; then a user whose loginState is 0 goes to DisabledPwdFirstResetAc
 * (request 2001), and any other user has the phone, the Base64 password and the flag stored before
 * MainActivity opens. The result of request 2000 refills the fields; any return from 2001 clears
 * the password.
 */
package com.calbetor.volunteer.ui.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetor.volunteer.AppContext;
import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.ZHHttpHelper;
import com.calbetor.volunteer.http.api.AuthApi;
import com.calbetor.volunteer.model.Entity.ObjectResponseBean;
import com.calbetor.volunteer.model.Entity.VolunteerInfo;
import com.calbetor.volunteer.service.CheckVersionService;
import com.calbetor.volunteer.ui.account.activity.base.BaseActivity;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.PreferenceUtil;
import com.calbetor.volunteer.util.ZHStringUtil;

/**
 * 登录类主要包含登录处理机制以及一些登录注册界面的加载显示
 *
 */
public class LoginActivity extends BaseActivity {
    // 用户名
    private EditText et_phone;
    // 密码
    private EditText et_password;
    private ImageView iv_account_clear;
    private ImageView iv_password_eye;
    private Button btn_login = null;
    private TextView tv_forget_password;
    private TextView tv_register_handbook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 检查新版本
        clickCheckVersion();

        // Only doLoginHome(false) writes true here, after a normal server login; before that, the
        // false default keeps the manual form.
        boolean shouldAutoLogin = PreferenceUtil.getValue(mContext,
                "SP_NODE_HAS_LOGIN", "KEY_HAS_LOGIN", false);
        ZHLogUtil.d("devlog20", getClass().getSimpleName() + " onCreate shouldAutoLogin:" + shouldAutoLogin);
        if (shouldAutoLogin) {
            // 自动登录
            String phone = PreferenceUtil.getValue(mContext,
                    "SP_NODE_AUTO_SAVE_ACCOUNT", "KEY_AUTO_SAVE_PHONE", "");
            // The fallback is the encoded form of an empty password, so the decode below always
            // receives Base64 input, even when nothing was saved.
            String defaultPwd = Base64.encodeToString("".getBytes(), Base64.DEFAULT);
            String encodePassword = PreferenceUtil.getValue(mContext,
                    "SP_NODE_AUTO_SAVE_ACCOUNT", "KEY_AUTO_SAVE_PWD", defaultPwd);
            String password = new String(Base64.decode(encodePassword, Base64.DEFAULT));
            // With autoLogin true, login makes no server request. It goes straight to
            // doLoginHome(true), so the stored values are not saved again.
            login(phone, password, true);
        } else {
            // 不自动登录，加载界面元素和绑定事件
            initViews(true);
            initEvents();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //跳转页面返回的数据：找回密码，首次登录修改密码
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2000 is the one used in onClick to open ForgetPasswordActivity. Its extras
        // are read only when the result is RESULT_OK.
        if (resultCode == RESULT_OK){
            switch (requestCode) {
                case 2000:
                    if (null !=data){
                        String phone=data.getStringExtra("phone");
                        String passward=data.getStringExtra("passward");
                        et_phone.setText(phone);
                        et_password.setText(passward);
                    }
                    break;
                default:
                    break;
            }

        }

        // This check ignores resultCode, so any return from the first-login reset screen (request
        // 2001, started in doFirstLogin) empties the password field.
        if (requestCode == 2001) {
            ZHLogUtil.e(TAG, "onActivityResult REQUEST_CODE_PWD_RESET_AC");
            et_password.setText("");
        }
    }

    /**
     * The manual path calls doLogin, which reads the phone and password from the fields itself.
     */
    private void login(String userName, String pwd, boolean autoLogin) {
       if (autoLogin) {
           if (!AppContext.getInstance().getHasApkUpgrade()) {
               doLoginHome(true);
           }
       } else {
            doLogin();
       }
    }

    /**
     * Emptiness is tested without trimming, so a password of spaces passes here, but doLogin trims
     * it before sending.
     */
    private boolean checkValidity() {
        // 获取账号和密码等字段
        String username = et_phone.getText().toString();
        String passwd = et_password.getText().toString();

        boolean valid = true;

        if (ZHStringUtil.isEmpty(username)) {
            showToast("请输入手机号码");
            valid = false;
        } else if (ZHStringUtil.isEmpty(passwd)) {
            showToast("请输入密码");
            valid = false;
        }

        return valid;
    }


    /**
     * 检查软件更新
     */
    private void clickCheckVersion() {
        Intent intent = new Intent(this, CheckVersionService.class);
        startService(intent);
    }


    private void doLogin(){
        String account = et_phone.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        AuthApi.login(account,password, new ZHHttpCallBack<ObjectResponseBean<VolunteerInfo>>(){
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean<VolunteerInfo> response) {
                // The response must carry data and report success; otherwise the server
                // description, or the fixed text when there is no response, is shown.
                if (response != null && response.getData() != null && response.isSuccess()) {
                    ZHLogUtil.d("devlog20", "login success:");
                    VolunteerInfo info = response.getData();
                    // The account is saved before the upgrade check, so it is stored even when a
                    // pending upgrade stops navigation.
                    AccountUtil.saveAccount(mContext, info);
                    closeLoadingDlg();
                    if (!AppContext.getInstance().getHasApkUpgrade()) {
                        int loginState = info.loginState;
                        if (isFirstLogin(loginState)) {
                            doFirstLogin();
                        } else {
                            doLoginHome(false);
                        }
                    }
                } else {
                    ZHLogUtil.d("devlog20", "login success but error:");
                    closeLoadingDlg();
                    showToast(response != null ? response.getDesc() : "登录出错");
                }
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ObjectResponseBean<VolunteerInfo> response) {
                ZHLogUtil.d("devlog20", "login fail:" + rawJsonResponse + " statusCode:" + statusCode);
                // Each callback branch closes the loading dialog that onClick opened before
                // calling login.
                closeLoadingDlg();
                String message = "登录出错";
                if (response != null && response.getDesc() != null) {
                    message = response.getDesc();
                }
                // When the status equals CODE_NOT_SENT, no toast is shown, but the dialog is still
                // closed.
                if(ZHHttpHelper.CODE_NOT_SENT != statusCode){
                    showToast(message);
                }
            }
        });
    }


    /**
     * 加载界面元素
     */
    private void initViews(boolean auto_save) {
        // The layout is set here, so the views exist only on the manual path that onCreate takes
        // when the has-login flag is false.
        setContentView(R.layout.activity_login);

        btn_login = (Button) findViewById(R.id.btn_login);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        // The Boolean tag drives the eye toggle in onClick. It must be set before the first tap,
        // or unboxing a null tag there would throw.
        et_password.setTag(false);
        iv_account_clear = (ImageView) findViewById(R.id.iv_account_clear);
        iv_password_eye = (ImageView) findViewById(R.id.iv_password_eye);
        tv_register_handbook = (TextView) findViewById(R.id.tv_register_handbook);

        // Later steps overwrite earlier ones: the user-info phone, then the auto-save phone
        // (auto_save is true when called from onCreate), then the intent extras.
        if(!TextUtils.isEmpty(PreferenceUtil.getValue(mContext,
                "SP_NODE_USERINFO", "phone_number", ""))){
            et_phone.setText(PreferenceUtil.getValue(mContext,
                    "SP_NODE_USERINFO", "phone_number", ""));
        }

        if (auto_save){
            String phone = PreferenceUtil.getValue(mContext,
                    "SP_NODE_AUTO_SAVE_ACCOUNT", "KEY_AUTO_SAVE_PHONE", "");
            et_phone.setText(phone);

            String defaultPwd = Base64.encodeToString("".getBytes(), Base64.DEFAULT);
            String encodePassword = PreferenceUtil.getValue(mContext,
                    "SP_NODE_AUTO_SAVE_ACCOUNT", "KEY_AUTO_SAVE_PWD", defaultPwd);
            String password = new String(Base64.decode(encodePassword, Base64.DEFAULT));
            et_password.setText(password);
        }else {
            et_password.setText("");
        }

        if (getIntent().hasExtra("phone")) {
            et_phone.setText(getIntent().getStringExtra("phone"));
            et_password.setText(getIntent().getStringExtra("passward"));
        }
    }

    /**
     * 加载控件事件
     */
    private void initEvents() {
        btn_login.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        iv_account_clear.setOnClickListener(this);
        iv_password_eye.setOnClickListener(this);
        tv_register_handbook.setOnClickListener(this);
    }


    /**
     * A loginState of 0 marks a first login, which is sent to the password-reset screen.
     */
    private boolean isFirstLogin(int login_state) {
        return 0 == login_state;
    }

    private void doFirstLogin() {
        // Only the phone is saved here, not the has-login flag, so the next launch still shows the
        // manual form.
        PreferenceUtil.saveValue(mContext,
                "SP_NODE_AUTO_SAVE_ACCOUNT", "KEY_AUTO_SAVE_PHONE", et_phone.getText().toString().trim());
        Intent intent_pwdmodify = new Intent(this, DisabledPwdFirstResetAc.class);
        String pwd = et_password.getText().toString().trim();
        // The trimmed current password is passed under the key "password" to the reset screen.
        intent_pwdmodify.putExtra("password", pwd);
        startActivityForResult(intent_pwdmodify, 2001);
    }

    private void doLoginHome(boolean ignoreSave) {
        if (!ignoreSave) {
            String password = et_password.getText().toString().trim();
            // The password is Base64-encoded with DEFAULT, the same flag used for decoding in
            // onCreate and initViews. For example, "abc12345" is stored as "YWJjMTIzNDU=" followed
            // by a newline.
            String encodePwd = Base64.encodeToString(password.getBytes(), Base64.DEFAULT);
            PreferenceUtil.saveValue(mContext,
                    "SP_NODE_AUTO_SAVE_ACCOUNT", "KEY_AUTO_SAVE_PHONE", et_phone.getText().toString());
            PreferenceUtil.saveValue(mContext,
                    "SP_NODE_AUTO_SAVE_ACCOUNT", "KEY_AUTO_SAVE_PWD", encodePwd);
            PreferenceUtil.saveValue(mContext,
                    "SP_NODE_HAS_LOGIN", "KEY_HAS_LOGIN", true);
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the login screen, so Back from MainActivity does not return to it.
        finish();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_account_clear:
                et_phone.setText("");
                break;
            case R.id.iv_password_eye:
                // The tag starts false, so the first tap applies the masking method and sets the
                // tag to true. The second tap shows plain text and sets it back to false.
                boolean isSelect = (boolean) et_password.getTag();
                if (isSelect){
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                et_password.setTag(!isSelect);
                break;
            case R.id.tv_forget_password:
                Intent fp_intent = new Intent(this,ForgetPasswordActivity.class);
                startActivityForResult(fp_intent,2000);

                break;

            case R.id.btn_login:
                if (checkValidity()) {
                    String phone = et_phone.getText().toString().trim();
                    String password = et_password.getText().toString().trim();
                    ZHLogUtil.d("devlog20", "phone=="+phone+";");
                    // The dialog is closed in every doLogin callback. login with autoLogin false
                    // always goes to doLogin.
                    showLoadingDlg();
                    login(phone,password,false);
                }

                break;
            case R.id.tv_register_handbook:
                // The handbook screen is opened without a request code, so it returns no result to
                // onActivityResult.
                Intent intent = new Intent(this, DisabledVolRegisterHandbookAc.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
