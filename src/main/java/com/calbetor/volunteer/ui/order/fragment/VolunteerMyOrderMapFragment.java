/*
 * Shows one of the volunteer's own orders on a map, together with its action buttons. onCreateView
 * reads the order from the arguments and builds two controllers from it: an action controller, set
 * up at once, and a map controller, whose init() waits for onFirstUserVisible. Resume, pause and
 * destroy are passed on to the map controller. The host can pass on action clicks and ask for the
 * route track to be drawn.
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
import com.calbetor.volunteer.ui.order.controller.VolunteerMyOrderActionController;
import com.calbetor.volunteer.ui.order.controller.VolunteerOrderMapController;

/**
 * 查看我的订单界面
 */
public class VolunteerMyOrderMapFragment extends BaseFragment {
    private VolunteerOrderMapController mVolunteerOrderMapController;

    private View mRootView;

    private VolunteerOrderBean mVolunteerOrderBean;
    private VolunteerMyOrderActionController mVolunteerOrderActionController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZHLogUtil.e("orderdebug", "onCreateView");
        /**
         * when another modules launch this fragment, we will get the VolunteerOrderBean
         */
        mVolunteerOrderBean = (VolunteerOrderBean) getArguments().getSerializable("serializable");

        ZHLogUtil.d("orderdebug", "VolunteerOrderMapFragment passed with intent value:" + mVolunteerOrderBean);

        mRootView = inflater.inflate(R.layout.ac_volunteer_order_map, container, false);

        mVolunteerOrderMapController = new VolunteerOrderMapController(getActivity(), mVolunteerOrderBean);

        mVolunteerOrderActionController = new VolunteerMyOrderActionController(getActivity(), mRootView, mVolunteerOrderBean);
        // The action controller works on mRootView, so it is set up as soon as the view is
        // inflated, unlike the map controller.
        mVolunteerOrderActionController.init();

        return mRootView;
    }


    @Override
    public void onFirstUserVisible() {
        ZHLogUtil.e(TAG, "onFirstUserVisible");
        super.onFirstUserVisible();
        // This is the only place the map controller's init() is called.
        initViews();
    }

    @Override
    public void onUserVisible() {
        ZHLogUtil.e(TAG, "onUserVisible");
        super.onFirstUserVisible();
    }

    private void initViews() {
        mVolunteerOrderMapController.init();
    }

    /**
     * Entry point for the host; the click is dropped while onCreateView has not yet built the
     * action controller.
     */
    public void onOrderActionClicked(OrderActionListener actionListener) {
        if (mVolunteerOrderActionController != null) {
            mVolunteerOrderActionController.onOrderActionClicked(actionListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null check skips forwarding when this callback arrives before onCreateView has
        // created the map controller.
        if (mVolunteerOrderMapController != null) {
            mVolunteerOrderMapController.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if (mVolunteerOrderMapController != null) {
            mVolunteerOrderMapController.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVolunteerOrderMapController != null) {
            mVolunteerOrderMapController.onDestroy();
        }
    }

    /**
     * Lets the host ask for the route track to be drawn; it does nothing until the map controller
     * exists.
     */
    public void doDrawRouteTrack() {
        if (mVolunteerOrderMapController != null) {
            mVolunteerOrderMapController.drawTrack();
        }
    }
}
