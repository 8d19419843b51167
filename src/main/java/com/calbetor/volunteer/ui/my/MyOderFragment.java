/*
 * Shows three order lists (all, in service, finished) as pages of a ViewPager, under a row of
 * three tab labels that each have an underline view. onCreateView inflates the layout, then
 * initViews finds the labels, lines and pager and registers this fragment as their click and
 * page-change listener, and only then does setupFragments build the pages, because it needs
 * mViewPager and changeView needs the found views. Tapping a label moves the pager, and the
 * pager's onPageSelected recolors the tabs through changeView, so swipes and taps take the same
 * path. When this fragment becomes visible again it forwards onUserVisible to the page on screen.
 */
package com.calbetor.volunteer.ui.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.ui.SimpleBackActivity;
import com.calbetor.volunteer.ui.adapter.RecoveryRequirementAdapter;
import com.calbetor.volunteer.ui.fragment.MyAllOrderFragment;
import com.calbetor.volunteer.ui.fragment.MyFinishedOrderFragment;
import com.calbetor.volunteer.ui.fragment.MyInServiceOrderFragment;
import com.calbetor.volunteer.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOderFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private TextView tv_all_order;
    private TextView  tv_in_service_order;
    private TextView  tv_finished_order;
    private View line_all_order;
    private View line_in_service_order;
    private View line_finished_order;
    private ViewPager mViewPager;
    private View mRootView;

    /**
     * Colors are resolved once per onCreateView and reused by every changeView call.
     */
    private int mSelectedTextColor;
    private int mUnelectedTextColor;
    private int mSelectedLineColor;
    private int mUnelectedLineColor;

    private MyAllOrderFragment mMyAllOrderFragment;
    private MyFinishedOrderFragment mMyFinishedOrderFragment;
    private MyInServiceOrderFragment mMyInServiceOrderFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZHLogUtil.e("wanglin20","onCreateView");
        ((SimpleBackActivity)getActivity()).setActionBarTitle("我的订单");
        //选中颜色值
        mSelectedTextColor = getActivity().getResources().getColor(R.color.main_color);
        mSelectedLineColor = getActivity().getResources().getColor(R.color.main_color);
        //未选中颜色值
        mUnelectedTextColor = 0xff808797;
        //分割线颜色值
        mUnelectedLineColor = 0xffededed;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.ac_volunteer_my_order_list, container,false);
        // initViews must run first: setupFragments calls mViewPager and changeView, which are null
        // until initViews assigns them.
        initViews();
        setupFragments();
        return mRootView;
    }

    @Override
    public void onFirstUserVisible() {
        ZHLogUtil.e(TAG,"onFirstUserVisible");
        super.onFirstUserVisible();
    }

    @Override
    public void onUserVisible() {
        ZHLogUtil.e(TAG,"onUserVisible");
        super.onFirstUserVisible();
        // Only the child on the current page is refreshed; indices 0, 1 and 2 match the order the
        // fragments are added to the list in setupFragments.
        if (mMyAllOrderFragment!= null && mViewPager != null && mViewPager.getCurrentItem()==0){
            mMyAllOrderFragment.onUserVisible();
        }
        if (mMyInServiceOrderFragment!= null && mViewPager != null && mViewPager.getCurrentItem()==1){
            mMyInServiceOrderFragment.onUserVisible();
        }
        if (mMyFinishedOrderFragment!= null && mViewPager != null && mViewPager.getCurrentItem()==2){
            mMyFinishedOrderFragment.onUserVisible();
        }
    }

    /**
     * Builds the three child fragments, keeps references to them for onUserVisible, and hands them
     * to the pager in tab order.
     */
    private void setupFragments(){
        mMyAllOrderFragment = new MyAllOrderFragment();
        mMyInServiceOrderFragment = new MyInServiceOrderFragment();
        mMyFinishedOrderFragment = new MyFinishedOrderFragment();
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(mMyAllOrderFragment);
        fragments.add(mMyInServiceOrderFragment);
        fragments.add(mMyFinishedOrderFragment);
        // A limit of 5 is above the three pages, so once created none of them is destroyed when
        // the user swipes away.
        mViewPager.setOffscreenPageLimit(5);
        // The child fragment manager is used because these pages are nested inside this fragment.
        mViewPager.setAdapter(new RecoveryRequirementAdapter(getChildFragmentManager(), fragments));
        mViewPager.setCurrentItem(0);
        // The pager does not report a selection of the page it already shows, so setCurrentItem(0)
        // on a fresh adapter fires no onPageSelected and the first highlight is applied here
        // directly.
        changeView(0);
    }


    private void initViews(){
        tv_all_order = (TextView)mRootView.findViewById(R.id.tv_all_order);
        tv_in_service_order = (TextView) mRootView.findViewById(R.id.tv_in_service_order);
        tv_finished_order = (TextView) mRootView.findViewById(R.id.tv_finished_order);

        line_all_order = mRootView.findViewById(R.id.line_all_order);
        line_in_service_order = mRootView.findViewById(R.id.line_in_service_order);
        line_finished_order = mRootView.findViewById(R.id.line_finished_order);
        tv_all_order.setOnClickListener(this);
        tv_in_service_order.setOnClickListener(this);
        tv_finished_order.setOnClickListener(this);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.id_content_vp);
        mViewPager.setOnPageChangeListener(this);
    }


    /**
     * Highlights the tab at position and dims the other two; the selected underline takes
     * mSelectedTextColor, which equals the main color. Any position other than 0, 1 or 2 leaves
     * all colors unchanged.
     */
    private void changeView(int position){
        if(position==0){
            tv_all_order.setTextColor(mSelectedTextColor);
            line_all_order.setBackgroundColor(mSelectedTextColor);
            tv_in_service_order.setTextColor(mUnelectedTextColor);
            line_in_service_order.setBackgroundColor(mUnelectedLineColor);
            tv_finished_order.setTextColor(mUnelectedTextColor);
            line_finished_order.setBackgroundColor(mUnelectedLineColor);
        }else if(position==1){
            tv_in_service_order.setTextColor(mSelectedTextColor);
            line_in_service_order.setBackgroundColor(mSelectedTextColor);
            tv_all_order.setTextColor(mUnelectedTextColor);
            line_all_order.setBackgroundColor(mUnelectedLineColor);
            tv_finished_order.setTextColor(mUnelectedTextColor);
            line_finished_order.setBackgroundColor(mUnelectedLineColor);
        }else if(position==2){
            tv_finished_order.setTextColor(mSelectedTextColor);
            line_finished_order.setBackgroundColor(mSelectedTextColor);
            tv_in_service_order.setTextColor(mUnelectedTextColor);
            line_in_service_order.setBackgroundColor(mUnelectedLineColor);
            tv_all_order.setTextColor(mUnelectedTextColor);
            line_all_order.setBackgroundColor(mUnelectedLineColor);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ZHLogUtil.d("wanglin30", "onPageSelected:"+position);
        // Runs for both swipes and setCurrentItem calls from onClick, which keeps tab colors in
        // step with the visible page.
        changeView(position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_all_order:
                // Skips the call when the tapped tab is already current; a change here reaches
                // changeView through onPageSelected.
                if(mViewPager.getCurrentItem() != 0){
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.tv_in_service_order:
                if(mViewPager.getCurrentItem() != 1){
                    mViewPager.setCurrentItem(1);
                }
                break;
            case R.id.tv_finished_order:
                if(mViewPager.getCurrentItem() != 2){
                    mViewPager.setCurrentItem(2);
                }

                break;
        }
    }
}
