/*
 * Hosts a WebView that shows one course page, whose URL and title arrive as fragment arguments,
 * and can share a screenshot of it. initView configures the WebView from the app's no-image and
 * auto-cache settings and shows a loading overlay, which the chrome client hides at full progress.
 * initData loads the URL only after initView has marked the fragment prepared, and only once per
 * instance. shareDetailNews captures the WebView through generateScaledScreenshot and hands the
 * current URL, page title and snapshot to the share tool.
 */
package com.calbetor.volunteer.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.calbetor.volunteer.util.ZHStringUtil;

public class OnlineClassDetailFragment extends BaseFragment {

    /**
     * Read from the "url" argument in initData and loaded once.
     */
    private String url;
    private WebView webview;
    private EmptyLayout errorLayout;
    private String title;
    private View view;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // Lets this fragment contribute items to the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        errorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        webview = (WebView) view.findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        // Scripts are enabled; SINGLE_COLUMN together with wide viewport and overview mode fits
        // the page to the screen width while zoom stays available.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // In no-image mode network images are blocked while the rest of the page still loads.
        if (AppContext.getInstance().isNoImageMode())
            settings.setBlockNetworkImage(true);

        // With auto-cache on, pages use the normal cache when online and only cached copies when
        // offline; with it off the cache mode is left at the WebView default.
        if (AppContext.getInstance().isAutoCacheMode()) {
            settings.setAppCacheEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            if (OSUtil.hasInternet())
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            else
                settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // hide the loading layout once the page has finished loading
                if (newProgress == 100)
                    errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });

        // show the loading state until the page is loaded
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // Set last so initData cannot load a page before the WebView is configured.
        isPrepared = true;
    }


    @Override
    public void initData() {

        LogUtils.i("vol_ui", "DetailFragment isprepared is "+isPrepared);
        LogUtils.i("vol_ui", "DetailFragment isVisible is "+isVisible);
        LogUtils.i("vol_ui", "DetailFragment mHasLoadedOnce is "+mHasLoadedOnce);
        // The page loads only after initView set isPrepared and at most once per fragment
        // instance, so revisiting the fragment does not reload it.
        if (!isPrepared || mHasLoadedOnce) {
            return;
        }
        super.initData();

        // Requires the arguments bundle to be set; the title is applied to the host's action bar
        // only when it is non-empty.
        Bundle arguments = getArguments();
        url = arguments.getString("url");
        title = arguments.getString("title");
        if(!ZHStringUtil.isEmpty(title)) {
            setTitle(title);
        }

        webview.loadUrl(url);
        mHasLoadedOnce = true;
    }

    private void setTitle(String title) {
        if(getActivity() != null){
            // The host must be a BaseActivity for this cast; nothing happens while the fragment is
            // detached.
            BaseActivity activity = (BaseActivity)getActivity();
            activity.setActionBarTitle(title);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("vol_ui", "DetailFragment onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("vol_ui", "DetailFragment onDestroy");
    }

    public void shareDetailNews() {
        if (webview != null) {
            // Caps the snapshot's longest side at 400 pixels and stores it as RGB_565 to keep the
            // share payload small; it can be null if capture failed.
            Bitmap snapShot = generateScaledScreenshot(webview, 400, true);
            VolunteerShareTool shareTool = new VolunteerShareTool(getActivity());
            shareTool.umeShare(webview.getUrl(), webview.getTitle(),snapShot, false);
        }}


    /**
     * Captures a screenshot of the given view, scaled down so that its longest side is at most {@code scale}.
     *
     * @param scale       maximum size of the longest side; no scaling when not positive
     * @param forceRGB565 whether to return an RGB_565 bitmap to save memory
     */
    public Bitmap generateScaledScreenshot(View view, int scale, boolean forceRGB565) {

        // remember the original drawing cache state so it can be restored
        boolean drawCacheEnabled = view.isDrawingCacheEnabled();

        // Turning the drawing cache on temporarily lets getDrawingCache produce a bitmap; the
        // original state is restored before returning.
        if (!drawCacheEnabled) {
            view.setDrawingCacheEnabled(true);
        }

        Bitmap drawCache = view.getDrawingCache();
        Bitmap resultBmp = null;
        try {
            if (drawCache != null) {
                double bitmapOriginalHeight = drawCache.getHeight();
                double bitmapOriginalWidth = drawCache.getWidth();
                int bitmapTargetHeight = (int) bitmapOriginalHeight;
                int bitmapTargetWidth = (int) bitmapOriginalWidth;

                if (scale > 0) {
                    double largestSize = scale;
                    // The factor maps the longest side exactly onto scale. For example, a
                    // 1080x1920 cache with scale 400 gives 400/1920 ≈ 0.2083, so the target is
                    // 225x400. A factor above 1 enlarges smaller images.
                    double scaleFactor = largestSize / Math.max(bitmapOriginalWidth, bitmapOriginalHeight);
                    bitmapTargetWidth = (int) Math.round(bitmapOriginalWidth * scaleFactor);
                    bitmapTargetHeight = (int) Math.round(bitmapOriginalHeight * scaleFactor);
                }


                Bitmap scaledResizeBmp = Bitmap.createScaledBitmap(drawCache, bitmapTargetWidth, bitmapTargetHeight, true);

                // Conversion copies into a new RGB_565 bitmap and recycles the intermediate one; a
                // bitmap already in RGB_565 is returned as is.
                if (forceRGB565 && (scaledResizeBmp.getConfig() != Bitmap.Config.RGB_565)) {
                    resultBmp = scaledResizeBmp.copy(Bitmap.Config.RGB_565, false);
                    scaledResizeBmp.recycle();
                } else {
                    resultBmp = scaledResizeBmp;
                }
            }
            // no drawing cache available: draw the view onto a new bitmap
            else {
                int viewWidth = view.getMeasuredWidth();
                int viewHeight = view.getMeasuredHeight();
                // An unmeasured view, with zero width or height, yields no bitmap, so the method
                // returns null.
                if (viewHeight > 0 && viewWidth > 0) {
                    double bitmapOriginalWidth = viewWidth, bitmapOriginalHeight = viewHeight;
                    int bitmapTargetWidth = (int) bitmapOriginalWidth;
                    int bitmapTargetHeight = (int) bitmapOriginalHeight;

                    if (scale > 0) {
                        double largestSize = scale;
                        double scaleFactor = largestSize / Math.max(bitmapOriginalWidth, bitmapOriginalHeight);
                        bitmapTargetWidth = (int) Math.round(bitmapOriginalWidth * scaleFactor);
                        bitmapTargetHeight = (int) Math.round(bitmapOriginalHeight * scaleFactor);
                    }

                    resultBmp = Bitmap.createBitmap(bitmapTargetWidth, bitmapTargetHeight,
                            forceRGB565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
                    Canvas bCanvas = new Canvas(resultBmp);
                    // The canvas is scaled by target over original size so the whole view fits the
                    // smaller bitmap, e.g. 225/1080 horizontally and 400/1920 vertically.
                    float scaleX = (float) (bitmapTargetWidth / bitmapOriginalWidth);
                    float scaleY = (float) (bitmapTargetHeight / bitmapOriginalHeight);
                    bCanvas.scale(scaleX, scaleY);
                    view.draw(bCanvas);
                }
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            // An out-of-memory error during capture or scaling is logged and swallowed; the method
            // then returns whatever was assigned before the error, possibly null.
            Log.d("Main", "Unable to capture screenshot and scale it down." + outOfMemoryError.getMessage());
        }
        // restore the original drawing cache state
        if (!drawCacheEnabled) view.setDrawingCacheEnabled(false);
        return resultBmp;
    }
}
