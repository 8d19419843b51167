/*
 * Drives a volunteer's order through its stages (accepting, setting off, starting service and
 * finishing) by pairing a confirm dialog with a server request for each stage.
 * onOrderActionClicked picks the dialog from mStatus. Confirming calls one of the do methods,
 * whose HTTP callback advances mStatus only when the response reports success and then passes the
 * new status to the OrderActionListener; a cancel or a failure passes STATUS_DO_NOTHING instead.
 * Starting and finishing service first fetch the current location and ask for extra confirmation
 * when it lies over 1000 meters from the target. The navigate and trip-type views found in init
 * stay hidden until kick-off succeeds, and showError turns failed responses into toasts or a
 * token-failure action.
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
import com.calbetor.volunteer.util.FileUtil;
import com.calbetor.volunteer.util.PreferenceUtil;
import com.calbetor.volunteer.util.TimedLocationManager;
import com.calbetor.volunteer.util.VolunteerLocationManager;

import static com.calbetor.volunteer.ui.order.OrderActionListener.STATUS_ORDER_NOT_ACCEPT;
import static com.calbetor.volunteer.ui.order.OrderActionListener.STATUS_ACCEPTING_ORDER;
import static com.calbetor.volunteer.ui.order.OrderActionListener.STATUS_KICK_OFF;
import static com.calbetor.volunteer.ui.order.OrderActionListener.STATUS_IN_SERVICE;
import static com.calbetor.volunteer.ui.order.OrderActionListener.STATUS_FINISH_SERVICE;
import static com.calbetor.volunteer.ui.order.OrderActionListener.STATUS_DO_NOTHING;

public class VolunteerOrderActionController implements View.OnClickListener {

	private Activity mActivity;

	private View mRotView;

	private VolunteerOrderBean mVolunteerOrderBean;

	private View action_navigate;

	private View action_trip_type;

	/**
	 * Every controller starts at STATUS_ORDER_NOT_ACCEPT and moves forward one stage per
	 * successful request. It is never set back, so onOrderActionClicked always offers the next
	 * step.
	 */
	private int mStatus = STATUS_ORDER_NOT_ACCEPT;

	private OrderActionListener mOrderActionListener;

	/**
	 * Only stores its arguments. init must be called before any click or kick-off callback,
	 * because those use the views that init looks up.
	 */
	public VolunteerOrderActionController(Activity ac, View rootView, VolunteerOrderBean bean) {
		mActivity = ac;
		mRotView = rootView;
		mVolunteerOrderBean = bean;
	}

	/**
	 * Finds the two action views under the root view, registers this controller as their click
	 * handler and hides them. Only a successful kick-off shows them again.
	 */
	public void init() {

		action_navigate = mRotView.findViewById(R.id.action_navigate);
		action_navigate.setOnClickListener(this);
		action_navigate.setVisibility(View.GONE);

		action_trip_type = mRotView.findViewById(R.id.action_trip_type);
		action_trip_type.setOnClickListener(this);
		action_trip_type.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.action_navigate:
			ZHLogUtil.d("devtag20", "start from :" + mVolunteerOrderBean.curLoc + "                   \n  ////////////////////////////to:"
					+ mVolunteerOrderBean.serviceLoc);
			// The route depends on the stage. After kick-off it runs from curLoc to the service
			// location, and during service from the service location to desLoc. In any other stage
			// the click does nothing.
			switch (mStatus) {
			case STATUS_KICK_OFF:// 出发
				BaiduMapUtil.startNavi(mActivity, mVolunteerOrderBean.curLoc, mVolunteerOrderBean.serviceLoc);
				break;

			case STATUS_IN_SERVICE:// 服务
				BaiduMapUtil.startNavi(mActivity, mVolunteerOrderBean.serviceLoc, mVolunteerOrderBean.desLoc);
				break;
			}
			break;
		case R.id.action_trip_type:
			// Marks the timed location tracking as the return leg. mStatus stays unchanged.
			TimedLocationManager.getInstance().setTripType(TimedLocationManager.TRIP_TYPE_BACK);
			break;
		}
	}

	/**
	 * 处理按钮点击
	 */
	public void onOrderActionClicked(final OrderActionListener listener) {
		ZHLogUtil.d("devtag20", "onOrderActionClicked " + mStatus);

		// Each stage shows one confirm dialog, and its negative button reports STATUS_DO_NOTHING
		// so the caller can restore its UI. STATUS_FINISH_SERVICE and any other status fall to
		// default and show nothing.
		switch (mStatus) {
		case STATUS_ORDER_NOT_ACCEPT:// 点击接单按钮
			DialogHelper.getConfirmDialog(mActivity, "是否立即接单？", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					ZHLogUtil.d("devtag200", "onOrderActionClicked ~~~~:");
					// 请求接单服务
					doAcceptOrder(listener);
				}
			}, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (null != listener) {
						listener.onOrderActionStatus(STATUS_DO_NOTHING);
					}
				}
			}).show();
			break;
		case STATUS_ACCEPTING_ORDER:// 点击出发按钮

			DialogHelper.getConfirmDialog(mActivity, "是否开始出发？", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					doKickOff(listener);
				}

			}, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (null != listener) {
						listener.onOrderActionStatus(STATUS_DO_NOTHING);
					}
				}
			}).show();
			break;
		case STATUS_KICK_OFF:

			DialogHelper.getConfirmDialog(mActivity, "是否开始服务？", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The request goes out only after a fresh location fix. If ret is anything
					// other than 0, a toast is shown and the listener receives no status at all.
					VolunteerLocationManager.getInstance().asyncRequestLocation(new VolunteerLocationManager.OnRequestLocationListener() {

						@Override
						public void onRequestLocation(int ret, double latitude, double longtitude) {
							if (ret == 0) {
								LatLng p1 = new LatLng(latitude, longtitude);
								LatLng p2 = new LatLng(mVolunteerOrderBean.serviceLoc.latitude, mVolunteerOrderBean.serviceLoc.longtitude);
								double distance = DistanceUtil.getDistance(p1, p2);
								ZHLogUtil.d("devtag20", "开始服务回调距离  distance：" + distance + " p1:" + p1 + " p2:" + p2);
								// DistanceUtil gives meters. A fix 1500 m from the service
								// location leads to a second confirmation, while 800 m, or exactly
								// 1000 m, sends the start request straight away.
								if (distance > 1000) {
									doConfirmDistanceForStartService(listener);
								} else {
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
					if (null != listener) {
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
								// For a double trip the check targets the service location instead
								// of desLoc, so finishing expects the volunteer to be back at the
								// service point.
								if(mVolunteerOrderBean.isDoubleTrip()){
									p2=new LatLng(mVolunteerOrderBean.serviceLoc.latitude, mVolunteerOrderBean.serviceLoc.longtitude);
								}
								double distance = DistanceUtil.getDistance(p1, p2);
								ZHLogUtil.d("devtag20", "结束服务回调距离  distance：" + distance + " p1:" + p1 + " p2:" + p2);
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
					if (null != listener) {
						listener.onOrderActionStatus(STATUS_DO_NOTHING);
					}
				}

			}).show();
			break;

		default:
			break;
		}
	}

	/**
	 * Reads the volunteer id and auth mark afresh for each request. The stage advances only inside
	 * the success callback, so a rejected or failed call leaves mStatus at STATUS_ACCEPTING_ORDER
	 * and the same dialog appears on the next click.
	 */
	private void doKickOff(final OrderActionListener listener) {
		
		final String uid = AccountUtil.getVolunteerId(mActivity);
		final String token = AccountUtil.getAuthMark(mActivity);

		OrderApi.notifyKickOff(uid, token, mVolunteerOrderBean.id, new ZHHttpCallBack<ObjectResponseBean>() {

			@Override
			public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
				// onSuccess only means the HTTP exchange completed. The body's own success flag
				// still decides whether the stage advances.
				if (response.isSuccess()) {
					// 点出发，更新状态为开始服务
					mStatus = STATUS_KICK_OFF;
					// From here on the navigate and trip-type buttons are usable. This line needs
					// init to have run, since these views come from it.
					action_navigate.setVisibility(View.VISIBLE);
					action_trip_type.setVisibility(View.VISIBLE);
					if (null != listener) {
						listener.onOrderActionStatus(mStatus);
					}
				} else {
					showError(mActivity, statusCode, rawJsonResponse, response, "开始出发失败");
					if (null != listener) {
						listener.onOrderActionStatus(STATUS_DO_NOTHING);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
				ZHLogUtil.d("devtag20", "doStartService fail:");
				// A failure with statusCode CODE_NOT_SENT skips the error toast but still reports 6.
				// The same rule holds in every request below.
				if(statusCode!=ZHHttpHelper.CODE_NOT_SENT)
				showError(mActivity, statusCode, rawJsonResponse, response, "开始出发失败");
				if (null != listener) {
					listener.onOrderActionStatus(STATUS_DO_NOTHING);
				}
			}
		});

	}

	/**
	 * 请求开始服务服务
	 */
	private void doStartService(final OrderActionListener listener) {
		// Reached either directly or through the distance confirmation. Success moves to
		// STATUS_IN_SERVICE, which switches the navigate button to the destination leg.
		final String uid = AccountUtil.getVolunteerId(mActivity);
		final String token = AccountUtil.getAuthMark(mActivity);
		OrderApi.notifyStartService(uid, token, mVolunteerOrderBean.id, new ZHHttpCallBack<ObjectResponseBean>() {

			@Override
			public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
				if (response.isSuccess()) {
					// 开始服务，更新状态为结束服务
					mStatus = STATUS_IN_SERVICE;
					if (null != listener) {
						listener.onOrderActionStatus(mStatus);
					}
				} else {
					showError(mActivity, statusCode, rawJsonResponse, response, "开始服务失败");
					if (null != listener) {
						listener.onOrderActionStatus(STATUS_DO_NOTHING);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
				ZHLogUtil.d("devtag20", "doStartService fail:");
				if(statusCode!=ZHHttpHelper.CODE_NOT_SENT)
				showError(mActivity, statusCode, rawJsonResponse, response, "开始服务失败");
				if (null != listener) {
					listener.onOrderActionStatus(STATUS_DO_NOTHING);
				}
			}
		});
	}

	/**
	 * 点击了结束服务
	 */
	private void doFinishService(final OrderActionListener listener) {
		final String uid = AccountUtil.getVolunteerId(mActivity);
		final String token = AccountUtil.getAuthMark(mActivity);
		OrderApi.notifyFinishService(uid, token, mVolunteerOrderBean.id, new ZHHttpCallBack<ObjectResponseBean>() {

			@Override
			public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
				if (response.isSuccess()) {
					// 结束服务，清除进行中的订单并关闭页面
					mStatus = STATUS_FINISH_SERVICE;
					// The listener hears STATUS_FINISH_SERVICE before the stored in-progress order
					// id is blanked, trip location tracking stops and the activity closes, so the
					// listener still runs with the activity open.
					if (null != listener) {
						listener.onOrderActionStatus(mStatus);
					}
					PreferenceUtil.saveValue(mActivity, "SP_NODE_ORDER_ID", "KEY_NODE_ORDER_ID", "");
					AppUtils.stopTripLocation(mActivity);
					mActivity.finish();
				} else {
					showError(mActivity, statusCode, rawJsonResponse, response, "结束服务失败");
					if (null != listener) {
						listener.onOrderActionStatus(STATUS_DO_NOTHING);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
				ZHLogUtil.d("devtag20", "doStartService fail:");
				if(ZHHttpHelper.CODE_NOT_SENT!=statusCode)
				showError(mActivity, statusCode, rawJsonResponse, response, "结束服务失败");
				if (null != listener) {
					listener.onOrderActionStatus(STATUS_DO_NOTHING);
				}
			}
		});
	}

	/**
	 * 接单
	 */
	public void doAcceptOrder(final OrderActionListener listener) {
		// Public, so a caller may accept the order without the confirm dialog. Besides the toast,
		// it writes progress markers to numbered text files through FileUtil.
		final String uid = AccountUtil.getVolunteerId(mActivity);
		final String token = AccountUtil.getAuthMark(mActivity);
		OrderApi.notifyAcceptOrder(uid, token, mVolunteerOrderBean.id, new ZHHttpCallBack<ObjectResponseBean>() {

			@Override
			public void onSuccess(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
				ZHLogUtil.d("devtag20", "doAcceptOrder onSuccess begin");
				FileUtil.writeToSDcard("doAcceptOrder onSuccess begin:" , "1.txt");
				if (response.isSuccess()) {
					HbHelper.showToast(mActivity, "已经接单，请尽快与残疾人联系");
					ZHLogUtil.d("devtag20", "doAcceptOrder onSuccess okay:" + listener+"   ==rawJsonResponse:"+rawJsonResponse);
					FileUtil.writeToSDcard("doAcceptOrder onSuccess okay:" + listener, "2.txt");
					// 点接单，更新状态为出发
					mStatus = STATUS_ACCEPTING_ORDER;
					if (null != listener) {
						listener.onOrderActionStatus(mStatus);
					}
				} else {
				 ZHLogUtil.d("devtag20", "doAcceptOrder onSuccess fail");
					 FileUtil.writeToSDcard("doAcceptOrder onSuccess okay but failed:" + "   ==rawJsonResponse:"+rawJsonResponse, "3.txt");
					showError(mActivity, statusCode, rawJsonResponse, response, "接单失败");
					
					if (null != listener) {
						listener.onOrderActionStatus(STATUS_DO_NOTHING);
					}

				}
			}

			@Override
			public void onFailure(int statusCode, String rawJsonResponse, ObjectResponseBean response) {
				// Here a CODE_NOT_SENT failure skips the log line and the file marker as well as
				// the toast.
				if (ZHHttpHelper.CODE_NOT_SENT != statusCode) {
					showError(mActivity, statusCode, rawJsonResponse, response, "接单失败");
					 ZHLogUtil.d("devtag20", "doAcceptOrder onFailure fail");
					 FileUtil.writeToSDcard("doAcceptOrder onFailure fail", "10.txt");
				}

				if (null != listener) {
					listener.onOrderActionStatus(STATUS_DO_NOTHING);
				}

			}
		});
	}

	/**
	 * The checks run in a fixed order and the first match wins. Status 0 or an HTML body counts as
	 * an unreachable network, and any other non-200 status as a server problem. After that, a
	 * token failure is handed to ActivityUtils, then the bean's description is shown, and finally
	 * a message is built from des, the status and the raw body.
	 */
	public static void showError(Context mContext, int statusCode, String rawResponse, ObjectResponseBean bean, String des) {
		ZHLogUtil.d("devtag20", "showError statusCode:" + statusCode + " rawResponse:" + rawResponse);
		// The HTML test is case-insensitive and comes before the status check. A 502 whose body is
		// an HTML error page therefore shows the network message rather than the server one.
		if (statusCode == 0 || (rawResponse != null && rawResponse.toLowerCase().contains("<html>"))) {
			HbHelper.showToast(mContext, "网络不可达");
		} else if (statusCode != 200) { // 服务器异常
			HbHelper.showToast(mContext, "与服务器通讯出现问题");
		} else if (bean != null && bean.isTokenFailed()) { // 登录失效
			ActivityUtils.doTokenFailed(mContext);
		} else if (bean != null && bean.getDesc() != null) {
			HbHelper.showToast(mContext, bean.getDesc());
		} else {
			// Example: a 200 response with a null bean ends here and shows des followed by
			// statusCode=200 and the raw response.
			HbHelper.showToast(mContext, des + ": statusCode=" + statusCode + " response=" + rawResponse);
		}
	}

	/**
	 * A second confirmation, used only when the start-service location check exceeds 1000 m.
	 * Confirming sends the start request, and cancelling reports STATUS_DO_NOTHING.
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
					if (null != listener) {
						listener.onOrderActionStatus(STATUS_DO_NOTHING);
					}
				}
			}).show();

	}

	/**
	 * The same pattern for finishing. The target that was checked is desLoc, or the service
	 * location for a double trip; confirming sends the finish request, which can close the
	 * activity.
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
						if (null != listener) {
							listener.onOrderActionStatus(STATUS_DO_NOTHING);
						}
					}
				}).show();

	}

}
