/*
 * Base page for a Fragment. mContext comes from onAttach, the layout comes from getLayoutId, and
 * onViewCreated runs the init hooks. setUserVisibleHint keeps isVisible up to date and may call
 * initData again. The wait dialog is taken from the host when the host implements IDialog.
 * handlerError routes code -1 to the token-failure flow.
 */
package com.calbetor.volunteer.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calbetor.volunteer.base.inter.IBaseFragment;
import com.calbetor.volunteer.ui.dialog.IDialog;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.util.ActivityUtils;

/**
 * 页面 Fragment 基类。onViewCreated 里先 initView(view)，再置 isPrepared，最后 initData()；
 * 放在 ViewPager 里时每次变为可见且已准备好都会再调一次 initData，
 * 子类用 isPrepared、isVisible、mHasLoadedOnce 自己决定是否加载。
 */
public abstract class BaseFragment extends Fragment implements IBaseFragment {

    /**
     * Set in onAttach and used by showToatst; it is not cleared on detach.
     */
    protected Context mContext;

    /**
     * 视图已创建、initView 已执行
     */
    protected boolean isPrepared;

    /**
     * 对用户可见；单独显示的页面默认为 true，ViewPager 中未选中的页为 false
     */
    protected boolean isVisible;

    /**
     * 数据是否已加载过，由子类维护
     */
    protected boolean mHasLoadedOnce;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the hint that was set before onCreate; a standalone fragment gets true, and a
        // ViewPager may already have passed false.
        isVisible = getUserVisibleHint();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Set only after initView, so an initData call coming from setUserVisibleHint never runs
        // before the views exist.
        isPrepared = true;
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // If a page becomes visible before its view exists, this call is skipped and the initData
        // in onViewCreated covers it; every later selection calls initData again.
        if (isVisibleToUser && isPrepared) {
            initData();
        }
    }

    protected abstract int getLayoutId();

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
    }

    /**
     * 显示等待框；宿主实现了 IDialog 时用宿主共用的等待框
     */
    public WaitDialog showDialog() {
        // The host's shared dialog is reused when possible; otherwise a new dialog is made each
        // call, and the caller must dismiss the one returned.
        if (getActivity() instanceof IDialog) {
            return ((IDialog) getActivity()).showWaitDialog();
        }
        WaitDialog waitDialog = new WaitDialog(getActivity());
        waitDialog.setMessage("加载中...");
        waitDialog.show();
        return waitDialog;
    }

    /**
     * 接口返回错误码的统一处理：-1 为登录失效
     */
    protected void handlerError(int code) {
        // Only -1 is handled; other codes are ignored here.
        if (code == -1) {
            ActivityUtils.doTokenFailed(getActivity());
        }
    }

    public void showToatst(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 返回键先交给页面处理，返回 true 表示已处理，宿主不再关闭页面
     */
    public boolean onBackPressed() {
        // The base never consumes Back, so the host's default handling applies.
        return false;
    }
}
