/*
 * Shows the message list as a RecyclerView whose layout manager, divider, adapter and click
 * handler are supplied to BaseRecyclerListFragment through the overridden factory methods.
 * MessagePresenterImpl does the fetching: initData opens the wait dialog, attaches this view and
 * calls loadMessage, and loadData repeats that call on each refresh. The presenter answers through
 * loadSuccess or showError. Both of them close the dialog and end the base list's loading state
 * before the rows are replaced or the error is reported. The presenter field is only set in
 * initData, so onDestroy and loadData rely on initData having run first.
 */
package com.calbetor.volunteer.ui.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.divider.RecycleViewDivider;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseRecyclerListFragment;
import com.calbetor.volunteer.constant.ConstantUrl;
import com.calbetor.volunteer.model.Entity.MessageBean;
import com.calbetor.volunteer.model.Entity.NewsInfoWrapper;
import com.calbetor.volunteer.presenter.MessagePresenterImpl;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.ui.message.adapter.MessageMultiAdapter;
import com.calbetor.volunteer.ui.view.IMessageView;
import com.calbetor.volunteer.util.LogUtils;

import java.util.List;

public class MessageFragment extends BaseRecyclerListFragment implements IMessageView {
    MessagePresenterImpl mMessagePresenter;
    WaitDialog waitDialog;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.prj_fragment_pull_list;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL);
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        return new MessageMultiAdapter(mContext);
    }

    @Override
    protected MultiItemTypeAdapter.OnItemClickListener getItemListener() {
        return new MultiItemTypeAdapter.OnItemClickListener<MessageBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, MessageBean item, int position) {
                // The detail URL is the host plus the activity view path with the news id
                // appended; for id 42 it ends in activityView.html?newsId=42.
                String showMessageUrl = ConstantUrl.URL_HOST + "modules/admin/volunteer/activityView.html?newsId=";
                // A null item or a zero news id opens nothing, so such rows do nothing when
                // tapped.
                if (item != null && item.getNewsId() != 0) {
                    showMessageUrl += item.getNewsId();
                    LogUtils.i("zl", "MessageFragment showMessageUrl is " + showMessageUrl);
                    Router.showDetail(MessageFragment.this.getActivity(), item.getTitle(), showMessageUrl, null, null, null);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, MessageBean item, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        };

    }


    @Override
    protected String getRequestUrl(int requestPageIndex) {
        // Returns an empty URL; this fragment's rows come from the presenter call in loadData.
        return "";
    }

    protected int parsePageCount(NewsInfoWrapper newsInfoWrapper) {
        return 0;
    }


    @Override
    public void startLoading() {
        waitDialog = showDialog();
    }

    @Override
    public void hideLoading() {
        Log.i("zl", "hideLoading");
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMessagePresenter.destroy();
    }

    @Override
    public void showError(String msg, int code) {
        hideLoading();
        // The wait dialog and the base list's loading state are both ended before
        // onErrorDataReceived is called.
        finishLoading();
        onErrorDataReceived();
    }

    @Override
    public void loadSuccess(List<MessageBean> messageBeanList) {
        hideLoading();
        finishLoading();
        // A null list only ends loading; the current rows stay as they are.
        if (messageBeanList != null) {
            LogUtils.i("zl", "loadMessageSuccess messageBeanList is not null");
            onDataReceived(messageBeanList);
        }
    }

    public void onDataReceived(List<MessageBean> messageBeanList) {
        // An empty result shows a toast and keeps the previous rows. Only a non-empty result
        // clears the adapter and then adds every item, so repeated refreshes never duplicate
        // entries.
        if (messageBeanList.size() == 0) {
            Toast.makeText(mContext, "暂无消息", Toast.LENGTH_SHORT).show();
        } else {
            mRecyclerAdapter.clearData();
            mRecyclerAdapter.addDataAll(messageBeanList);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void initData() {
        super.initData();
        // The dialog is opened before the presenter exists, so the first loadSuccess or showError
        // has a dialog to dismiss.
        startLoading();
        mMessagePresenter = new MessagePresenterImpl();
        mMessagePresenter.attachView(this);
        mMessagePresenter.loadMessage();
    }

    @Override
    protected void loadData(int requestPageIndex)
    {
        super.loadData(requestPageIndex);
        // requestPageIndex is not passed on: every refresh reloads the whole message list, which
        // onDataReceived then replaces.
        mMessagePresenter.loadMessage();
    }
}
