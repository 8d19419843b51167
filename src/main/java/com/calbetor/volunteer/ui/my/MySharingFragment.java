/*
 * Shows a signed sharing page in a web view and lets the user share it from an options-menu item.
 * initView sets up the web view and its clients and marks the fragment prepared. initData then
 * builds the URL from the stored volunteer id, the current time and an MD5 signature, and loads it
 * once. Page progress drives the loading state of errorLayout. Choosing the menu item captures a
 * down-scaled bitmap of the web view and hands it, with the page URL and title, to
 * VolunteerShareTool.
 */
package com.calbetor.volunteer.ui.my;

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
import com.calbetor.volunteer.constant.ConstantUrl;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.ui.view.EmptyLayout;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.LogUtils;
import com.calbetor.volunteer.util.OSUtil;
import com.calbetor.volunteer.util.VolunteerShareTool;

public class MySharingFragment extends BaseFragment {

    /**
     * Created in initView and null before that, which shareDetailNews checks.
     */
    private WebView webview;
    /**
     * Built fresh in initData and used for that single load.
     */
    private String url;
    private EmptyLayout errorLayout;

    private android.view.View view;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setHasOptionsMenu(true) is what makes the framework call onCreateOptionsMenu, so without
        // it the share item would not appear.
        this.view = view;
        setHasOptionsMenu(true);

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        errorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        webview = (WebView) view.findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true); //支持放大缩小
        webSettings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕大小
        // Image blocking and cache settings are read once here, so changing the app modes later
        // does not affect this view.
        if (AppContext.getInstance().isNoImageMode()) {
            webSettings.setBlockNetworkImage(true);
        }
        if (AppContext.getInstance().isAutoCacheMode()) {
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            // Network state is checked only at this moment: if the device is offline now, the view
            // stays cache-only even after connectivity returns.
            if (OSUtil.hasInternet()) {
                //默认加载方式
                //LOAD_DEFAULT: 根据cache-control决定是否从网络上取数据。
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            }
        }
        // Loading every navigated URL in this same view and returning true keeps link clicks
        // inside the fragment.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        // Progress reaching 100 is what clears the loading state set at the end of initView;
        // intermediate values leave it showing.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    // 加载完成，隐藏加载布局
                    errorLayout.setErrorType(4);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });
        // 显示加载中
        errorLayout.setErrorType(2);
        // initData returns early until this flag is set, so the URL is never loaded before the web
        // view exists.
        isPrepared = true;
    }

    @Override
    public void initData() {
        LogUtils.i("zl", "DetailFragment isprepared is " + isPrepared);
        LogUtils.i("zl", "DetailFragment isVisible is " + isVisible);
        LogUtils.i("zl", "DetailFragment mHasLoadedOnce is " + mHasLoadedOnce);
        // Skips the work until initView has prepared the view, and after the first load, so
        // revisiting the fragment does not reload or re-sign the URL.
        if (!isPrepared || mHasLoadedOnce) {
            return;
        }
        super.initData();
        url = ConstantUrl.SUBMIT_SHARING_URL_PREFIX;
        String volunteer_id = AccountUtil.getVolunteerId(getActivity());
        // The millisecond timestamp goes both into the query and into the signed string, so each
        // load carries a fresh signature.
        long tamptimes = System.currentTimeMillis();
        url += "volunteer_id=" + volunteer_id + "&";
        url += "tamptimes=" + tamptimes + "&";
        // For volunteer id 42 at time 1234 the query ends volunteer_id=42&tamptimes=1234&sign=
        // followed by the MD5 of the fixed prefix string followed by 421234, because id and time
        // are joined with no separator.
        url += "sign=" + AccountUtil.md5("SIGN_SALT_PLACEHOLDER" + volunteer_id + tamptimes);
        ZHLogUtil.d("zhdebug20", "url is :" + url);
        webview.loadUrl(url);
        // Set as soon as loadUrl is issued, so a page that fails to load is not retried by
        // initData.
        mHasLoadedOnce = true;
    }

    private void setTitle(String title) {
        if (getActivity() != null) {
            BaseActivity ac = (BaseActivity) getActivity();
            ac.setActionBarTitle(title);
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
            //分享webview 的截图
            Bitmap webBitmap = generateScaledScreenshot(webview, 400, true);
            VolunteerShareTool umeShare = new VolunteerShareTool(getActivity());
            umeShare.umeShare(webview.getUrl(), webview.getTitle(), webBitmap, false);
        }
    }

    /**
     * 对webview 截取缩放后的截图
     */
    public Bitmap generateScaledScreenshot(View view, int maxWidth, boolean use565RGB) {
        // The cache flag is switched on only when it was off and is switched back after the try
        // block, so a view that already had it enabled keeps it.
        boolean cacheEnabled = view.isDrawingCacheEnabled();
        if (!cacheEnabled) {
            view.setDrawingCacheEnabled(true);
        }
        Bitmap screenshot = view.getDrawingCache();
        Bitmap result = null;

        try {
            if (screenshot != null) {
                double height = screenshot.getHeight();
                double width = screenshot.getWidth();
                int desiredWidth = (int) width;
                int desiredHeight = (int) height;
                // maxWidth bounds the longer side, not only the width: a 1080x1920 capture with
                // 400 gives ratio 400/1920 ≈ 0.2083 and 225x400. A smaller capture is scaled up,
                // so 300x200 gives 400x267. A value of zero or less keeps the original size.
                if (maxWidth > 0) {
                    double ratio = maxWidth / Math.max(width, height);
                    desiredWidth = (int) Math.round(width * ratio);
                    desiredHeight = (int) Math.round(height * ratio);
                }
                // createScaledBitmap always returns the same configuration as the
                // specified bitmap. As we need a different config, we basically need to copy it into a new var
                Bitmap scaled = Bitmap.createScaledBitmap(screenshot,
                        desiredWidth, desiredHeight, true);
                if (use565RGB &&
                        scaled.getConfig() != Bitmap.Config.RGB_565) {
                    result = scaled.copy(Bitmap.Config.RGB_565, false);
                    // Only the copy is returned, so the intermediate scaled bitmap is recycled to
                    // free its pixels at once.
                    scaled.recycle();
                } else {
                    result = scaled;
                }
            } else {
                // This path runs when no drawing cache is available and renders the view directly
                // into a new bitmap. An unmeasured view leaves the result null.
                if (view.getMeasuredHeight() > 0 && view.getMeasuredWidth() > 0) {
                    double width = view.getMeasuredWidth();
                    double height = view.getMeasuredHeight();
                    int desiredWidth = (int) width;
                    int desiredHeight = (int) height;
                    if (maxWidth > 0) {
                        double ratio = maxWidth / Math.max(width, height);
                        desiredWidth = (int) Math.round(width * ratio);
                        desiredHeight = (int) Math.round(height * ratio);
                    }
                    result = Bitmap.createBitmap(desiredWidth, desiredHeight, use565RGB ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);
                    // Scaling the canvas by the same ratio makes view.draw fill exactly the
                    // smaller bitmap.
                    canvas.scale((float) (desiredWidth / width), (float) (desiredHeight / height));
                    view.draw(canvas);
                }
            }
        } catch (java.lang.OutOfMemoryError e) {
            // If the memory manager is unable to handle memory allocation, this program
            // would crash. Instead, we catch this exception and continue as if nothing happened.
            Log.d("Main", "Unable to capture screenshot and scale it down." + e.getMessage());
        }

        if (!cacheEnabled) {
            view.setDrawingCacheEnabled(false);
        }

        // Null when the view had no cache and no measured size, or when allocation ran out of
        // memory.
        return result;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The item is added by title only, with no item id.
        MenuItem menuItem = menu.add("分享");
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.i("zl", "fffff");
        super.onPrepareOptionsMenu(menu);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i("zl", "eeeee item title:" + item.getTitle() + "item id;" + item.getItemId());
        // Every selected item reaches this handler, and each one triggers a share before the
        // default handling runs.
        shareDetailNews();
        return super.onOptionsItemSelected(item);
    }


}
