/*
 * Shows the volunteer's orders in states "5" and "6" in the inherited pull-to-refresh list. The
 * query is sent after the parent's first-visibility setup, each time the fragment is shown again,
 * and on every pull. Its callback stops the refresh indicator, then passes isSuccess data to
 * showData and any other response to showError. One adapter is created on the first non-empty
 * result and refreshed afterwards, and a tapped row opens the print screen for that order.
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

public class MyFinishedOrderFragment extends MyOrderBaseFragment {


    private VolunteerMyOrderBaseAdapter mVolunteerMyOrderBaseAdapter;

    @Override
    public void onFirstUserVisible() {

        ZHLogUtil.e(TAG,"onFirstUserVisible");
        super.onFirstUserVisible();
        queryFinishedOrders();
    }

    @Override
    public void onUserVisible() {
        ZHLogUtil.d("trace01", getClass().getSimpleName() + " onUserVisible");
        super.onUserVisible();
        queryFinishedOrders();
    }
    private void queryFinishedOrders() {

        String volunteerId = AccountUtil.getVolunteerId(getContext());
        String authMark = AccountUtil.getAuthMark(getContext());

        // Both states travel as one comma-joined string, "5,6", in the same parameter that takes a
        // single state in the comment-order query.
        String orderState = "5,6";
        OrderApi.querOrdersFlow(volunteerId, authMark,orderState, new ZHHttpCallBack<ArrayResponeBean<VolunteerOrderResBean>>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse,ArrayResponeBean<VolunteerOrderResBean> response) {

                // Stopping the indicator before the isSuccess check ends the pull on both outcomes
                // of a delivered response.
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
                // A status of CODE_NOT_SENT neither stops the spinner nor shows an error. Every other
                // failure does both.
                if(statusCode != ZHHttpHelper.CODE_NOT_SENT) {
                    ZHLogUtil.d("trace01", "queryMatchedOrders onFailure:" + rawJsonResponse);
                    mOrderListView.onRefreshComplete();
                    showError(response);
                }

            }
        });
    }

    private void showData(List<VolunteerOrderResBean> orderList) {
        // Non-empty data hides the empty-state text and shows the list; a null or empty list does
        // the reverse and clears the adapter's rows, with no toast.
        if (orderList != null && orderList.size() != 0) {
            tv_none_order.setVisibility(View.GONE);
            mOrderListView.setVisibility(View.VISIBLE);
            // The adapter is built once from the first non-empty list, and later lists go through
            // updateData.
            if (mVolunteerMyOrderBaseAdapter == null) {
                mVolunteerMyOrderBaseAdapter = new VolunteerMyOrderBaseAdapter(getActivity(), orderList);
                mOrderListView.setAdapter(mVolunteerMyOrderBaseAdapter);
            } else {
                mVolunteerMyOrderBaseAdapter.updateData(orderList);
            }
        }else {
            tv_none_order.setVisibility(View.VISIBLE);
            mOrderListView.setVisibility(View.GONE);
            if(mVolunteerMyOrderBaseAdapter !=null){
                mVolunteerMyOrderBaseAdapter.updateData(null);
            }
        }
    }

    /**
     * Builds three order beans whose order_satus values are "6", "5" and "6", in that order, with
     * no other fields set.
     */
    private List<VolunteerOrderResBean> createFakeOrders(){
        List<VolunteerOrderResBean> fakeOrders = new ArrayList<VolunteerOrderResBean>();
        VolunteerOrderResBean bean1 = new VolunteerOrderResBean();
        bean1.order_satus = "6";
        VolunteerOrderResBean bean2 = new VolunteerOrderResBean();
        bean2.order_satus = "5";
        VolunteerOrderResBean bean3 = new VolunteerOrderResBean();
        bean3.order_satus = "6";

        fakeOrders.add(bean1);
        fakeOrders.add(bean2);
        fakeOrders.add(bean3);
        return fakeOrders;
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    queryFinishedOrders();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ZHLogUtil.d("trace01", "onItemClick at pos:" + position);
        // The tap position is lowered by one before the lookup, so position 1 reads adapter item
        // 0.
        VolunteerOrderBean order = mVolunteerMyOrderBaseAdapter.getItem(position-1).toVolunteerOrderBean();
        HbHelper.startSpecActivity(getActivity(),order,VolunteerMyOrderPrintAc.class);
    }

    private void showError(ArrayResponeBean<VolunteerOrderResBean> response) {
        // Token failures go to ActivityUtils.doTokenFailed. Other errors toast the server desc, or
        // a fixed text when the response or desc is null, and leave any shown rows in place.
        if (null != response && response.isTokenFailed()){
            ActivityUtils.doTokenFailed(getActivity());
        }else if(null != response && null!=response.getDesc()){
            HbHelper.showToast(getActivity(), response.getDesc());
        }else {

            HbHelper.showToast(getActivity(), "获取全部订单失败");

        }
    }

}
