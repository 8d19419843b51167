/*
 * Shows the signed-in volunteer's profile page (name, phone, avatar, authentication badge, level
 * icon, points and rating) plus rows that open other screens. initData creates the presenter and
 * loads data only when the page is prepared, visible and not yet loaded, and onResume reloads it
 * while logged in. Results come back through the IMyInfoView callbacks, which fill the bound
 * views. Tapping the avatar starts a chain: the picker result arrives in onActivityResult, the
 * image is compressed and put to Alibaba Cloud OSS, the completion callback stores the public URL
 * in path and posts to handler, and handler calls upHead to save that URL on the server. The
 * loading dialog built in initView stays up across this whole chain.
 */
package com.calbetor.volunteer.ui.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.anthony.imageloader.ImageLoader;
import com.anthony.imageloader.ImageLoaderUtil;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.nanchen.compresshelper.CompressHelper;
import com.nanchen.compresshelper.FileUtil;
import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseFragment;
import com.calbetor.volunteer.common.RxObserver;
import com.calbetor.volunteer.exception.ApiException;
import com.calbetor.volunteer.helper.VolunteerRetrofitHelper;
import com.calbetor.volunteer.model.Entity.RateBeanWrapper;
import com.calbetor.volunteer.model.Entity.ServiceAreaBean;
import com.calbetor.volunteer.model.Entity.ServiceTimeBean;
import com.calbetor.volunteer.model.Entity.VolunteerBean;
import com.calbetor.volunteer.model.Entity.VolunteerPointsWrapper;
import com.calbetor.volunteer.presenter.MyInfoPresenterImpl;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.router.SimpleBackPage;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.ui.view.IMyInfoView;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.LogUtils;
import com.calbetor.volunteer.util.OSS.OSSConfig;
import com.calbetor.volunteer.util.OSUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyFragment extends BaseFragment implements IMyInfoView {
    @Bind(R.id.ll_my_info)
    LinearLayout mMyInfoLinearLayout;
    @Bind(R.id.ll_my_order)
    LinearLayout mMyOrderLinearLayout;
    @Bind(R.id.ll_my_order1)
    LinearLayout mMyOrderLinearLayout1;
    @Bind(R.id.ll_my_points)
    LinearLayout mMyPointsLinearLayout;
    @Bind(R.id.ll_my_rate)
    LinearLayout mMyRateLinearLayout;
    @Bind(R.id.ll_my_servicesetting)
    LinearLayout mMyServiceSettingLinearLayout;
    @Bind(R.id.iv_my_avatar)
    CircleImageView mCircleImageView;
    @Bind(R.id.ll_my_setting)
    LinearLayout mSettingLinearLayout;
    @Bind(R.id.tv_my_phone)
    TextView mPhoneTextView;
    @Bind(R.id.tv_my_name)
    TextView mNameTextView;
    @Bind(R.id.tv_my_orders_count)
    TextView mOrdersCountTextView;
    @Bind(R.id.tv_my_rate1)
    TextView mRateTextView;
    @Bind(R.id.tv_my_points1)
    TextView mPointsTextView;
    @Bind(R.id.iv_authentication)
    ImageView mAuthenticationImageView;
    @Bind(R.id.iv_my_level)
    ImageView mMyLevelImageView;

    @Bind(R.id.ll_my_sharing)
    LinearLayout mSharingLinearLayout;

    /**
     * The presenter stays null until initData runs, and onResume checks for that.
     */
    MyInfoPresenterImpl myInfoPresenter;
    WaitDialog waitDialog;

    private AlertDialog dialog;
    private OSS oss;
    private int id;
    private String path;
    private ArrayList<String> imagePaths;
    /**
     * The OSS callbacks hand their outcome to this handler instead of touching the UI themselves.
     * The handler is created with the fragment, so it processes messages on the fragment's main
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Upload failure: the loading dialog shown in onActivityResult is closed here,
                // because no server call follows.
                case -1:
                    dialog.dismiss();
                    Toast.makeText(getActivity(), "上传失败，请重试", Toast.LENGTH_SHORT).show();
                    break;
                // Upload success: id and path must both be set by now. id comes from initData or
                // onResume, and path from the OSS onSuccess callback, which writes it before
                // sending this message.
                case 0:
                    upHead(id, path);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };
    /**
     * Holds the last points total from loadMyPointsSuccess. It starts at 0 until that callback
     * delivers a value.
     */
    private int myPoints = 0;

    @Override
    public void initView(View view) {
        super.initView(view);
        // isPrepared is set before the visibility check so that initData's lazy-load guard can
        // pass once the view exists.
        isPrepared = true;
        // The cast requires that the hosting activity is MainActivity, and hasActionBar(false)
        // hides its action bar while this page is showing.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (isVisible) {
            Log.i("zl", "MyFragment is visible:" + isVisible);
            mainActivity.hasActionBar(false);
        }

        // Binding must happen before any callback writes to the views, and the ImageLoaderUtil
        // must exist before either avatar load path uses it.
        ButterKnife.bind(this, view);
        imageLoaderUtil = new ImageLoaderUtil();
        // The upload dialog is built here, so onActivityResult and handler both rely on initView
        // having run first.
        initLoadingDialog();
    }

    @Override
    public void initData() {
        // The presenter is attached to this view so its results arrive through the IMyInfoView
        // methods below.
        myInfoPresenter = new MyInfoPresenterImpl();
        myInfoPresenter.attachView(this);


        Log.i("zl", "MyFragment initData isVisible :" + isVisible);
        Log.i("zl", "MyFragment initData isPrepared :" + isPrepared);
        Log.i("zl", "MyFragment initData mHasLoadedOnce :" + mHasLoadedOnce);

        if (isPrepared && isVisible) {
            ((MainActivity) getActivity()).hasActionBar(false);
        }

        // Lazy-load guard: all three flags must agree, so a page that is built while hidden does
        // not fetch until it becomes visible. The fetch also needs a login.
        if (isVisible && isPrepared && !mHasLoadedOnce) {
            LogUtils.i("zl", "MyFragment initData");
            super.initData();
            if (AccountUtil.hasLogin(getActivity())) {
                // The stored volunteer ID must parse as an int, or parseInt throws. The parsed
                // value is kept in id for the later upHead call.
                id = Integer.parseInt(AccountUtil.getVolunteerId(getActivity()));
                myInfoPresenter.loadMyInfoExtended();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released here. It is only ever created in initData, so this assumes
        // initData ran.
        myInfoPresenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("zl", "MyFragment onResume");
        // The reload on every resume keeps the page current after returning from the info, rate or
        // points screens. The null check skips resumes that happen before initData has created the
        // presenter.
        if (AccountUtil.hasLogin(getActivity()) && myInfoPresenter != null) {
            id = Integer.parseInt(AccountUtil.getVolunteerId(getActivity()));
            myInfoPresenter.loadMyInfoExtended();
        }
    }


    /**
     * Rows that show personal data, and the avatar, first check the login and send a logged-out
     * user to ActivityUtils.doAppNotLogin. The sharing, service-setting and setting rows open
     * without a login check.
     */
    @OnClick({R.id.ll_my_info, R.id.ll_my_order, R.id.ll_my_order1, R.id.ll_my_rate, R.id.ll_my_points,
            R.id.ll_my_servicesetting, R.id.ll_my_setting, R.id.ll_my_sharing, R.id.iv_my_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_my_avatar:
                if (!AccountUtil.hasLogin(getActivity())) {
                    ActivityUtils.doAppNotLogin(getActivity());
                } else {
                    // A fresh empty list means the picker opens with nothing preselected.
                    // onActivityResult later replaces this list with the picker's result.
                    imagePaths = new ArrayList<>();
                    takePhoto();
                }

                break;
            // ll_my_order1 and ll_my_order lead to the same order screen with the same login
            // check.
            case R.id.ll_my_order1:

                if (!AccountUtil.hasLogin(getActivity())) {
                    ActivityUtils.doAppNotLogin(getActivity());
                } else {
                    Router.showMyOrder(getActivity());
                }

                break;

            case R.id.ll_my_sharing:

                Router.showSharing(getActivity());

                break;

            case R.id.ll_my_info:

                Log.i("zl", "MyFragment myinfo");
                if (!AccountUtil.hasLogin(getActivity())) {
                    ActivityUtils.doAppNotLogin(getActivity());
                } else {
                    Router.showMyInfo(getActivity());
                }
                break;
            case R.id.ll_my_order:
                if (!AccountUtil.hasLogin(getActivity())) {
                    ActivityUtils.doAppNotLogin(getActivity());
                } else {
                    Router.showMyOrder(getActivity());
                }
                break;
            case R.id.ll_my_rate:
                if (!AccountUtil.hasLogin(getActivity())) {
                    ActivityUtils.doAppNotLogin(getActivity());
                } else {
                    Router.showSimpleBack(getActivity(), SimpleBackPage.MYRATE);
                }
                break;
            case R.id.ll_my_points:
                if (!AccountUtil.hasLogin(getActivity())) {
                    ActivityUtils.doAppNotLogin(getActivity());
                } else {
                    Router.showSimpleBack(getActivity(), SimpleBackPage.MYPOINTS);
                }
                break;

            case R.id.ll_my_servicesetting:
                Router.showSimpleBack(getActivity(), SimpleBackPage.SERVICESETTING);
                break;

            case R.id.ll_my_setting:
                Router.showSetting(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Multi-select mode with a total of one lets the user take a new photo or pick one existing
     * image. The result returns to onActivityResult under request code 9999.
     */
    private void takePhoto() {
        //打开选择，本次允许选择的数量
        PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true); // 是否显示拍照
        intent.setMaxTotal(1); // 最多选择照片数量
        intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
        startActivityForResult(intent, 9999);
    }

    private ImageLoaderUtil imageLoaderUtil;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so an OK result from any request this fragment starts
        // enters the upload path.
        if (resultCode == Activity.RESULT_OK) {
            // 获取返回的图片列表
            dialog.show();
            // The dialog is shown first so that it covers compression and the whole upload. Only
            // the first compressed path is uploaded, which matches the picker's limit of one.
            imagePaths = data.getStringArrayListExtra("select_result");
            upImage(compressFiles(imagePaths).get(0));

        }
    }

    /**
     * Compresses each path in order and returns the new files' absolute paths in the same order. A
     * null or empty input gives an empty list.
     */
    public ArrayList<String> compressFiles(ArrayList<String> paths) {
        ArrayList<String> tempPaths = new ArrayList<>();
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                Log.i("zl", "oldpath i:" + i + ":" + paths.get(i));
                File oldFile = FileUtil.getFileByPath(paths.get(i));
                File newFile = CompressHelper.getDefault(getActivity()).compressToFile(oldFile);
                Log.i("zl", "newpath i:" + i + ":" + newFile.getAbsolutePath());
                tempPaths.add(newFile.getAbsolutePath());
            }
        }
        return tempPaths;
    }

    /**
     * The dialog has no buttons and setCancelable(false), so it closes only through dismiss calls
     * in handler or in the upHead callbacks.
     */
    private void initLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

                // Returning true for the back key with no repeat consumes that press, so back
                // cannot close the dialog while an upload is running.
                return ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0));
            }
        });
        builder.setCancelable(false);
        dialog = builder.create();
        View views = View.inflate(getActivity(), R.layout.loading, null);
        // Zero spacing on all sides makes the inflated loading layout fill the dialog's content
        // area.
        dialog.setView(views, 0, 0, 0, 0);
    }

    /**
     * A new OSS client is made for each upload and kept in the oss field, because onSuccess needs
     * it later to build the object's URL.
     */
    private void upImage(String selectPath) {
        OSSConfig ossConfig = new OSSConfig();
        oss = ossConfig.initClient(getActivity());

        String date = DateFormat.format("yyyyMM", System.currentTimeMillis()).toString();
        // Each object key is the fixed prefix, six digits of year and month, the current epoch
        // milliseconds and ".jpg". Two uploads in the same millisecond would therefore share a
        // key.
        String fileName = "pdzhiyuanzhe/head/" + date + (System.currentTimeMillis()) + ".jpg";

        // 构造上传请求

        final PutObjectRequest put = new PutObjectRequest("sample-oss-assets", fileName, selectPath);
        // The progress callback only logs byte counts, so no progress is shown in the UI.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("progressss", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        // The put runs in the background and both callbacks run off the main thread. For that
        // reason they only set fields and send messages, and leave all UI work to handler.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL of the key just written is stored in path before the message is
                // sent, so handler case 0 reads a complete value.
                path = oss.presignPublicObjectURL("sample-oss-assets", request.getObjectKey());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode：", serviceException.getErrorCode());
                    Log.e("RequestId：", serviceException.getRequestId());
                    Log.e("HostId：", serviceException.getHostId());
                    Log.e("RawMessage：", serviceException.getRawMessage());
                }
                // Either exception, or both, leads to the same -1 message, so the user sees one
                // generic failure toast.
                handler.sendEmptyMessage(-1);
            }
        });
    }

    private void upHead(int id, String image) {
        // upHead sends the volunteer ID and the OSS URL to the server. observeOn moves the
        // callbacks to the main thread, where they touch the dialog and the avatar.
        VolunteerRetrofitHelper.getInstance()
                .upHead(id, image)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(String s) {

                        // Both onNext and onError close the dialog, which ends the span that
                        // started in onActivityResult.
                        dialog.dismiss();
                        Toast.makeText(getActivity(), "更换成功", Toast.LENGTH_SHORT).show();

                        ImageLoader.Builder builder = new ImageLoader.Builder();
                        // The avatar is reloaded from the URL that was just saved, without waiting
                        // for the next info load.
                        ImageLoader img = builder.url(image).imgView(mCircleImageView).strategy(1, true).build();
                        imageLoaderUtil.loadImage(getActivity(), img);
                    }

                    @Override
                    protected void onError(ApiException ex) {

                        dialog.dismiss();
                        LogUtils.i("zwb", "onErrorsss " + ex.getDisplayMessage());
                        Toast.makeText(getActivity(), "更换失败" + ex.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void loadMyInfoSuccess(VolunteerBean volunteerBean) {
        // hideLoading is called at the start of each success callback, so whichever result arrives
        // first closes the wait dialog.
        hideLoading();
        if (volunteerBean != null) {
            LogUtils.i("zl", "volunteerBean!=null");
            mPhoneTextView.setText(volunteerBean.getMobile_phone());
            mNameTextView.setText(volunteerBean.getVolunteer_name());
            LogUtils.i("zl", "volunteerBean!=null sex is "+volunteerBean.getSex());
            // Only a null or empty icon selects a built-in avatar. A sex value equal to "女" gets
            // the female drawable, and any other value gets the male one.
            if (TextUtils.isEmpty(volunteerBean.getIcon())) {
                //填充默认头像
                if (volunteerBean.getSex().equals("女")) {
                    mCircleImageView.setImageResource(R.drawable.female);
                } else {
                    mCircleImageView.setImageResource(R.drawable.male);
                }

            } else {
                ImageLoader.Builder builder = new ImageLoader.Builder();
                ImageLoader img = builder.url(volunteerBean.getIcon()).imgView(mCircleImageView).strategy(1, true).build();
                imageLoaderUtil.loadImage(getActivity(), img);
            }

            //0：未认证，其他：已认证
            try {
                // An authenticated user also gets the avatar's margins set to 20dp left and 22dp
                // top, converted to pixels by OSUtil.dp2px.
                boolean isAuthentication = !volunteerBean.getAuthentication().equalsIgnoreCase("0");
                if (isAuthentication) {
                    mAuthenticationImageView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCircleImageView.getLayoutParams();
                    int marginleft = OSUtil.dp2px(getActivity(), 20);
                    int margintop = OSUtil.dp2px(getActivity(), 22);
                    lp.setMargins(marginleft, margintop, 0, 0);
                } else {
                    mAuthenticationImageView.setVisibility(View.GONE);
                }

                //设置等级
                String level = volunteerBean.getGrade();

                // Grades "1" to "5" pick the matching icon, and any other string falls back to
                // level1. A null grade throws inside this switch, the catch below absorbs it, and
                // the level icon keeps its previous image.
                switch (level) {
                    case "1":
                        mMyLevelImageView.setImageResource(R.drawable.level1);
                        break;
                    case "2":
                        mMyLevelImageView.setImageResource(R.drawable.level2);
                        break;
                    case "3":
                        mMyLevelImageView.setImageResource(R.drawable.level3);
                        break;
                    case "4":
                        mMyLevelImageView.setImageResource(R.drawable.level4);
                        break;
                    case "5":
                        mMyLevelImageView.setImageResource(R.drawable.level5);
                        break;
                    default:
                        mMyLevelImageView.setImageResource(R.drawable.level1);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            LogUtils.i("zl", "volunteerBean is null");
        }
    }

    @Override
    public void loadServiceAddressSuccess(List<ServiceAreaBean> addressBeanList) {

    }

    @Override
    public void loadServiceTimeSuccess(List<ServiceTimeBean> serviceTimeBeanList) {

    }

    /**
     * The points total is kept in myPoints and shown as plain text. Prepending "" turns the value
     * into a string.
     */
    @Override
    public void loadMyPointsSuccess(VolunteerPointsWrapper pointsBeanWrapper) {
        hideLoading();
        if (pointsBeanWrapper != null) {
            LogUtils.i("zl", "pointsBeanWrapper!=null");
            myPoints = pointsBeanWrapper.getPoints();
            mPointsTextView.setText("" + pointsBeanWrapper.getPoints());
        } else {
            LogUtils.i("zl", "pointsBeanWrapper is null");
        }
    }

    @Override
    public void loadMyRateSuccess(RateBeanWrapper rateBeanWrapper) {
        hideLoading();
        if (rateBeanWrapper != null) {
            LogUtils.i("zl", "rateBeanWrapper!=null");
            // The average is divided by 5.0 and shown as a percentage, so an average of 4 becomes
            // 0.8 and displays as "80.0%", and 5 displays as "100.0%".
            float rate = (float) ((rateBeanWrapper.getAvg() / 5.0));
            mRateTextView.setText((100 * rate) + "%");
        } else {
            LogUtils.i("zl", "rateBeanWrapper is null");
        }
    }

    @Override
    public void postSuccess() {

    }

    @Override
    public void startLoading() {
        // Each call replaces waitDialog, so hideLoading closes only the most recently shown
        // dialog.
        waitDialog = showDialog();
    }

    @Override
    public void hideLoading() {
        Log.i("zl", "hideLoading");
        // The null check covers results that arrive before startLoading was ever called.
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg, int code) {
        // The dialog is closed before the code-specific handling in handlerError, and then the
        // message is shown as a toast.
        hideLoading();
        handlerError(code);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
