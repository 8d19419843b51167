/*
 * Shows one volunteer order on a map with its action buttons, taking the order from the fragment
 * arguments. onCreateView reads the order, inflates the layout and builds two controllers around
 * it: the action controller is set up at once, while the map controller's init waits until the
 * fragment first becomes visible. Later calls are forwarded, with button handling and route
 * drawing going to the matching controller and onDestroy passing shutdown to the map controller.
 */
package com.calbetor.volunteer.ui.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.model.Entity.VolunteerOrderBean;
import com.calbetor.volunteer.ui.fragment.base.BaseFragment;
import com.calbetor.volunteer.ui.order.OrderActionListener;
import com.calbetor.volunteer.ui.order.controller.VolunteerOrderActionController;
import com.calbetor.volunteer.ui.order.controller.VolunteerOrderMapController;

/**
 * 志愿者>仅查看
 */
public class VolunteerOrderMapFragment extends BaseFragment {

    private View mRootView;

    //地图控制中心
    private VolunteerOrderMapController mVolunteerOrderMapController;
    //按键处理
    private VolunteerOrderActionController mVolunteerOrderActionController;

    private VolunteerOrderBean mVolunteerOrderBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZHLogUtil.e("orderlog20", "onCreateView");
        // Requires arguments that carry the order under the "serializable" key; the same instance
        // is handed to both controllers.
        mVolunteerOrderBean = (VolunteerOrderBean) getArguments().getSerializable("serializable");
        ZHLogUtil.d("orderlog20", "VolunteerOrderMapFragment passed with intent value:" + mVolunteerOrderBean);

        mRootView = inflater.inflate(R.layout.ac_volunteer_order_map, container, false);
        mVolunteerOrderMapController = new VolunteerOrderMapController(getActivity(), mVolunteerOrderBean);
        mVolunteerOrderActionController = new VolunteerOrderActionController(getActivity(), mRootView, mVolunteerOrderBean);
        // Unlike the map controller, the action controller is initialised as soon as the view
        // exists, with the inflated root view.
        mVolunteerOrderActionController.init();
        return mRootView;
    }

    @Override
    public void onFirstUserVisible() {

        // 可见并且是第一次可见第一次可见第一次可见

        // 这里可以做一些耗时的初始化操作 他可能导致切换的时候不流畅
        ZHLogUtil.e(TAG, "onFirstUserVisible");
        super.onFirstUserVisible();
        initViews();
    }

    @Override
    public void onUserVisible() {

        // 不是第一次可见 的可见都会调用

        // 这里可以做一些耗时的初始化操作 他可能导致切换的时候不流畅
        ZHLogUtil.e(TAG, "onUserVisible");
        super.onFirstUserVisible();

    }

    private void initViews() {
        // Map setup runs on first visibility, not in onCreateView.
        mVolunteerOrderMapController.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 页面关闭时交给地图控制器，停止轨迹轮询
        if (mVolunteerOrderMapController != null) {
            mVolunteerOrderMapController.onDestroy();
        }
    }

    /***
     * 处理按钮
     *
     * @param listener
     */
    public void onOrderActionClicked(final OrderActionListener listener) {
        // The controllers are created in onCreateView, so before the view exists this call does
        // nothing.
        if (mVolunteerOrderActionController != null) {
            mVolunteerOrderActionController.onOrderActionClicked(listener);
        }
    }

    /***
     * 绘制路线轨迹
     */
    public void doDrawRouteTrack() {
        // Drawing is skipped while the map controller has not been created yet.
        if (mVolunteerOrderMapController != null) {
            mVolunteerOrderMapController.drawTrack();
        }
    }
}
