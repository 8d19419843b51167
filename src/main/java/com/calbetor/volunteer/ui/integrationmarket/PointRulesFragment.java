/*
 * Shows a points-rules web page in a Tencent X5 WebView and lets the user share it with a scaled
 * screenshot. initView sets up the web view from the app-wide no-image and auto-cache settings,
 * sets the error layout to type 2 and marks the fragment prepared. initData then loads the page
 * once, guarded by the base fragment's isPrepared and mHasLoadedOnce flags. When page progress
 * reaches 100 the error layout switches to type 4. Choosing any options menu item calls
 * shareDetailNews, which captures the web view through generateScaledScreenshot and passes the
 * URL, title and bitmap to the share tool.
 */
package com.calbetor.volunteer.ui.integrationmarket;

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

public class PointRulesFragment extends BaseFragment {
    private com.tencent.smtt.sdk.WebView webview;
    private String url;
    private EmptyLayout errorLayout;
    private View view;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked, and the share action never runs.
        setHasOptionsMenu(true);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        errorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        webview = (com.tencent.smtt.sdk.WebView) view.findViewById(R.id.webview);
        com.tencent.smtt.sdk.WebSettings ws = webview.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setSupportZoom(true);
        // A wide viewport together with overview mode makes the engine zoom out so the page's full
        // width fits the screen. Single-column layout and zoom support are set alongside these.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);

        //如果开启无图模式
        if (AppContext.getInstance().isNoImageMode()) {
            ws.setBlockNetworkImage(true);// 设置此标识，则不加载网页上的网络图片
        }

        //自动缓存模式下，根据网络情况选择缓存策略
        if (AppContext.getInstance().isAutoCacheMode()) {
            ws.setAppCacheEnabled(true);
            ws.setDomStorageEnabled(true);
            ws.setDatabaseEnabled(true);

            // The network check runs only once, when initView runs. If connectivity changes later,
            // the cache mode stays as it was set here.
            if (OSUtil.hasInternet()) {
                ws.setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_DEFAULT); // 有网络时使用默认缓存策略
            } else {
                ws.setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_CACHE_ONLY); // 当前没有网络时，只使用缓存
            }
        }

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, final String pageUrl) {
                // Every navigation is loaded in this same web view. Returning true tells the
                // engine the app has handled the URL itself.
                webView.loadUrl(pageUrl);
                return true;
            }
        });

        webview.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only full progress changes the layout to type 4. Partial progress leaves the
                // type 2 that initView set.
                if (newProgress == 100) {
                    errorLayout.setErrorType(4);
                }
            }

            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Type 2 is set before any page load starts. It is replaced by type 4 once the progress
        // callback reports 100.
        errorLayout.setErrorType(2);
        // initData checks this flag, so it does nothing until initView has found and configured
        // the web view.
        isPrepared = true;
    }
    @Override
    public void initData() {
        LogUtils.i("zl","DetailFragment isprepared is "+ isPrepared);
        LogUtils.i("zl","DetailFragment isVisible is "+ isVisible);
        LogUtils.i("zl","DetailFragment mHasLoadedOnce is "+ mHasLoadedOnce);

        // Both flags must allow it: initData returns without loading until initView has run. Once
        // a page has loaded, mHasLoadedOnce stays true, so each fragment instance loads the page
        // only once.
        if (isPrepared && !mHasLoadedOnce) {
            super.initData();
            url = "http://points.example/agedservice/modules/admin/news/View.html?artId=10&";
            AccountUtil.getVolunteerId(getActivity());
            System.currentTimeMillis();
            // The query string is extended with fixed tamptimes and sign parameters, each joined
            // by "&" after the existing artId parameter.
            url += "tamptimes=" + "1522657192118" + "&";
            url += "sign=" + "YOUR_SIGN";
            ZHLogUtil.d("wanglin20", "url is :" + url);
            webview.loadUrl(url);

            // The flag is set after loadUrl, so any later initData call skips the whole block.
            mHasLoadedOnce = true;
        }
    }
    private void setTitle(String title) {
        // Nothing happens while the fragment is detached. When attached, the host must be a
        // BaseActivity or the cast fails.
        if (getActivity() != null) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.setActionBarTitle(title);
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("zl","DetailFragment onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("zl","DetailFragment onDestroy");
    }
    public void shareDetailNews() {
        WebView chromeview = webview;
        if (chromeview != null) {
            // The screenshot's longer side is scaled to 400 px in RGB_565. The bitmap can be null
            // if capture fails, and it is passed to the share tool either way.
            Bitmap bitmap = generateScaledScreenshot(chromeview, 400, true);
            VolunteerShareTool umeShare = new VolunteerShareTool(getActivity());
            umeShare.umeShare(chromeview.getUrl(), chromeview.getTitle(), bitmap, false);
        }
    }
    // 生成缩小的图片

    public Bitmap generateScaledScreenshot(View view, int maxDimension, boolean as565) {
        // Enable the drawing cache temporarily if it is off
        boolean hadCacheDisabled = !view.isDrawingCacheEnabled();
        // The view's own drawing-cache setting is restored before the method returns, even if
        // capture ran out of memory.
        if (hadCacheDisabled) {
            view.setDrawingCacheEnabled(true);
        }

        // When the drawing cache is null, the measured-size branch draws the view directly onto a
        // new bitmap instead.
        Bitmap cache = view.getDrawingCache();
        Bitmap returnedBitmap = null;
        try {
            if (cache != null) {
                // Scale the cache bitmap so that its longer side fits maxDimension
                double cacheHeight = cache.getHeight();
                double cacheWidth = cache.getWidth();
                int newWidth = (int) cacheWidth;
                int newHeight = (int) cacheHeight;

                if (maxDimension > 0) {
                    // The scale factor fits the longer side to maxDimension. For example, a
                    // 1080x1920 cache gives 400/1920 ≈ 0.2083, so the result is 225x400. Small
                    // views are enlarged: 100x50 gives a factor of 4 and 400x200.
                    double dimensionScaleFactor = maxDimension / Math.max(cacheWidth, cacheHeight);
                    newWidth = (int) Math.round(cacheWidth * dimensionScaleFactor);
                    newHeight = (int) Math.round(cacheHeight * dimensionScaleFactor);
                }
                Bitmap bitRet = Bitmap.createScaledBitmap(cache, newWidth, newHeight, true);
                // The scaled bitmap is copied into RGB_565 and the intermediate bitmap is
                // recycled. If it is already RGB_565, it is returned as is.
                if (as565 && bitRet.getConfig() != Bitmap.Config.RGB_565) {
                    returnedBitmap = bitRet.copy(Bitmap.Config.RGB_565, false);
                    bitRet.recycle();
                } else {
                    returnedBitmap = bitRet;
                }
            } else if ((view.getMeasuredHeight() > 0) && (view.getMeasuredWidth() > 0)) {
                // The cache isn't valid, but maybe we can still generate a screenshot.
                double measuredWidth = view.getMeasuredWidth();
                double measuredHeight = view.getMeasuredHeight();
                int newWidth = (int) measuredWidth;
                int newHeight = (int) measuredHeight;
                if (maxDimension > 0) {
                    double dimensionScaleFactor = maxDimension / Math.max(measuredWidth, measuredHeight);
                    newWidth = (int) Math.round(measuredWidth * dimensionScaleFactor);
                    newHeight = (int) Math.round(dimensionScaleFactor * measuredHeight);
                }
                // Here the bitmap is created in the requested format from the start, so no copy is
                // needed.
                Bitmap.Config config = as565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
                returnedBitmap = Bitmap.createBitmap(newWidth, newHeight, config);
                Canvas c = new Canvas(returnedBitmap);

                // Scale the drawing down to the bitmap size.
                c.scale((float) (newWidth / measuredWidth), (float) (newHeight / measuredHeight));
                // The canvas scale is new size over measured size, for example 225/1080 for the
                // width, so the whole view is drawn into the smaller bitmap.
                view.draw(c);
            }

        } catch (OutOfMemoryError e) {
            // Running out of memory is logged and swallowed. returnedBitmap stays null if the
            // error came before it was assigned.
            android.util.Log.d("Main", "Unable to capture screenshot and scale it down." + e.getMessage());
        }

        if (hadCacheDisabled) {
            view.setDrawingCacheEnabled(false);
        }
        // Returns null when there is no cache and the view has not been measured.
        return returnedBitmap;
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
        Log.i("zl","eeeee "+"item title:"+item.getTitle()+"item id;"+item.getItemId());
        // Every menu item triggers sharing, whatever its id, before the base class handles the
        // selection.
        shareDetailNews();
        return super.onOptionsItemSelected(item);

    }
}
