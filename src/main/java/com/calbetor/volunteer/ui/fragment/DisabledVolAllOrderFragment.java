/*
 * Loads all orders of the logged-in volunteer into the pull-to-refresh list from the parent class.
 * The load runs when the page first becomes visible, each later time it becomes visible, and on
 * each pull-to-refresh. showData switches between the list and the no-orders text. It creates the
 * adapter on the first non-empty result and updates it afterwards. Server errors go to showError,
 * which either runs the token-failure path or shows a toast and clears the list. Tapping a row
 * converts that order and opens the order-receive screen.
 */
package com.calbetor.volunteer.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calbetor.volunteer.helper.HbHelper;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.ZHHttpHelper;
import com.calbetor.volunteer.http.api.OrderApi;
import com.calbetor.volunteer.model.Entity.ArrayResponeBean;
import com.calbetor.volunteer.model.Entity.VolunteerOrderBean;
import com.calbetor.volunteer.model.Entity.VolunteerOrderResBean;
import com.calbetor.volunteer.ui.adapter.DisabledVolAllOrderAdapter;
import com.calbetor.volunteer.ui.order.activity.VolunteerOrderReceiveAc;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class DisabledVolAllOrderFragment extends DisabledVolBaseOrderFragment {

    private DisabledVolAllOrderAdapter mDisabledVolAllOrderAdapter;

    /**
     * Both visibility callbacks reload, so the list is refreshed each time the page is shown, not
     * only the first time.
     */
    @Override
    public void onFirstUserVisible() {
        ZHLogUtil.e(TAG, "onFirstUserVisible");
        super.onFirstUserVisible();
        queryAllOrders();
    }

    @Override
    public void onUserVisible() {
        ZHLogUtil.d("devtag", getClass().getSimpleName() + " onUserVisible");
        super.onUserVisible();
        queryAllOrders();


    }

    private void queryAllOrders() {
        // With no login, no request is sent and neither callback runs.
        if (AccountUtil.hasLogin(getActivity())) {
            String volunteerId = AccountUtil.getVolunteerId(getContext());
            String authMark = AccountUtil.getAuthMark(getContext());
            OrderApi.queryAllOrders(volunteerId, authMark, new ZHHttpCallBack<ArrayResponeBean<VolunteerOrderResBean>>() {
                @Override
                public void onSuccess(int statusCode, String rawJsonResponse, ArrayResponeBean<VolunteerOrderResBean> response) {
                    // The pull indicator is stopped before the result is handled, whether the
                    // result is a success or an error.
                    if (mOrderListView != null) {
                        mOrderListView.onRefreshComplete();
                    }

                    ZHLogUtil.d("devtag", "queryMatchedOrders onSuccess");
                    if (response.isSuccess()) {
                        List<VolunteerOrderResBean> orderList = response.getData();

                        showData(orderList);
                    } else {
                        showError(response);
                    }
                }

                @Override
                public void onFailure(int statusCode, String rawJsonResponse, ArrayResponeBean<VolunteerOrderResBean> response) {
                    ZHLogUtil.d("devtag", "queryMatchedOrders onFailure:" + rawJsonResponse);

                    // For CODE_NOT_SENT the indicator is not stopped and no error is shown.
                    if (ZHHttpHelper.CODE_NOT_SENT != statusCode) {
                        if (mOrderListView != null) {
                            mOrderListView.onRefreshComplete();
                        }
                        showError(response);
                    }
                }
            });
        }

    }

    private void showData(List<VolunteerOrderResBean> orderList) {
        // A null or empty list shows the no-orders text and clears any existing adapter's data by
        // passing null.
        if (orderList == null || orderList.size() == 0) {
            tv_none_order.setVisibility(View.VISIBLE);
            mOrderListView.setVisibility(View.GONE);
            if (mDisabledVolAllOrderAdapter != null) {
                mDisabledVolAllOrderAdapter.updateData(null);
            }
        } else {
            tv_none_order.setVisibility(View.GONE);
            mOrderListView.setVisibility(View.VISIBLE);
            // The adapter is created only once; later results reuse it through updateData, so the
            // list keeps its adapter between refreshes.
            if (mDisabledVolAllOrderAdapter == null) {
                mDisabledVolAllOrderAdapter = new DisabledVolAllOrderAdapter(getActivity(),orderList );
                if (mOrderListView != null) {
                    mOrderListView.setAdapter(mDisabledVolAllOrderAdapter);
                }
            } else {
                mDisabledVolAllOrderAdapter.updateData(orderList);
            }
        }
    }

    private List<VolunteerOrderBean> createFakeOrders() {
        List<VolunteerOrderBean> fakeOrders = new ArrayList<VolunteerOrderBean>();
        VolunteerOrderBean bean1 = new VolunteerOrderBean();
        VolunteerOrderBean bean2 = new VolunteerOrderBean();
        VolunteerOrderBean bean3 = new VolunteerOrderBean();

        fakeOrders.add(bean1);
        fakeOrders.add(bean2);
        fakeOrders.add(bean3);

        return fakeOrders;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        queryAllOrders();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ZHLogUtil.d("devtag", "onItemClick at pos:" + position);
        // The adapter index is the click position minus one, so tapping position 1 reads item 0
        // and converts it to a VolunteerOrderBean.
        VolunteerOrderBean order = mDisabledVolAllOrderAdapter.getItem(position - 1).toVolunteerOrderBean();
        HbHelper.startSpecActivity(getActivity(), order, VolunteerOrderReceiveAc.class);
    }

    private void showError(ArrayResponeBean<VolunteerOrderResBean> response) {
        // A null response skips the token check and shows the default message. A token failure is
        // passed to the shared handler, and the list is left as it is.
        if (response != null && response.isTokenFailed()) {
            ActivityUtils.doTokenFailed(getActivity());
        } else {
            if (response != null && response.getDesc() != null) {
                HbHelper.showToast(getActivity(), response.getDesc());
            } else {
                HbHelper.showToast(getActivity(), "获取全部订单失败");
            }
            if (mDisabledVolAllOrderAdapter != null) {
                mDisabledVolAllOrderAdapter.updateData(null);
            }
        }
    }
}
