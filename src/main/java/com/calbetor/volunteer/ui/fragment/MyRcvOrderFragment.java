/*
 * Loads the logged-in volunteer's orders for the status filter "2" and shows them in the inherited
 * pull-to-refresh list, or shows a toast and the empty-state text when none come back. Queries
 * start on first visibility, on each onUserVisible call and on pull-to-refresh. Each callback ends
 * the refresh spinner, then routes the data to showData or the response to showError. The adapter
 * is kept across loads once created, and tapping a row opens VolunteerMyOrderReceiveAc for that
 * order.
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
import com.calbetor.volunteer.ui.order.activity.VolunteerMyOrderReceiveAc;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已接单
 * 
 */

public class MyRcvOrderFragment extends MyOrderBaseFragment
{

    /**
     * Stays null until a load returns at least one order; onItemClick depends on it being set.
     */
    private VolunteerMyOrderBaseAdapter mVolunteerMyOrderBaseAdapter;

    /**
     * super binds tv_none_order and mOrderListView, so it must run before queryReceivedOrders,
     * whose callbacks use both views.
     */
    @Override
    public void onFirstUserVisible()
    {
        ZHLogUtil.e(TAG, "onFirstUserVisible");
        super.onFirstUserVisible();
        queryReceivedOrders();
    }

    /**
     * Each call re-queries, so returning to this tab refreshes the list.
     */
    @Override
    public void onUserVisible()
    {
        ZHLogUtil.d("ZHDebug", this.getClass().getSimpleName() + " onUserVisible");
        super.onUserVisible();
        queryReceivedOrders();
    }

    /**
     * Reads volunteer id and auth mark on every call and sends them with the single-status filter.
     */
    private void queryReceivedOrders()
    {
        String volunteerId = AccountUtil.getVolunteerId(getContext());
        String authMark = AccountUtil.getAuthMark(getContext());
        OrderApi.querOrdersFlow(volunteerId,authMark,"2",new ZHHttpCallBack<ArrayResponeBean<VolunteerOrderResBean>>()
        {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ArrayResponeBean<VolunteerOrderResBean> response)
            {
                // Ends the refresh spinner first so it stops for both success and server-reported
                // failure.
                mOrderListView.onRefreshComplete();
                ZHLogUtil.d("ZHDebug", "queryMatchedOrders onSuccess");
                // isSuccess separates a usable list from a server-side error carried in a
                // delivered response.
                if (response.isSuccess()){
                    List<VolunteerOrderResBean> orderList = response.getData();
                    showData(orderList);
                }else{
                    showError(response);
                }
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ArrayResponeBean<VolunteerOrderResBean> response)
            {
                // A failure with status CODE_NOT_SENT is ignored entirely: the spinner is not stopped
                // and no message is shown.
                if (ZHHttpHelper.CODE_NOT_SENT != statusCode)
                {
                    ZHLogUtil.d("ZHDebug", "queryMatchedOrders onFailure:" + rawJsonResponse);
                    mOrderListView.onRefreshComplete();
                    showError(response);
                }
            }
        });
    }

    private void showData(List<VolunteerOrderResBean> orderList)
    {
        // An empty or null result shows a toast and the empty-state text in place of the list,
        // and rows from an earlier load are dropped.
        if (orderList == null || orderList.size() == 0)
        {
            showToast("暂无订单");
            tv_none_order.setVisibility(View.VISIBLE);
            mOrderListView.setVisibility(View.GONE);
            if (mVolunteerMyOrderBaseAdapter != null)
            {
                mVolunteerMyOrderBaseAdapter.updateData(null);
            }
            return;
        }
        // Reverses the empty-state layout in case an earlier load had hidden the list.
        tv_none_order.setVisibility(View.GONE);
        mOrderListView.setVisibility(View.VISIBLE);

        // On the first non-empty load the adapter is built with the list and then updateData
        // receives the same list again; later loads only call updateData.
        if (mVolunteerMyOrderBaseAdapter == null)
        {
            mVolunteerMyOrderBaseAdapter = new VolunteerMyOrderBaseAdapter(getActivity(), orderList);
            mOrderListView.setAdapter(mVolunteerMyOrderBaseAdapter);
        }
        mVolunteerMyOrderBaseAdapter.updateData(orderList);
    }

    private List<VolunteerOrderBean> createFakeOrders()
    {
        List<VolunteerOrderBean> fakeOrders = new ArrayList<>();

        VolunteerOrderBean one = new VolunteerOrderBean();

        VolunteerOrderBean two = new VolunteerOrderBean();

        VolunteerOrderBean third = new VolunteerOrderBean();

        fakeOrders.add(one);
        fakeOrders.add(two);
        fakeOrders.add(third);
        return fakeOrders;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        queryReceivedOrders();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ZHLogUtil.d("ZHDebug", "onItemClick at pos:" + position);
        // The position is shifted down by one before the adapter lookup: position 1 reads item 0,
        // and the result is converted to a VolunteerOrderBean for the detail screen.
        VolunteerOrderBean order = mVolunteerMyOrderBaseAdapter.getItem(position - 1).toVolunteerOrderBean();
        HbHelper.startSpecActivity(getActivity(), order, VolunteerMyOrderReceiveAc.class);
    }

    /**
     * Token failure wins over everything else, the server description is next, and a null response
     * from onFailure ends on the fixed fallback text.
     */
    private void showError(ArrayResponeBean<VolunteerOrderResBean> response)
    {
        if (response!=null && response.isTokenFailed()){
            ActivityUtils.doTokenFailed(getActivity());
        }else if(response!=null && response.getDesc()!=null){
            HbHelper.showToast(getActivity(),response.getDesc());
        }else{
            HbHelper.showToast(getActivity(), "获取全部订单失败");
        }
    }
}
