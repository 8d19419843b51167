/*
 * Collects the old password, a new password and its confirmation, checks them locally, then sends
 * them with the stored volunteer id and auth mark through AuthApi.resetPassword. onCreate binds
 * the three fields and makes the activity itself the submit button's listener. onClick runs the
 * checks in a fixed order and calls modifyPassword only when every check passes. The request
 * callback has three outcomes: an expired session sends the user to LoginActivity, success clears
 * login data and reopens LoginActivity with the phone and new password filled in, and anything
 * else shows a failure toast.
 */
package com.calbetor.volunteer.ui.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calbetor.volunteer.AppContext;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.helper.HbHelper;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.ZHHttpHelper;
import com.calbetor.volunteer.http.api.AuthApi;
import com.calbetor.volunteer.model.Entity.ObjectResponseBean;
import com.calbetor.volunteer.ui.account.activity.base.BaseActivity;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.PreferenceUtil;

/**
 * 修改密碼
 */
public class ChangePasswordActivity extends BaseActivity {

    /**
     * Bound in onCreate; onClick and the request callback read their live text, so they must be
     * bound before any click arrives.
     */
    private EditText et_old_password;
    private EditText et_new_password;
    private EditText et_new_password_reinput;
    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initTitle("");
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // The activity itself is the listener, so the press is routed to onClick below.
        btn_submit.setOnClickListener(this);
        et_new_password_reinput = (EditText) findViewById(R.id.et_new_password_reinput);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                ZHLogUtil.d("devtag20", "密码提交修改");
                String oldPassword = et_old_password.getText().toString();
                if (oldPassword == null || oldPassword.equals("")) {
                    //没有输入密码
                    showToast("请输入原密码！");
                    return;
                }
                String password = et_new_password.getText().toString();
                if (password == null || password.equals("")) {
                    showToast("请输入新密码！");
                    return;
                }
                // Only the old password's length is checked here, for example "12345" (5
                // characters) is rejected before any request is sent; its correctness is left to
                // the server.
                if (oldPassword.length() < 6) {
                    showToast("原始密码不正确");
                    return;
                }

                // The new password has a minimum length of 8 but no upper limit in this screen.
                if (password.length() < 8) {
                    showToast("新密码长度至少为8位");
                    return;
                }

                // Compares the confirmation field against the new-password field's current text,
                // so both must match exactly, including case and spaces.
                if (!et_new_password_reinput.getText().toString().equals(et_new_password.getText().toString())) {
                    showToast("两次密码不一致，请重新输入！");
                    return;
                }

                // modifyPassword reads the fields again instead of receiving the values checked
                // above.
                modifyPassword();
                break;
            default:
                break;
        }
    }

    private void modifyPassword() {
        // The loading dialog opens before the request, and every branch of both callbacks closes
        // it.
        showLoadingDlg();
        String oldPwd = et_old_password.getText().toString();
        String newPwd = et_new_password.getText().toString();
        String id = AccountUtil.getVolunteerId(this);
        String authMark = AccountUtil.getAuthMark(this);

        AuthApi.resetPassword(id, authMark, oldPwd, newPwd, new ZHHttpCallBack<ObjectResponseBean>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
                // A ret of "2" is handled as an expired session: the has-login flag is set to
                // false and LoginActivity is opened with finish_login set to true; this screen
                // itself is not finished here.
                if (response != null && response.getRet() != null && response.getRet().equalsIgnoreCase("2")) {
                    ZHLogUtil.d("devtag20", "token failed:");
                    closeLoadingDlg();
                    HbHelper.showToast(ChangePasswordActivity.this, "账号已经失效，重新登录");
                    PreferenceUtil.saveValue(ChangePasswordActivity.this, "SP_NODE_HAS_LOGIN", "KEY_HAS_LOGIN", false);
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("finish_login", true);
                    mContext.startActivity(intent);
                    return;
                }
                // A ret of "0" is handled as success; the server's desc is shown only when
                // present.
                if (response != null && response.getRet() != null && response.getRet().equalsIgnoreCase("0")) {
                    ZHLogUtil.d("devtag20", "handleChangePwdHandler okay:");
                    closeLoadingDlg();
                    if (response.getDesc() != null) {
                        showToast(response.getDesc());
                    }

                    AppContext.getInstance().finishAllActivity();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    // The stored phone number is read before cleanLoginValue runs further down,
                    // and both it and the new password are passed to LoginActivity as extras.
                    String phone = PreferenceUtil.getValue(mContext, "SP_NODE_USERINFO",
                            "phone_number", "");

                    intent.putExtra("phone", phone);

                    intent.putExtra("passward", et_new_password.getText().toString());
                    PreferenceUtil.cleanLoginValue(mContext);
                    startActivity(intent);

                    return;
                }

                // Reached for a null response, a null ret, or any ret other than "0" or "2".
                ZHLogUtil.d("devtag20", "handleChangePwdHandler okay with error:" + response);
                closeLoadingDlg();
                HbHelper.showToast(mContext, "修改密码失败");
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
                // A status of CODE_NOT_SENT shows nothing; every other failure shows one generic toast.
                closeLoadingDlg();
                if (ZHHttpHelper.CODE_NOT_SENT != statusCode) {
                    showToast("重置密码失败");
                }
            }
        });

    }

}
