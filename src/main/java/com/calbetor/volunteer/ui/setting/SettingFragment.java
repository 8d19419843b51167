/*
 * Settings screen that wires four rows of its layout to one click handler. Changing the password
 * opens ChangePasswordActivity when an account is logged in, and the login page otherwise. Help,
 * about-us and service-agreement each open a page through Router.showSimpleBack. Only the help
 * page is given a URL and a title in a Bundle.
 */
package com.calbetor.volunteer.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseFragment;
import com.calbetor.volunteer.constant.ConstantUrl;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.router.SimpleBackPage;
import com.calbetor.volunteer.ui.account.activity.ChangePasswordActivity;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.LogUtils;

/**
 * 设置：修改密码、使用帮助、关于我们、服务协议。
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView(View view) {
        LogUtils.i("zl", "SettingFragment initView");
        super.initView(view);
        view.findViewById(R.id.tv_setting_change_password).setOnClickListener(this);
        view.findViewById(R.id.tv_setting_help).setOnClickListener(this);
        view.findViewById(R.id.tv_setting_about_us).setOnClickListener(this);
        view.findViewById(R.id.tv_setting_service_agreement).setOnClickListener(this);
        // Set only after all four listeners are attached; isPrepared comes from BaseFragment.
        isPrepared = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_setting_change_password:
                // 修改密码需要当前账号
                if (!AccountUtil.hasLogin(getActivity())) {
                    // hasLogin needs both the login flag and a stored volunteer id, so a missing
                    // id also sends the user to the login page.
                    ActivityUtils.doAppNotLogin(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                }
                break;
            case R.id.tv_setting_help:
                Bundle bundle = new Bundle();
                // Only the help page gets arguments: the manual's URL under "url" and its title
                // under "title".
                bundle.putString("url", ConstantUrl.ONLINE_CLASS_APP_MANUAL);
                bundle.putString("title", "使用帮助");
                Router.showSimpleBack(getActivity(), SimpleBackPage.HELP, bundle);
                break;
            case R.id.tv_setting_about_us:
                Router.showSimpleBack(getActivity(), SimpleBackPage.ABOUTUS);
                break;
            case R.id.tv_setting_service_agreement:
                Router.showSimpleBack(getActivity(), SimpleBackPage.SERVICE_AGREEMENT);
                break;
            default:
                break;
        }
    }
}
