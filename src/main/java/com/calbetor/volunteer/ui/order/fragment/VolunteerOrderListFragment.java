/*
 * Shows a volunteer's orders as a two-page ViewPager, with matched orders first and all orders
 * second, under a pair of tab labels with underline views, and adds an action-bar item for signing
 * in. Setup is lazy: onCreateView only inflates the layout and picks colours, and
 * onFirstUserVisible finds the views, builds the pager and queries the sign-in status. Every page
 * change, whether from a swipe or a tap on a tab label, goes through onPageSelected into
 * changeView, so the highlighted tab follows the current page. The Menu captured in
 * onPrepareOptionsMenu is shared with the network callbacks of doSign and getSignStatus, which
 * replace the sign-in item with a signed-in item once signing has succeeded.
 */
package com.calbetor.volunteer.ui.order.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.helper.HbHelper;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.api.CommonApi;
import com.calbetor.volunteer.model.Entity.ObjectResponseBean;
import com.calbetor.volunteer.model.Entity.SignStatusBean;
import com.calbetor.volunteer.ui.adapter.RecoveryRequirementAdapter;
import com.calbetor.volunteer.ui.fragment.DisabledVolAllOrderFragment;
import com.calbetor.volunteer.ui.fragment.DisabledVolMatchedOrderFragment;
import com.calbetor.volunteer.ui.fragment.base.BaseFragment;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class VolunteerOrderListFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private View mRootView;
    private ViewPager mViewPager;
    private int mSelectedTextColor;
    private int mSelectedLineColor;
    private int mUnelectedTextColor;
    private int mUnelectedLineColor;

    private TextView tv_matched_order;
    private View line_matched_order;
    private TextView tv_all_order;
    private View line_all_order;


    private DisabledVolAllOrderFragment mDisabledVolAllOrderFragment;
    private DisabledVolMatchedOrderFragment mDisabledVolMatchedOrderFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZHLogUtil.e("orderlog20", "onCreateView");
        // Selected text and underline share the one colour read from resources, so changeView can
        // use mSelectedTextColor for both; the unselected colours are fixed literals.
        mSelectedTextColor = mSelectedLineColor = getActivity().getResources().getColor(R.color.main_color);
        mUnelectedTextColor = 0xff808797;
        mUnelectedLineColor = 0xffededed;

        // Views are only inflated here and looked up later in initViews, so the tab and pager
        // fields stay null until the fragment first becomes visible.
        mRootView = inflater.inflate(R.layout.ac_volunteer_order_list, container, false);
        return mRootView;
    }

    @Override
    public void onFirstUserVisible() {

        // 可见并且是第一次可见第一次可见第一次可见

        // 这里可以做一些耗时的初始化操作 他可能导致切换的时候不流畅
        ZHLogUtil.e(TAG, "onFirstUserVisible");
        super.onFirstUserVisible();
        // initViews must run before setupFragments, because it assigns mViewPager and the tab
        // fields that setupFragments and its changeView(0) call dereference.
        initViews();
        setupFragments();
        getSignStatus();  //查询签到
    }

    /**
     * Looks the header views up in this fragment's own layout; each lookup is null-checked, so a
     * layout without these ids is left untouched.
     */
    protected void initTitle(String title) {
        ImageView back = (ImageView) mRootView.findViewById(R.id.btn_back_icon);
        TextView mTitleTv = (TextView) mRootView.findViewById(R.id.tv_center_title);
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
        if (back != null) {
            back.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserVisible() {
        ZHLogUtil.e(TAG, "onUserVisible");

        // 不是第一次可见 的可见都会调用

        // 这里可以做一些耗时的初始化操作 他可能导致切换的时候不流畅
        super.onFirstUserVisible();

        getSignStatus();  //查询签到

        // The host activity is cast to MainActivity, so this fragment must be hosted by it or the
        // cast throws.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.hasActionBar(true);
        mainActivity.setActionBarTitle("订单");
        setHasOptionsMenu(true);
        // Both fields are set only on the first-visible path, so the visibility event reaches the
        // matched-orders page only after setup has run.
        if (mDisabledVolMatchedOrderFragment != null && mViewPager != null) {
            mDisabledVolMatchedOrderFragment.onUserVisible();
        }

        getSignStatus();
    }

    private void setupFragments() {
        // Position in this list is the page index: 0 is matched orders and 1 is all orders, the
        // same convention changeView and onClick use.
        mDisabledVolMatchedOrderFragment = new DisabledVolMatchedOrderFragment();
        mDisabledVolAllOrderFragment = new DisabledVolAllOrderFragment();

        List<Fragment> fragments = new ArrayList<Fragment>();

        fragments.add(mDisabledVolMatchedOrderFragment);
        fragments.add(mDisabledVolAllOrderFragment);

        // The pages are registered with the activity's FragmentManager, not a child manager of
        // this fragment.
        mViewPager.setAdapter(new RecoveryRequirementAdapter(getActivity().getSupportFragmentManager(), fragments));
        mViewPager.setCurrentItem(0);
        // Page 0 is already current after setAdapter, so the pager sends no onPageSelected for it;
        // this call paints the initial tab state directly.
        changeView(0);
    }

    private void initViews() {
        MainActivity mainActivity = (MainActivity) getActivity();
        Log.i("zl", "VolunteerOrderListFragmen will set Title 订单");
        mainActivity.setActionBarTitle("订单");
        mainActivity.hasActionBar(true);
        setHasOptionsMenu(true);

        tv_matched_order = (TextView) mRootView.findViewById(R.id.tv_matched_order);
        tv_all_order = (TextView) mRootView.findViewById(R.id.tv_all_order);
        line_matched_order = mRootView.findViewById(R.id.line_matched_order);
        line_all_order = mRootView.findViewById(R.id.line_all_order);

        tv_matched_order.setOnClickListener(this);
        tv_all_order.setOnClickListener(this);

        mViewPager = (ViewPager) mRootView.findViewById(R.id.id_content_vp);
        // The listener is attached before setupFragments sets the adapter, so every later page
        // change repaints the tabs.
        mViewPager.setOnPageChangeListener(this);

    }

    /***
     * 0 匹配订单  1 接单记录
     *
     * @param index
     */
    private void changeView(int index) {
        // Example: swiping to page 1 gives index 1, which highlights the all-orders label and line
        // and greys the matched ones; an index other than 0 or 1 leaves the colours as they are.
        if (index == 0) {
            tv_matched_order.setTextColor(mSelectedTextColor);
            line_matched_order.setBackgroundColor(mSelectedTextColor);
            tv_all_order.setTextColor(mUnelectedTextColor);
            line_all_order.setBackgroundColor(mUnelectedLineColor);
        } else if (index == 1) {
            tv_all_order.setTextColor(mSelectedTextColor);
            line_all_order.setBackgroundColor(mSelectedTextColor);
            tv_matched_order.setTextColor(mUnelectedTextColor);
            line_matched_order.setBackgroundColor(mUnelectedLineColor);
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
        ZHLogUtil.d("orderlog30", "onPageSelected:" + position);
        // position is the page's index in the adapter list, so it maps straight onto changeView's
        // 0/1 convention.
        changeView(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_matched_order:
                // Changing the item makes the pager fire onPageSelected, which repaints the tabs;
                // the check skips the call when the tapped tab is already showing.
                if (mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.tv_all_order:
                if (mViewPager.getCurrentItem() != 1) {
                    mViewPager.setCurrentItem(1);
                }
                break;
        }
    }

    /**
     * Holds the menu from onPrepareOptionsMenu so the asynchronous sign-in callbacks can rewrite
     * it; it is null until the menu has been prepared, and the callbacks then skip the menu
     * update.
     */
    private Menu signmenu;

    // 动态添加签到菜单项，有空间时显示在actionbar上
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The item is added by title with no id, so onOptionsItemSelected has to recognise it by
        // its title.
        menu.add("签到").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.i("zl", "fffff");
        signmenu = menu;
        Log.i("zl", "ddddd item id;" + menu.getItem(0).getItemId());
        super.onPrepareOptionsMenu(signmenu);
    }

    /**
     * 我们不与布局文件的item绑定，所以判断具体操作是看item 的title.
     * 与所有的menu事件一样，如果我们不处理,那么交由系统处理。
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i("zl", "eeeee item title:" + item.getTitle() + "item id;" + item.getItemId());
        // Only the title "签到" (ignoring case) starts a sign-in; after success the item is replaced
        // by "已签到", which does not match, so tapping it again does not call doSign.
        if (item.getTitle().toString().equalsIgnoreCase("签到")) {
            doSign();
        }
        // Returned even after handling, so the base class still sees every selection.
        return super.onOptionsItemSelected(item);

    }

    public void doSign() {
        // Both callbacks close this dialog only when the device runs API level 17 (JELLY_BEAN_MR1)
        // or later.
        showLoadingDlg();
        String volunteer_id = AccountUtil.getVolunteerId(getActivity());
        CommonApi.submitSignStatus(volunteer_id, new ZHHttpCallBack<ObjectResponseBean>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    closeLoadingDlg();
                }

                // Branch order matters: an expired token is handled before the success flag is
                // checked, and a null response falls through to the generic failure toast.
                if (response != null && response.isTokenFailed()) {
                    ZHLogUtil.d("orderlog20", "doSign token expired");
                    ActivityUtils.doTokenFailed(getActivity());
                } else if (response != null && response.isSuccess()) {
                    ZHLogUtil.d("orderlog20", "doSign success");
                    HbHelper.showToast(getActivity(), response.getDesc());
                    // Clears every item in the menu, not only the sign-in item, then adds the
                    // signed-in item; the menu stays unchanged if it was never prepared.
                    if (signmenu != null) {
                        signmenu.clear();
                        signmenu.add("已签到").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } else if (response != null) {
                    ZHLogUtil.d("orderlog20", "doSign fail 1");
                    HbHelper.showToast(getActivity(), response.getDesc());
                } else {
                    ZHLogUtil.d("orderlog20", "doSign fail 2");
                    HbHelper.showToast(getActivity(), "签到失败");
                }
            }


            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    closeLoadingDlg();
                }
                ZHLogUtil.d("orderlog20", "doSign fail 3");
                // The same network message is shown whatever the statusCode or response content.
                HbHelper.showToast(getActivity(), "签到未成功，请检查网络是否正常");
            }
        });
    }

    public void getSignStatus() {
        // With no logged-in account no request is sent and the menu keeps its sign-in item.
        if (AccountUtil.hasLogin(getActivity())) {
            String volunteer_id = AccountUtil.getVolunteerId(getActivity());
            CommonApi.getSignStatus(volunteer_id, new ZHHttpCallBack<ObjectResponseBean<SignStatusBean>>() {
                @Override
                public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean<SignStatusBean> response) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        closeLoadingDlg();
                    }

                    if (response != null && response.isTokenFailed()) {
                        ZHLogUtil.d("orderlog20", "getSignStatus token expired");
                        ActivityUtils.doTokenFailed(getActivity());
                    } else if (response != null && response.isSuccess()) {
                        ZHLogUtil.d("orderlog20", "getSignStatus success");
                        SignStatusBean bean = response.getData();
                        // Example: a successful response whose data reports hasSigned() true calls
                        // freshSignStatusView(false, true) and the menu switches to the signed-in
                        // item; false, or any failed request, leaves the menu unchanged.
                        if (bean.hasSigned()) {
                            freshSignStatusView(false, true);
                        } else {
                            freshSignStatusView(false, false);
                        }
                    } else {
                        freshSignStatusView(true, false);
                    }
                }

                @Override
                public void onFailure(int statusCode, String rawJsonResponse
                        , ObjectResponseBean response) {
                    ZHLogUtil.d("orderlog20", "doSign getSignStatus 3");
                    freshSignStatusView(true, false);
                }
            });
        }
    }

    /**
     * Only the singed flag has an effect: true replaces the whole menu with the signed-in item,
     * and false changes nothing whatever failedStatus holds.
     */
    private void freshSignStatusView(boolean failedStatus, boolean singed) {
        if (singed) {
            if (signmenu != null) {
                signmenu.clear();
                signmenu.add("已签到").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }
    }
}
