/*
 * Shows one news page inside a com.tencent.smtt WebView hosted by a fragment that loads lazily.
 * initView sets up the WebView and its clients, shows a loading state and then sets isPrepared.
 * After that, initData reads the page arguments and loads the URL a single time, guarded by
 * mHasLoadedOnce. A "分享" menu action takes a scaled screenshot of the WebView and passes it with
 * the page URL and title to VolunteerShareTool. A back press goes to the WebView's history first.
 */
package com.calbetor.volunteer.ui.commonnews.fragment;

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
import com.calbetor.volunteer.ui.view.EmptyLayout;
import com.calbetor.volunteer.util.LogUtils;
import com.calbetor.volunteer.util.OSUtil;
import com.calbetor.volunteer.util.VolunteerShareTool;

public class NewsDetailFragment extends BaseFragment {
    private WebView webview;
    private EmptyLayout errorLayout;
    private String url;
    private String oldUrl;
    private String mTitle;
    private String mPicUrl;
    private String mFrom;
    private String mCtime;
    private Boolean isLiked;
    private View view;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_news;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.view = view;
        // Without this call the fragment's onCreateOptionsMenu is not invoked, and the share
        // action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        errorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);

        webview = (WebView) view.findViewById(R.id.webview);

        WebSettings webSetting = webview.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setSupportZoom(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        // In no-image mode, network images in the page are blocked, while the text still loads.
        if (AppContext.getInstance().isNoImageMode()) {
            webSetting.setBlockNetworkImage(true);
        }

        // The storage and cache settings are turned on only in auto-cache mode. The cache mode is
        // chosen once, when the view is built, so it does not follow later changes in
        // connectivity.
        if (AppContext.getInstance().isAutoCacheMode()) {
            webSetting.setAppCacheEnabled(true);
            webSetting.setDomStorageEnabled(true);
            webSetting.setDatabaseEnabled(true);

            // 有网络时根据cache-control获取数据，无网络时只用缓存。
            if (OSUtil.hasInternet()){
                webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
            }else {
                webSetting.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            }
        }

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every link is loaded into this same WebView. Returning true tells the WebView
                // that the navigation has been handled here.
                webView.loadUrl(url);
                Log.i("zl", "the shouldoerride url is " + url);
                return true;
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // The loading layout set at the end of initView is hidden only when progress
                // reaches 100.
                if (newProgress == 100) {
                    errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }
        });

        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

        // isPrepared must be set last, because initData returns at once until the WebView and
        // error layout exist.
        isPrepared = true;

    }

    @Override
    public void initData() {
        LogUtils.i("zl", "DetailFragment isprepared is " + isPrepared);
        LogUtils.i("zl", "DetailFragment isVisible is " + isVisible);
        LogUtils.i("zl", "DetailFragment mHasLoadedOnce is " + mHasLoadedOnce);
        // Loading happens only once the view is prepared and nothing has been loaded yet. Calls
        // after that, for example when the fragment becomes visible again, return without
        // reloading.
        if (!isPrepared || mHasLoadedOnce) {
            return;
        } else {
            super.initData();
        }
        // The arguments bundle must be present and carry "url". The other keys may be missing, and
        // then their fields hold null.
        Bundle bundle = getArguments();

        url = bundle.getString("url");

        // oldUrl keeps the URL that was first loaded, while the WebView itself may move on to
        // other pages.
        oldUrl = url;

        mCtime = bundle.getString("ctime");
        mFrom = bundle.getString("from");
        mTitle = bundle.getString("title");
        mPicUrl = bundle.getString("picUrl");

        webview.loadUrl(url);
        mHasLoadedOnce = true;
    }

    private void setTitle(String title) {
        if (getActivity() != null) {
            // The cast requires the host activity to be a BaseActivity.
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
        if (webview != null) {
            // The WebView is destroyed here, after super.onDestroy, and the reference is kept.
            webview.destroy();
        }
    }

    public void shareDetailNews(){
        if(webview != null) {
            // The screenshot is scaled so that its longer side is 400 px and stored as RGB_565. It
            // can be null, and that null is passed on to the share tool as it is.
            Bitmap b = generateScaledScreenshot(webview,
                    400, true);
            VolunteerShareTool umeShare = new VolunteerShareTool(getActivity());
            umeShare.umeShare(webview.getUrl(), webview.getTitle(), b, false);
        }
    }

    /**
     * Takes a View and renders a scaled Bitmap preview of the image displayed.<br/>
     *
     * @param view
     *            The view to create the screenshot from.
     * @param maxSize
     *            The maximum width and/or height.
     * @param useRGB565
     *            Whether to produce an RGB_565 bitmap.
     * @return Scaled bitmap, or null if it could not be created.
     */
    public Bitmap generateScaledScreenshot(View view, int maxSize, boolean useRGB565) {
        // The drawing-cache state is saved so that it can be restored at the end. Cache is enabled
        // here only if it was off.
        boolean initialCacheState = view.isDrawingCacheEnabled();
        if (!initialCacheState) {
            view.setDrawingCacheEnabled(true);
        }
        Bitmap screenshot = view.getDrawingCache();
        Bitmap result = null;
        try {
            int scaledWidth;
            int scaledHeight;
            if (screenshot != null) {
                int realWidth = screenshot.getWidth();
                int realHeight = screenshot.getHeight();
                scaledWidth = realWidth;
                scaledHeight = realHeight;
                if (maxSize > 0) {
                    // The scale factor fits the longer side to maxSize, and it can also enlarge a
                    // small view. For a 1080x1920 cache and maxSize 400, the factor is 400/1920,
                    // which is about 0.2083, giving 225x400. For a maxSize of 0 or below, the real
                    // size is kept.
                    double factor = (double) maxSize / Math.max(realWidth, realHeight);
                    scaledWidth = (int) Math.round(realWidth * factor);
                    scaledHeight = (int) Math.round(realHeight * factor);
                }
                Bitmap scaledScreenShot = Bitmap.createScaledBitmap(screenshot, scaledWidth, scaledHeight, true);
                // When a copy to RGB_565 is needed, the intermediate scaled bitmap is recycled so
                // that only the copy stays alive.
                if (useRGB565 && scaledScreenShot.getConfig() != Bitmap.Config.RGB_565) {
                    result = scaledScreenShot.copy(Bitmap.Config.RGB_565, false);
                    scaledScreenShot.recycle();
                } else {
                    result = scaledScreenShot;
                }
            } else if (view.getMeasuredHeight() > 0 && view.getMeasuredWidth() > 0) {
                // Cache is empty.
                scaledWidth = view.getMeasuredWidth();
                scaledHeight = view.getMeasuredHeight();
                if (maxSize > 0) {
                    double factor = (double) maxSize / Math.max(scaledWidth, scaledHeight);
                    scaledWidth = (int) Math.round(view.getMeasuredWidth() * factor);
                    scaledHeight = (int) Math.round(view.getMeasuredHeight() * factor);
                }
                result = Bitmap.createBitmap(scaledWidth, scaledHeight, useRGB565 ? Bitmap.Config.RGB_565
                        : Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                // The canvas is scaled by the same factor as the bitmap, so that the whole
                // measured view is drawn into the smaller bitmap.
                canvas.scale((float) (scaledWidth/ (double) view.getMeasuredWidth()), (float) (scaledHeight / (double) view.getMeasuredHeight()));
                view.draw(canvas);
            }
        } catch (OutOfMemoryError e) {
            // When memory runs out, the error is logged and result stays null, unless it was
            // already assigned before the failure.
            Log.d("Main", "Unable to capture screenshot and scale it down." + e.getMessage());
        }
        // The drawing-cache setting is restored whether or not capturing the screenshot succeeded.
        if (!initialCacheState) {
            view.setDrawingCacheEnabled(false);
        }
        return result;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // A single "分享" item is added to the menu. It appears in the action bar when there is
        // room.
        MenuItem item = menu.add("分享");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.i("zl", "fffff");
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i("zl", "eeeee" + " item title:" + item.getTitle() + "item id;"+ item.getItemId());
        // Every menu item that reaches this method starts sharing, whatever its id.
        shareDetailNews();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onBackPressed() {
        boolean ret = false;
        // When the WebView has history, it goes back one page and returns true. Otherwise it
        // returns false, so the back press is handled elsewhere.
        if (webview.canGoBack()) {
            webview.goBack();
            ret = true;
        }
        return ret;
    }


}
