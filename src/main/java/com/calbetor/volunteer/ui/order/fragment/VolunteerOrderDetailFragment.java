/*
 * Shows the full details of one order, filled in from a server query. The order passed in the
 * arguments supplies only the id. When the fragment first becomes visible it asks for a location
 * fix, looks up every view and sends the detail query. A successful reply becomes display text:
 * coded fields are mapped to fixed labels, times are joined into a range, and two distances are
 * worked out, from the current location to the service point and from the service point to the
 * destination. A failure ends in token-failure handling or a toast.
 */
package com.calbetor.volunteer.ui.order.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.calbetor.volunteer.ui.fragment.base.BaseFragment;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.OrderUtil;
import com.calbetor.volunteer.util.VolunteerLocationManager;
import com.calbetor.volunteer.util.ZHStringUtil;

import java.text.DecimalFormat;

public class VolunteerOrderDetailFragment extends BaseFragment {
    private ImageView iv_avatar;
    private TextView  tv_time_stamp;
    private TextView tv_start_loc;
    private TextView tv_des_loc;

    private TextView tv_name;
    private TextView tv_age;
    private TextView tv_gender;
    private TextView tv_time_stamp_2;

    private TextView tv_phone;
    private TextView tv_address;

    private TextView  tv_round_order;
    private TextView tv_order_by;
    private TextView tv_distance_1;
    private TextView  tv_distance_2;
    private TextView tv_dialect_demand;
    private TextView  tv_sex_demand;

    private TextView tv_takecare_reason;
    private TextView tv_other_demand;

    private TextView order_status;


    private VolunteerOrderBean mVolunteerOrderBean;
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZHLogUtil.e("orderdebug", "onCreateView");
        /**
         * when another modules launch this fragment, we will get the VolunteerOrderBean
         */
        mVolunteerOrderBean = (VolunteerOrderBean) getArguments().getSerializable("serializable");

        ZHLogUtil.d("orderdebug", "VolunteerOrderDetailFragment passed with intent value:" + mVolunteerOrderBean);

        mRootView = inflater.inflate(R.layout.ac_volunteer_order_detail, container, false);
        return mRootView;
    }


    @Override
    public void onFirstUserVisible() {
        ZHLogUtil.e(TAG, "onFirstUserVisible");
        super.onFirstUserVisible();
        // The location is requested before the query so that a fix may already exist when the
        // reply is shown. initViews must run before queryOrderDetail because the reply handler
        // writes into the views it looks up.
        VolunteerLocationManager.getInstance().requestLocation();
        initViews();
        queryOrderDetail();
    }

    @Override
    public void onUserVisible() {
        ZHLogUtil.e(TAG, "onUserVisible");
        super.onFirstUserVisible();
    }


    private void initViews() {
        iv_avatar = (ImageView) mRootView.findViewById(R.id.iv_avatar);
        tv_time_stamp = (TextView)mRootView. findViewById(R.id.tv_time_stamp);
        tv_start_loc = (TextView) mRootView.findViewById(R.id.tv_start_loc);
        tv_des_loc = (TextView) mRootView.findViewById(R.id.tv_des_loc);

        tv_name = (TextView) mRootView.findViewById(R.id.tv_name);
        tv_age = (TextView) mRootView.findViewById(R.id.tv_age);
        tv_gender = (TextView) mRootView.findViewById(R.id.tv_gender);
        tv_time_stamp_2 = (TextView)mRootView. findViewById(R.id.tv_time_stamp_2);

        tv_phone = (TextView) mRootView.findViewById(R.id.tv_phone);
        // The number is underlined because tapping it dials it.
        tv_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tv_address = (TextView) mRootView.findViewById(R.id.tv_address);

        tv_round_order = (TextView)  mRootView.findViewById(R.id.tv_round_order);
        tv_order_by = (TextView) mRootView.findViewById(R.id.tv_order_by);
        tv_distance_1 = (TextView) mRootView.findViewById(R.id.tv_distance_1);
        tv_distance_2 = (TextView)mRootView. findViewById(R.id.tv_distance_2);
        tv_dialect_demand = (TextView) mRootView.findViewById(R.id.tv_dialect_demand);
        tv_sex_demand = (TextView)mRootView. findViewById(R.id.tv_sex_demand);

        tv_takecare_reason = (TextView)mRootView. findViewById(R.id.tv_takecare_reason);
        tv_other_demand = (TextView)mRootView. findViewById(R.id.tv_other_demand);
        order_status = (TextView) mRootView.findViewById(R.id.order_status);

        // The listener reads the text at click time, so it dials the layout's text before the
        // reply arrives and the customer's mobile_phone after.
        tv_phone.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HbHelper.startDialActivity(getActivity(), tv_phone.getText().toString());
            }
        });
    }


    private void queryOrderDetail() {
        String volunteerId = AccountUtil.getVolunteerId(getActivity());
        String authMark = AccountUtil.getAuthMark(getActivity());
        // The request is keyed by the signed-in volunteer id, the auth mark and the id of the
        // order passed in.
        OrderApi.queryOrderDetailInfo(volunteerId, authMark, mVolunteerOrderBean.id, new ZHHttpCallBack<ObjectResponseBean<VolunteerOrderResBean>>() {
            @Override
            public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean<VolunteerOrderResBean> response) {
                if (response.isSuccess()) {
                    VolunteerOrderResBean data = response.getData();
                    ZHLogUtil.d("orderdebug", "queryOrderDetail :" + data);
                    fillViewWithData(data);
                } else {
                    // A reply that arrives but is not marked successful is handled like a failure,
                    // so a token failure or the server's description still reaches the user.
                    showError(response);
                }
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse, ObjectResponseBean<VolunteerOrderResBean> response) {
                // A failure with status CODE_NOT_SENT shows nothing. Every other failure goes to
                // showError, which also copes with a null response.
                if (ZHHttpHelper.CODE_NOT_SENT != statusCode) {
                    showError(response);
                }
            }
        });

    }

    private void fillViewWithData(VolunteerOrderResBean bean) {
        // The converted bean gives the typed service and destination locations that the distance
        // fields need; the raw bean gives the text fields.
        VolunteerOrderBean volunteerOrderBean = bean.toVolunteerOrderBean();
        // The current location comes from the location manager, not from the server reply. It is
        // the start point of the first distance, which stays blank while there is no fix yet.
        volunteerOrderBean.curLoc = VolunteerLocationManager.getInstance().getLocation();

        // Without an icon URL the avatar keeps whatever image the layout sets.
        if(!ZHStringUtil.isEmpty(bean.cust_icon)) {
            //show the icon
            Glide.with(getActivity()).load(bean.cust_icon).into(iv_avatar);
        }

        // The same start - end range goes into both the header and the customer block.
        tv_time_stamp.setText(bean.start_time + " - " + bean.end_time );
        tv_start_loc.setText(bean.start_address);
        tv_des_loc.setText(bean.end_address);

        tv_name.setText(bean.cust_name);
        tv_age.setText(bean.cust_age);
        tv_gender.setText(bean.cust_sex);
        tv_time_stamp_2.setText(bean.start_time + " - " + bean.end_time);

        tv_phone.setText(bean.mobile_phone);
        tv_address.setText(bean.cust_address);

        tv_round_order.setText(getOrderRound(bean));
        tv_order_by.setText(getOrderType(bean));

        // Double.MIN_VALUE in either coordinate is taken as no fix; the second distance has no
        // such check and is always written.
        if (volunteerOrderBean.curLoc.latitude != Double.MIN_VALUE && volunteerOrderBean.curLoc.longtitude != Double.MIN_VALUE) {
            tv_distance_1.setText(getDistance(volunteerOrderBean.curLoc,volunteerOrderBean.serviceLoc));
        }
        tv_distance_2.setText(getDistance(volunteerOrderBean.serviceLoc,volunteerOrderBean.desLoc));

        tv_dialect_demand.setText(getLanguage(bean));
        tv_sex_demand.setText(getSexDemand(bean));

        tv_takecare_reason.setText(bean.srv_content);
        tv_other_demand.setText(bean.remark);
        // The status text comes from a second conversion of the same reply.
        order_status.setText(OrderUtil.getOrderStatus(bean.toVolunteerOrderBean()));
    }

    /**
     * Booking method code: "1" gives phone booking, "2" self-made booking; an empty or unknown
     * code gives an empty string, leaving the field blank.
     */
    private String getOrderType(VolunteerOrderResBean bean) {
        String method = bean.method;
        if(ZHStringUtil.isEmpty(method)) {
            return "";
        } else {
            if(method.equals("1")) {
                return "电话预约";
            } else if(method.equals("2")) {
                return "自主预约";
            } else {
                return "";
            }
        }
    }

    /**
     * Trip type code: "1" gives one-way, "2" round trip; empty or unknown gives blank.
     */
    private String getOrderRound(VolunteerOrderResBean bean) {
        String type = bean.trip_type;
        if(ZHStringUtil.isEmpty(type)) {
            return "";
        } else {
            if(type.equals("1")) {
                return "单程";
            } else if(type.equals("2")) {
                return "双程";
            } else {
                return "";
            }
        }
    }


    /**
     * Dialect demand code: "0" gives none, "1" gives yes; empty or unknown gives blank. The codes
     * here start at 0, unlike the other mappings.
     */
    private String getLanguage(VolunteerOrderResBean bean) {
        String language = bean.language;
        if(ZHStringUtil.isEmpty(language)) {
            return "";
        } else {
            if(language.equals("0")) {
                return "无";
            } else if(language.equals("1")) {
                return "有";
            } else {
                return "";
            }
        }
    }

    /**
     * Gender demand code: "1" gives male, "2" female; empty or unknown gives blank.
     */
    private String getSexDemand(VolunteerOrderResBean bean) {
        String gender = bean.gender;
        if(ZHStringUtil.isEmpty(gender)) {
            return "";
        } else {
            if(gender.equals("1")) {
                return "男";
            } else if(gender.equals("2")) {
                return "女";
            } else {
                return "";
            }
        }
    }

    /**
     * DistanceUtil gives metres. Above 1000 the value is shown in kilometres, otherwise in metres,
     * both with two decimals: 1534.567 gives "1.53公里", 850.2 gives "850.20米", and exactly 1000
     * gives "1000.00米" because the test is strict.
     */
    private String getDistance(VolunteerLocation l1, VolunteerLocation l2) {
        String distString = "";
        LatLng p1 = new LatLng(l1.latitude , l1.longtitude);
        LatLng p2 = new LatLng(l2.latitude, l2.longtitude);

        double distance = DistanceUtil.getDistance(p1, p2);
        if(distance > 1000) {
            DecimalFormat fnum  =    new    DecimalFormat("##0.00");
            String dd=fnum.format(distance/1000);
            distString =  dd + "公里";
        } else {
            DecimalFormat fnum  =    new    DecimalFormat("##0.00");
            String dd=fnum.format(distance);
            distString =  dd + "米";
        }

        return distString;
    }


    /**
     * Checks run in order: a token failure goes to ActivityUtils.doTokenFailed, otherwise the
     * server description is toasted, and a null response or missing description falls back to a
     * fixed "failed to get order details" message.
     */
    private void showError(ObjectResponseBean<VolunteerOrderResBean> response) {
        if (response != null && response.isTokenFailed()) {
            ActivityUtils.doTokenFailed(getActivity());
        } else if (response != null && response.getDesc() != null) {
            HbHelper.showToast(getActivity(), response.getDesc());
        } else {
            HbHelper.showToast(getActivity(), "获取订单详情失败");
        }
    }
}
