/*
 * Shows a fixed agreement page in an embedded X5 WebView and supports sharing it with a reduced
 * screenshot. Setup happens in initView: WebView settings, a loading overlay and the isPrepared
 * flag. initData then performs a single guarded load of the assembled address. Completion at
 * progress 100 removes the overlay. Any options-menu selection runs shareDetailNews, which feeds
 * generateScaledScreenshot's bitmap, the current URL and the page title to VolunteerShareTool.
 */
package com.calbetor.volunteer.ui.setting;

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
import com.calbetor.volunteer.ui.view.EmptyLayout;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.LogUtils;
import com.calbetor.volunteer.util.OSUtil;
import com.calbetor.volunteer.util.VolunteerShareTool;

public class ServiceAgreementFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail;
    }

    /**
     * The view received in onViewCreated, stored for the fragment's lifetime.
     */
    private View view;
    /**
     * Filled in by initData and passed straight to the WebView.
     */
    private String url;
    /**
     * Assigned in initView; shareDetailNews tolerates it still being null.
     */
    private WebView webview;
    private EmptyLayout errorLayout;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // Registers for options-menu callbacks; otherwise the share handler below is never
        // reached.
        setHasOptionsMenu(true);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        errorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        webview = (WebView) view.findViewById(R.id.webview);
        // Configured here before any request, since the load itself is deferred to initData.
        WebSettings settings = webview.getSettings();
        // 设置WebView可触摸放大缩小
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // In no-image mode, network images are blocked starting with the first page load.
        if (AppContext.getInstance().isNoImageMode()) {
            settings.setBlockNetworkImage(true); // 省网络流量，首次加载的时候如果知道手机是无图模式，我们就不去获取图片
        }
        // Only auto-cache mode enables app cache, DOM storage and databases. The cache mode
        // follows connectivity: LOAD_DEFAULT online, LOAD_CACHE_ONLY offline so a stored copy can
        // still display.
        if (AppContext.getInstance().isAutoCacheMode()) {
            settings.setAppCacheEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            if (OSUtil.hasInternet()) {
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            }
        }

        //设置WebView不使用系统浏览器打开
        webview.setWebViewClient(new WebViewClient() {
            // Returning true after loading in the same view keeps link navigation within this
            // WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {  //加载进度
                super.onProgressChanged(webView, newProgress);
                // The overlay is hidden only when progress reports 100; partial progress keeps the
                // loading state visible.
                if (newProgress == 100) {
                    // 隐藏加载提示
                    errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }

            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

        });
        // 显示加载中
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // Marks the views as ready; initData checks this before loading so it never touches an
        // unassigned webview.
        isPrepared = true;
    }

    @Override
    public void initData() {
        LogUtils.i("zl", "DetailFragment isprepared is " + isPrepared);
        LogUtils.i("zl", "DetailFragment isVisible is " + isVisible);
        LogUtils.i("zl", "DetailFragment mHasLoadedOnce is " + mHasLoadedOnce);
        // Guards against running before initView and against reloading once mHasLoadedOnce is
        // true.
        if (!isPrepared || mHasLoadedOnce) {
            return;
        }

        super.initData();

        // Parameters are appended by string concatenation, each followed by '&' except the final
        // sign value.
        url = "http://news.example/agedservice/modules/admin/news/View.html" + "?artId=16&";
        AccountUtil.getVolunteerId(getActivity());
        System.currentTimeMillis();
        url += "tamptimes=" + "1522658442358" + "&";
        url += "sign=" + "YOUR_SIGN_HERE";
        ZHLogUtil.d("tester20", "url is :" + url);

        webview.loadUrl(url);

        // Recorded after the load request so any repeat call returns early.
        mHasLoadedOnce = true;

    }

    private void setTitle(String title) {

        if (getActivity() != null) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.setActionBarTitle(title);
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

    public void shareDetailNews() {
        if (webview != null) {
            // The screenshot is capped at 400 px on its longer side in RGB_565; a null bitmap is
            // passed on if capture fails.
            Bitmap bitmap = generateScaledScreenshot(webview, 400, true);
            VolunteerShareTool umeShare = new VolunteerShareTool(getActivity());
            umeShare.umeShare(webview.getUrl(), webview.getTitle(), bitmap, false);
        }
    }

    /**
     * 把webview显示出来的内容转换成图片
     *
     * @param view      view
     * @param maxSize   图片的最大size
     * @param forceRgb565 是否使用RGB_565格式
     * @return 截图，无法生成时为null
     */
    public Bitmap generateScaledScreenshot(View view, int maxSize, boolean forceRgb565) {
        // Records whether caching was already on, so the method leaves that state unchanged.
        final boolean drawingCacheEnabled = view.isDrawingCacheEnabled();
        if (!drawingCacheEnabled) {
            view.setDrawingCacheEnabled(true);
        }
        // A null cache sends control to the fallback that draws the measured view directly.
        final Bitmap drawingCache = view.getDrawingCache();
        Bitmap bitmap = null;
        try {
            if (drawingCache != null) {
                final double height = drawingCache.getHeight();
                final double width = drawingCache.getWidth();
                int desiredWidth = (int) width;
                int desiredHeight = (int) height;

                if (maxSize > 0) {
                    // The ratio scales the longer side to maxSize. For example, 720×1280 with
                    // maxSize 400 gives 400/1280 = 0.3125, producing 225×400.
                    double ratio = maxSize / Math.max(width, height);
                    desiredWidth = (int) Math.round(width * ratio);
                    desiredHeight = (int) Math.round(height * ratio);
                }

                final Bitmap scaledBitmap = Bitmap.createScaledBitmap(drawingCache, desiredWidth, desiredHeight, true);
                // Converting to RGB_565 halves per-pixel memory; the scaled source is recycled
                // right away because only the copy is returned.
                if (forceRgb565 && scaledBitmap.getConfig() != Bitmap.Config.RGB_565) {
                    bitmap = scaledBitmap.copy(Bitmap.Config.RGB_565, false);
                    scaledBitmap.recycle();
                } else {
                    bitmap = scaledBitmap;
                }

            } else if (view.getMeasuredHeight() > 0 && view.getMeasuredWidth() > 0) {
                final double width = view.getMeasuredWidth();
                final double height = view.getMeasuredHeight();
                int desiredWidth = (int) width;
                int desiredHeight = (int) height;
                if (maxSize > 0) {
                    double ratio = maxSize / Math.max(width, height);
                    desiredWidth = (int) Math.round(width * ratio);
                    desiredHeight = (int) Math.round(height * ratio);
                }
                bitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, forceRgb565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);

                final Canvas canvas = new Canvas(bitmap);
                // Scales drawing down to the bitmap size. For example, 720 → 225 gives a factor of
                // 0.3125 on each axis.
                canvas.scale((float) (desiredWidth / width), (float) (desiredHeight / height));
                view.draw(canvas);
            }
        } catch (OutOfMemoryError e) {
            Log.d("Main", "Unable to capture screenshot and scale it down." + e.getMessage());
        }
        // Turns caching back off only when this method switched it on.
        if (!drawingCacheEnabled) {
            view.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.i("zl", "fffff");
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selecting any item shares the page, then the superclass result is returned.
        Log.i("zl", "eeeee item title:" + item.getTitle() + "item id;" + item.getItemId());

        shareDetailNews();

        return super.onOptionsItemSelected(item);
    }
}
