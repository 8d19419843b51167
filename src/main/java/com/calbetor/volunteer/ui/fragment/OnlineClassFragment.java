/*
 * Presents a fixed menu of training material: seven entries open a titled web course page and two
 * start a training video. Views are bound through ButterKnife in initView, which also marks the
 * fragment prepared, and unbound in onDestroyView. Taps on every bound layout reach onClick, which
 * picks the destination by view id. initData loads nothing beyond the base class and only records
 * that the first load has happened.
 */
package com.calbetor.volunteer.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseFragment;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.util.AppUtils;
import com.calbetor.volunteer.util.LogUtils;

public class OnlineClassFragment extends BaseFragment {
    /**
     * Each of the nine bound layouts is also registered for clicks in onClick's annotation, and
     * all become null after onDestroyView.
     */
    @Bind(R.id.ll_service_training)
    LinearLayout ll_service_training;
    @Bind(R.id.ll_service_insight)
    LinearLayout ll_service_insight;
    @Bind(R.id.ll_service_ear)
    LinearLayout ll_service_ear;
    @Bind(R.id.ll_service_body)
    LinearLayout ll_service_body;
    @Bind(R.id.ll_service_mental)
    LinearLayout ll_service_mental;
    @Bind(R.id.ll_service_intel)
    LinearLayout ll_service_intel;
    @Bind(R.id.ll_app_manual)
    LinearLayout ll_app_manual;

    @Bind(R.id.ll_video_1)
    LinearLayout ll_video_1;
    @Bind(R.id.ll_video_2)
    LinearLayout ll_video_2;





    /**
     * Binds the fragment's views.
     *
     * @param view
     */
    @Override
    public void initView(View view) {
        Log.i("vol_ui", "SettingFragment initView");
        super.initView(view);
        ButterKnife.bind(this, view);
        // Marks the views as ready so that initData may proceed once the fragment is also visible.
        isPrepared = true;
    }

    /**
     * Loads the fragment's data once it is visible and prepared.
     */
    @Override
    public void initData() {
        Log.i("vol_ui", "SettingFragment initData");

        Log.i("vol_ui", "SettigFragment initData isVisible :" + isVisible);
        Log.i("vol_ui", "SettigFragment initData isPrepared :" + isPrepared);
        Log.i("vol_ui", "SettigFragment initData mHasLoadedOnce :" + mHasLoadedOnce);
        // Runs only when the fragment is visible, prepared and not yet loaded, so the base
        // initData executes at most once per instance.
        if (!isVisible || !isPrepared || mHasLoadedOnce) {
            return;
        }

        LogUtils.i("vol_ui", "SettingFragment initData");
        super.initData();

        mHasLoadedOnce = true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_classes;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, since the view hierarchy is gone while the fragment instance
        // may live on.
        ButterKnife.unbind(this);
    }

    /**
     * The id list must match the case labels below; an id added here without a case reaches
     * default and does nothing.
     */
    @OnClick({R.id.ll_service_training,R.id.ll_service_insight,R.id.ll_service_ear,R.id.ll_service_body,R.id.ll_service_mental,
            R.id.ll_service_intel,R.id.ll_app_manual,R.id.ll_video_1,R.id.ll_video_2})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_service_training:
                // Each course entry hands Router a fixed title and a fixed page URL.
                Router.showDetailPaperClass(getActivity(), "志愿者助残培训课件", "http://courses.example/agedservice/modules/admin/volunteer/userGuide.html");
                break;
            case R.id.ll_service_insight:
                Router.showDetailPaperClass(getActivity(), "助盲服务课件", "http://courses.example/agedservice/modules/admin/news/View.html?artId=13&tamptimes=1522658046497&sign=ab7c4d564246c4e7fbcc32482dee1dae");
                break;
            case R.id.ll_service_ear:
                Router.showDetailPaperClass(getActivity(), "助聋服务课件", "http://courses.example/agedservice/modules/admin/news/View.html?artId=12&tamptimes=1522657909421&sign=578c9c157a14d52fbd4ef9052ba1e6a5");
                break;
            case R.id.ll_service_body:
                Router.showDetailPaperClass(getActivity(), "助肢残服务课件", "http://courses.example/agedservice/modules/admin/news/View.html?artId=14&tamptimes=1522658315552&sign=4a0f1a2cbc2c596c0e9067e8005aa2ca");
                break;
            case R.id.ll_service_mental:
                Router.showDetailPaperClass(getActivity(), "助精残服务课件", "http://courses.example/agedservice/modules/admin/news/View.html?artId=11&tamptimes=1522657663326&sign=be0cd321d1deb8c81e6d53db1b99f9a1");
                break;
            case R.id.ll_service_intel:
                Router.showDetailPaperClass(getActivity(), "助智残服务课件", "http://courses.example/agedservice/modules/admin/news/View.html?artId=15&tamptimes=1522658375679&sign=aa9e613b599a9cd5c318c8d9e8a075ba");
                break;


            case R.id.ll_video_1:
                // Videos are played through AppUtils from fixed remote file URLs.
                AppUtils.startPlayTrainingVideo(getActivity(),"http://media.example/pudongVideo/1.mp4");
                break;
            case R.id.ll_video_2:
                AppUtils.startPlayTrainingVideo(getActivity(),"http://media.example/pudongVideo/2.mp4");
              break;

            case R.id.ll_app_manual:
                // This case has no break and falls through to default, which only breaks, so the
                // outcome is the same as ending here.
                Router.showDetailPaperClass(getActivity(), "应用实用操作指南", "http://courses.example/agedservice/modules/admin/volunteer/UserManual.html");
            default:
                break;
        }
    }

    /**
     * The remaining lifecycle overrides only call through to the base class and add no behaviour.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {

        super.onStart();
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
