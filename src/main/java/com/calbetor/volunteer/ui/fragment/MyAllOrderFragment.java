/*
 * Lists every order of the current volunteer in the inherited pull-to-refresh list. The query runs
 * after the parent's first-visibility setup, again each time the fragment is shown, and on every
 * pull. Its callback stops the refresh indicator, then routes a successful response's data to
 * showData and any other response to showError. One adapter is created on the first non-empty
 * result and refreshed afterwards, and a tapped row opens one of two detail screens depending on
 * whether that order is in service.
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
import com.calbetor.volunteer.ui.order.activity.VolunteerMyOrderReceiveAc;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAllOrderFragment extends MyOrderBaseFragment {


    private VolunteerMyOrderBaseAdapter mVolunteerMyOrderBaseAdapter;

    @Override
    public void onFirstUserVisible() {

        ZHLogUtil.e(TAG,"onFirstUserVisible");
        super.onFirstUserVisible();
        queryAllOrders();
    }

    @Override
    public void onUserVisible() {
        ZHLogUtil.d("trace01", getClass().getSimpleName() + " onUserVisible");

        super.onUserVisible();
        queryAllOrders();
    }
    private void queryAllOrders() {

        // Unlike the matched-order query, there is no login check here; the stored id and auth
        // mark are sent as they are.
        String volunteerId = AccountUtil.getVolunteerId(getContext());
        String authMark = AccountUtil.getAuthMark(getContext());
        OrderApi.queryAllOrdersFlow(volunteerId, authMark, new ZHHttpCallBack<ArrayResponeBean<VolunteerOrderResBean>>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse,ArrayResponeBean<VolunteerOrderResBean> response) {

                    mOrderListView.onRefreshComplete();
                    ZHLogUtil.d("trace01", "queryMatchedOrders onSuccess");


            // isSuccess decides between the two outcomes even on an HTTP success, so a
            // server-reported error still ends in showError.
            if(response.isSuccess()){
                List<VolunteerOrderResBean> orderList = response.getData();
                showData(orderList);
            }else {
                showError(response);
            }


            }
            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ArrayResponeBean<VolunteerOrderResBean> response) {
                ZHLogUtil.d("trace01", "queryMatchedOrders onFailure:" + rawJsonResponse);
                // A status of CODE_NOT_SENT is skipped silently, which leaves the spinner running.
                if (ZHHttpHelper.CODE_NOT_SENT != statusCode) {
                    mOrderListView.onRefreshComplete();
                    showError(response);
                }

            }
        });
    }


    private void showData(List<VolunteerOrderResBean> orderList) {

        // Null or empty data swaps the list for the empty-state text and clears the adapter's rows
        // if an adapter exists.
        if (orderList != null && orderList.size() != 0) {
            tv_none_order.setVisibility(View.GONE);
            mOrderListView.setVisibility(View.VISIBLE);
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
     * Builds a list of three default-constructed order beans with no fields set.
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
    queryAllOrders();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ZHLogUtil.d("trace01", "onItemClick at pos:" + position);
        // The tap position is lowered by one before the lookup, so position 1 reads adapter item
        // 0.
        VolunteerOrderBean order = mVolunteerMyOrderBaseAdapter.getItem(position-1).toVolunteerOrderBean();
        // Orders that report isInServiceOrder open the receive screen; every other order,
        // including a null conversion result, opens the print screen.
        if(order !=null && order.isInServiceOrder()){
            HbHelper.startSpecActivity(getActivity(),order,VolunteerMyOrderReceiveAc.class);
        }else {
            HbHelper.startSpecActivity(getActivity(),order,VolunteerMyOrderPrintAc.class);
        }
    }

    /**
     * Token failures go to ActivityUtils.doTokenFailed. Otherwise the server desc is toasted, with
     * a fixed fallback text when the response or desc is null. Unlike the empty-data path, rows
     * already shown stay in place.
     */
    private void showError(ArrayResponeBean<VolunteerOrderResBean> response) {
        if (null != response && response.isTokenFailed()){
            ActivityUtils.doTokenFailed(getActivity());
        }else if(null != response && null!=response.getDesc()){
            HbHelper.showToast(getActivity(), response.getDesc());
        }else {

            HbHelper.showToast(getActivity(), "获取全部订单失败");

        }
    }

    /**
     * Returns null or empty input unchanged; otherwise builds a new list that keeps only beans
     * whose order_satus is set and is not "1". For statuses "1", null and "5", the result holds
     * just the "5" bean.
     */
    private List<VolunteerOrderResBean> doFilter(List<VolunteerOrderResBean> beanList) {
        if(beanList ==null||beanList.size() ==0){
            return beanList;
        }
        List<VolunteerOrderResBean>  fildterList = new ArrayList<VolunteerOrderResBean>();
        for(VolunteerOrderResBean bean:beanList){
            if(bean.order_satus!=null && !(bean.order_satus.equals("1"))){
                fildterList.add(bean);
            }

        }

        return fildterList;
    }
}
