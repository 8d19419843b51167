/*
 * Shows the signed-in volunteer's profile and lets six of its fields be edited. initData shows a
 * wait dialog, creates the presenter, attaches this view and asks for the profile using the stored
 * volunteer id and auth mark. The presenter reports back through loadMyInfoSuccess, which fills
 * the text views, or showError, which shows the reload layout or hands off token failure. Tapping
 * an editable row packs a type code and the shown text into an EditBean and opens the editor
 * through Router. Edited values return as EditBean events on RxBus, and the subscription made in
 * initView writes each into the text view for its type code.
 */
package com.calbetor.volunteer.ui.my;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseFragment;
import com.calbetor.volunteer.model.Entity.EditBean;
import com.calbetor.volunteer.model.Entity.RateBeanWrapper;
import com.calbetor.volunteer.model.Entity.ServiceAreaBean;
import com.calbetor.volunteer.model.Entity.ServiceTimeBean;
import com.calbetor.volunteer.model.Entity.VolunteerBean;
import com.calbetor.volunteer.model.Entity.VolunteerPointsWrapper;
import com.calbetor.volunteer.presenter.MyInfoPresenterImpl;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.ui.view.IMyInfoView;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.RxBus;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyInfoFragment extends BaseFragment implements IMyInfoView {
    /**
     * Tappable rows for the six editable values; each pairs with a TextView below whose text is
     * shown and sent to the editor.
     */
    @Bind(R.id.ll_volunteer_phone)
    LinearLayout mVolunteerPhoneLinearLayout;
    @Bind(R.id.ll_emergency_name)
    LinearLayout mEmergencyNameLinearLayout;
    @Bind(R.id.ll_emergency_phone)
    LinearLayout mEmergencyPhoneLinearLayout;
    @Bind(R.id.ll_volunteer_qq)
    LinearLayout mVolunteerQqLinearLayout;
    @Bind(R.id.ll_volunteer_weixin)
    LinearLayout mVolunteerWeixinLinearLayout;
    @Bind(R.id.ll_volunteer_introduce)
    LinearLayout mVolunteerIntroduceLinearLayout;

    @Bind(R.id.tv_volunteer_name)
    TextView mVolunteerNameTextView;
    @Bind(R.id.tv_volunteer_phone)
    TextView mVolunteerPhoneTextView;
    @Bind(R.id.tv_volunteer_age)
    TextView mVolunteerAgeTextView;
    @Bind(R.id.tv_volunteer_sex)
    TextView mVolunteerSexTextView;

    @Bind(R.id.tv_emergency_name)
    TextView mEmergencyNameTextView;
    @Bind(R.id.tv_emergency_phone)
    TextView mEmergencyPhoneTextView;

    @Bind(R.id.tv_volunteer_qq)
    TextView mVolunteerQqTextView;
    @Bind(R.id.tv_volunteer_weixin)
    TextView mVolunteerWeixinTextView;
    @Bind(R.id.tv_volunteer_introduce)
    TextView mVolunteerIntroduceTextView;

    /**
     * Identifier and card fields are filled from the loaded profile but have no row listener, so
     * they are display only.
     */
    @Bind(R.id.tv_volunteer_id)
    TextView mVolunteerIdTextView;
    @Bind(R.id.tv_sh_volunteer_id)
    TextView mVolunteerShIdTextView;
    @Bind(R.id.tv_volunteer_card)
    TextView mVolunteerCardTextView;

    /**
     * Hidden after a successful load, made visible by showError for non-token errors; tapping it
     * asks the presenter to load again.
     */
    @Bind(R.id.prj_layout_reload)
    RelativeLayout mReloadLayout;

    /**
     * Created in initData; the reload click reuses it, so a reload tap relies on initData having
     * already run.
     */
    MyInfoPresenterImpl myInfoPresenter;

    /**
     * Replaced on each startLoading call, so hideLoading dismisses only the most recent dialog.
     */
    WaitDialog waitDialog;

    /**
     * Kept so onDestroy can end the RxBus subscription.
     */
    private Subscription rxSbscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_info;
    }

    /**
     * Views are bound before subscribing because the subscriber writes into them.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);
        // Events are delivered on the main thread through observeOn, so setText in the subscriber
        // runs on the UI thread.
        rxSbscription = RxBus.getDefault().toObservable(EditBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EditBean>() {
                    @Override
                    public void call(EditBean editbean) {
                        Log.i("zl", "MyInfoFragment call");
                        // A null event is ignored rather than switched on.
                        if (editbean != null)

                            switch (editbean.getType()) {
                                case 0:
                                    mVolunteerPhoneTextView.setText(editbean.getValue());
                                    break;
                                case 1:
                                    mEmergencyNameTextView.setText(editbean.getValue());
                                    break;
                                case 2:
                                    mEmergencyPhoneTextView.setText(editbean.getValue());
                                    break;
                                case 3:
                                    mVolunteerQqTextView.setText(editbean.getValue());
                                    break;
                                case 4:
                                    mVolunteerWeixinTextView.setText(editbean.getValue());
                                    break;
                                case 5:
                                    mVolunteerIntroduceTextView.setText(editbean.getValue());
                                    break;
                                default:
                                    break;
                            }
                    }
                });
    }

    /**
     * The dialog is shown before the request and the view is attached before loadMyInfo, so the
     * presenter has somewhere to report the result.
     */
    @Override
    public void initData() {
        super.initData();
        Log.i("zl", "account id:" + AccountUtil.getVolunteerId(getActivity()));
        startLoading();
        myInfoPresenter = new MyInfoPresenterImpl();
        myInfoPresenter.attachView(this);
        myInfoPresenter.loadMyInfo(AccountUtil.getVolunteerId(getActivity()), AccountUtil.getAuthMark(getActivity()));
    }

    /**
     * This id list must match the views the binder attaches listeners to; every id listed there
     * routes here.
     */
    @OnClick({R.id.ll_volunteer_phone, R.id.ll_emergency_name, R.id.ll_emergency_phone,
            R.id.ll_volunteer_qq, R.id.ll_volunteer_weixin, R.id.ll_volunteer_introduce,
            R.id.prj_layout_reload})
    public void onClick(View v) {
        // A fresh bean per click; the reload branch leaves it unused.
        EditBean bean = new EditBean();
        switch (v.getId()) {
            case R.id.ll_volunteer_phone:
                bean.setType(0);
                // The currently shown text goes to the editor as the starting value, with type 0
                // identifying the phone field.
                bean.setValue(mVolunteerPhoneTextView.getText().toString());
                Router.showEditInfo(getActivity(), bean);
                break;
            case R.id.ll_emergency_name:
                bean.setType(1);
                bean.setValue(mEmergencyNameTextView.getText().toString());
                Router.showEditInfo(getActivity(), bean);
                break;
            case R.id.ll_emergency_phone:
                bean.setType(2);
                bean.setValue(mEmergencyPhoneTextView.getText().toString());
                Router.showEditInfo(getActivity(), bean);
                break;
            case R.id.ll_volunteer_qq:
                bean.setType(3);
                bean.setValue(mVolunteerQqTextView.getText().toString());
                Router.showEditInfo(getActivity(), bean);
                break;
            case R.id.ll_volunteer_weixin:
                bean.setType(4);
                bean.setValue(mVolunteerWeixinTextView.getText().toString());
                Router.showEditInfo(getActivity(), bean);
                break;
            case R.id.ll_volunteer_introduce:
                bean.setType(5);
                bean.setValue(mVolunteerIntroduceTextView.getText().toString());
                Router.showEditInfo(getActivity(), bean);
                break;
            case R.id.prj_layout_reload:
                // Repeats the initData request through the same presenter; its result arrives at
                // the same callbacks, and on success loadMyInfoSuccess hides the reload layout.
                myInfoPresenter.loadMyInfo(AccountUtil.getVolunteerId(getActivity()), AccountUtil.getAuthMark(getActivity()));
                break;
        }
    }

    @Override
    public void startLoading() {
        waitDialog = showDialog();
    }

    @Override
    public void hideLoading() {
        Log.i("zl", "hideLoading");
        // The null check covers a callback that arrives before any dialog was created.
        if (waitDialog != null)
            waitDialog.dismiss();
    }

    /**
     * errorCode -1 is treated as a failed token and passed to ActivityUtils; any other code, for
     * example 500, reveals the reload layout and shows a short toast.
     */
    @Override
    public void showError(String msg, int errorCode) {
        hideLoading();
        if (errorCode == -1) {
            ActivityUtils.doTokenFailed(getActivity());
        } else {
            mReloadLayout.setVisibility(View.VISIBLE);
            Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void loadMyInfoSuccess(VolunteerBean volunteerBean) {
        Log.i("zl", "loadMyInfoSuccess");
        hideLoading();
        // isShown is true only when the layout and all its ancestors are visible, so the layout is
        // hidden only in that case.
        if (mReloadLayout.isShown())
            mReloadLayout.setVisibility(View.GONE);
        onReceivedData(volunteerBean);
    }

    /**
     * Copies each profile value into its text view; the emergency contact comes from the Ody
     * fields, and QQ and WeChat come from tencent and wechat.
     */
    private void onReceivedData(VolunteerBean data) {
        mVolunteerPhoneTextView.setText(data.getMobile_phone());
        mVolunteerNameTextView.setText(data.getVolunteer_name());
        mVolunteerIdTextView.setText(data.getSerial_number_sys());
        mVolunteerShIdTextView.setText(data.getSerial_number());
        mVolunteerAgeTextView.setText(data.getAge());
        mVolunteerSexTextView.setText(data.getSex());
        mVolunteerCardTextView.setText(data.getVolunteer_card());

        mEmergencyNameTextView.setText(data.getOdy_name());
        mEmergencyPhoneTextView.setText(data.getOdy_phone());

        mVolunteerQqTextView.setText(data.getTencent());
        mVolunteerWeixinTextView.setText(data.getWechat());
        mVolunteerIntroduceTextView.setText(data.getIntroduce());
    }

    /**
     * This and the following empty callbacks satisfy IMyInfoView; this screen only loads the
     * profile, so they do nothing.
     */
    @Override
    public void loadServiceAddressSuccess(List<ServiceAreaBean> addressBeanList) {

    }

    @Override
    public void loadServiceTimeSuccess(List<ServiceTimeBean> serviceTimeBeanList) {

    }

    @Override
    public void loadMyPointsSuccess(VolunteerPointsWrapper pointsBeanWrapper) {

    }

    @Override
    public void loadMyRateSuccess(RateBeanWrapper rateBeanWrapper) {

    }

    @Override
    public void postSuccess() {

    }

    /**
     * Unsubscribing stops later EditBean events from reaching a subscriber that writes into this
     * fragment's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!rxSbscription.isUnsubscribed())
            rxSbscription.unsubscribe();
    }
}
