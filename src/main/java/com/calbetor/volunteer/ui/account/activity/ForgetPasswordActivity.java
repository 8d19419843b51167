/*
 * Lets a user reset a forgotten password by phone. The SMS-code button checks the phone number and
 * requests a code; when that request succeeds, a 60-second countdown runs on the same button. The
 * reset button requires a phone, a code and a new password of 8 to 16 characters before it sends
 * the reset request. On success, the phone and new password go back to the caller as result extras
 * and the screen closes. Both requests report failures as toasts, except when the status code
 * equals ZHHttpHelper.CODE_NOT_SENT.
 */
package com.calbetor.volunteer.ui.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.helper.HbHelper;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.ZHHttpHelper;
import com.calbetor.volunteer.http.api.AuthApi;
import com.calbetor.volunteer.model.Entity.ObjectResponseBean;
import com.calbetor.volunteer.ui.account.activity.base.BaseActivity;
import com.calbetor.volunteer.util.TimeCountUtil;
import com.calbetor.volunteer.util.ZHValidatorUtil;

public class ForgetPasswordActivity extends BaseActivity {

  
    private EditText et_new_password;
    private EditText et_phone;
    private TextView btn_get_sms_code;
    private Button btn_get_password;
    private EditText et_sms_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initTitle("");
        // initViews must run before initEvents, because initEvents attaches listeners to the
        // fields that initViews fills; in the reverse order those fields would still be null.
        initViews();
        initEvents();
    }

    private void initViews() {
        btn_get_sms_code = (TextView)findViewById(R.id.btn_get_sms_code);
        et_phone = (EditText)findViewById(R.id.et_phone);
        et_sms_code = (EditText)findViewById(R.id.et_sms_code);
        et_new_password = (EditText)findViewById(R.id.et_new_password);
        btn_get_password = (Button)findViewById(R.id.btn_get_password);

    }

    private void initEvents() {
        btn_get_sms_code.setOnClickListener(this);
        btn_get_password.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_get_sms_code:
                getSmsCode();
                break;
            case R.id.btn_get_password:
                // The checks run in order, so only the first empty field is reported. Trimming
                // makes a field of only spaces count as empty.
                if(et_phone.getText().toString().trim().equals(""))
                    showToast("请输入手机号！");
                else if(et_sms_code.getText().toString().trim().equals(""))
                    showToast("请输入验证码！");
                else if(et_new_password.getText().toString().trim().equals(""))
                    showToast("请输入密码！");
                else {
                    String pwd = et_new_password.getText().toString().trim();
                    // Length is measured after trimming: "  abc12345  " trims to 8 characters and
                    // passes. The break leaves the switch, so forgetPassword is not called.
                    if(pwd.length()<8 || pwd.length()>16){
                        showToast("密码由8-16位英文字母、数字或字符组成");
                        break;
                    }
                    forgetPassword();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Holds the phone text last read by getSmsCode or forgetPassword.
     */
    private String mPhone;
    private void getSmsCode() {
        // The text is not trimmed here, unlike the empty check in onClick, so the validator sees
        // the raw input.
        mPhone = et_phone.getText().toString();
        if (!ZHValidatorUtil.checkCellphone(mPhone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        AuthApi.sendSMSCode(mPhone, new ZHHttpCallBack<ObjectResponseBean>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
                HbHelper.showToast(ForgetPasswordActivity.this, "发送成功");
                // The countdown lasts 60000 ms and ticks every 1000 ms, which gives 60 ticks on
                // btn_get_sms_code. Each successful send creates a new timer.
                TimeCountUtil timer = new TimeCountUtil(ForgetPasswordActivity.this, 60000L, 1000L, btn_get_sms_code);
                timer.start();
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
                // A status equal to CODE_NOT_SENT shows no toast. Otherwise the server's
                // description is preferred over the fixed message.
                if(ZHHttpHelper.CODE_NOT_SENT != statusCode){
                    if (response != null && response.getDesc() != null) {
                        HbHelper.showToast(ForgetPasswordActivity.this, response.getDesc());
                    } else {
                        HbHelper.showToast(ForgetPasswordActivity.this, "发生验证码出现未知错误");
                    }
                }
            }
        });
    }



    private void forgetPassword() {
        mPhone = et_phone.getText().toString();
        // Only the new password is trimmed; the phone and the code are sent exactly as typed.
        AuthApi.forgetPassword(mPhone, et_sms_code.getText().toString(), et_new_password.getText().toString().trim(), new ZHHttpCallBack<ObjectResponseBean>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
                // Even in onSuccess, the response must report isSuccess. Otherwise the server
                // description, or the fixed text when there is no response, is shown and the
                // screen stays open.
                if (response != null && response.isSuccess()) {
                    HbHelper.showToast(ForgetPasswordActivity.this, "修改密码成功");
                    Intent intent = new Intent();
                    // The keys "phone" and "passward" must match what LoginActivity reads for
                    // request code 2000, where these values refill its phone and password fields.
                    intent.putExtra("phone",et_phone.getText().toString());
                    intent.putExtra("passward",et_new_password.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    ForgetPasswordActivity.this.finish();
                } else {
                        HbHelper.showToast(ForgetPasswordActivity.this, response != null ? response.getDesc() : "重置密码失败");
                }
            }
            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
                if (statusCode == ZHHttpHelper.CODE_NOT_SENT) {
                    return;
                }
                if (response != null && response.getDesc() != null) {
                    HbHelper.showToast(ForgetPasswordActivity.this, response.getDesc());
                } else {
                    HbHelper.showToast(ForgetPasswordActivity.this, "重置密码失败");
                }
            }
        });
    }
}
