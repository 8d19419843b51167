/*
 * Shows one volunteer order, passed in the intent under "serializable", as two pages in a
 * non-swipeable view pager: details at index 0 and map at index 1. The tab labels and underlines
 * are recolored to mark the selected page. A tap on the main action button disables that button
 * and hands the click to the map fragment, with this activity as listener. The fragment answers
 * through onOrderActionStatus, which stores the new status on the order, relabels the buttons and
 * turns the button back on. The secondary button dials or cancels depending on its tag, and a
 * cancel goes to the order API.
 */
package com.calbetor.volunteer.ui.order.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.helper.HbHelper;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.ZHHttpHelper;
import com.calbetor.volunteer.http.api.OrderApi;
import com.calbetor.volunteer.model.Entity.ObjectResponseBean;
import com.calbetor.volunteer.model.Entity.VolunteerOrderBean;
import com.calbetor.volunteer.ui.account.activity.base.BaseActivity;
import com.calbetor.volunteer.ui.adapter.RecoveryRequirementAdapter;
import com.calbetor.volunteer.ui.order.OrderActionListener;
import com.calbetor.volunteer.ui.order.fragment.VolunteerOrderDetailFragment;
import com.calbetor.volunteer.ui.order.fragment.VolunteerOrderMapFragment;
import com.calbetor.volunteer.ui.view.NoScrollViewPager;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.AppUtils;
import com.calbetor.volunteer.util.BaiduMapUtil;
import com.calbetor.volunteer.util.DialogUtils;
import com.calbetor.volunteer.util.FileUtil;
import com.calbetor.volunteer.util.PreferenceUtil;
import com.calbetor.volunteer.util.VolunteerLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:志愿者抢单界面 1.第一次可以点击抢单 2.已经抢到过单 再次进入到该界面 可以直接进行 从状态3-4的操作
 */
public class VolunteerOrderReceiveAc extends BaseActivity implements ViewPager.OnPageChangeListener, OrderActionListener {
    // Item选项卡
    private TextView tv_order_detail;

    /**
     * Map tab label, recolored by changeView like the details label.
     */
    private TextView tv_map_info;

    /**
     * Underline under the details tab; its background switches between the selected and unselected
     * line colors.
     */
    private View line_order_detail;

    private View line_map_info;

    private int mSelectedTextColor;

    /**
     * Opaque ARGB literal set in initViews, used for whichever tab is not selected.
     */
    private int mUnelectedTextColor;

    private int mSelectedLineColor;

    private int mUnelectedLineColor;

    /**
     * Hosts page 0 (details) and page 1 (map); tab clicks and order acceptance move it with
     * setCurrentItem.
     */
    private NoScrollViewPager mViewPager;

    /**
     * Order read from the intent and given to both fragments in one bundle; onOrderActionStatus
     * overwrites its order_satus, and the cancel branch of onClick reads it.
     */
    private VolunteerOrderBean mVolunteerOrderBean;

    private VolunteerOrderDetailFragment mVolunteerOrderDetailFragment;

    /**
     * Receives main-button clicks, reports results back through onOrderActionStatus, and draws the
     * route track once the order is kicked off.
     */
    private VolunteerOrderMapFragment mVolunteerOrderMapFragment;

    private TextView tv_order_action;

    private View ll_order_action;

    /**
     * Container of the secondary button, hidden until an order is accepted.
     */
    private View ll_order_cancel_action;

    /**
     * Its tag holds an Integer mode read in onClick: 0 dials, 1 cancels. initViews sets it to 0
     * and acceptance sets it to 1.
     */
    private TextView tv_cancel_order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_order);
        VolunteerLocationManager.getInstance().requestLocation();
        // 接收参数
        mVolunteerOrderBean = (VolunteerOrderBean) getIntent().getSerializableExtra("serializable");
        ZHLogUtil.d("tracer20", getClass().getSimpleName() + " onCreate mVolunteerOrderBean:" + mVolunteerOrderBean);
        // 初始化View
        initViews();

        // Must come after initViews, because it uses mViewPager and changeView needs the tab
        // views.
        setupFragments();

        // 获取gps权限
        BaiduMapUtil.initGPS(this);

    }


    /**
     * 绑定fragment
     */
    private void setupFragments() {
        // A single bundle carries the order to both fragments under the same key the activity
        // received it.
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable", mVolunteerOrderBean);
        mVolunteerOrderDetailFragment = new VolunteerOrderDetailFragment();
        mVolunteerOrderDetailFragment.setArguments(bundle);

        mVolunteerOrderMapFragment = new VolunteerOrderMapFragment();
        mVolunteerOrderMapFragment.setArguments(bundle);

        // Insertion order fixes the page indices that changeView and onClick rely on: details 0,
        // map 1.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(mVolunteerOrderDetailFragment);
        fragments.add(mVolunteerOrderMapFragment);

        // 适配fragment
        mViewPager.setAdapter(new RecoveryRequirementAdapter(getSupportFragmentManager(), fragments));
        // 选中第一页
        mViewPager.setCurrentItem(0);
        // A pager already at page 0 raises no page-selected callback for setCurrentItem(0), so the
        // tab colors are set directly here.
        changeView(0);

    }

    /**
     * Looks up the tab, action and pager views and routes every clickable view to this activity's
     * onClick.
     */
    private void initViews() {

        // 选项卡
        mSelectedTextColor = mSelectedLineColor = getResources().getColor(R.color.main_color);

        mUnelectedTextColor = 0xff808797;
        mUnelectedLineColor = 0xffededed;

        tv_order_detail = (TextView) findViewById(R.id.tv_order_detail);

        tv_map_info = (TextView) findViewById(R.id.tv_map_info);
        tv_order_detail.setOnClickListener(this);
        tv_map_info.setOnClickListener(this);

        line_order_detail = findViewById(R.id.line_order_detail);
        line_map_info = findViewById(R.id.line_map_info);
        // 订单动作
        ll_order_action = findViewById(R.id.ll_order_action);
        ll_order_action.setOnClickListener(this);
        tv_order_action = (TextView) findViewById(R.id.tv_order_action);
        ll_order_cancel_action = findViewById(R.id.ll_cancel_order);
        ll_order_cancel_action.setOnClickListener(this);
        tv_cancel_order = (TextView) findViewById(R.id.tv_cancel_order);
        // Dial mode is set up below, but the button stays hidden until onOrderActionStatus shows
        // it after acceptance.
        ll_order_cancel_action.setVisibility(View.GONE);

        tv_cancel_order.setText("拨打电话");
        tv_cancel_order.setTag(0);


        mViewPager = (NoScrollViewPager) findViewById(R.id.id_content_vp);
        // Page changes, including those made by setCurrentItem, come back through onPageSelected
        // to recolor the tabs.
        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * Position 0 highlights the details tab and position 1 the map tab; any other value leaves the
     * colors unchanged.
     */
    private void changeView(int position) {
        if (position == 0) {
            // 滑动到第一个，选中第一个
            tv_order_detail.setTextColor(mSelectedTextColor);
            line_order_detail.setBackgroundColor(mSelectedLineColor);

            tv_map_info.setTextColor(mUnelectedTextColor);
            line_map_info.setBackgroundColor(mUnelectedLineColor);
        } else if (position == 1) {
            tv_map_info.setTextColor(mSelectedTextColor);
            line_map_info.setBackgroundColor(mSelectedLineColor);

            tv_order_detail.setTextColor(mUnelectedTextColor);
            line_order_detail.setBackgroundColor(mUnelectedLineColor);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ZHLogUtil.d("tracer30", "onPageSelected:" + position);
        changeView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_order_detail:
                // The page only moves when it differs from the current one; the recoloring then
                // follows from onPageSelected.
                if (mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.tv_map_info:
                if (mViewPager.getCurrentItem() != 1) {
                    mViewPager.setCurrentItem(1);
                }
                break;
            case R.id.ll_cancel_order:
                ZHLogUtil.d("tracer20", "订单取消");
                // The tag is unboxed from the Integer set in initViews or onOrderActionStatus.
                int opt = (int) tv_cancel_order.getTag();
                switch (opt) {
                    case 0:
                        // 直接拨打电话
                        HbHelper.startDialActivity(mContext, "");
                        break;
                    case 1:
                        // The stored status string is matched against string constants. Kicked-off
                        // and in-service orders only get a toast, and any other status asks for
                        // confirmation first.
                        switch (mVolunteerOrderBean.order_satus) {
                            case STR_STATUS_KICK_OFF:
                            case STR_STATUS_IN_SERVICE:
                                //不允许取消订单
                                HbHelper.showToast(this, "订单无法取消，请在详情页拨打残疾人电话取消订单");
                                break;
                            default:
                                DialogUtils.showCommonDialog(this, "是否取消订单", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ZHLogUtil.d("tracer20", "which is :" + which);
                                        // Only the positive button sends the cancel request; any
                                        // other button just closes the dialog.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            doCancelOrder();
                                        }
                                    }
                                });
                                break;
                        }
                        break;
                }
                break;
            case R.id.ll_order_action:
                ZHLogUtil.d("tracer20", "订单动作");
                // Disabled so repeated taps are ignored while the fragment works;
                // onOrderActionStatus turns it back on at its end.
                ll_order_action.setClickable(false);
                if (mVolunteerOrderMapFragment != null) {
                    mVolunteerOrderMapFragment.onOrderActionClicked(this);
                }

                break;
            default:
                break;
        }
    }


    @Override
    public void onOrderActionStatus(int status) {
        ZHLogUtil.d("tracer20", "onOrderActionStatus :" + status);
        // 表明是6 取消了
        if (STATUS_DO_NOTHING != status) {
            mVolunteerOrderBean.order_satus = status + "";
        }
        switch (status) {
            case STATUS_ACCEPTING_ORDER://抢单成功,接单中
                ZHLogUtil.d("tracer20", "onOrderActionStatus 1:");
                // Writes a trace entry to "4.txt" through FileUtil; the catch below writes to
                // "5.txt".
                FileUtil.writeToSDcard("onOrderActionStatus STATUS_ACCEPTING_ORDER:", "4.txt");
                // The UI updates are wrapped so that an exception is recorded and execution still
                // reaches the re-enable at the end.
                try {
                    if (mViewPager != null && mViewPager.getCurrentItem() != 1) {
                        mViewPager.setCurrentItem(1);
                    }
                    ZHLogUtil.d("tracer20", "onOrderActionStatus 2:");
                    tv_order_action.setText("开始出发");
                    tv_cancel_order.setText("取消订单");
                    // Tag 1 puts the secondary button in cancel mode, and making it visible offers
                    // cancellation for the first time.
                    tv_cancel_order.setTag(1);
                    ll_order_cancel_action.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    FileUtil.writeToSDcard("onOrderActionStatus STATUS_ACCEPTING_ORDER exception :", "5.txt");
                }

                ZHLogUtil.d("tracer20", "onOrderActionStatus 3:");
                break;

            case STATUS_KICK_OFF://开始后

                disableCancelAction();
                tv_order_action.setText("开始服务");

                // 点击开始服务，开始轨迹服务
                PreferenceUtil.saveValue(mContext, "SP_NODE_ORDER_ID", "KEY_NODE_ORDER_ID", mVolunteerOrderBean.id);
                AppUtils.startTripLocation(mContext, mVolunteerOrderBean.id);
                if (mVolunteerOrderMapFragment != null) {
                    mVolunteerOrderMapFragment.doDrawRouteTrack();
                }

                break;
            case STATUS_IN_SERVICE:
                tv_order_action.setText("结束服务");
                break;
            default:
                break;
        }
        ZHLogUtil.d("tracer20", " ll_order_action.setEnabled(true)");
        // Runs for every status, including STATUS_DO_NOTHING and unmatched values, so the main
        // button never stays disabled after a callback.
        ll_order_action.setClickable(true);
    }




    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Sends the cancel request for this order with the stored volunteer id and auth mark; on a
     * successful response it shows a toast and closes the screen.
     */
    private void doCancelOrder() {
        String volunteerId = AccountUtil.getVolunteerId(this);
        String authMark = AccountUtil.getAuthMark(this);
        OrderApi.notifyCancelService(volunteerId, authMark, mVolunteerOrderBean.id, new ZHHttpCallBack<ObjectResponseBean>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
                if (response.isSuccess()) {
                    VolunteerOrderReceiveAc.this.showToast("订单取消成功");
                    finish();
                } else {
                    // A response that arrives but reports failure is routed through showError, the
                    // same as a failed request.
                    showError(VolunteerOrderReceiveAc.this, response, "订单取消失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
                // A failure with status code CODE_NOT_SENT returns with no toast.
                if (statusCode == ZHHttpHelper.CODE_NOT_SENT) {
                    return;
                }
                showError(VolunteerOrderReceiveAc.this, response, "订单取消失败");
            }
        });
    }


    /**
     * Checks in order: a token failure goes to ActivityUtils.doTokenFailed, then the server
     * description is shown as a toast, and otherwise defaultDes is shown. A null response falls
     * through to defaultDes.
     */
    public static void showError(Context context, ObjectResponseBean response, String defaultDes) {
        if (response != null && response.isTokenFailed()) {
            ActivityUtils.doTokenFailed(context);
        } else if (response != null && response.getDesc() != null) {
            HbHelper.showToast(context, response.getDesc());
        } else {
            HbHelper.showToast(context, defaultDes);
        }
    }


    private void disableCancelAction() {
    }


}
