/*
 * Hosts the app's four-tab home screen: initData fills parallel title and fragment lists, initView
 * binds them through FragmentAdapter to a ViewPager and TabLayout, and tab listeners swap each
 * tab's custom icon and text colour while moving the pager. A floating button toggles the
 * volunteer's order-listening state: after a confirm dialog, updateListenStatus sends the new
 * status to the server and, only on success, flips the button's tag and text and starts or cancels
 * timed uploads. Each onStart re-registers push alias and tags, resumes trip location for an order
 * found by queryInServiceOrders, and routes an "extra" value from the launching intent, which
 * onNewIntent also handles.
 */
package com.calbetor.volunteer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calbetor.volunteer.base.ui.BaseActivity;
import com.calbetor.volunteer.helper.HbHelper;
import com.calbetor.volunteer.helper.JPushDataHelper;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.ZHHttpHelper;
import com.calbetor.volunteer.http.api.CommonApi;
import com.calbetor.volunteer.http.api.OrderApi;
import com.calbetor.volunteer.model.Entity.ArrayResponeBean;
import com.calbetor.volunteer.model.Entity.ObjectResponseBean;
import com.calbetor.volunteer.model.Entity.VolunteerOrderResBean;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.router.SimpleBackPage;
import com.calbetor.volunteer.service.CheckVersionService;
import com.calbetor.volunteer.ui.adapter.FragmentAdapter;
import com.calbetor.volunteer.ui.commonnews.fragment.NewsListFragment;
import com.calbetor.volunteer.ui.dialog.DialogHelper;
import com.calbetor.volunteer.ui.forum.fragment.ForumMainFragment;
import com.calbetor.volunteer.ui.my.MyFragment;
import com.calbetor.volunteer.ui.order.fragment.VolunteerOrderListFragment;
import com.calbetor.volunteer.ui.view.FloatingActionTextButton;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.AppUtils;
import com.calbetor.volunteer.util.LogUtils;
import com.calbetor.volunteer.util.OSUtil;
import com.calbetor.volunteer.util.ScreenUtils;
import com.calbetor.volunteer.util.ZHAppUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private ViewPager mViewPager;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always falls outside the two-second window.
     */
    private long mLastExitTime;
    private TabLayout mTabLayout;
    /**
     * The listen toggle; its Integer tag holds the current listen status and is cast back to int
     * in the click handler, where only 0 and 1 lead to a dialog.
     */
    FloatingActionTextButton mCallButton;
    /**
     * Parallel lists: index i of titles labels the page at index i of fragments; both are filled
     * by initData and read by initViewPager and getTabView.
     */
    List<String> titles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Initial icon per tab position; position 0 uses the selected variant because the first tab
     * starts selected, matching the blue text getTabView gives it.
     */
    private int[] tabIcons = {
            R.mipmap.home_selected,
            R.mipmap.forum_normal,
            R.mipmap.order_normal,
            R.mipmap.my_normal
    };

    /**
     * Each creation of this activity starts CheckVersionService once, after the base onCreate has
     * run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZHLogUtil.d("wanglin20","main activity oncreate ");
        //这里开始检查版本升级
        clickCheckVersion();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Records the flag in the inherited mHasActionBar field and immediately redraws the toolbar
     * through refreshToolbar with the same value.
     */
    public void hasActionBar(boolean bshow) {
        mHasActionBar = bshow;
        Log.i("zl", "MainActivity sethasactionbar show is " + bshow);
        refreshToolbar(bshow);
    }

    @Override
    public void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // initViewPager reads titles and fragments, so initData must already have filled them
        // before initView runs; the tab icons set there also need all four tabs to exist.
        initViewPager();
        mCallButton = (FloatingActionTextButton) findViewById(R.id.call);
        // sp2px converts 13 sp to pixels for the current screen density before it is used as the
        // text size.
        mCallButton.setTextSize(ScreenUtils.sp2px(this, 13));
        mCallButton.setColor(0xFFFFFFFF);
        mCallButton.setText("开始听单");

        mCallButton.setTag(0); //停止听单-0 开始听单-1
        // After the login check, the current tag picks the dialog: 0 asks to start and sends
        // status 1, 1 asks to stop and sends status 0. The tag changes only in updateListenStatus
        // once the server accepts the change, so dismissing the dialog or a failed request leaves
        // the button as it was.
        mCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("zl", "calling");

                // Logged-out users are handed to ActivityUtils.doAppNotLogin and see no dialog.
                if (!AccountUtil.hasLogin(MainActivity.this)) {
                    ActivityUtils.doAppNotLogin(MainActivity.this);
                } else {
                    int tag=(int)mCallButton.getTag();
                    if(tag==0) {

                        ZHLogUtil.d("wanglin20", "start service");

                        DialogHelper.getConfirmDialog(MainActivity.this, "是否开始听单？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //修改听单状态为1
                                ZHLogUtil.d("wanglin20","dialog确认是否听单");
                                updateListenStatus(1);
                            }
                        }).show();
                    }
                    else if(tag==1)
                    {
                        ZHLogUtil.d("wanglin20","stop service");
                        DialogHelper.getConfirmDialog(MainActivity.this, "是否停止听单？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //修改听单状态为0
                                ZHLogUtil.d("wanglin20","dialog确认是否停止听单");
                                updateListenStatus(0);
                            }
                        }).show();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ZHLogUtil.d("wanglin20","onResume");
        // MobclickAgent session tracking is paired: onPause below closes what this call opens.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * With the four titles from initData the offscreen limit is 4 - 1 = 3, so every page is kept
     * once created and switching tabs does not recreate fragments. setupWithViewPager creates the
     * tabs from the adapter, which is why setupTabIcons can only run after it.
     */
    private void initViewPager() {
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(fragmentAdapter);
        //设置缓存的页面数量;
        mViewPager.setOffscreenPageLimit(titles.size() - 1);
        //将TabLayout和ViewPager绑定在一起;
        mTabLayout.setupWithViewPager(mViewPager);
        //设置TabLayout的模式
        //MODE_FIXED:固定,TabLayout的宽度占满屏幕或父控件的宽度,
        //这个时候,所有孩子的宽度会平分TabLayout的宽度;
        //MODE_SCROLLABLE: 可滚动,TabLayout会按照每个孩子的宽度滚动;
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        setupTabIcons();

    }

    /**
     * Starts CheckVersionService with an explicit intent; the update check itself happens in that
     * service.
     */
    private void clickCheckVersion() {
        Intent intent = new Intent(this, CheckVersionService.class);
        startService(intent);
    }

    /**
     * Titles and fragments must be added in the same order, since the adapter pairs them by index
     * and changeTabSelect assumes positions 0 to 3 in this order.
     */
    @Override
    public void initData() {
        titles.add("首页");
        titles.add("论坛");
        titles.add("订单");
        titles.add("我的");

        fragments.add(new NewsListFragment());
        fragments.add(new ForumMainFragment());
        fragments.add(new VolunteerOrderListFragment());
        fragments.add(new MyFragment());
    }
    private void setupTabIcons() {
        // Replaces each tab's default view with the item_tab layout; getTabAt(i) returns a tab
        // here because setupWithViewPager already made one per adapter page.
        mTabLayout.getTabAt(0).setCustomView(getTabView(0));
        mTabLayout.getTabAt(1).setCustomView(getTabView(1));
        mTabLayout.getTabAt(2).setCustomView(getTabView(2));
        mTabLayout.getTabAt(3).setCustomView(getTabView(3));

        // Selection recolours the new tab and moves the pager; unselection restores the previous
        // tab's normal icon and black text. Reselecting the active tab runs an empty handler.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab, tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void changeTabSelect(TabLayout.Tab tab, int position) {
        View view = tab.getCustomView();
        ImageView img_title = (ImageView) view.findViewById(R.id.tabicon);
        TextView txt_title = (TextView) view.findViewById(R.id.tabtext);
        txt_title.setTextColor(view.getResources().getColor(R.color.main_blue));
        // Each case sets the selected icon and pages to the same index. Positions 2 and 3 make
        // their page current first and then call doAppNotLogin if no one is logged in.
        switch (position) {
            case 0://首页
                img_title.setBackgroundResource(R.mipmap.home_selected);
                mViewPager.setCurrentItem(0);
                break;
            case 1://论坛
                img_title.setBackgroundResource(R.mipmap.forum_selected);
                mViewPager.setCurrentItem(1);
                break;
            case 2://订单
                img_title.setBackgroundResource(R.mipmap.order_selected);
                mViewPager.setCurrentItem(2);
                if (!AccountUtil.hasLogin(this)) {
                    ActivityUtils.doAppNotLogin(this);
                }
                break;
            case 3://我的
                img_title.setBackgroundResource(R.mipmap.my_selected);
                mViewPager.setCurrentItem(3);
                if (!AccountUtil.hasLogin(this)) {
                    ActivityUtils.doAppNotLogin(this);
                }
                break;
        }

    }

    /**
     * Counterpart of changeTabSelect without paging: the pager has already moved, so only the icon
     * and text colour return to their unselected state.
     */
    private void changeTabNormal(TabLayout.Tab tab, int position) {
        View view = tab.getCustomView();
        ImageView img_title = (ImageView) view.findViewById(R.id.tabicon);
        TextView txt_title = (TextView) view.findViewById(R.id.tabtext);
        txt_title.setTextColor(view.getResources().getColor(R.color.black));
        switch (position) {
            case 0://首页
                img_title.setBackgroundResource(R.mipmap.home_normal);
                break;
            case 1://论坛
                img_title.setBackgroundResource(R.mipmap.forum_normal);
                break;
            case 2://订单
                img_title.setBackgroundResource(R.mipmap.order_normal);
                break;
            case 3://我的
                img_title.setBackgroundResource(R.mipmap.my_normal);
                break;
        }

    }

    /**
     * Inflates with a null parent, so the root layout params of item_tab are not applied until
     * setCustomView attaches it. Text and icon come from titles and tabIcons at the same index;
     * only position 0 starts blue, matching its selected icon.
     */
    private View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
        TextView txt_title = (TextView) view.findViewById(R.id.tabtext);
        txt_title.setText(titles.get(position));
        ImageView img_title = (ImageView) view.findViewById(R.id.tabicon);
        img_title.setBackgroundResource(tabIcons[position]);
        if (position == 0) {
            txt_title.setTextColor(view.getResources().getColor(R.color.main_blue));
        }
        return view;
    }



    @Override
    protected void init(final Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        LogUtils.i("zl", "MainActivity onBackPressed");
        // Two presses within 2000 ms exit: a press at t=10000 stores 10000 and toasts; a second at
        // 11500 gives 1500 < 2000 and calls super; a second at 12500 instead gives 2500, so the
        // time is reset and the toast shows again.
        if ((System.currentTimeMillis() - mLastExitTime) < 2000) {
            super.onBackPressed();
        } else {
            mLastExitTime = System.currentTimeMillis();
            AppContext.toastShort(R.string.tip_click_back_again_to_exist);
        }
    }

    @Override
    public void setImmersiveToolbar(Toolbar actionbar) {
        super.setImmersiveToolbar(actionbar);

        super.setImmersiveToolbar(actionbar);
        // From API 19 the status bar is translucent, so the toolbar is set to the app-bar height
        // and given top padding equal to the status-bar height, keeping its content below the
        // status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            actionbar.getLayoutParams().height = OSUtil.getAppBarHeight(this);
            Log.i("zl", "statusBarHeight:" + OSUtil.getStatusBarHeight());
            actionbar.setPadding(actionbar.getPaddingLeft(), OSUtil.getStatusBarHeight(), actionbar.getPaddingRight(), actionbar.getPaddingBottom());
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, not just the first launch, so alias and tags,
        // the permission dialog check and the in-service order query repeat each time.
        JPushDataHelper helper = new JPushDataHelper(MainActivity.this);
        helper.setAliasAndTags();
        ZHAppUtil.showPermissionCheckDialogAc(MainActivity.this);
        //查询进行中的订单，准备上传的数据
        queryInServiceOrders();
        ZHLogUtil.d("wanglin20","onStart ");

        // The extra is removed once read, so a later onStart does not apply it again.
        if(getIntent()!=null){
            int value=getIntent().getIntExtra("extra",0);
            getIntent().removeExtra("extra");
            ZHLogUtil.d("wanglin20","value is "+value);
            // 100 selects page 1, the forum tab; 101 opens the MESSAGE page via Router. Any other
            // value, including the default 0 when the extra is absent, changes nothing.
            if(value==100){
                // mViewPager is assigned only in initView, so it stays null until that has run.
                if(mViewPager!=null){
                    mViewPager.setCurrentItem(1);
                }
            }
            else if(value==101){
                Router.showSimpleBack(this, SimpleBackPage.MESSAGE);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZHLogUtil.d("wanglin20","onNewIntent ");
        // Reads the extra from the new intent directly and applies the same 100 and 101 routing as
        // onStart; the extra is not removed here.
        if(intent!=null){
            int value=intent.getIntExtra("extra",0);
            ZHLogUtil.d("wanglin20","value is "+value);
            if(value==100){
                if(mViewPager!=null){
                    mViewPager.setCurrentItem(1);
                }
            }
            else if(value==101){
                Router.showSimpleBack(this, SimpleBackPage.MESSAGE);
            }
        }
    }

    /*
    *
    * 保存听单状态
    * */
    private void updateListenStatus(final int status) {
        // status is final so the callback can read it; it is the value being requested, 1 to start
        // listening and 0 to stop.
        String volunteerId = AccountUtil.getVolunteerId(this);
        String authMark = AccountUtil.getAuthMark(this);
        CommonApi.updateListenStatus(volunteerId, authMark, status, new ZHHttpCallBack<ObjectResponseBean>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
                // Only a successful reply flips the button and starts (status 1) or cancels
                // (status 0) the timed upload.
                if (response.isSuccess()) {
                    mCallButton.setTag(status);
                    mCallButton.setText(status==1?"停止听单":"开始听单");
                    //定时提交到后台
                    ZHLogUtil.d("wanglin20","updateListenStatus onSuccess:");
                    // Listening starts the timed POI upload through AppUtils; stopping calls
                    // AppUtils.cancleAlarmManager.
                    if((status==1)){
                        AppUtils.invokeTimerPOIService(MainActivity.this);
                    }
                    else if(status==0){
                        AppUtils.cancleAlarmManager(MainActivity.this);
                    }

                } else if (response.isTokenFailed()) {
                    // Error replies are checked in order: a failed token first, then not logged
                    // in; any other error shows the server's description as a toast.
                    ActivityUtils.doTokenFailed(MainActivity.this);
                } else if (response.hasNotLogin()){
                    ActivityUtils.doAppNotLogin(MainActivity.this);
                }
                else {
                    HbHelper.showToast(MainActivity.this, response.getDesc());
                }
            }


            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
                // Failures with status CODE_NOT_SENT show no toast; every other failure tells the
                // user that the status change failed, and the button keeps its old state.
                if (ZHHttpHelper.CODE_NOT_SENT != statusCode) {
                    ZHLogUtil.d("wanglin20","doUploadLocationLoop onFailure:");
                    HbHelper.showToast(MainActivity.this, "修改听单状态失败");
                }
            }
        });

    }
    /*
    * 查询是否有在服务的订单
    * */
    private void queryInServiceOrders() {
        //判断是否登录
        if(AccountUtil.hasLogin(this)){
            String volunteerId = AccountUtil.getVolunteerId(getApplicationContext());
            String authMark = AccountUtil.getAuthMark(getApplicationContext());
            ZHLogUtil.d("wanglin20","queryInServiceOrders begin volunteerId:"+volunteerId);
            // Asks for this volunteer's orders filtered by the status list "3,4"; only the first
            // returned order's id is used to resume trip location, and an empty list or an error
            // reply is only logged.
            OrderApi.querOrdersFlow(volunteerId, authMark, "3,4", new ZHHttpCallBack<ArrayResponeBean<VolunteerOrderResBean>>() {
                @Override
                public void onSuccess(int statusCode, String rawJsonResponse, ArrayResponeBean<VolunteerOrderResBean> response) {
                    ZHLogUtil.d("wanglin20","queryInServiceOrders onSuccess");
                    if (response.isSuccess()) {
                        List<VolunteerOrderResBean> orderList = response.getData();

                        if(orderList.size()>0){
                            AppUtils.startTripLocation(getApplicationContext(),orderList.get(0).id);
                        }
                        else {
                            ZHLogUtil.d("wanglin20","queryInServiceOrders okay but with no data:");
                        }
                    } else {
                        ZHLogUtil.d("wanglin20","queryInServiceOrders okay but with error:"+rawJsonResponse);
                    }
                }
                @Override
                public void onFailure(int statusCode, String rawJsonResponse, ArrayResponeBean<VolunteerOrderResBean> response) {
                    // Failures are only logged, so this query, which runs on every onStart, never
                    // shows a message to the user.
                    ZHLogUtil.d("wanglin20","queryInServiceOrders onFailure:"+rawJsonResponse);
                }
            });
        }
    }
}
