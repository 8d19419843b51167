/*
 * Provides a reusable list screen: a pull-to-refresh list whose adapter and data loading come from
 * subclasses through getListAdapter and refreshDatas. initView finds the list, enables pulls in
 * both directions and attaches the adapter. Each pull then either advances mCurrentPage and calls
 * refreshDatas, or, when under 10 seconds have passed since refresTime, runs a one-second
 * GetDataTask that only ends the spinner. refreshCompleted is the shared exit, stopping the
 * indicator only while it is still refreshing.
 */
package com.calbetor.volunteer.base.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.adapter.BaseListAdapter;
import com.calbetor.volunteer.model.Entity.BaseBean;
import com.calbetor.volunteer.util.LogUtils;

import java.util.ArrayList;

public class BaseListFragment<T extends BaseBean> extends BaseFragment
        implements AdapterView.OnItemClickListener{
    //定义本地列表数据集合
    private ArrayList<T> mDataList = new ArrayList<>();
    /**
     * Page counter starting at 1; each accepted pull increments it before refreshDatas runs, so
     * the first such call already sees 2.
     */
    protected int mCurrentPage=1;
    //定义适配器
    protected BaseListAdapter<T> mAdapter;
    protected PullToRefreshListView mPullToRefreshListView;
    /**
     * Time in milliseconds of the last accepted refresh; onCreate seeds it, so a pull within 10
     * seconds of creation takes the one-second task path rather than loading data.
     */
    protected long refresTime=0;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refresTime=System.currentTimeMillis();
        LogUtils.i("zl","BaseListFragment onCreate");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_data;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.i("zl","BaseFragmentListFragment onViewCreated ");
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.ptrlvInfo);
        // Both directions are enabled, so either callback below can fire.
        mPullToRefreshListView.setMode(Mode.BOTH);
        //设置下拉刷新监听器；距上次刷新不足10秒时只模拟一次刷新
        mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                LogUtils.i("zl","onPullDownToReresh");
                // Example: with refresTime at 1000 and a pull at 12000, the gap of 11000 exceeds
                // 10000, so the page advances and refresTime becomes 12000; a second pull at 15000
                // gives a gap of 3000 and only runs GetDataTask.
                if(refresTime!=0&&System.currentTimeMillis()-refresTime>10000) {
                    mCurrentPage++;
                    refreshDatas();
                    refresTime=System.currentTimeMillis();
                }else {
                    LogUtils.i("zl","onPullDownToReresh <10 secondes");
                    new GetDataTask().execute();
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                LogUtils.i("zl","onPullUpToRefresh");
                // Same rule as pull-down, so pulling up also advances mCurrentPage.
                if(refresTime!=0&&System.currentTimeMillis()-refresTime>10000) {
                    mCurrentPage++;
                    refreshDatas();
                    refresTime=System.currentTimeMillis();
                }else {
                    LogUtils.i("zl","onPullUpToRefresh <10 secondes");
                    new GetDataTask().execute();
                }
            }
        });
        mPullToRefreshListView.setOnItemClickListener(this);
        // getListAdapter has to be overridden to return an adapter, since the next two lines use
        // the result directly.
        mAdapter = getListAdapter();
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // The inherited isPrepared flag is set only after the adapter is attached.
        isPrepared=true;
    }


    protected void refreshDatas(){}

    public State  getListViewState(){
        return  mPullToRefreshListView.getState();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    //异步加载任务
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // An interruption just ends the wait early; the returned text is not used by
                // onPostExecute.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return "Added after refresh...I add";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so the list view can be touched here.
            refreshCompleted();
        }
    }

    //刷新完成
    protected void refreshCompleted(){
        if (mPullToRefreshListView!= null) {

            LogUtils.i("zl","state is "+mPullToRefreshListView.getState());
            // Only a list still in REFRESHING is completed, so calling this when the list is idle
            // leaves the view unchanged.
            if(getListViewState()==State.REFRESHING){
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    }
    //获取适配器
    protected BaseListAdapter<T> getListAdapter(){
        return null;
    }
    protected int getPageSize() {
        return 10;
    }
}
