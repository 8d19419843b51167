/*
 * Sets a new password on first use, taking the old password from the launching intent's "password"
 * extra instead of asking for it. The user types the new password twice. onClick checks that it is
 * present, 8 to 16 characters long and matches the confirmation, then calls resetPassword.
 * resetPassword sends the old and new passwords with the stored volunteer id and auth mark, and
 * the screen finishes on an expired session or on success.
 */
package com.calbetor.volunteer.ui.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.helper.HbHelper;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.ZHHttpHelper;
import com.calbetor.volunteer.http.api.AuthApi;
import com.calbetor.volunteer.model.Entity.ObjectResponseBean;
import com.calbetor.volunteer.ui.account.activity.base.BaseActivity;
import com.calbetor.volunteer.util.AccountUtil;

public class DisabledPwdFirstResetAc extends BaseActivity {

    private EditText et_new_password;
    private EditText et_new_password_reinput;
    private Button btn_submit;
    private String mOldPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_first);
        initTitle("");
        // getStringExtra returns null when the extra is absent, and that value is passed to the
        // request unchanged.
        mOldPwd = getIntent().getStringExtra("password");
        initViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                ZHLogUtil.d("devtag20", "密码提交修改");                

                String password = et_new_password.getText().toString();
                if(password == null || password.equals("")) {
                    showToast("请输入新密码！");
                    return;
                }

                // Both bounds are inclusive: 8 and 16 characters pass, while 7 or 17 are rejected.
                if(password.length() < 8 || password.length() > 16) {
                    showToast("密码由8-16位英文字母、数字或字符组成");
                    return;
                }

                String password1 = et_new_password_reinput.getText().toString();
                // The new-password field is read again here rather than reusing password from
                // above.
                String password2 = et_new_password.getText().toString();
                ZHLogUtil.d("devtag20", "comparing password1 and password2");
                if(!password1.equals(password2)) {
                    showToast("两次密码不一致，请重新输入！");
                    return;
                }
                resetPassword();

                break;
            default:
                break;
        }
    }

    private void initViews() {
        et_new_password = (EditText)findViewById(R.id.et_new_password);
        et_new_password_reinput = (EditText)findViewById(R.id.et_new_password_reinput);
        btn_submit = (Button)findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
    }

    private void resetPassword() {
        String id = AccountUtil.getVolunteerId(this);
        String authMark = AccountUtil.getAuthMark(this);
        AuthApi.resetPassword(id, authMark, mOldPwd, et_new_password.getText().toString(), new ZHHttpCallBack<ObjectResponseBean>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
                // A ret of "2" is treated as an expired session; unlike the change-password
                // screen, this one only shows a toast and finishes, without opening the login
                // screen.
                if(response != null && response.getRet() != null && response.getRet().equalsIgnoreCase("2")) {
                    ZHLogUtil.d("devtag20", "token failed:");
                    HbHelper.showToast(mContext, "账号已经失效，重新登录");
                    finish();
                    return;
                }
                // Success is judged by isSuccess rather than by comparing ret to "0".
                if(response != null && response.isSuccess()) {
                    ZHLogUtil.d("devtag20", "handleChangePwdHandler okay:");
                    closeLoadingDlg();
                    showToast(response.getDesc());
                    finish();
                    return;
                }

                // For other outcomes, the server's desc is preferred and a fixed message is used
                // only when it is missing.
                if(response != null && response.getDesc() != null) {
                    HbHelper.showToast(mContext, response.getDesc());
                }else {
                    HbHelper.showToast(mContext, "修改密码失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
                // A status of CODE_NOT_SENT shows nothing; otherwise the server's message is preferred
                // over the fallback text.
                if(ZHHttpHelper.CODE_NOT_SENT != statusCode) {
                    if(response != null && response.getDesc() != null) {
                        showToast(response.getDesc());
                    } else{
                        showToast("修改失败");
                    }
                }
            }
        });
    }

}
