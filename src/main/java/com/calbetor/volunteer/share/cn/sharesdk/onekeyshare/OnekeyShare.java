package com.calbetor.volunteer.share.cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 一键分享：收集分享参数，列出未隐藏的平台供选择，经 ShareSDK 分享出去。
 */
public class OnekeyShare {

    private static final String[] PLATFORMS = {"SinaWeibo", "Wechat", "WechatMoments", "WechatFavorite", "QQ", "QZone"};
    private static final String[] PLATFORM_NAMES = {"新浪微博", "微信好友", "微信朋友圈", "微信收藏", "QQ", "QQ空间"};

    private Platform.ShareParams mShareParams = new Platform.ShareParams();
    private String mText;
    private List<String> mHiddenPlatforms = new ArrayList<>();
    private boolean mSilent;
    private boolean mDisableSSO;

    public OnekeyShare() {
    }

    /**
     * 授权时不使用客户端 SSO
     */
    public void disableSSOWhenAuthorize() {
        mDisableSSO = true;
    }

    public void setTitle(String title) {
        mShareParams.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        mShareParams.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        mText = text;
        mShareParams.setText(text);
    }

    public void setImagePath(String imagePath) {
        mShareParams.setImagePath(imagePath);
    }

    public void setImageUrl(String imageUrl) {
        mShareParams.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        mShareParams.setUrl(url);
    }

    public void setFilePath(String filePath) {
        mShareParams.setFilePath(filePath);
    }

    public void setComment(String comment) {
        mShareParams.setComment(comment);
    }

    public void setSite(String site) {
        mShareParams.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        mShareParams.setSiteUrl(siteUrl);
    }

    public void setVenueName(String venueName) {
        mShareParams.setVenueName(venueName);
    }

    public void setVenueDescription(String venueDescription) {
        mShareParams.setVenueDescription(venueDescription);
    }

    /**
     * true 直接分享；false 先进入编辑页
     */
    public void setSilent(boolean silent) {
        mSilent = silent;
    }

    /**
     * 编辑页以对话框显示(本实现的编辑页总是对话框)
     */
    public void setDialogMode() {
    }

    public void addHiddenPlatform(String platformName) {
        mHiddenPlatforms.add(platformName);
    }

    public void show(final Context context) {
        final List<String> platforms = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < PLATFORMS.length; i++) {
            if (!mHiddenPlatforms.contains(PLATFORMS[i])) {
                platforms.add(PLATFORMS[i]);
                names.add(PLATFORM_NAMES[i]);
            }
        }
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mSilent) {
                            share(platforms.get(which));
                        } else {
                            showEditPage(context, platforms.get(which));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 编辑页：可修改分享文本后再分享
     */
    private void showEditPage(Context context, final String platformName) {
        final EditText editText = new EditText(context);
        editText.setText(mText);
        new AlertDialog.Builder(context)
                .setTitle("分享")
                .setView(editText)
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mShareParams.setText(editText.getText().toString());
                        share(platformName);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.SSOSetting(mDisableSSO);
        platform.share(mShareParams);
    }
}
