/*
 * Runs once per process: onCreate initialises the map SDK, the location manager, push, sharing and
 * the nine-grid image loader, and stores this object in a static field. Other classes reach that
 * field through getInstance and toastShort. BaseActivity registers every screen through
 * addActivity so that finishAllActivity, and exit, can close them all together. The two display
 * settings are read from the default SharedPreferences on each call. The upgrade flag is held only
 * in memory.
 */
package com.calbetor.volunteer;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.baidu.mapapi.SDKInitializer;
import com.calbetor.volunteer.helper.Toastor;
import com.calbetor.volunteer.ui.forum.ninegrid.MyImageLoader;
import com.calbetor.volunteer.ui.forum.ninegrid.NineGridView;
import com.calbetor.volunteer.util.AppUtils;
import com.calbetor.volunteer.util.VolunteerLocationManager;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

/**
 * 应用入口：初始化地图、定位、推送、分享和九宫格图片加载，管理打开的 Activity 及设置项。
 */
public class AppContext extends BaseApplication {

    /**
     * Keys in the default SharedPreferences; they are read here but not written here.
     */
    private static final String KEY_NO_IMAGE_MODE = "KEY_NO_IMAGE_MODE";
    private static final String KEY_AUTO_CACHE_MODE = "KEY_AUTO_CACHE_MODE";

    /**
     * This is null until onCreate runs, so getInstance and toastShort are only usable after the
     * Application has been created.
     */
    private static AppContext instance;

    /**
     * Entries are only added and bulk-cleared, so an activity that finishes on its own stays in
     * the list until finishAllActivity runs.
     */
    private List<Activity> mActivityList = new ArrayList<>();
    /**
     * This flag is not persisted, so it starts as false again on every process start.
     */
    private boolean mHasApkUpgrade = false;    //已发现新版本，登录页不再自动跳转

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SDKInitializer.initialize(this);
        VolunteerLocationManager.getInstance().init(this);
        JPushInterface.init(this);
        ShareSDK.initSDK(this);
        NineGridView.setImageLoader(new MyImageLoader());
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static void toastShort(int resId) {
        // Each call builds a new Toastor, but Toastor shares one static Toast, so rapid calls
        // replace the text instead of stacking toasts.
        new Toastor(instance).showSingletonToast(resId);
    }

    /**
     * 无图模式，默认关闭
     */
    public boolean isNoImageMode() {
        // The preference is read on every call with no caching, so a changed setting takes effect
        // on the next call.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(KEY_NO_IMAGE_MODE, false);
    }

    /**
     * 自动缓存，默认开启
     */
    public boolean isAutoCacheMode() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(KEY_AUTO_CACHE_MODE, true);
    }

    public void setHasAppUpgrade(boolean hasUpgrade) {
        mHasApkUpgrade = hasUpgrade;
    }

    public boolean getHasApkUpgrade() {
        return mHasApkUpgrade;
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : mActivityList) {
            // Only activities that are not already finishing get finish(), so an activity is never
            // finished twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing after the loop avoids changing the list while iterating it.
        mActivityList.clear();
    }

    /**
     * 关闭所有页面并停止定时上传位置
     */
    public void exit() {
        // Screens are closed first, then the scheduled alarm is cancelled and trip location
        // tracking is stopped.
        finishAllActivity();
        AppUtils.cancleAlarmManager(this);
        AppUtils.stopTripLocation(this);
    }
}
