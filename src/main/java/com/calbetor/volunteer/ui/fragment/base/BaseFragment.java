/*
 * Base fragment that gives subclasses a Toastor-backed showToast and one reusable loading dialog.
 * The Toastor is made in onCreate, so showToast works only after that, and only the no-argument
 * showLoadingDlg creates the dialog.
 */
package com.calbetor.volunteer.ui.fragment.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.helper.Toastor;

public class BaseFragment extends BaseLazyFragment {

    private Toastor mtToastor;

    private Dialog mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mtToastor = new Toastor(getActivity());
    }

    public void showToast(String str) {
        mtToastor.showSingletonToast(str);
    }

    public void showToast(int resId) {
        mtToastor.showSingletonToast(resId);
    }

    public void showLoadingDlg() {
        // Built lazily with the loading style and layout. Later calls reuse the same instance and
        // clear its title.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(getActivity(), R.style.loading_dlg_bg);
            mLoadingDialog.setContentView(R.layout.loading_dialog_layout);
            mLoadingDialog.show();
        } else {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.setTitle("");
                mLoadingDialog.show();
            }
        }
    }

    public void showLoadingDlg(String title) {
        // Only reshows an existing hidden dialog, so before the first showLoadingDlg() it does
        // nothing.
        if (null != mLoadingDialog && !mLoadingDialog.isShowing()) {
            mLoadingDialog.setTitle(title);
            mLoadingDialog.show();

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void closeLoadingDlg() {
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            Activity activity = getActivity();
            // Skips dismissal when the host activity is gone or finishing. isDestroyed needs API
            // 17, hence the annotation.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()){
                return;
            }
            mLoadingDialog.dismiss();
        }
    }
}
