/*
 * A white, centered overlay whose spinner and message are inflated from view_error_layout.
 * setErrorType picks one of four states by constant, shows the spinner only while loading, and
 * hides the whole view for HIDE_LAYOUT.
 */
package com.calbetor.volunteer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbetor.volunteer.R;

/**
 * 盖在页面上的加载/出错布局，页面加载完成后隐藏。
 */
public class EmptyLayout extends LinearLayout {
    public static final int NETWORK_ERROR = 1;  //网络错误
    public static final int NETWORK_LOADING = 2;  //加载中
    public static final int NODATA = 3;  //没有数据
    public static final int HIDE_LAYOUT = 4;  //隐藏

    private ProgressBar mLoading;
    private TextView mMessage;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.white);
        // 显示时拦住点击，不让下面的页面响应
        setClickable(true);
        // Inflated into this view, so the two lookups below find the children directly.
        LayoutInflater.from(context).inflate(R.layout.view_error_layout, this, true);
        mLoading = (ProgressBar) findViewById(R.id.pb_error_loading);
        mMessage = (TextView) findViewById(R.id.tv_error_message);
    }

    public void setErrorType(int type) {
        // The layout is made visible first, so each state shows even after an earlier HIDE_LAYOUT,
        // which then sets it back to GONE. Any other value just shows the layout with its spinner
        // and text unchanged.
        setVisibility(VISIBLE);
        switch (type) {
            case NETWORK_ERROR:
                mLoading.setVisibility(GONE);
                mMessage.setText("网络出错了");
                break;
            case NETWORK_LOADING:
                mLoading.setVisibility(VISIBLE);
                mMessage.setText("加载中...");
                break;
            case NODATA:
                mLoading.setVisibility(GONE);
                mMessage.setText("暂无数据");
                break;
            case HIDE_LAYOUT:
                setVisibility(GONE);
                break;
        }
    }
}
