/*
 * Shows the volunteer's points total and a list of point records on top of the recycler-list base
 * class, which gets its adapter, layout manager and divider from the overrides here. initData
 * creates the presenter, attaches this fragment as its view and asks for the points; loadData
 * repeats that request for each load the base class starts. The presenter answers through
 * loadMyPointsSuccess or showError, and both dismiss the wait dialog and end the base class's
 * loading state before anything else. The other IMyInfoView callbacks are left empty, and
 * selecting a menu item only logs it.
 */
package com.calbetor.volunteer.ui.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.divider.RecycleViewDivider;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseRecyclerListFragment;
import com.calbetor.volunteer.model.Entity.RateBeanWrapper;
import com.calbetor.volunteer.model.Entity.ServiceAreaBean;
import com.calbetor.volunteer.model.Entity.ServiceTimeBean;
import com.calbetor.volunteer.model.Entity.VolunteerBean;
import com.calbetor.volunteer.model.Entity.VolunteerPoints;
import com.calbetor.volunteer.model.Entity.VolunteerPointsWrapper;
import com.calbetor.volunteer.presenter.MyInfoPresenterImpl;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.ui.my.adapter.MyPointsMultiAdapter;
import com.calbetor.volunteer.ui.view.IMyInfoView;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPointsFragment extends BaseRecyclerListFragment implements IMyInfoView {

    /**
     * Records the page index last passed to loadData.
     */
    int mRequestIndex = 1;
    /**
     * Last total received, also written to the tv_my_points label.
     */
    int mTotalPoints = 0;


    TextView mPointsTextView;

    MyInfoPresenterImpl myInfoPresenter;

    List<VolunteerPoints> pointsBeanList = new ArrayList<>();

    WaitDialog waitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's options-menu callbacks below are not called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.i("zl", "ddddddd");
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Log.i("zl", "eeeee item title:" + item.getTitle());
        // Compares the item title ignoring case; a match only logs, and every item still goes on
        // to the superclass.
        if ("?积分规则".equalsIgnoreCase(item.getTitle().toString())) {
            LogUtils.i("zl", "?积分规则");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mypoints;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Looked up in the activity, not in this fragment's view, so tv_my_points must belong to
        // the host activity's layout or onDataReceived will fail on a null view.
        mPointsTextView = (TextView) getActivity().findViewById(R.id.tv_my_points);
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
        return new MyPointsMultiAdapter(mContext);
    }

    @Override
    protected MultiItemTypeAdapter.OnItemClickListener getItemListener() {
        return new MultiItemTypeAdapter.OnItemClickListener<VolunteerPoints>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, VolunteerPoints item, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, VolunteerPoints o, int position) {
                return false;
            }
        };
    }

    @Override
    protected String getRequestUrl(int index) {
        // The same value is returned for every page index.
        return "raw://news_list_data";
    }

    @Override
    public void initData() {
        super.initData();

        myInfoPresenter = new MyInfoPresenterImpl();
        // The view is attached before the first request so the presenter's callbacks can reach
        // this fragment.
        myInfoPresenter.attachView(this);
        //请求
        myInfoPresenter.loadMyPoints();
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
    protected void loadData(int requestPageIndex) {
        super.loadData(requestPageIndex);

        mRequestIndex = requestPageIndex;
        // The presenter call takes no page argument, so every page index reloads the same points
        // data.
        myInfoPresenter.loadMyPoints();

    }

    @Override
    public void loadMyPointsSuccess(VolunteerPointsWrapper pointsBeanWrapper) {

        // Both calls come before the null check so that a null result still clears the dialog and
        // the loading state.
        hideLoading();
        finishLoading();
        if (pointsBeanWrapper != null) {
            LogUtils.i("zl", "loadMyPointsSuccess pointsBeanWrapper is not null");
            onDataReceived(pointsBeanWrapper);
        } else {
            // A null result leaves the total and the list showing whatever they held before.
            LogUtils.i("zl", "loadMyPointsSuccess pointsBeanWrapper is null");
        }
    }

    @Override
    public void loadMyRateSuccess(RateBeanWrapper rateBeanWrapper) {

    }

    /**
     * Expects getList to return a non-null list; a null list would fail at the size check.
     */
    private void onDataReceived(VolunteerPointsWrapper pointsBeanWrapper) {

        List<VolunteerPoints> volunteerPointsList = pointsBeanWrapper.getList();
        mTotalPoints = pointsBeanWrapper.getPoints();
        // Concatenating with "" turns the int into text; passing the int alone to setText would
        // treat it as a resource id.
        mPointsTextView.setText(mTotalPoints + "");

        // An empty list keeps the rows already shown; a non-empty one replaces them all, so pages
        // are not appended.
        if (volunteerPointsList.size() != 0) {
            mRecyclerAdapter.clearData();
            mRecyclerAdapter.addDataAll(volunteerPointsList);
        }
    }

    @Override
    public void postSuccess() {

    }

    @Override
    public void startLoading() {
        // The returned dialog is kept so hideLoading can dismiss it later.
        waitDialog = showDialog();
    }

    @Override
    public void hideLoading() {
        Log.i("zl", "hideLoading");
        // Guards calls made before any startLoading, such as an early error.
        if (waitDialog != null)
            waitDialog.dismiss();
    }

    @Override
    public void showError(String msg, int code) {
        hideLoading();
        finishLoading();
        // Code -1 goes to the token-failure handling; every other code shows the base class's
        // error state.
        if (code == -1) {
            ActivityUtils.doTokenFailed(getActivity());
        } else {
            onErrorDataReceived();
        }
    }
}
