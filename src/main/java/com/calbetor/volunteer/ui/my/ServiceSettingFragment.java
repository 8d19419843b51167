/*
 * Shows two settings entries whose clicks go through one shared handler. The handler first checks
 * login and sends logged-out users to the not-logged-in flow. Otherwise the area entry opens a
 * page through the router, and the time entry shows a dialog fragment.
 */
package com.calbetor.volunteer.ui.my;

import android.view.View;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseFragment;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.router.SimpleBackPage;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.LogUtils;

/**
 * 志愿服务设置：服务区域、服务时间，都需要先登录。
 */
public class ServiceSettingFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_setting;
    }

    @Override
    public void initView(View view) {
        LogUtils.i("zl", "ServiceSettingFragment initView");
        super.initView(view);
        view.findViewById(R.id.tv_service_area).setOnClickListener(this);
        view.findViewById(R.id.tv_service_time).setOnClickListener(this);
        // isPrepared comes from the base fragment; it is set only after both listeners are
        // attached.
        isPrepared = true;
    }

    @Override
    public void onClick(View view) {
        // The login check comes before the view id is read, so every entry, unknown ids included,
        // is blocked while logged out.
        if (!AccountUtil.hasLogin(getActivity())) {
            ActivityUtils.doAppNotLogin(getActivity());
            return;
        }
        switch (view.getId()) {
            case R.id.tv_service_area:
                // Opens the address page through the router's simple back page.
                Router.showSimpleBack(getActivity(), SimpleBackPage.ADDRESS);
                break;
            case R.id.tv_service_time:
                // 底部弹出的时间选择框，用的是 Activity 的 android.app.FragmentManager
                new ServiceTimeFragment().show(getActivity().getFragmentManager(), "ServiceTimeFragment");
                break;
            default:
                break;
        }
    }
}
