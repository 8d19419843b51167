/*
 * Shows the volunteer's average rating as stars, the number of ratings and the list of individual
 * ratings, using the recycler-list base class for the list itself. initData creates the presenter,
 * attaches this fragment and requests the ratings, and each later loadData from the base class
 * repeats that same request. The presenter answers through loadMyRateSuccess or showError; both
 * dismiss the wait dialog and end the base class's loading state first. Only the rating callbacks
 * do work, and the other IMyInfoView callbacks are empty.
 */
package com.calbetor.volunteer.ui.my;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.divider.RecycleViewDivider;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseRecyclerListFragment;
import com.calbetor.volunteer.model.Entity.RateBean;
import com.calbetor.volunteer.model.Entity.RateBeanWrapper;
import com.calbetor.volunteer.model.Entity.ServiceAreaBean;
import com.calbetor.volunteer.model.Entity.ServiceTimeBean;
import com.calbetor.volunteer.model.Entity.VolunteerBean;
import com.calbetor.volunteer.model.Entity.VolunteerPointsWrapper;
import com.calbetor.volunteer.presenter.MyInfoPresenterImpl;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.ui.my.adapter.MyRateMultiAdapter;
import com.calbetor.volunteer.ui.view.IMyInfoView;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MyRateFragment extends BaseRecyclerListFragment implements IMyInfoView {

    private int mRequestIndex = 0;

    /**
     * Average and count from the last response, shown by the rating bar and the count label.
     */
    private double mAverageRate = 0.0;
    private int mTotalNum = 0;


    private SimpleRatingBar mSimpleRatingBar;

    private TextView mTotalRateNumTextView;

    MyInfoPresenterImpl myInfoPresenter;

    WaitDialog waitDialog;

    List<RateBean> rateBeanList = new ArrayList<>();

    @Override
    public void initView(View view) {
        super.initView(view);

        // Both views are looked up in the host activity, so its layout must contain them or
        // onDataReceived fails on a null view.
        mTotalRateNumTextView = (TextView)getActivity().findViewById(R.id.tv_my_rate_count);
        mSimpleRatingBar = (SimpleRatingBar)getActivity().findViewById(R.id.srb_average_rate);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL);
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        return new MyRateMultiAdapter(mContext);
    }

    @Override
    protected MultiItemTypeAdapter.OnItemClickListener getItemListener() {
        return new MultiItemTypeAdapter.OnItemClickListener<RateBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, RateBean item, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, RateBean o, int position) {
                return false;
            }
        };
    }

    @Override
    protected String getRequestUrl(int index) {
        // No URL is supplied; data is fetched through the presenter in loadData instead.
        return null;
    }

    @Override
    public void initData() {
        super.initData();

        myInfoPresenter = new MyInfoPresenterImpl();
        // Attaching first lets the presenter deliver its result back to this fragment.
        myInfoPresenter.attachView(this);
        //请求
        myInfoPresenter.loadMyRate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myrate;
    }

    @Override
    public void startLoading() {
        // The dialog reference is kept so hideLoading can dismiss it.
        waitDialog = showDialog();
    }

    @Override
    public void hideLoading() {
        Log.i("zl", "hideLoading");
        // Guards a hideLoading that arrives before any startLoading.
        if (waitDialog != null)
            waitDialog.dismiss();
    }

    @Override
    public void showError(String msg, int code) {

        hideLoading();
        finishLoading();
        // Code -1 triggers the token-failure handling; other codes show the base class's error
        // state.
        if (code == -1) {
            ActivityUtils.doTokenFailed(getActivity());
        }else {
            onErrorDataReceived();
        }
    }

    @Override
    public void loadMyInfoSuccess(VolunteerBean volunteerBean) {

    }

    @Override
    public void loadServiceAddressSuccess(List<ServiceAreaBean> addressBeanList) {

    }

    @Override
    public void loadServiceTimeSuccess(List<ServiceTimeBean> serviceTimeBeanList) {

    }

    @Override
    public void loadMyPointsSuccess(VolunteerPointsWrapper pointsBeanWrapper) {

    }

    @Override
    protected void loadData(int requestPageIndex) {
        super.loadData(requestPageIndex);
        mRequestIndex = requestPageIndex;
        //请求数据源
        myInfoPresenter.loadMyRate();
    }

    @Override
    public void loadMyRateSuccess(RateBeanWrapper rateBeanWrapper) {

        // Run before the null check so a null result still ends the dialog and loading state; a
        // null wrapper then changes nothing else.
        hideLoading();
        finishLoading();
        if (rateBeanWrapper != null) {
            LogUtils.i("zl", "MyRateFragment loadMyRateSuccess rateBeanWrapper is not null");
            onDataReceived(rateBeanWrapper);
        }
    }

    /**
     * Expects getList to be non-null; a null list would fail at the size check.
     */
    private void onDataReceived(RateBeanWrapper rateBeanWrapper){

        mAverageRate = rateBeanWrapper.getAvg();
        mTotalNum = rateBeanWrapper.getNum();
        // The "" concatenation makes text of the count; an int alone would be read by setText as a
        // resource id.
        mTotalRateNumTextView.setText(mTotalNum + "");
        // The double average is narrowed to the float setRating takes, for example 4.5 becomes
        // 4.5f.
        mSimpleRatingBar.setRating((float) mAverageRate);

        // This local list hides the field of the same name, so the field is not updated here.
        List<RateBean> rateBeanList =  rateBeanWrapper.getList();

        // An empty list keeps the rows already shown; a non-empty one replaces every row.
        if (rateBeanList.size() != 0) {
            mRecyclerAdapter.clearData();
            mRecyclerAdapter.addDataAll(rateBeanList);
        }
    }

    @Override
    public void postSuccess() {

    }
}
