/*
 * Shows the volunteer's orders whose state is "6" in the inherited pull-to-refresh list. A query
 * is sent after the parent's first-visibility setup, on every later return to view, and on each
 * pull. Its callback stops the refresh indicator and sends the data to showData when isSuccess
 * holds, otherwise to showError. showData keeps a single adapter and toasts when nothing came
 * back, and a tapped row opens the print screen for that order.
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
import com.calbetor.volunteer.ui.adapter.VolunteerMyOrderBaseAdapter;
import com.calbetor.volunteer.ui.order.activity.VolunteerMyOrderPrintAc;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCommentOrderFragment extends MyOrderBaseFragment {


    private VolunteerMyOrderBaseAdapter mVolunteerMyOrderBaseAdapter;

    @Override
    public void onFirstUserVisible() {

        ZHLogUtil.e(TAG,"onFirstUserVisible");
        super.onFirstUserVisible();
        queryCommentOrders();
    }

    @Override
    public void onUserVisible() {
        // The list reloads on every later return to view, not just the first.
        ZHLogUtil.d("trace01", getClass().getSimpleName() + " onUserVisible");
        super.onUserVisible();
        queryCommentOrders();
    }
    private void queryCommentOrders() {

        String volunteerId = AccountUtil.getVolunteerId(getContext());
        String authMark = AccountUtil.getAuthMark(getContext());

        // The state filter goes to the server as a string; this fragment asks for the single state
        // "6".
        String orderState = "6";
        OrderApi.querOrdersFlow(volunteerId, authMark,orderState, new ZHHttpCallBack<ArrayResponeBean<VolunteerOrderResBean>>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse,ArrayResponeBean<VolunteerOrderResBean> response) {

                // The indicator is stopped before the result is checked, so it ends on both
                // success and a server-reported failure.
                mOrderListView.onRefreshComplete();
                ZHLogUtil.d("trace01", "queryMatchedOrders onSuccess");


            if(response.isSuccess()){
                List<VolunteerOrderResBean> orderList = response.getData();
                showData(orderList);
            }else {
                showError(response);
            }


            }
            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ArrayResponeBean<VolunteerOrderResBean> response) {
                // A status of CODE_NOT_SENT is ignored. The spinner is not stopped and no toast
                // appears.
                if(ZHHttpHelper.CODE_NOT_SENT != statusCode) {
                    ZHLogUtil.d("trace01", "queryMatchedOrders onFailure:" + rawJsonResponse);
                    mOrderListView.onRefreshComplete();
                    showError(response);
                }

            }
        });
    }


    private void showData(List<VolunteerOrderResBean> orderList) {

        if (orderList != null && orderList.size() != 0) {
            tv_none_order.setVisibility(View.GONE);
            mOrderListView.setVisibility(View.VISIBLE);
            // The first non-empty result creates and attaches the adapter. updateData then runs on
            // every non-empty result, including that first one, with the same list.
            if (mVolunteerMyOrderBaseAdapter == null) {
                mVolunteerMyOrderBaseAdapter = new VolunteerMyOrderBaseAdapter(getActivity(), orderList);
                mOrderListView.setAdapter(mVolunteerMyOrderBaseAdapter);
            }
            mVolunteerMyOrderBaseAdapter.updateData(orderList);
        }else {
            // An empty or null result shows a toast and the empty-state text in place of the list,
            // and rows from an earlier load are dropped.
            showToast("暂无订单");
            tv_none_order.setVisibility(View.VISIBLE);
            mOrderListView.setVisibility(View.GONE);
            if (mVolunteerMyOrderBaseAdapter != null) {
                mVolunteerMyOrderBaseAdapter.updateData(null);
            }
        }
    }

    /**
     * Returns three default-constructed order beans with no fields set.
     */
    private List<VolunteerOrderBean> createFakeOrders(){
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
    // A pull sends the same state-"6" query, and its callback ends the pull indicator.
    queryCommentOrders();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ZHLogUtil.d("trace01", "onItemClick at pos:" + position);
        // The tap position is lowered by one, so position 1 maps to adapter item 0.
        VolunteerOrderBean order = mVolunteerMyOrderBaseAdapter.getItem(position-1).toVolunteerOrderBean();
        // Every tapped order opens the print screen here, whatever its state.
        HbHelper.startSpecActivity(getActivity(),order,VolunteerMyOrderPrintAc.class);
    }

    private void showError(ArrayResponeBean<VolunteerOrderResBean> response) {
        // Token failures go to ActivityUtils.doTokenFailed. Other errors toast the server desc, or
        // a fixed text when the response or desc is null, and leave the list as it is.
        if (null != response && response.isTokenFailed()){
            ActivityUtils.doTokenFailed(getActivity());
        }else if(null != response && null!=response.getDesc()){
            HbHelper.showToast(getActivity(), response.getDesc());
        }else {

            HbHelper.showToast(getActivity(), "获取全部订单失败");

        }
    }

}
