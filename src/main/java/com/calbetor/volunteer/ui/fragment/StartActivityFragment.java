/*
 * Lists the activities that are currently running. initData and pull-to-refresh both call
 * queryStartingActivity, which sends the stored volunteer id and auth token through ActivityApi.
 * Its callback ends the refresh spinner and passes the list to showData or the failed response to
 * showError. The DisabledVolActivityAdapter is created and attached to mActivityListView,
 * inherited from BaseCategoryActivityFragment, on the first non-empty result and reused
 * afterwards. Selecting a row opens the starting-activity detail screen for that item.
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
import com.calbetor.volunteer.http.api.ActivityApi;
import com.calbetor.volunteer.model.Entity.ArrayResponeBean;
import com.calbetor.volunteer.model.Entity.VolActivityBean;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.ui.adapter.DisabledVolActivityAdapter;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.LogUtils;

import java.util.List;

/**
 * 正在开展的活动
 */
public class StartActivityFragment extends BaseCategoryActivityFragment {

    /**
     * Null until a non-empty list has been received; showData, showError and onItemClick all read
     * it.
     */
    private DisabledVolActivityAdapter mDisabledVolActivityAdapter;

    @Override
    public void initData() {
        LogUtils.i("zl", "BaseFragment initData ");
        queryStartingActivity();
    }

    private void queryStartingActivity() {//请求活动列表
        ZHLogUtil.t("volunteer_dbg",getClass().getSimpleName()  +" queryStartingActivity");
        String userid = AccountUtil.getVolunteerId(getActivity());
        String token = AccountUtil.getAuthMark(getActivity());

        ActivityApi.queryStartingActivity(userid, token, new ZHHttpCallBack<ArrayResponeBean<VolActivityBean>>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ArrayResponeBean<VolActivityBean> response) {
                // The spinner is ended before the response is checked, so it stops on both success
                // and a server-reported failure.
                if (mActivityListView != null) {
                    mActivityListView.onRefreshComplete();
                }
                // isSuccess reflects the server's own result, which can be a failure even when the
                // request itself succeeded.
                if (response.isSuccess()) {
                    showData(response.getData());
                } else {
                    showError(response);
                }
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ArrayResponeBean<VolActivityBean> response) {
                // A failure with status CODE_NOT_SENT is ignored entirely: the spinner is not stopped
                // and no error is shown.
                if (ZHHttpHelper.CODE_NOT_SENT != statusCode) {
                    ZHLogUtil.d("volunteer_dbg","queryStartingActivity onFailure");
                    if (mActivityListView != null) {
                        mActivityListView.onRefreshComplete();
                    }
                    showError(response);
                }
            }
        });
    }

    private void showData(List<VolActivityBean> activityList) {
        // For a null or empty list, a toast is shown and any earlier rows are cleared; the adapter
        // is not created from an empty result.
        if (activityList == null || activityList.size() == 0) {
            showToatst("暂无活动");
            if (null != mDisabledVolActivityAdapter) {
                mDisabledVolActivityAdapter.updateData(null);
            }
            return;
        }
        // The adapter is constructed and attached only once, and setHasNoLimit is applied then;
        // later responses only replace its data.
        if (mDisabledVolActivityAdapter == null) {
            mDisabledVolActivityAdapter = new DisabledVolActivityAdapter(getActivity(), activityList);
            mDisabledVolActivityAdapter.setHasNoLimit();
            if (mActivityListView != null) {
                mActivityListView.setAdapter(mDisabledVolActivityAdapter);
            }
        }
        mDisabledVolActivityAdapter.updateData(activityList);

    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        queryStartingActivity();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ZHLogUtil.d("volunteer_dbg", "onItemClick at pos:" + position);
        // Row positions run one ahead of adapter indexes, so position 1 maps to item 0. This
        // relies on the adapter existing, which is the case whenever rows are visible.
        VolActivityBean model = mDisabledVolActivityAdapter.getItem(position - 1);
        Router.showStartActivityDetail(getActivity(), model);
    }

    /**
     * 显示错误信息
     */
    private void showError(ArrayResponeBean<VolActivityBean> response) {
        // On a token failure, ActivityUtils.doTokenFailed takes over and the list is kept.
        // Otherwise the server's desc, or a generic message when it or the response is null, is
        // shown as a toast and the list is cleared.
        if (response != null && response.isTokenFailed()) {
            ActivityUtils.doTokenFailed(getActivity());
        } else {

            if (response != null && response.getDesc() != null) {
                HbHelper.showToast(getActivity(), response.getDesc());
            } else {
                HbHelper.showToast(getActivity(), "获取活动列表失败");
            }
            if (mDisabledVolActivityAdapter != null) {
                mDisabledVolActivityAdapter.updateData(null);
            }
        }
    }


}
