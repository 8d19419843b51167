/*
 * Shows the orders matched to the logged-in volunteer in the inherited pull-to-refresh list. It
 * sends the same query with the stored volunteer id and auth mark each time the fragment becomes
 * visible and on every pull. The callback stops the refresh indicator, then either hands the
 * returned list to showData or passes the response to showError. showData keeps one adapter,
 * creating it on the first non-empty result and refreshing it afterwards, and tapping a row opens
 * the receive screen for that order.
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
import com.calbetor.volunteer.model.Entity.VolunteerOrderResBean;
import com.calbetor.volunteer.ui.adapter.DisabledVolMatchedOrderAdapter;
import com.calbetor.volunteer.ui.order.activity.VolunteerOrderReceiveAc;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;

import java.util.List;

public class DisabledVolMatchedOrderFragment extends DisabledVolBaseOrderFragment{


    /**
     * Created on the first non-empty result and reused for every later result; it stays null while
     * only empty results or errors have arrived.
     */
    private DisabledVolMatchedOrderAdapter mDisabledVolMatchedOrderAdapter;

    @Override
    public void onFirstUserVisible() {
    // The base call binds the list and empty-state views, which the query's callbacks and showData
    // read, so it comes before the query.
    super.onFirstUserVisible();
        queryMatchedOrders();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();

        ZHLogUtil.d("trace01", getClass().getSimpleName() + " onUserVisible");

        // The query runs again each time the user returns to this fragment, not only the first
        // time.
        queryMatchedOrders();
    }



    private void queryMatchedOrders() {
         // When no account is logged in, no request is sent and no view changes.
         if(AccountUtil.hasLogin(getActivity())) {
             String volunteer_id = AccountUtil.getVolunteerId(getActivity());
             String authMark = AccountUtil.getAuthMark(getActivity());
             OrderApi.queryMatchedOrders(volunteer_id, authMark, new ZHHttpCallBack<ArrayResponeBean<VolunteerOrderResBean>>() {
                 @Override
                 public void onSuccess(int statusCode, String rawJsonResponse, ArrayResponeBean<VolunteerOrderResBean> response) {
                     // The null guard covers a callback that arrives before the list has been
                     // bound.
                     if (DisabledVolMatchedOrderFragment.this.mOrderListView != null) {
                         DisabledVolMatchedOrderFragment.this.mOrderListView.onRefreshComplete();
                     }

                     if(response.isSuccess()){
                         List<VolunteerOrderResBean> orderList = response.getData();
                         DisabledVolMatchedOrderFragment.this.showData(orderList);
                     }else {
                         showError(response);
                     }
                 }

                 @Override
                 public void onFailure(int statusCode, String rawJsonResponse, ArrayResponeBean<VolunteerOrderResBean> response) {
                     // A status of CODE_NOT_SENT is ignored completely. The spinner keeps running and
                     // no error is shown.
                     if(ZHHttpHelper.CODE_NOT_SENT != statusCode){
                         ZHLogUtil.d("trace01", "queryMatchedOrders onFailure");
                         if (DisabledVolMatchedOrderFragment.this.mOrderListView != null) {
                             DisabledVolMatchedOrderFragment.this.mOrderListView.onRefreshComplete();
                         }

                         showError(response);
                     }


                 }
             });
         }


    }


    private void showData(List<VolunteerOrderResBean> orderList) {

        // Non-empty data hides the empty-state text and shows the list; null or an empty list does
        // the reverse and clears any adapter rows.
        if(orderList !=null&&orderList.size() !=0){
            tv_none_order.setVisibility(View.GONE);
            mOrderListView.setVisibility(View.VISIBLE);
            if(mDisabledVolMatchedOrderAdapter ==null){
                mDisabledVolMatchedOrderAdapter = new DisabledVolMatchedOrderAdapter(getActivity(),orderList);
                if (null != mOrderListView) {
                    mOrderListView.setAdapter(mDisabledVolMatchedOrderAdapter);
                }
            }else {
                mDisabledVolMatchedOrderAdapter.updateData(orderList);
            }

        }else {
            tv_none_order.setVisibility(View.VISIBLE);
            mOrderListView.setVisibility(View.GONE);
            if(mDisabledVolMatchedOrderAdapter !=null){
                mDisabledVolMatchedOrderAdapter.updateData(null);
            }
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        queryMatchedOrders();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ZHLogUtil.d("trace01", "onItemClick at pos:" + position);
        // The tap position is lowered by one before the adapter lookup, so a tap at position 1
        // reads adapter item 0.
        VolunteerOrderResBean order = mDisabledVolMatchedOrderAdapter.getItem(position-1);
        HbHelper.startSpecActivity(getActivity(),order.toVolunteerOrderBean(),VolunteerOrderReceiveAc.class);
    }

    private void showError(ArrayResponeBean<VolunteerOrderResBean> response) {
        // A token failure is handed to ActivityUtils.doTokenFailed with no toast, and the rows
        // stay in place. Any other error toasts the server's desc text, or a fixed message when
        // the response or its desc is null, and then empties the adapter.
        if (null != response && response.isTokenFailed()){
            ActivityUtils.doTokenFailed(getActivity());
        }else {
            if(null != response && null!=response.getDesc()){
                HbHelper.showToast(getActivity(), response.getDesc());
            }else {
                HbHelper.showToast(getActivity(), "获取匹配订单失败");
            }
            if (mDisabledVolMatchedOrderAdapter != null) {
                mDisabledVolMatchedOrderAdapter.updateData(null);
            }
        }
    }


}
