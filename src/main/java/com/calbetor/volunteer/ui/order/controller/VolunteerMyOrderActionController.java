/*
 * Drives one volunteer order through its steps from a detail screen: accepting, setting off,
 * starting service and finishing service. init reads the order's status string into mStatus and
 * shows the navigation and trip-type views only while the volunteer is setting off or in service.
 * onOrderActionClicked then asks for confirmation and runs the server call that matches mStatus. A
 * successful server reply advances mStatus one step and reports it to the caller's
 * OrderActionListener, while a decline, rejection or failure reports STATUS_DO_NOTHING. Starting
 * and finishing service first read the device location and ask again when it is over 1000 metres
 * from the target point.
 */
package com.calbetor.volunteer.ui.order.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.helper.HbHelper;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.ZHHttpHelper;
import com.calbetor.volunteer.http.api.OrderApi;
import com.calbetor.volunteer.model.Entity.ObjectResponseBean;
import com.calbetor.volunteer.model.Entity.VolunteerOrderBean;
import com.calbetor.volunteer.ui.dialog.DialogHelper;
import com.calbetor.volunteer.ui.order.OrderActionListener;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.AppUtils;
import com.calbetor.volunteer.util.BaiduMapUtil;
import com.calbetor.volunteer.util.PreferenceUtil;
import com.calbetor.volunteer.util.TimedLocationManager;
import com.calbetor.volunteer.util.VolunteerLocationManager;

import static com.calbetor.volunteer.ui.order.OrderActionListener.STATUS_ORDER_NOT_ACCEPT;
import static com.calbetor.volunteer.ui.order.OrderActionListener.STATUS_ACCEPTING_ORDER;
import static com.calbetor.volunteer.ui.order.OrderActionListener.STATUS_KICK_OFF;
import static com.calbetor.volunteer.ui.order.OrderActionListener.STATUS_IN_SERVICE;
import static com.calbetor.volunteer.ui.order.OrderActionListener.STATUS_FINISH_SERVICE;
import static com.calbetor.volunteer.ui.order.OrderActionListener.STATUS_DO_NOTHING;
import static com.calbetor.volunteer.ui.order.OrderActionListener.STR_STATUS_ACCEPTING_ORDER;
import static com.calbetor.volunteer.ui.order.OrderActionListener.STR_STATUS_KICK_OFF;
import static com.calbetor.volunteer.ui.order.OrderActionListener.STR_STATUS_IN_SERVICE;
import static com.calbetor.volunteer.ui.order.OrderActionListener.STR_STATUS_FINISH_SERVICE;

/**
 * One instance serves both the view clicks routed through onClick and the step requests passed to
 * onOrderActionClicked, and the two share mStatus. init must run before either, because the click
 * paths and doKickOff use the views that init looks up.
 */
public class VolunteerMyOrderActionController implements View.OnClickListener {


    /**
     * Serves as the Context for account lookups, dialogs and toasts, and is the activity finished
     * after the last step.
     */
    private Activity mActivity;

    /**
     * Starts navigation whose start and end points depend on mStatus; it is shown only for the
     * set-off and in-service statuses.
     */
    private View action_navigate;
    /**
     * Switches the shared trip-location tracker to the return trip; it is shown and hidden
     * together with action_navigate.
     */
    private View action_trip_type;
    private View mRotView;
    /**
     * Supplies the order id sent with every server call and the locations used for navigation and
     * distance checks; the shown code never reassigns it.
     */
    private VolunteerOrderBean mVolunteerOrderBean;

    /**
     * 1-new order
     * 2-accepted order
     * 3-kick off order
     * 4-starting service
     * 5-finished service
     * 6-action cancelled or failed
     */
    private int mStatus = STATUS_ORDER_NOT_ACCEPT;

    /**
     * Only stores references; no views are looked up until init is called.
     */
    public VolunteerMyOrderActionController(Activity ac, View rootView, VolunteerOrderBean volunteerOrderBean) {
        mActivity = ac;
        mRotView = rootView;
        mVolunteerOrderBean = volunteerOrderBean;
    }

    /**
     * Both views start hidden and are shown again only for the set-off and in-service statuses.
     * String.valueOf lets the status field be compared against the string constants whatever its
     * declared type.
     */
    public void init() {
        action_navigate = mRotView.findViewById(R.id.action_navigate);
        action_navigate.setOnClickListener(this);
        action_navigate.setVisibility(View.GONE);

        action_trip_type = mRotView.findViewById(R.id.action_trip_type);
        action_trip_type.setOnClickListener(this);
        action_trip_type.setVisibility(View.GONE);

        // A finished order ("5" or "6") sets mStatus 5, which offers no further action. Any other
        // order_satus, including null (switched on as "null"), leaves mStatus at 1, so the next
        // action offered is accepting the order.
        switch (String.valueOf(mVolunteerOrderBean.order_satus)) {
            case STR_STATUS_ACCEPTING_ORDER:
                mStatus = STATUS_ACCEPTING_ORDER;
                break;
            case STR_STATUS_KICK_OFF:
                mStatus = STATUS_KICK_OFF;
                action_navigate.setVisibility(View.VISIBLE);
                action_trip_type.setVisibility(View.VISIBLE);
                break;
            case STR_STATUS_IN_SERVICE:
                mStatus = STATUS_IN_SERVICE;
                action_navigate.setVisibility(View.VISIBLE);
                action_trip_type.setVisibility(View.VISIBLE);
                break;
            case STR_STATUS_FINISH_SERVICE:
            case "6":
                mStatus = STATUS_FINISH_SERVICE;
                break;
            default:
                break;
        }
        ZHLogUtil.d("volunteer20", this.getClass().getSimpleName() + " mStatus:" + mStatus);
    }

    /**
     * Only the two views registered in init send clicks here; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_trip_type:
                // Sets the trip type on the shared TimedLocationManager instance rather than on
                // this order object.
                TimedLocationManager.getInstance().setTripType(TimedLocationManager.TRIP_TYPE_BACK);
                break;
            case R.id.action_navigate:
                ZHLogUtil.d("volunteer20", "start from :" + mVolunteerOrderBean.curLoc + "                   \n  ////////////////////////////to:" + mVolunteerOrderBean.serviceLoc);
                // While setting off, the route runs from the volunteer's current location to the
                // service point. While in service, it runs from the service point to the
                // destination. Other statuses start nothing.
                switch (mStatus) {
                    case STATUS_IN_SERVICE:
                        BaiduMapUtil.startNavi(mActivity, mVolunteerOrderBean.serviceLoc, mVolunteerOrderBean.desLoc);
                        break;
                    case STATUS_KICK_OFF:
                        BaiduMapUtil.startNavi(mActivity, mVolunteerOrderBean.curLoc, mVolunteerOrderBean.serviceLoc);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }


    }

    private OrderActionListener mOrderActionListener;

    /**
     * The positive button of each confirmation dialog runs the server call or the location check,
     * and the negative button reports STATUS_DO_NOTHING, so the caller hears back when the user
     * declines. A null listener is allowed, because every call to it is guarded. Example: at
     * STATUS_KICK_OFF, confirming requests the location; a reading 1500 m from serviceLoc opens a
     * second dialog, while 800 m calls doStartService directly.
     */
    public void onOrderActionClicked(final OrderActionListener listener) {
        ZHLogUtil.d("volunteer20", "onOrderActionClicked " + mStatus);
        // STATUS_FINISH_SERVICE and any value not listed show no dialog and make no listener call.
        switch (mStatus) {
            case STATUS_ACCEPTING_ORDER:
                DialogHelper.getConfirmDialog(mActivity, "是否开始出发？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doKickOff(listener);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onOrderActionStatus(STATUS_DO_NOTHING);
                        }

                    }
                }).show();
                break;
            case STATUS_KICK_OFF:
                DialogHelper.getConfirmDialog(mActivity, "是否开始服务？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VolunteerLocationManager.getInstance().asyncRequestLocation(new VolunteerLocationManager.OnRequestLocationListener() {
                            @Override
                            public void onRequestLocation(int ret, double latitude, double longtitude) {
                                // A nonzero ret only shows a toast; the listener gets no status in
                                // that case, and mStatus stays STATUS_KICK_OFF so the step can be
                                // tried again.
                                if (ret == 0) {
                                    ZHLogUtil.d("volunteer20", "开始服务回调地址");
                                    LatLng p1 = new LatLng(latitude, longtitude);
                                    LatLng p2 = new LatLng(mVolunteerOrderBean.serviceLoc.latitude, mVolunteerOrderBean.serviceLoc.longtitude);
                                    double distance = DistanceUtil.getDistance(p1, p2);
                                    ZHLogUtil.d("volunteer20", "开始服务回调地址  distance：" + distance + " p1:" + p1 + " p2:" + p2);
                                    // DistanceUtil gives metres, so 1000 matches the 1 km in the
                                    // follow-up dialog. A distance of exactly 1000 counts as close
                                    // enough and starts service without asking.
                                    if (distance > 1000) {
                                        ZHLogUtil.d("volunteer20", "1111");
                                        doConfirmDistanceForStartService(listener);

                                    } else {
                                        ZHLogUtil.d("volunteer20", "222");
                                        doStartService(listener);
                                    }
                                } else {
                                    HbHelper.showToast(mActivity, "获取当前位置失败，稍后再试");
                                }

                            }
                        });
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onOrderActionStatus(STATUS_DO_NOTHING);
                        }
                    }
                }).show();
                break;
            case STATUS_IN_SERVICE:
                DialogHelper.getConfirmDialog(mActivity, "是否结束服务？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VolunteerLocationManager.getInstance().asyncRequestLocation(new VolunteerLocationManager.OnRequestLocationListener() {
                            @Override
                            public void onRequestLocation(int ret, double latitude, double longtitude) {
                                if (ret == 0) {
                                    LatLng p1 = new LatLng(latitude, longtitude);
                                    LatLng p2 = new LatLng(mVolunteerOrderBean.desLoc.latitude, mVolunteerOrderBean.desLoc.longtitude);
                                    // For a double trip, service ends back at the service point,
                                    // so the distance is measured to serviceLoc instead of desLoc.
                                    if (mVolunteerOrderBean.isDoubleTrip()){
                                        p2 = new LatLng(mVolunteerOrderBean.serviceLoc.latitude, mVolunteerOrderBean.serviceLoc.longtitude);
                                    }
                                    double distance = DistanceUtil.getDistance(p1, p2);
                                    ZHLogUtil.d("volunteer20", "结束服务回调距离  distance：" + distance + " p1:" + p1 + " p2:" + p2);
                                    // Uses the same 1000-metre rule as starting service: a farther
                                    // reading asks again, and a nearer one finishes at once.
                                    if (distance > 1000) {
                                        doConfirmDistanceForFinishervice(listener);
                                    } else {
                                        doFinishService(listener);
                                    }
                                } else {
                                    HbHelper.showToast(mActivity, "获取当前位置失败，稍后再试");
                                }
                            }
                        });

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onOrderActionStatus(STATUS_DO_NOTHING);
                        }
                    }
                }).show();
                break;
            // This is the status init leaves for a new order; confirming goes straight to
            // doAcceptOrder.
            case STATUS_ORDER_NOT_ACCEPT:
                DialogHelper.getConfirmDialog(mActivity, "是否立即接单？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ZHLogUtil.d("volunteer200", "doAcceptOrder ~~~~:");
                        doAcceptOrder(listener);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onOrderActionStatus(STATUS_DO_NOTHING);
                        }

                    }
                }).show();
                break;
            // Nothing remains to do once service is finished, so no dialog appears and the
            // listener is not called.
            case STATUS_FINISH_SERVICE:
                break;


        }
    }


    /**
     * Tells the server the volunteer has set off. Only a successful reply moves mStatus to
     * STATUS_KICK_OFF and shows the two views, matching what init shows for that status. The
     * volunteer id and auth mark are read from the stored account on each call.
     */
    private void doKickOff(final OrderActionListener listener) {
        String volunteerId = AccountUtil.getVolunteerId(mActivity);
        String authMark = AccountUtil.getAuthMark(mActivity);
        OrderApi.notifyKickOff(volunteerId, authMark, mVolunteerOrderBean.id, new ZHHttpCallBack<ObjectResponseBean>() {
            @Override
            public void onSuccess(int statusCode, String rawResponse, ObjectResponseBean response) {
                // isSuccess separates a reply that arrived but was rejected from a transport
                // failure, which is handled in onFailure. The rejection goes through showError, so
                // a token failure or a server message reaches the user.
                if (response.isSuccess()) {
                    mStatus = STATUS_KICK_OFF;
                    action_navigate.setVisibility(View.VISIBLE);
                    action_trip_type.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onOrderActionStatus(mStatus);
                    }
                } else {
                    showError(mActivity, statusCode, rawResponse, response, "开始出发失败");
                    if (listener != null) {
                        listener.onOrderActionStatus(STATUS_DO_NOTHING);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String rawResponse, ObjectResponseBean response) {
                ZHLogUtil.d("volunteer20", "doStartService fail:");
                // A statusCode of CODE_NOT_SENT suppresses the error toast, but the listener is still
                // told 6. The same rule holds in every onFailure here.
                if (ZHHttpHelper.CODE_NOT_SENT != statusCode) {
                    showError(mActivity, statusCode, rawResponse, response, "开始出发失败");
                }
                if (listener != null) {
                    listener.onOrderActionStatus(STATUS_DO_NOTHING);
                }
            }
        });
    }


    /**
     * Moves to STATUS_IN_SERVICE once the server accepts. The views keep their visibility, and
     * from now on action_navigate routes from serviceLoc to desLoc.
     */
    private void doStartService(final OrderActionListener listener) {
        String volunteerId = AccountUtil.getVolunteerId(mActivity);
        String authMark = AccountUtil.getAuthMark(mActivity);
        OrderApi.notifyStartService(volunteerId, authMark, mVolunteerOrderBean.id, new ZHHttpCallBack<ObjectResponseBean>() {
            @Override
            public void onSuccess(int statusCode, String rawResponse, ObjectResponseBean response) {
                ZHLogUtil.d("volunteer20", "doStartService  onSuccess...:" + statusCode);
                if (response.isSuccess()) {
                    mStatus = STATUS_IN_SERVICE;
                    if (listener != null) {
                        listener.onOrderActionStatus(mStatus);
                    }
                } else {
                    ZHLogUtil.d("volunteer20", "doStartService  onOrderActionStatus 333...");

                    showError(mActivity, statusCode, rawResponse, response, "开始服务失败");
                    if (listener != null) {
                        listener.onOrderActionStatus(STATUS_DO_NOTHING);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String rawResponse, ObjectResponseBean response) {
                ZHLogUtil.d("volunteer20", "doStartService fail:");
                if (ZHHttpHelper.CODE_NOT_SENT != statusCode) {
                    showError(mActivity, statusCode, rawResponse, response, "开始服务失败");
                }
                if (listener != null) {
                    listener.onOrderActionStatus(STATUS_DO_NOTHING);
                }
            }
        });
    }

    /**
     * The last step: after a successful reply, the listener hears STATUS_FINISH_SERVICE before the
     * screen is closed.
     */
    private void doFinishService(final OrderActionListener listener) {
        String volunteerId = AccountUtil.getVolunteerId(mActivity);
        String authMark = AccountUtil.getAuthMark(mActivity);
        OrderApi.notifyFinishService(volunteerId, authMark, mVolunteerOrderBean.id, new ZHHttpCallBack<ObjectResponseBean>() {
            @Override
            public void onSuccess(int statusCode, String rawResponse, ObjectResponseBean response) {
                if (response.isSuccess()) {
                    mStatus = STATUS_FINISH_SERVICE;
                    if (listener != null) {
                        listener.onOrderActionStatus(mStatus);
                    }
                    // Runs only after the listener call above. It clears the stored order id to an
                    // empty string, stops trip location, and then finishes the hosting activity,
                    // in that order.
                    PreferenceUtil.saveValue(mActivity, "SP_NODE_ORDER_ID", "KEY_NODE_ORDER_ID", "");
                    AppUtils.stopTripLocation(mActivity);
                    mActivity.finish();
                } else {
                    showError(mActivity, statusCode, rawResponse, response, "结束服务失败");
                    if (listener != null) {
                        listener.onOrderActionStatus(STATUS_DO_NOTHING);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String rawResponse, ObjectResponseBean response) {
                ZHLogUtil.d("volunteer20", "doStartService fail:");
                if (ZHHttpHelper.CODE_NOT_SENT != statusCode) {
                    showError(mActivity, statusCode, rawResponse, response, "结束服务失败");
                }
                if (listener != null) {
                    listener.onOrderActionStatus(STATUS_DO_NOTHING);
                }

            }
        });
    }


    /**
     * This step is public, unlike the other steps, so callers can reach it without the
     * confirmation dialog. On success it shows a toast asking the volunteer to contact the person
     * served and sets STATUS_ACCEPTING_ORDER. Later steps then follow through
     * onOrderActionClicked.
     */
    public void doAcceptOrder(final OrderActionListener listener) {
        String volunteerId = AccountUtil.getVolunteerId(mActivity);
        String authMark = AccountUtil.getAuthMark(mActivity);

        OrderApi.notifyAcceptOrder(volunteerId, authMark, mVolunteerOrderBean.id, new ZHHttpCallBack<ObjectResponseBean>() {
            @Override
            public void onSuccess(int statusCode, String rawResponse, ObjectResponseBean response) {
                ZHLogUtil.d("volunteer20", "doAcceptOrder onSuccess begin");
                if (response.isSuccess()) {
                    HbHelper.showToast(mActivity, "已经接单，请尽快与残疾人联系");
                    ZHLogUtil.d("volunteer20", "doAcceptOrder onSuccess okay:" + listener);
                    mStatus = STATUS_ACCEPTING_ORDER;
                    if (listener != null) {
                        listener.onOrderActionStatus(mStatus);
                    }
                } else {
                    ZHLogUtil.d("volunteer20", "doAcceptOrder onSuccess fail");

                    showError(mActivity, statusCode, rawResponse, response, "接单失败");
                    if (listener != null) {
                        listener.onOrderActionStatus(STATUS_DO_NOTHING);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String rawResponse, ObjectResponseBean response) {
                ZHLogUtil.d("volunteer20", "doAcceptOrder onFailure");
                if (ZHHttpHelper.CODE_NOT_SENT != statusCode) {
                    showError(mActivity, statusCode, rawResponse, response, "接单失败");
                }
                ZHLogUtil.d("volunteer20", "doAcceptOrder onFailure fail");
                if (listener != null) {
                    listener.onOrderActionStatus(STATUS_DO_NOTHING);
                }
            }
        });
    }


    /**
     * Chooses one user-facing reaction for a failed or rejected reply, checking in a fixed order:
     * network, HTTP status, token, server description, then a fallback. It is static and takes a
     * Context, so it needs no controller instance.
     */
    public static void showError(Context context, int statusCode, String rawResponse, ObjectResponseBean response, String defDesc) {
        ZHLogUtil.d("volunteer20", "showError statusCode:" + statusCode + " rawResponse:" + rawResponse);
        // A statusCode of 0 or an HTML body, matched without regard to case, is reported as an
        // unreachable network. Because this check runs first, a 200 reply whose body contains
        // "<html>" is still reported that way.
        if (statusCode == 0 || (rawResponse != null && rawResponse.toLowerCase().contains("<html>"))) {
            HbHelper.showToast(context, "网络不可达");
        } else {
            // Any other code that is not 200 ends here, including codes passed in from the
            // onFailure paths.
            if (statusCode != 200) {
                HbHelper.showToast(context, "与服务器通讯出现问题");
            } else if (response != null && response.isTokenFailed()) {
                ActivityUtils.doTokenFailed(context);
            } else if (response != null && response.getDesc() != null) {
                HbHelper.showToast(context, response.getDesc());
            } else {
                // Fallback for a 200 reply with no description. For example, defDesc "接单失败" with
                // the raw body "{}" shows "接单失败: statusCode=200 response={}".
                HbHelper.showToast(context, defDesc + ": statusCode=" + statusCode + " response=" + rawResponse);
            }
        }
    }


    /**
     * Asks a second time when the volunteer is over 1000 metres from the service point. Confirming
     * calls doStartService anyway; declining reports STATUS_DO_NOTHING.
     */
    private void doConfirmDistanceForStartService(final OrderActionListener listener) {
        DialogHelper.getConfirmDialog(mActivity, "距离服务地点大于1公里，是否继续？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doStartService(listener);

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onOrderActionStatus(STATUS_DO_NOTHING);
                }
            }
        }).show();
    }

    /**
     * Follows the same pattern for finishing: confirming calls doFinishService despite the
     * distance, and declining reports STATUS_DO_NOTHING.
     */
    private void doConfirmDistanceForFinishervice(final OrderActionListener listener) {
        DialogHelper.getConfirmDialog(mActivity, "距离目的地地点大于1公里，是否继续？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doFinishService(listener);

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onOrderActionStatus(STATUS_DO_NOTHING);
                }
            }
        }).show();
    }

}
