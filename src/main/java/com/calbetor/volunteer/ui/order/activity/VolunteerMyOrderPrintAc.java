/*
 * Shows the full details of one order, taken from the intent extra "serializable" and refreshed
 * from the server, and lets the user share a screenshot of the page. onCreate starts a location
 * request, reads the order, binds the views, wires the clicks and then calls queryOrderDetail.
 * That call's callback passes the server's VolunteerOrderResBean to fillViewWithData, which fills
 * every field and works out distances using whatever location is cached at that moment. Failed
 * queries go through showError. For finished orders the right-hand title text is set to share;
 * onRightClicked writes a PNG of ll_root to the cache folder through screenshot and only then
 * calls ShareTool.
 */
package com.calbetor.volunteer.ui.order.activity;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.helper.HbHelper;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.ZHHttpHelper;
import com.calbetor.volunteer.http.api.OrderApi;
import com.calbetor.volunteer.model.Entity.ObjectResponseBean;
import com.calbetor.volunteer.model.Entity.VolunteerLocation;
import com.calbetor.volunteer.model.Entity.VolunteerOrderBean;
import com.calbetor.volunteer.model.Entity.VolunteerOrderResBean;
import com.calbetor.volunteer.ui.account.activity.base.BaseActivity;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.LogUtils;
import com.calbetor.volunteer.util.OrderUtil;
import com.calbetor.volunteer.util.ShareTool;
import com.calbetor.volunteer.util.VolunteerLocationManager;
import com.calbetor.volunteer.util.ZHStringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

public class VolunteerMyOrderPrintAc extends BaseActivity {

    private View ll_dial_phone;
    private View ll_receive_order;
    private View ll_bottom_view;
    private View ll_root;
    private ImageView iv_avatar;
    private TextView tv_time_stamp;
    private TextView tv_start_loc;
    private TextView tv_des_loc;
    private TextView tv_name;
    private TextView tv_age;
    private TextView tv_gender;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_round_order;
    private TextView tv_order_by;
    private TextView tv_distance_1;
    private TextView tv_distance_2;
    private TextView tv_dialect_demand;
    private TextView tv_sex_demand;
    private TextView tv_takecare_reason;
    private TextView tv_other_demand;
    private TextView tv_time_stamp_2;
    private TextView order_status;
    private View ll_comment;
    private TextView tv_comment;

    /**
     * Order passed in through the intent; initViews reads it for the finished-order check,
     * queryOrderDetail sends its id and onClick hands it to the route screen, so the intent must
     * carry it.
     */
    private VolunteerOrderBean mVolunteerOrderBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_volunteer_order_print);

        //发起定位，尽早获得定位结果
        VolunteerLocationManager.getInstance().requestLocation();

        mVolunteerOrderBean = (VolunteerOrderBean) getIntent().getSerializableExtra("serializable");
        ZHLogUtil.d("devtag20", "VolunteerOrderDetailAc passed with intent value:" + mVolunteerOrderBean);

        initViews();
        initEvents();
        queryOrderDetail();
    }

    private void initViews() {
        initTitle("订单详情");

        ll_root = findViewById(R.id.ll_root);

        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_time_stamp = (TextView) findViewById(R.id.tv_time_stamp);
        tv_start_loc = (TextView) findViewById(R.id.tv_start_loc);
        tv_des_loc = (TextView) findViewById(R.id.tv_des_loc);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_gender = (TextView) findViewById(R.id.tv_gender);

        //第二个时间
        tv_time_stamp_2 = (TextView) findViewById(R.id.tv_time_stamp_2);


        tv_phone = (TextView) findViewById(R.id.tv_phone);
        // The underline marks the number as tappable; the click listener set further down dials
        // whatever number this view shows.
        tv_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//加下划线
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_round_order = (TextView) findViewById(R.id.tv_round_order);
        tv_order_by = (TextView) findViewById(R.id.tv_order_by);
        tv_distance_1 = (TextView) findViewById(R.id.tv_distance_1);
        tv_distance_2 = (TextView) findViewById(R.id.tv_distance_2);
        tv_dialect_demand = (TextView) findViewById(R.id.tv_dialect_demand);
        tv_sex_demand = (TextView) findViewById(R.id.tv_sex_demand);
        tv_takecare_reason = (TextView) findViewById(R.id.tv_takecare_reason);
        tv_other_demand = (TextView) findViewById(R.id.tv_other_demand);
        order_status = (TextView) findViewById(R.id.order_status);

        ll_dial_phone = findViewById(R.id.ll_dial_phone);

        //点击按钮
        ll_receive_order = findViewById(R.id.ll_receive_order);
        ll_bottom_view = findViewById(R.id.ll_bottom_view);
        // The bottom bar starts hidden for every order and is shown again below only when the
        // order is finished.
        ll_bottom_view.setVisibility(View.GONE);

        ll_comment = findViewById(R.id.ll_comment);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_phone.setOnClickListener(this);
        //如果是已经完成订单，则它的底部显示和其他的不一样,同时右则显示分享按钮
        if (mVolunteerOrderBean.isFinisdedOrder()) {
            ll_bottom_view.setVisibility(View.VISIBLE);
            setRightText("分享");
        }

    }

    /**
     * 设置按钮点击等响应事件
     */
    private void initEvents() {
        ll_dial_phone.setOnClickListener(this);
        ll_receive_order.setOnClickListener(this);
    }

    /**
     * Sends the volunteer id, auth mark and the id of the intent's order, so the page shows the
     * server's current data rather than the possibly older copy from the intent.
     */
    private void queryOrderDetail() {
        String volunteer_id = AccountUtil.getVolunteerId(this);
        String auth_mark = AccountUtil.getAuthMark(this);
        OrderApi.queryOrderDetailInfo(volunteer_id, auth_mark, mVolunteerOrderBean.id, new ZHHttpCallBack<ObjectResponseBean<VolunteerOrderResBean>>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean<VolunteerOrderResBean> response) {
                // A reply that arrives but carries a failure flag still comes to onSuccess, so it
                // is passed to showError here instead of being drawn.
                if (response.isSuccess()) {
                    VolunteerOrderResBean data = response.getData();
                    ZHLogUtil.d("devtag20", "queryOrderDetail :" + data);
                    fillViewWithData(data);
                } else {
                    showError(response);
                }
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ObjectResponseBean<VolunteerOrderResBean> response) {
                // A status code of CODE_NOT_SENT shows no message. Every other failure goes through
                // showError, which also copes with a null response.
                if (ZHHttpHelper.CODE_NOT_SENT != statusCode) {
                    showError(response);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first for every view. ll_receive_order opens the route map with the
        // order from the intent; the phone number and the dial button open the dialer with it.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_phone:
            case R.id.ll_dial_phone:
                // The number is read back from tv_phone, so it is whatever fillViewWithData last
                // put there from mobile_phone.
                HbHelper.startDialActivity(this, tv_phone.getText().toString());
                break;
            case R.id.ll_receive_order:
                HbHelper.startSpecActivity(VolunteerMyOrderPrintAc.this, mVolunteerOrderBean, VolunteerMapRouteAc.class);
                break;
        }
    }

    /**
     * Checks in a fixed order: a token failure hands over to ActivityUtils.doTokenFailed, then the
     * server's own description is toasted, and anything else, including a null response, gets the
     * fixed "failed to get order details" message.
     */
    private void showError(ObjectResponseBean<VolunteerOrderResBean> response) {
        if (response != null && response.isTokenFailed()) {
            ActivityUtils.doTokenFailed(VolunteerMyOrderPrintAc.this);
        } else if (response != null && response.getDesc() != null) {
            HbHelper.showToast(VolunteerMyOrderPrintAc.this, response.getDesc());
        } else {
            HbHelper.showToast(VolunteerMyOrderPrintAc.this, "获取订单详情失败");
        }
    }

    /**
     * Converts the response into a VolunteerOrderBean to get its locations and its finished state,
     * then fills each view straight from the response fields.
     */
    private void fillViewWithData(VolunteerOrderResBean bean) {
        VolunteerOrderBean volunteerOrderBean = bean.toVolunteerOrderBean();

        // Uses whatever location is cached when the response arrives. Requesting it in onCreate
        // gives it the network round trip to resolve; with no fix yet the first distance stays
        // blank.
        volunteerOrderBean.curLoc = VolunteerLocationManager.getInstance().getLocation();
        if (!ZHStringUtil.isEmpty(bean.cust_icon)) {
            Glide.with(mContext).load(bean.cust_icon).into(iv_avatar);
        }
        tv_time_stamp.setText(bean.start_time + " - " + bean.end_time);
        tv_start_loc.setText(bean.start_address);
        tv_des_loc.setText(bean.end_address);
        tv_name.setText(bean.cust_name);
        tv_age.setText(bean.cust_age);
        tv_gender.setText(bean.cust_sex);
        // Finished orders show the actual service times from srv_start_time and srv_end_time; all
        // other orders repeat the booked start and end times shown above.
        if (bean.toVolunteerOrderBean().isFinisdedOrder()) {
            tv_time_stamp_2.setText(bean.srv_start_time + " - " + bean.srv_end_time);
        } else {
            tv_time_stamp_2.setText(bean.start_time + " - " + bean.end_time);
        }

        tv_phone.setText(bean.mobile_phone);
        tv_address.setText(bean.cust_address);
        tv_round_order.setText(getOrderRound(bean));
        tv_order_by.setText(getOrderType(bean));
        // The first distance, from the volunteer to the service point, is written only when
        // neither cached coordinate equals Double.MIN_VALUE; otherwise the view keeps the text it
        // already had.
        if (volunteerOrderBean.curLoc.latitude != Double.MIN_VALUE && volunteerOrderBean.curLoc.longtitude != Double.MIN_VALUE) {
            tv_distance_1.setText(getDistance(volunteerOrderBean.curLoc, volunteerOrderBean.serviceLoc));
        }
        // The second distance, from the service point to the destination, is always written
        // because it depends only on data from the server.
        tv_distance_2.setText(getDistance(volunteerOrderBean.serviceLoc, volunteerOrderBean.desLoc));
        tv_dialect_demand.setText(getLanguage(bean));
        tv_sex_demand.setText(getSexDemand(bean));
        tv_takecare_reason.setText(bean.srv_content);
        tv_other_demand.setText(bean.remark);

        order_status.setText(OrderUtil.getOrderStatus(bean.toVolunteerOrderBean()));

        // The comment block and its text appear only for status "6"; the null check keeps equals
        // from being called on a missing status, and for other statuses ll_comment keeps its
        // layout visibility.
        if (bean.order_satus != null && bean.order_satus.equals("6")) {
            ll_comment.setVisibility(View.VISIBLE);
            tv_comment.setText(bean.evaluate);
        }
    }

    /**
     * Maps method "1" to phone booking and "2" to self-service booking; an empty or any other
     * value gives an empty label.
     */
    private String getOrderType(VolunteerOrderResBean bean) {
        String method = bean.method;
        if (ZHStringUtil.isEmpty(method)) {
            return "";
        }
        if (method.equals("1")) {
            return "电话预约";
        }
        if (method.equals("2")) {
            return "自主预约";
        }
        return "";
    }

    /**
     * Maps trip_type "1" to one-way and "2" to round trip; empty or unknown values give an empty
     * label.
     */
    private String getOrderRound(VolunteerOrderResBean bean) {
        String type = bean.trip_type;
        if (ZHStringUtil.isEmpty(type)) {
            return "";
        }

        //卷标，1表示单程
        if (type.equals("1")) {
            return "单程";
        } else if (type.equals("2")) {
            return "双程";
        }

        return "";
    }

    /**
     * 是否存在方言
     */
    private String getLanguage(VolunteerOrderResBean bean) {
        // Maps "0" to none and "1" to yes; empty or any other value gives an empty string.
        String language = bean.language;
        if (ZHStringUtil.isEmpty(language)) {
            return "";
        }
        //是否可以使用方言，0为不可以，1为可以
        if (language.equals("0")) {
            return "无";
        } else if (language.equals("1")) {
            return "有";
        }
        return "";
    }

    /**
     * DistanceUtil returns the distance in metres between the two points. Above 1000 it is divided
     * by 1000 and shown with two decimals as kilometres, otherwise it is shown in metres: 1534.2
     * gives "1.53公里", exactly 1000 gives "1000.00米", and 0.5 gives "0.50米", since the pattern
     * always keeps one integer digit.
     */
    private String getDistance(VolunteerLocation l1, VolunteerLocation l2) {
        LatLng p1 = new LatLng(l1.latitude, l1.longtitude);
        LatLng p2 = new LatLng(l2.latitude, l2.longtitude);
        double distance = DistanceUtil.getDistance(p1, p2);
        //大于1000 转成公里

        String s;
        if (distance > 1000) {
            DecimalFormat fnum = new DecimalFormat("##0.00");
            String dd = fnum.format(distance / 1000);
            s = dd + "公里";
        } else {
            DecimalFormat fnum = new DecimalFormat("##0.00");
            String dd = fnum.format(distance);
            s = dd + "米";
        }
        return s;
    }

    private String getSexDemand(VolunteerOrderResBean bean) {
        // Maps "1" to male and "2" to female; empty or other values give an empty string.
        String gender = bean.gender;
        if (ZHStringUtil.isEmpty(gender)) {
            return "";
        }
        //性别，1为男，2为女
        if (gender.equals("1")) {
            return "男";
        } else if (gender.equals("2")) {
            return "女";
        }
        return "";
    }


    /**
     * 分享
     */
    @Override
    protected void onRightClicked() {
        LogUtils.e("devtag20", "onRightClicked");
        // screenshot runs synchronously, so the PNG is written before showShare is called. When
        // it is not written, nothing is shared.
        if (screenshot()) {
            ShareTool.showShare(VolunteerMyOrderPrintAc.this);
        }
    }

    /**
     * 截图
     */
    private boolean screenshot() {
        // getDrawingCache can return null, for example before the view is laid out. Nothing is
        // written then, and the user is told.
        ll_root.setDrawingCacheEnabled(true);
        // The cache has to be enabled and built before getDrawingCache can return the rendered
        // bitmap of the whole root layout.
        ll_root.buildDrawingCache();
        Bitmap bmp = ll_root.getDrawingCache();
        if (null != bmp) {
            try {

                // The page shows the customer's name, phone and address, so the screenshot goes
                // to the app's own cache folder, which other apps cannot read.
                String cachePath = getCacheDir().getPath();
                // The file name is fixed, so each share overwrites the previous screenshot.
                String imagePath = cachePath + File.separator + "volunteer_screenshot.png";
                File file = new File(imagePath);
                FileOutputStream os = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
                os.close();
                // True is returned only after the stream has been flushed and closed; any
                // exception while writing falls through to the toast and false.
                return true;
            } catch (Exception e) {
                // Told below, as when there is no bitmap.
            }

        }
        HbHelper.showToast(VolunteerMyOrderPrintAc.this, "截图失败，无法分享");
        return false;
    }
}
