package com.calbetor.volunteer.util;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.share.cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.File;

public class ShareTool {
    public static void showShare(Context context) {

        // The SDK is initialised on every call, before the share is built.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(context.getResources().getString(R.string.share));
        // 分享文本
        oks.setText("订单详情分享");

        // 本地截图路径
        String cachePath = context.getCacheDir().getPath();
        // The shared image is whatever file sits at this fixed path in the app's cache folder
        // when the share runs.
        String imagePath = cachePath + File.separator + "volunteer_screenshot.png";

        oks.setImagePath(imagePath);

        oks.setUrl("http://sharesdk.cn");

        // 启动分享GUI
        oks.show(context);
    }
}
