package com.calbetor.volunteer.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.model.Entity.EditBean;
import com.calbetor.volunteer.model.Entity.VolActivityBean;
import com.calbetor.volunteer.ui.SimpleBackActivity;

import java.util.ArrayList;

/**
 * 页面跳转：除主页外都经 SimpleBackActivity 打开对应的 SimpleBackPage，
 * Bundle 的键与各页面读取的键一致。
 */
public final class Router {

    private Router() {
    }

    /**
     * 启动页结束后进入主页，并关闭启动页
     */
    public static void showMain(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void showSimpleBack(Context context, SimpleBackPage page) {
        showSimpleBack(context, page, null);
    }

    /**
     * args 为 null 时不带参数，页面的 getArguments() 为 null
     */
    public static void showSimpleBack(Context context, SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getId());
        if (args != null) {
            intent.putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, args);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Bundle detailArgs(String title, String url, String picUrl, String from, String ctime) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("picUrl", picUrl);
        bundle.putString("from", from);
        bundle.putString("ctime", ctime);
        return bundle;
    }

    public static void showDetail(Context context, String title, String url, String picUrl, String from, String ctime) {
        showSimpleBack(context, SimpleBackPage.DETAIL, detailArgs(title, url, picUrl, from, ctime));
    }

    public static void showNewsDetail(Context context, String title, String url, String picUrl, String from, String ctime) {
        showSimpleBack(context, SimpleBackPage.NEWS_DETAIL, detailArgs(title, url, picUrl, from, ctime));
    }

    public static void showStartActivityDetail(Context context, VolActivityBean activity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("activity", activity);
        showSimpleBack(context, SimpleBackPage.START_ACTIVITY_DETAIL, bundle);
    }

    public static void showReviewActivityDetail(Context context, VolActivityBean activity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("activity", activity);
        showSimpleBack(context, SimpleBackPage.REVIEW_ACTIVITY_DETAIL, bundle);
    }

    public static void showPublishedNameListDetail(Context context, VolActivityBean activity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("namelist", activity);
        showSimpleBack(context, SimpleBackPage.NAME_LIST_DETAIL, bundle);
    }

    public static void showDetailPaperClass(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        showSimpleBack(context, SimpleBackPage.ONLINECLASSDETAIL, bundle);
    }

    public static void showStartActivityList(Context context) {
        showSimpleBack(context, SimpleBackPage.START_ACTIVITY_LIST);
    }

    public static void showNameList(Context context) {
        showSimpleBack(context, SimpleBackPage.NAME_LIST);
    }

    public static void showEditInfo(Context context, EditBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("volunteer", bean);
        showSimpleBack(context, SimpleBackPage.EDITINFO, bundle);
    }

    public static void showMyInfo(Context context) {
        showSimpleBack(context, SimpleBackPage.MYINFO);
    }

    public static void showMyOrder(Context context) {
        showSimpleBack(context, SimpleBackPage.MYORDER);
    }

    public static void showSharing(Context context) {
        showSimpleBack(context, SimpleBackPage.SHARING);
    }

    public static void showSetting(Context context) {
        showSimpleBack(context, SimpleBackPage.SETTING);
    }

    public static void showNewAdress(Context context, String name, String address, ArrayList<String> listarea, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("address", address);
        bundle.putStringArrayList("listarea", listarea);
        bundle.putInt("position", position);
        showSimpleBack(context, SimpleBackPage.NEWADDRESS, bundle);
    }

    public static void showPostDetail(Context context, int fid, int id, String head, String sex, String name,
                                      String time, String content, ArrayList<String> images) {
        Bundle bundle = new Bundle();
        bundle.putInt("fid", fid);
        bundle.putInt("id", id);
        bundle.putString("head", head);
        bundle.putString("sex", sex);
        bundle.putString("name", name);
        bundle.putString("time", time);
        bundle.putString("content", content);
        bundle.putStringArrayList("images", images);
        showSimpleBack(context, SimpleBackPage.POST_DETAIL, bundle);
    }

    public static void showAnnouncementDetail(Context context, String title, String content, String time) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("time", time);
        showSimpleBack(context, SimpleBackPage.ANNOUNCEMENET_DETAIL, bundle);
    }
}
