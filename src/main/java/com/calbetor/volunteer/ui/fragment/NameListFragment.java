/*
 * Shows a pull-to-refresh list of published name lists for the signed-in volunteer, fetched from
 * the server, and opens a detail screen when a row is tapped. initData and every pull gesture run
 * the same query. The query reads the volunteer id and auth mark from the account store and passes
 * the result to showData or showError. The adapter is created by the first non-empty result and
 * then reused, so later refreshes only replace its data. A token failure goes to the shared
 * token-failure handler instead of showing a toast.
 */
package com.calbetor.volunteer.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseFragment;
import com.calbetor.volunteer.helper.HbHelper;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.ZHHttpHelper;
import com.calbetor.volunteer.http.api.ActivityApi;
import com.calbetor.volunteer.model.Entity.ArrayResponeBean;
import com.calbetor.volunteer.model.Entity.VolActivityBean;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.ui.adapter.DisabledVolNameListAdapter;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.LogUtils;

import java.util.List;

public class NameListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener {

    /**
     * Pull-to-refresh list, set up once in initView and reused by every refresh and adapter
     * change.
     */
    protected PullToRefreshListView mNameListView;
    /**
     * Null until the first non-empty result arrives; empty results and errors clear its rows only
     * if it already exists.
     */
    private DisabledVolNameListAdapter disabledVolNameListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_activity;
    }


    @Override
    public void initView(View view) {
        // Wires the list only while none is held, so a repeated initView does not attach the
        // listeners twice.
        if (mNameListView == null && view != null) {
            mNameListView = (PullToRefreshListView) view.findViewById(R.id.lv_activity_view);
            // Only pulling down from the top triggers onRefresh; there is no load-more at the
            // bottom.
            mNameListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mNameListView.setOnRefreshListener(this);
            mNameListView.setOnItemClickListener(this);
        }
    }


    @Override
    public void initData() {
        LogUtils.i("vol_ui", "BaseFragment initData ");
        queryPublishedNameList();
    }


    private void queryPublishedNameList() {
        ZHLogUtil.t("volunteer_dev", getClass().getSimpleName() + " queryStartingActivity");
        String volunteerId = AccountUtil.getVolunteerId(getActivity());
        String authMark = AccountUtil.getAuthMark(getActivity());


        ActivityApi.queryNameList(volunteerId, authMark, new ZHHttpCallBack<ArrayResponeBean<VolActivityBean>>() {
            @Override
            public void onSuccess(int statusCode, String content, ArrayResponeBean<VolActivityBean> respone) {
                // The pull spinner is stopped before the response is inspected, so it ends for
                // both success and error replies.
                if (mNameListView != null) {
                    mNameListView.onRefreshComplete();
                }
                if (respone.isSuccess()) {
                    showData(respone.getData());
                } else {
                    showError(respone);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, ArrayResponeBean<VolActivityBean> respone) {
                // A failure with errorNo CODE_NOT_SENT is ignored entirely: the spinner keeps running
                // and no error or toast is shown.
                if (ZHHttpHelper.CODE_NOT_SENT != errorNo) {
                    ZHLogUtil.d("volunteer_dev", "queryStartingActivity onFailure");
                    if (mNameListView != null) {
                        mNameListView.onRefreshComplete();
                    }
                    showError(respone);
                }
            }
        });
    }


    private void showData(List<VolActivityBean> vlist) {
        // An empty or null list shows a toast and clears the rows of an existing adapter; no
        // adapter is created in that case.
        if (vlist == null || vlist.size() == 0) {
            showToatst("暂无活动");
            if (disabledVolNameListAdapter != null) {
                disabledVolNameListAdapter.updateData(null);
            }
            return;
        } else if (disabledVolNameListAdapter == null) {
            // On the first non-empty result the adapter is created with this list and attached,
            // and the updateData below then runs for it as well. Later, a refresh returning 3
            // items replaces whatever rows were shown before with those 3.
            disabledVolNameListAdapter = new DisabledVolNameListAdapter(getActivity(), vlist);
            disabledVolNameListAdapter.setHasNoLimit();
            if (mNameListView != null){
                mNameListView.setAdapter(disabledVolNameListAdapter);
            }

        }
        disabledVolNameListAdapter.updateData(vlist);
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull repeats the full query; there is no paging, so the whole list is reloaded.
        queryPublishedNameList();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ZHLogUtil.d("volunteer_dev", "onItemClick at pos:" + position);
        // position is shifted by one because of the pull-to-refresh header
        VolActivityBean item = disabledVolNameListAdapter.getItem(position - 1);
        Router.showPublishedNameListDetail(getActivity(), item);
    }

    private void showError(ArrayResponeBean<VolActivityBean> respone) {

        // A token failure leaves the current rows on screen and delegates to
        // ActivityUtils.doTokenFailed; every other error shows a toast and empties the list.
        if (respone != null && respone.isTokenFailed()) {
            ActivityUtils.doTokenFailed(getActivity());
        } else {

            // The server's description is preferred; a null response, as onFailure may pass, or a
            // missing description falls back to the fixed message.
            if (respone != null && respone.getDesc() != null) {
                HbHelper.showToast(getActivity(), respone.getDesc());
            } else {
                HbHelper.showToast(getActivity(), "获取公布名单列表失败");
            }

            if (disabledVolNameListAdapter != null) {
                disabledVolNameListAdapter.updateData(null);
            }
        }
    }

}
