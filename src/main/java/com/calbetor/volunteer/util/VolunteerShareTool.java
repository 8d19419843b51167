/*
 * Opens the OnekeyShare dialog with a title, text, link and a local image. The image lives at one
 * fixed path in the app's files directory, which the constructor stores in the static TEST_IMAGE,
 * so every instance and every dialog uses the same file. Methods that take a bitmap write it to
 * that file on a new thread, then build and show the dialog at once without waiting for that
 * thread. The last dialog built is kept in oks, which showShare opens again.
 */
package com.calbetor.volunteer.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.share.cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VolunteerShareTool {

    /**
     * Static, and overwritten by each constructor call with the files-directory path plus
     * FILE_NAME.
     */
    public static String TEST_IMAGE = null;

    private static final String FILE_NAME = "/volunteer_share_pic.jpg";
    private boolean shareFromQQLogin = false;
    private Activity mCtx;
    Resources mRes;
    OnekeyShare oks = null;

    public VolunteerShareTool(Activity ctx) {
        mCtx = ctx;
        mRes = mCtx.getResources();
        TEST_IMAGE = mCtx.getFilesDir() + FILE_NAME;
    }

    /**
     * Deletes any old file first, so the image always comes from this call; a null bitmap falls
     * back to the login_bg drawable. PNG is lossless, so the quality value 90 has no effect.
     * Failures are only printed, which leaves the file missing or partly written.
     */
    public void saveBitmap(final Bitmap bm) {
        File f = new File(mCtx.getFilesDir(), FILE_NAME);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            Bitmap save = null == bm ? BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.login_bg) : bm;
            save.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void umeShare(final String shareUrl, final String content, final Bitmap bitmap, boolean isMainPage) {
        new Thread() {
            public void run() {
                saveBitmap(bitmap);
            }
        }.start();
        initShareInfo(shareUrl, content, isMainPage);
    }

    /**
     * Shares without writing a new image, so the dialog uses whatever file is already at
     * TEST_IMAGE.
     */
    public void umeShare(final String shareUrl, final String content, boolean isMainPage) {
        initShareInfo(shareUrl, content, isMainPage);
    }

    /**
     * 抽奖专用分享
     *
     * @param shareUrl
     * @param bitmap
     */
    public void umeShareLottery(final String content, final String shareUrl, final Bitmap bitmap) {
        new Thread() {
            public void run() {
                saveBitmap(bitmap);
            }
        }.start();
        initShareInfoLottery(content, shareUrl);
    }

    /**
     * The title link and the url both point to shareUrl; the image is written only if no file is
     * there yet.
     */
    public void shareInvitation(final String shareSubject, final String shareContent, final String shareUrl) {

        new Thread() {
            public void run() {
                saveSharedImage();
            }
        }.start();
        oks = new OnekeyShare();

        oks.setTitle(shareSubject);

        oks.setTitleUrl(shareUrl);
        oks.setText(shareContent);
        oks.setUrl(shareUrl);
        oks.setImagePath(TEST_IMAGE);

        oks.setComment("comment");
        oks.setSilent(false);
        oks.setDialogMode();
        oks.show(mCtx);
    }

    /**
     * Unlike saveBitmap, this keeps an existing file, so an image saved by an earlier share is
     * reused; the ic_launcher drawable is written only when no file exists.
     */
    public void saveSharedImage() {
        File f = new File(mCtx.getFilesDir(), FILE_NAME);
        if (!f.exists()) {
            try {
                FileOutputStream out = new FileOutputStream(f);
                Bitmap bm = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.ic_launcher);
                bm.compress(Bitmap.CompressFormat.PNG, 90, out);
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Requires that one of the share methods has already set oks; before that, oks is null.
     */
    public void showShare() {
        oks.show(mCtx);
    }

    /**
     * Initializes the share SDK before building the dialog; the lottery variant skips this call.
     */
    public void initShareInfo(final String shareUrl, final String content, boolean isMainPage) {
        ZHLogUtil.d("devtag01", "initShareInfo url:" + shareUrl);
        ShareSDK.initSDK(mCtx);
        oks = new OnekeyShare();

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        String shareAppName = "来自[" + mRes.getString(R.string.share_volunteer) + "]";

        // title标题
        oks.setTitle(content);

        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareUrl);

        // text是分享文本
        if (isMainPage) {
            // On the main page the text leaves out the content and is the app-name label, then the
            // url, then " : "; other pages put the content in front.
            oks.setText(shareAppName + shareUrl + " : ");
        } else {
            oks.setText( content + shareAppName + shareUrl + " : ");
        }


        // imagePath是图片的本地路径
        oks.setImagePath(TEST_IMAGE);
        // url是分享链接
        oks.setUrl(shareUrl);
        // filePath是待分享的本地文件路径
        oks.setFilePath(TEST_IMAGE);
        // comment是我对这条分享的评论
        oks.setComment("comment");
        // site是分享此内容的网站名称
        oks.setSite(mRes.getString(R.string.share_volunteer));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(shareUrl);

        // 启用地址赋值
        oks.setVenueName(mRes.getString(R.string.share_volunteer));
        oks.setVenueDescription(content);
        oks.setSilent(false);
        oks.setDialogMode();

        Bitmap shareBitmap = BitmapFactory.decodeResource(mRes, R.drawable.logo_more);
        String shareText = mRes.getString(R.string.more);
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                Bitmap bitmap = BitmapFactory.decodeResource(mRes, R.mipmap.ic_launcher);
                umeShareLottery(content, shareUrl, bitmap);
            }
        };

        // 启动分享GUI
        oks.show(mCtx);
    }

    /**
     * Called by umeShareLottery. The text joins title, app-name label and url with no separator,
     * and the url is also passed as the image URL.
     */
    public void initShareInfoLottery(String titleText, String urlText) {
        oks = new OnekeyShare();

        String shareAppName = "来自[" + mRes.getString(R.string.share_volunteer) + "]";

        // title标题
        oks.setTitle(titleText);

        // titleUrl是标题的网络链接
        oks.setTitleUrl(urlText);

        // text是分享文本
        oks.setText(titleText + shareAppName + urlText);

        // imagePath是图片的本地路径
        oks.setImagePath(TEST_IMAGE);

        oks.setImageUrl(urlText);
        oks.setUrl(urlText);
        // filePath是待分享的本地文件路径
        oks.setFilePath(TEST_IMAGE);
        // comment是我对这条分享的评论
        oks.setComment("comment");

        oks.setSilent(false);
        oks.setDialogMode();

        // These four platforms are left out of the dialog's list for this share.
        oks.addHiddenPlatform("SinaWeibo");
        oks.addHiddenPlatform("Wechat");
        oks.addHiddenPlatform("WechatFavorite");
        oks.addHiddenPlatform("QQ");
        oks.show(mCtx);
    }

    private View getPage() {
        return mCtx.getWindow().getDecorView();
    }
}
