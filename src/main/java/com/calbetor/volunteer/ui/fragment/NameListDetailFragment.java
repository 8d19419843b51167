/*
 * Shows the web page for a VolActivityBean passed in the arguments under "namelist", using the
 * Tencent smtt WebView. initView configures the WebView settings and clients, shows a loading
 * state and sets isPrepared. initData then loads the bean's url once and puts its title in the
 * host activity's action bar. Any options-menu selection shares the page: a screenshot scaled to
 * 400 px on its longer side in RGB_565, together with the current url and title, is handed to
 * VolunteerShareTool.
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
import com.calbetor.volunteer.util.LogUtils;
import com.calbetor.volunteer.util.OSUtil;
import com.calbetor.volunteer.util.VolunteerShareTool;

/**
 * Detail Fragment
 */
public class NameListDetailFragment extends BaseFragment {
    /**
     * Shows NETWORK_LOADING from the end of initView until page progress reaches 100.
     */
    private EmptyLayout errorLayout;
    private WebView webview;
    private String url;
    /**
     * Kept from onViewCreated.
     */
    private View view;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for this
        // fragment.
        setHasOptionsMenu(true);

    }

    @Override
    public void initView(View view) {
        super.initView(view);

        errorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        webview = (WebView) view.findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // SINGLE_COLUMN, wide viewport and overview mode together fit page content to the screen
        // width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // No-image mode blocks only images fetched over the network; the page text still loads.
        if(AppContext.getInstance().isNoImageMode()) {
            settings.setBlockNetworkImage(true);
        }

        if(AppContext.getInstance().isAutoCacheMode()) {
            // 启用 Web 应用程序缓存 API
            settings.setAppCacheEnabled(true);
            // 启用 DOM 存储 API
            settings.setDomStorageEnabled(true);
            // 启用数据库功能
            settings.setDatabaseEnabled(true);

            // The cache mode is chosen once, while views are set up; a connection change
            // afterwards does not switch it.
            if (OSUtil.hasInternet()) {
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 根据cache-control决定是否从网络上取数据。
            } else {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);// 只从缓存取数据
            }

        }


        // Returning true after loading the url in the same view keeps followed links inside this
        // WebView.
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

                // hide the loading layout once the page has fully loaded
                if (newProgress == 100) {
                    errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // initData checks this flag, so loading cannot start before the WebView has been
        // configured.
        isPrepared = true;
    }

    @Override
    public void initData() {
        LogUtils.i("zl", "DetailFragment isprepared is " + isPrepared);
        LogUtils.i("zl", "DetailFragment isVisible is " + isVisible);
        LogUtils.i("zl", "DetailFragment mHasLoadedOnce is " + mHasLoadedOnce);

        // Loads only once per fragment instance. mHasLoadedOnce is set only when arguments are
        // present, so a call without arguments leaves the load pending.
        if (isPrepared && !mHasLoadedOnce) {
            super.initData();

            Bundle args = getArguments();

            if (args != null) {
                // The bean's title goes to the action bar and its url is stored and loaded.
                VolActivityBean bean = (VolActivityBean)args.getSerializable("namelist");
                setTitle(bean.title);
                url = bean.url;
                ZHLogUtil.d("ZHDebug","url is :"+url);
                webview.loadUrl(url);

                mHasLoadedOnce = true;

            }
        }
    }

    private void setTitle(String title){
        // getActivity() is null when the fragment is detached, in which case the title is skipped;
        // otherwise the host is cast to BaseActivity.
        if (this.getActivity() != null){
            BaseActivity act = (BaseActivity) this.getActivity();
            act.setActionBarTitle(title);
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
            // 400 is the target size of the longer side, and true forces RGB_565.
            Bitmap bitmap = generateScaledScreenshot(webview, 400, true);

            VolunteerShareTool shareTool = new VolunteerShareTool(getActivity());
            shareTool.umeShare(webview.getUrl(), webview.getTitle(), bitmap, false);

        }

    }

    /**
     * Captures the view either from its drawing cache or, when there is none, by drawing it into a
     * new bitmap at its measured size; both paths scale so the longer side equals scaledDimension.
     * It returns null when there is no cache and the measured width or height is 0, and it may
     * return null when memory runs out.
     */
    public Bitmap generateScaledScreenshot(View v, int scaledDimension, boolean forceRgb565) {
        boolean drawingCacheEnabled = v.isDrawingCacheEnabled();

        // Enable the drawing cache if it was disabled.
        if(!drawingCacheEnabled) {
            v.setDrawingCacheEnabled(true);
        }

        Bitmap bitmap = v.getDrawingCache();

        Bitmap viewBitmap = null;

        Bitmap result;

        try {
            if (bitmap != null) {
                double origBitmapHeight = bitmap.getHeight();
                double origBitmapWidth = bitmap.getWidth();
                int height = (int) origBitmapHeight;
                int width = (int) origBitmapWidth;

                // Scale down bitmap
                if (scaledDimension > 0) {
                    // Example: a 1080x1920 cache with scaledDimension 400 gives maxD 1920 and
                    // factor about 0.2083, so width rounds to 225 and height to 400.
                    double maxD = Math.max(origBitmapWidth, origBitmapHeight);
                    double scaleFactor = scaledDimension / maxD;
                    width = (int) Math.round(origBitmapWidth * scaleFactor);
                    height = (int) Math.round(origBitmapHeight * scaleFactor);
                }

                result = Bitmap.createScaledBitmap(bitmap, width, height, true);
                // The scaled bitmap is copied into RGB_565 only when it has a different config;
                // the intermediate copy is then recycled so only one bitmap is returned.
                if (forceRgb565 && result.getConfig() != Bitmap.Config.RGB_565) {
                    viewBitmap = result.copy(Bitmap.Config.RGB_565, false);

                    result.recycle();
                } else {
                    viewBitmap = result;
                }
            } else {
                int width = v.getMeasuredWidth();
                int height = v.getMeasuredHeight();
                if (height > 0 && width > 0) {
                    double origBitmapHeight = height;
                    double origBitmapWidth = width;

                    // Scale down bitmap
                    if (scaledDimension > 0) {
                        double maxD = Math.max(origBitmapWidth, origBitmapHeight);
                        double scaleFactor = scaledDimension / maxD;
                        width = (int) Math.round(origBitmapWidth * scaleFactor);
                        height = (int) Math.round(origBitmapHeight * scaleFactor);
                    }

                    viewBitmap = Bitmap.createBitmap(width, height, forceRgb565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
                    Canvas viewBitmapCanvas = new Canvas(viewBitmap);
                    // These ratios shrink the canvas so that the view, drawn at full size, fills
                    // the smaller bitmap: 1080 to 225 gives scaleW of about 0.2083.
                    float scaleW = (float) (width / origBitmapWidth);
                    float scaleH = (float) (height / origBitmapHeight);
                    viewBitmapCanvas.scale(scaleW, scaleH);
                    v.draw(viewBitmapCanvas);
                }
            }
        } catch (OutOfMemoryError e) {
            Log.d("Main", "Unable to capture screenshot and scale it down." + e.getMessage());
        }

        // Restore the previous drawing cache state
        if (!drawingCacheEnabled) {
            v.setDrawingCacheEnabled(false);
        }

        return viewBitmap;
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
        Log.i("zl", "eeeee item title:" + item.getTitle() + "item id;" + item.getItemId());
        // Every selected item, whatever its id, starts a share before the default handling runs.
        shareDetailNews();
        return super.onOptionsItemSelected(item);
    }

}
