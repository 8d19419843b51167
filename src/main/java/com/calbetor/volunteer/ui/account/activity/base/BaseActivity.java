/*
 * Base screen for the app's activities. onCreate fixes a portrait, title-less window, registers
 * the activity with AppContext and builds the toast helper. The rest gives subclasses a shared
 * title bar, one reusable loading dialog, and hides the keyboard on taps outside an EditText.
 * Title-bar views are looked up by id in whatever layout the subclass has set, so initTitle and
 * setRightText must run after setContentView. Clicks on the back icon and the right text both
 * arrive at onClick, which forwards them to onLeftClicked and onRightClicked for subclasses to
 * override.
 */
package com.calbetor.volunteer.ui.account.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetor.volunteer.AppContext;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.helper.Toastor;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.util.ZHStringUtil;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Evaluated per instance, so each subclass gets its own simple class name as its log tag.
     */
    protected String TAG = this.getClass().getSimpleName();
    protected Activity mContext;
    /**
     * Created by the first showLoadingDlg call and then shared by all three overloads and
     * closeLoadingDlg, so settings made by one overload stay on the dialog for later calls.
     */
    private Dialog mLoadingDialog;
    /**
     * Built in onCreate; calling showToast before onCreate has run would use a null helper.
     */
    private Toastor mtToastor;

    protected ImageView mBack;
    protected TextView mTitleTv;
    protected TextView mRightTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mtToastor = new Toastor(mContext);
        // Android accepts window features only before content is added, so subclasses must call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
        //禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        AppContext.getInstance().addActivity(this);
    }

    /**
     * 点击屏幕空白区域隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked. The keyboard is hidden when the focused
        // view is an EditText and the touch lands outside it, and the event is still dispatched
        // normally so the tapped view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only for an EditText whose window bounds do not strictly contain the touch, so
     * the edges count as outside. For example, left 100 and width 200 give right 300, so a touch
     * at x 300 hides the keyboard. Null or any other view type returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        // Only views given this listener by initTitle or setRightText reach here; other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.btn_back_icon:
                onLeftClicked();
                break;
            case R.id.top_bar_tijiao:
                onRightClicked();
                break;
            default:
                break;
        }
    }

    /**
     * The default back action closes the screen; override it to intercept that.
     */
    protected void onLeftClicked() {
        this.finish();
    }

    /**
     * Empty by default; subclasses override it to react to taps on the right-hand title text.
     */
    protected void onRightClicked() {

    }

    /**
     * 初始化标题栏
     */
    protected void initTitle() {
        // Both initTitle overloads fill mBack and mTitleTv, which hideBackButton relies on. Either
        // may be null when the layout lacks those ids, so each use checks first.
        Log.i("zzzz", "initTitle:");

        mBack = (ImageView) findViewById(R.id.btn_back_icon);
        mTitleTv = (TextView) findViewById(R.id.tv_center_title);

        if (mBack != null) {
            mBack.setOnClickListener(this);
        }
    }

    /**
     * Same as initTitle() but also sets the centre title text.
     */
    protected void initTitle(String text) {
        Log.i("zzzz", "initTitle:");

        mBack = (ImageView) findViewById(R.id.btn_back_icon);
        mTitleTv = (TextView) findViewById(R.id.tv_center_title);

        if (mTitleTv != null) {
            mTitleTv.setText(text);
        }

        if (mBack != null) {
            mBack.setOnClickListener(this);
        }
    }

    /**
     * toast
     *
     * @param msg
     */
    public void showToast(String msg) {
        mtToastor.showSingletonToast(msg);
    }

    public void showToast(int id) {
        mtToastor.showSingletonToast(id);
    }

    /**
     * 设置右上角
     */
    public void setRightText(String txt) {
        // Looked up again on each call. The label is always made visible, but it is clickable only
        // when ZHStringUtil.isEmpty reports the text non-empty, so empty text leaves a visible but
        // inert label.
        mRightTv = (TextView) findViewById(R.id.top_bar_tijiao);
        ZHLogUtil.d("tag20", "setRightText :" + txt + " " + mRightTv);
        if ((mRightTv != null) && (mRightTv.getVisibility() != View.VISIBLE)) {
            mRightTv.setVisibility(View.VISIBLE);
        }

        if (mRightTv != null) {
            if (ZHStringUtil.isEmpty(txt)) {
                mRightTv.setOnClickListener(null);
            } else {
                mRightTv.setOnClickListener(this);
            }
        }

        if (mRightTv != null) {
            mRightTv.setText(txt);
        }

    }

    /**
     * 显示默认的加载dialog
     */
    public void showLoadingDlg() {
        // On reuse the title is reset to empty, clearing one left by showLoadingDlg(String); a
        // first creation sets no title. Showing is skipped while the dialog is already up, so
        // repeated calls never stack dialogs.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this, R.style.loading_dlg_bg);
            mLoadingDialog.setContentView(R.layout.loading_dialog_layout);
            mLoadingDialog.show();
        } else if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.setTitle("");
            mLoadingDialog.show();
        }

    }

    public void showLoadingDlg(String title) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this, R.style.loading_dlg_bg);
            mLoadingDialog.setContentView(R.layout.loading_dialog_layout);
            mLoadingDialog.setTitle(title);
            mLoadingDialog.show();
        } else if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.setTitle(title);
            mLoadingDialog.show();
        }

    }

    /**
     * Turns off cancel-on-touch-outside on the shared dialog. The other overloads never turn it
     * back on, so it stays off for the rest of the dialog's life.
     */
    public void showLoadingDlg(String title, boolean outside) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this, R.style.loading_dlg_bg);
            mLoadingDialog.setContentView(R.layout.loading_dialog_layout);
            mLoadingDialog.setTitle(title);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        } else if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.setTitle(title);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }

    }

    /**
     * 关闭默认的加载dialog
     */
    public void closeLoadingDlg() {
        // Does nothing when no dialog exists or none is showing. Any exception from dismiss is
        // caught and only logged, so callers never see it.
        try {
            if ((mLoadingDialog != null) && (mLoadingDialog.isShowing())) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            ZHLogUtil.d("tag20", "closeLoadingDlg with exception e:" + e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Delegates to FragmentActivity, which passes results on to the activity's fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void hideBackButton() {
        // Has an effect only after an initTitle call has found the back icon.
        if (mBack != null) {
            mBack.setVisibility(View.GONE);
        }
    }
}
