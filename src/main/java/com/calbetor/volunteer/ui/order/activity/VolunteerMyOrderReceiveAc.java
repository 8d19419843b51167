/*
 * Runs an accepted order through its working steps, using a two-tab pager that holds an order
 * detail fragment and a map fragment, plus a bottom action button and a cancel button. Both
 * fragments receive the intent's order under "serializable". Tapping the action button makes it
 * unclickable and passes the click, along with this activity as OrderActionListener, to the map
 * fragment. The fragment's result comes back through onOrderActionStatus, which stores the new
 * status, updates the label and makes the button clickable again; kick-off also saves the order
 * id, starts trip location and draws the route. Cancelling asks for confirmation unless the order
 * has set off or is in service, and closes the screen once the server accepts.
 */
package com.calbetor.volunteer.ui.order.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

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
import com.calbetor.volunteer.ui.order.fragment.VolunteerMyOrderMapFragment;
import com.calbetor.volunteer.ui.order.fragment.VolunteerOrderDetailFragment;
import com.calbetor.volunteer.ui.view.NoScrollViewPager;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.AppUtils;
import com.calbetor.volunteer.util.BaiduMapUtil;
import com.calbetor.volunteer.util.DialogUtils;
import com.calbetor.volunteer.util.PreferenceUtil;
import com.calbetor.volunteer.util.VolunteerLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * My Volunteer Order Service
 */

public class VolunteerMyOrderReceiveAc extends BaseActivity implements ViewPager.OnPageChangeListener, OrderActionListener {

    private View line_order_detail, line_map_info;//我的需求页面下面显示的两条线条
    private TextView tv_order_detail;//我的需求页面的tab页面
    private NoScrollViewPager mViewPager; //我的需求页面展示用viewPager
    private TextView tv_map_info;//位置信息页面的tab页面名称
    private TextView tv_order_action;
    private View ll_order_action;
    private View ll_order_cancel_action;
    private TextView tv_cancel_order;

    /**
     * Kept as fields so the action button and route drawing can reach the map fragment after the
     * pager has taken it over.
     */
    private VolunteerOrderDetailFragment volunteerOrderDetailFragment;
    private VolunteerMyOrderMapFragment volunteerOrderMapFragment;

    /**
     * The selected text and line share main_color; the unselected pair are fixed ARGB values, and
     * changeView applies them.
     */
    private int selectedTextColor;
    private int selectedLineColor;
    private int unelectedTextColor;
    private int unelectedLineColor;

    /**
     * The working copy of the order; onOrderActionStatus overwrites its order_satus, and the
     * cancel check reads that updated value.
     */
    private VolunteerOrderBean mVolunteerOrderBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_order);

        //发起定位，尽早获得定位结果
        VolunteerLocationManager.getInstance().requestLocation();

        // Must come before initViews, because initOrderActionBtn reads this order's status.
        mVolunteerOrderBean = (VolunteerOrderBean) getIntent().getSerializableExtra("serializable");
        ZHLogUtil.d("devtag20", getClass().getSimpleName() + " onCreate mVolunteerOrderBean:" + mVolunteerOrderBean);
        initViews();
        // Must come after initViews, which looks up mViewPager.
        setupFragments();

        //百度地图相关
        BaiduMapUtil.initGPS(this);
    }

    private void setupFragments() {
        Bundle bundle = new Bundle();
        // Both fragments get the same Bundle, so they start from the same order.
        bundle.putSerializable("serializable", mVolunteerOrderBean);


        //订单详情页
        volunteerOrderDetailFragment = new VolunteerOrderDetailFragment();
        volunteerOrderDetailFragment.setArguments(bundle);
        //地图Fragment
        volunteerOrderMapFragment = new VolunteerMyOrderMapFragment();
        volunteerOrderMapFragment.setArguments(bundle);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(volunteerOrderDetailFragment);
        fragments.add(volunteerOrderMapFragment);

        // The list order fixes page 0 as details and page 1 as the map, matching the positions
        // used by changeView and the tab clicks.
        mViewPager.setAdapter(new RecoveryRequirementAdapter(getSupportFragmentManager(), fragments));
        mViewPager.setCurrentItem(0);
        // The starting tab colours are applied directly rather than waiting for onPageSelected.
        changeView(0);
    }

    private void initViews() {
        selectedLineColor = getResources().getColor(R.color.main_color);
        selectedTextColor = selectedLineColor;
        unelectedTextColor = 0xff808797;
        unelectedLineColor = 0xffededed;


        tv_order_detail = (TextView) findViewById(R.id.tv_order_detail);
        tv_map_info = (TextView) findViewById(R.id.tv_map_info);
        tv_order_detail.setOnClickListener(this);
        tv_map_info.setOnClickListener(this);

        line_order_detail = findViewById(R.id.line_order_detail);
        line_map_info = findViewById(R.id.line_map_info);

        ll_order_action = findViewById(R.id.ll_order_action);
        ll_order_action.setOnClickListener(this);
        tv_order_action = (TextView) findViewById(R.id.tv_order_action);

        ll_order_cancel_action = findViewById(R.id.ll_cancel_order);
        ll_order_cancel_action.setOnClickListener(this);
        tv_cancel_order = (TextView) findViewById(R.id.tv_cancel_order);
        tv_cancel_order.setText("取消订单");
        // The tag selects the cancel button's behaviour in onClick: 1 cancels through the server
        // after confirmation, and 0 opens the dialer.
        tv_cancel_order.setTag(1);

        initOrderActionBtn();

        mViewPager = (NoScrollViewPager) findViewById(R.id.id_content_vp);
        // Every page change, whether from a tab tap or from setCurrentItem, goes through
        // onPageSelected to recolour the tabs.
        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * Only positions 0 and 1 change anything; any other value leaves both tabs as they were.
     */
    private void changeView(int position) {
        if (position == 0) {
            tv_order_detail.setTextColor(selectedTextColor);
            line_order_detail.setBackgroundColor(selectedLineColor);
            tv_map_info.setTextColor(unelectedTextColor);
            line_map_info.setBackgroundColor(unelectedLineColor);


        } else if (position == 1) {
            tv_map_info.setTextColor(selectedTextColor);
            line_map_info.setBackgroundColor(selectedLineColor);
            tv_order_detail.setTextColor(unelectedTextColor);
            line_order_detail.setBackgroundColor(unelectedLineColor);

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ZHLogUtil.d("devtag30", "onPageSelected:" + position);
        changeView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_order_detail:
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
                ZHLogUtil.d("devtag20", "订单取消");
                // The tag is unboxed from the Integer set in initViews; a tag of any other type
                // would make this cast throw.
                int tag = (int) tv_cancel_order.getTag();
                if (tag == 0) {

                    // Opens the dialer with an empty number.
                    HbHelper.startDialActivity(mContext, "");
                } else if (tag == 1) {

                    // A String switch throws on null, so a missing order_satus is switched on as
                    // "null" and, like any status other than 3 and 4, may be cancelled.
                    switch (String.valueOf(mVolunteerOrderBean.order_satus)) {
                        case STR_STATUS_KICK_OFF:
                        case STR_STATUS_IN_SERVICE:
                            //状态三、四不能取消订单
                            HbHelper.showToast(this, "订单无法取消，请在详情页拨打残疾人电话取消订单");
                            break;
                        default:
                            //弹出对话框
                            DialogUtils.showCommonDialog(VolunteerMyOrderReceiveAc.this, "是否取消订单", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ZHLogUtil.d("devtag20", "which is :" + which);
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        doCancelOrder();
                                    }
                                }
                            });
                            break;
                    }
                }

                break;

            case R.id.ll_order_action:
                ZHLogUtil.d("devtag20", "订单动作");
                // Blocks repeated taps while the map fragment handles the action; only
                // onOrderActionStatus makes the button clickable again, so it stays blocked until
                // the fragment calls back.
                ll_order_action.setClickable(false);

                if (volunteerOrderMapFragment != null) {
                    volunteerOrderMapFragment.onOrderActionClicked(this);
                }
                break;
        }
    }

    /**
     * Labels the action button by status: accepting gives start departure, kick-off gives start
     * service and in service gives end service. A null or any other status keeps the text from the
     * layout.
     */
    private void initOrderActionBtn() {
        if (mVolunteerOrderBean.order_satus == null) {
            ZHLogUtil.e("devtag20", "orde status error");
            return;
        }
        switch (mVolunteerOrderBean.order_satus) {
            case STR_STATUS_ACCEPTING_ORDER:
                tv_order_action.setText("开始出发");
                break;
            case STR_STATUS_KICK_OFF:
                tv_order_action.setText("开始服务");
                disableCancelAction();
                break;
            case STR_STATUS_IN_SERVICE:
                tv_order_action.setText("结束服务");
                disableCancelAction();
                break;
            default:

                break;
        }
    }

    /**
     * Any status other than STATUS_DO_NOTHING is stored as its decimal string, so 4 becomes "4"
     * and is then compared against the string constants in the cancel check.
     */
    @Override
    public void onOrderActionStatus(int status) {
        if (STATUS_DO_NOTHING != status) {
            mVolunteerOrderBean.order_satus = "" + status;
        }


        switch (status) {
            case STATUS_KICK_OFF:
                tv_order_action.setText("开始服务");

                // The id is saved under a fixed preferences name and key before trip location
                // starts for the same order.
                PreferenceUtil.saveValue(mContext, "SP_NODE_ORDER_ID", "KEY_NODE_ORDER_ID", mVolunteerOrderBean.id);
                AppUtils.startTripLocation(mContext, mVolunteerOrderBean.id);

                if (volunteerOrderMapFragment != null) {
                    volunteerOrderMapFragment.doDrawRouteTrack();
                }
                disableCancelAction();
                break;

            case STATUS_IN_SERVICE:
                tv_order_action.setText("结束服务");
                break;
        }

        ZHLogUtil.d("devtag20", " " + "ll_order_action.setEnabled(true)");
        // Runs for every status, including STATUS_DO_NOTHING, so each callback ends the block set
        // in onClick.
        ll_order_action.setClickable(true);
    }

    /**
     * Reached only through the positive button of the confirmation dialog; it sends the volunteer
     * id, auth mark and order id.
     */
    private void doCancelOrder() {
        String volunteer_id = AccountUtil.getVolunteerId(this);
        String auth_mark = AccountUtil.getAuthMark(this);
        OrderApi.notifyCancelService(volunteer_id, auth_mark, mVolunteerOrderBean.id, new ZHHttpCallBack<ObjectResponseBean>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
                if (response.isSuccess()) {
                    showToast("订单取消成功");
                    // The screen closes only after the server confirms the cancellation; other
                    // replies leave it open with a toast.
                    finish();
                } else {
                    showError(VolunteerMyOrderReceiveAc.this, response, "订单取消失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
                // As in the detail screen, CODE_NOT_SENT produces no toast.
                if (statusCode != ZHHttpHelper.CODE_NOT_SENT) {
                    showError(VolunteerMyOrderReceiveAc.this, response, "订单取消失败");
                }

            }
        });
    }

    /**
     * Static and needing only a Context, so other screens can use it. A token failure goes to
     * ActivityUtils.doTokenFailed, then the server's description is toasted, and otherwise,
     * including for a null response, defaultDes is shown.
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
