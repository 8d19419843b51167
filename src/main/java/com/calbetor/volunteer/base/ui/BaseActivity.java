/*
 * Base screen that registers itself with AppContext, wires an optional Toolbar and implements
 * IDialog. Its fragments can therefore share one wait dialog per activity. The dialog is created
 * on the first showWaitDialog call and reused after that. Subclasses supply the layout and
 * override the init hooks.
 */
package com.calbetor.volunteer.base.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.calbetor.volunteer.AppContext;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.inter.IBaseView;
import com.calbetor.volunteer.ui.dialog.IDialog;
import com.calbetor.volunteer.ui.dialog.WaitDialog;

/**
 * 带 Toolbar 的页面基类。onCreate 依次执行：加入 Activity 栈、setContentView(getLayoutId())、
 * 设置 Toolbar(R.id.actionBar，可以没有)、init、initData、initView。
 * initData 先于 initView，子类在 initView 里可以直接使用 initData 准备好的数据。
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView, IDialog {

    /**
     * 是否显示 Toolbar，子类在 onCreate 之后修改时需调用 refreshToolbar。
     */
    protected boolean mHasActionBar = true;

    /**
     * This is null when the layout has no R.id.actionBar; refreshToolbar relies on that check.
     */
    private Toolbar mToolbar;

    /**
     * Created lazily and kept for the life of the activity, so every show and hide call works on
     * the same dialog.
     */
    private WaitDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 记录到 Activity 栈，AppContext.finishAllActivity 时一并关闭
        AppContext.getInstance().addActivity(this);
        // The layout must be set before findViewById, otherwise the Toolbar lookup below finds
        // nothing.
        setContentView(getLayoutId());

        mToolbar = (Toolbar) findViewById(R.id.actionBar);
        if (mToolbar != null) {
            initActionBar(mToolbar);
            // Uses the value of mHasActionBar at this moment, so a subclass has to set it in a
            // field initializer or before super.onCreate.
            refreshToolbar(mHasActionBar);
        }

        // init gets the saved state first, then data is prepared and then views are set up; a
        // subclass can rely on this order.
        init(savedInstanceState);
        initData();
        initView();
    }

    protected abstract int getLayoutId();

    protected void init(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    public void initActionBar(Toolbar toolbar) {
        // After setSupportActionBar, getSupportActionBar is non-null, so setActionBarTitle only
        // works on pages that have a Toolbar.
        setSupportActionBar(toolbar);
        setImmersiveToolbar(toolbar);
    }

    /**
     * 沉浸式状态栏的钩子，基类不做处理。
     */
    public void setImmersiveToolbar(Toolbar toolbar) {
    }

    /**
     * 立即显示或隐藏 Toolbar，页面没有 Toolbar 时不做处理。
     */
    protected void refreshToolbar(boolean show) {
        if (mToolbar != null) {
            mToolbar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public WaitDialog showWaitDialog() {
        // Default text when no message is given.
        return showWaitDialog("加载中...");
    }

    @Override
    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    /**
     * 同一个页面共用一个等待框，重复调用只更新文字。
     */
    @Override
    public WaitDialog showWaitDialog(String text) {
        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog(this);
        }
        mWaitDialog.setMessage(text);
        // A dialog that is already visible is only given new text, so repeated calls do not stack
        // dialogs.
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
        return mWaitDialog;
    }

    @Override
    public void hideWaitDialog() {
        // Safe to call when no dialog was ever created or it is already hidden.
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }
}
