/*
 * Shows one volunteer activity as a web page inside a WebView and lets the user share it. initView
 * configures the WebView, ties page progress to the EmptyLayout loading indicator and sets
 * isPrepared. initData then reads the VolActivityBean from the "activity" argument, shows its
 * title in the host activity's action bar, and loads its url with the volunteer id appended.
 * initData uses the webview field set in initView, so initView has to run first. Choosing any
 * options menu item captures the WebView as a scaled bitmap and passes it, with the page url and
 * title, to VolunteerShareTool.
 */
package com.calbetor.volunteer.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.calbetor.volunteer.AppContext;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseActivity;
import com.calbetor.volunteer.base.ui.BaseFragment;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.model.Entity.VolActivityBean;
import com.calbetor.volunteer.ui.view.EmptyLayout;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.LogUtils;
import com.calbetor.volunteer.util.OSUtil;
import com.calbetor.volunteer.util.VolunteerShareTool;

/**
 * 活动详情
 */
public class ReviewActivityDetailFragment extends BaseFragment {

    private  View view ;

    private EmptyLayout errorLayout;
    private WebView webview;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // Without this the fragment receives no options menu callbacks, so onOptionsItemSelected
        // and the share action would never run.
        setHasOptionsMenu(true);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        errorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        webview = (WebView) view.findViewById(R.id.webview);


        // 获取WebSettings
        WebSettings webSettings = webview.getSettings();

        // 设置托管JS(启用javascript支持)
        webSettings.setJavaScriptEnabled(true);

        // 设置布局算法
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 设置屏幕支持缩放
        webSettings.setSupportZoom(true);

        // Together with overview mode, the page is laid out at the width its viewport asks for and
        // then zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);//影响默认值和可视区域的广度
        webSettings.setLoadWithOverviewMode(true); //以概览模式载入页面


        // 无图模式下不加载网络图片
        if (AppContext.getInstance().isNoImageMode()) {
            // In no-image mode network images are not fetched, so a screenshot shared later shows
            // the page without them.
            webSettings.setBlockNetworkImage(true);
        }


        /*
         * 设置离线缓存 步骤： 1 启用缓存机制 2 设置缓存模式
         */
        if (AppContext.getInstance().isAutoCacheMode()) {
            webSettings.setAppCacheEnabled(true); // 启用H5缓存机制

            // 启用Web Storage 的 local storage API
            webSettings.setDomStorageEnabled(true);

            // 启用Web SQL Database API
            webSettings.setDatabaseEnabled(true);

            // The cache mode is picked once, from connectivity at the moment the view is built; a
            // later change in network state does not switch it.
            if (OSUtil.hasInternet()) { // 有网络时
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认缓存模式
            } else {
                // 无网络的时候，只从缓存里面取数据
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);

            }
        }

        // 利用当前的WebView实现网页的跳转
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url in the same view and returning true keeps every link the user
                // follows inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });

        // 设置网页的显示
        // 声明WebChromeClient子类的引用对象
        webview.setWebChromeClient(new WebChromeClient() {
            // 处理加载进度的变化
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loading layout is hidden only when progress reaches exactly 100; until then
                // the NETWORK_LOADING state set below stays visible.
                if (newProgress == 100) {
                    errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT); // 隐藏加载布局
                }
            }

            // 实现网页标题的回调
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING); // 显示加载中

        // Records that the views exist and the WebView is configured, so a page can now be loaded
        // into it.
        isPrepared = true;

    }

    @Override
    public void initData() {
        LogUtils.i("zl", "DetailFragment isprepared is " + isPrepared);
        LogUtils.i("zl", "DetailFragment isVisible is " + isVisible);
        LogUtils.i("zl", "DetailFragment mHasLoadedOnce is " + mHasLoadedOnce);
        super.initData();
        // The arguments are expected to carry a Serializable VolActivityBean under the key
        // "activity"; with no arguments nothing loads and the loading layout stays up.
        Bundle argsContainer = getArguments();
        if (argsContainer != null) {
            String userid;
            VolActivityBean data = (VolActivityBean) argsContainer.getSerializable("activity");
            setTitle(data.title);
            userid = AccountUtil.getVolunteerId(getActivity());
            // The id is joined with "&", so data.url must already contain a query string; for
            // example, "…?id=5" with volunteer id "42" becomes "…?id=5&volunteerId=42".
            String url =data.url+"&volunteerId="+userid;
            ZHLogUtil.d("volunteer_dbg","url is :"+url);
            webview.loadUrl(url);
            mHasLoadedOnce = true;
        }

    }

    /**
     * The cast requires the host activity to extend BaseActivity; when the fragment is detached,
     * getActivity is null and the title is not set.
     */
    private void setTitle(String title) {
        if (null != getActivity()) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.setActionBarTitle(title);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("zl", "DetailFragment onCreate");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("zl", "DetailFragment onDestroy");
    }


    /**
     * The screenshot is limited to 400 pixels on its longer side and may be null if capture fails;
     * it is passed on as it is.
     */
    public void shareDetailNews() {
        if (webview != null) {

            Bitmap bmp = generateScaledScreenshot(webview, 400, true);
            VolunteerShareTool share = new VolunteerShareTool(getActivity());
            share.umeShare(webview.getUrl(), webview.getTitle(), bmp, false);
        }
    }

    /**
     * w is the target length of the longer side, and w <= 0 keeps the original size; hwCanvas
     * picks RGB_565, which has no alpha channel. The drawing cache is turned on only for the
     * capture and is restored to its earlier state afterwards.
     */
    public Bitmap generateScaledScreenshot(View v, int w, boolean hwCanvas) {
        Bitmap result = null;
        boolean cacheEnabled = v.isDrawingCacheEnabled();
        if (!cacheEnabled) {
            v.setDrawingCacheEnabled(true);
        }
        Bitmap cacheBmp = v.getDrawingCache();
        try {
            // With no drawing cache available, the view is drawn directly onto a new bitmap of the
            // scaled size; a view that has not been measured yields null.
            if (cacheBmp == null) {
                // 没有绘制缓存时，直接把视图绘制到新位图上

                int mWidth = v.getMeasuredWidth();
                int mHeight = v.getMeasuredHeight();
                if (mHeight > 0 && mWidth > 0) {

                    double scaleFactor = 1;
                    if (w > 0) {
                        // Example: a view measured at 1080x1920 with w = 400 gives a factor of
                        // 400/1920 ≈ 0.2083, so the bitmap is 225x400.
                        scaleFactor = (w / (double) Math.max(mWidth,
                                mHeight));
                    }

                    int mWidth1 = 0, mHeight1 = 0;
                    mWidth1 = (int) Math.round(scaleFactor * mWidth);
                    mHeight1 = (int) Math.round(scaleFactor * mHeight);

                    result = Bitmap.createBitmap(mWidth1, mHeight1,
                            hwCanvas ? Bitmap.Config.RGB_565
                                    : Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(result);

                    // The canvas scale is recomputed from the rounded sizes, so the drawing fills
                    // the bitmap exactly and nothing is left over at its edges.
                    c.scale((float) (mWidth1 / (double) mWidth),
                            (float) (mHeight1 / (double) mHeight));
                    v.draw(c);
                }
            } else {
                double scaleFactor = 1;
                if (w > 0) {
                    scaleFactor = (w / (double) Math.max(
                            cacheBmp.getWidth(), cacheBmp.getHeight()));
                }

                int mWidth = 0, mHeight = 0;
                mWidth = (int) Math.round(scaleFactor
                        * cacheBmp.getWidth());
                mHeight = (int) Math.round(scaleFactor
                        * cacheBmp.getHeight());

                Bitmap b = Bitmap.createScaledBitmap(cacheBmp, mWidth,
                        mHeight, true);
                if (hwCanvas) {
                    if (b.getConfig() != Bitmap.Config.RGB_565) {
                        // Create a non-h/w bitmap.
                        Bitmap whiteBg = b.copy(Bitmap.Config.RGB_565,
                                false);
                        // The scaled bitmap is recycled once its RGB_565 copy exists, so only one
                        // full-size scaled bitmap stays in memory.
                        b.recycle();
                        b = whiteBg;
                    }
                }
                result = b;
            }

        } catch (OutOfMemoryError e) {
            // If any bitmap allocation fails, result has not been assigned yet, so the caller
            // receives null.
            Log.d("Main", "Unable to capture screenshot and scale it down."
                    + e.getMessage());
        }

        // Only a cache that this method enabled is turned off again, which leaves the view as the
        // method found it.
        if (!cacheEnabled) {
            v.setDrawingCacheEnabled(false);
        }
        return result;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.i("zl","fffff");
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i("zl","eeeee item title:" + item.getTitle() + "item id;" +item.getItemId());
        // Every menu item, whatever its id, starts a share.
        shareDetailNews();
        return super.onOptionsItemSelected(item);


    }
}
