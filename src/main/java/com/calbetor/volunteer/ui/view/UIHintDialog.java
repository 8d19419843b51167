/*
 * A themed dialog with a title, a content text and confirm and cancel buttons. Constructor
 * arguments are only stored, and onCreate inflates the layout and applies them. Clicks go through
 * onClick, which forwards them to an optional OnDialogClickListener and then always dismisses the
 * dialog. The setter methods write straight into the inflated views, so they work only after the
 * dialog has been created, for example after show().
 */
package com.calbetor.volunteer.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.util.ZHStringUtil;

/**
 * 自定义提示对话框
 */
public class UIHintDialog extends Dialog implements View.OnClickListener {
    private String mTitleStr;
    private String mContentStr;
    private TextView mTitleTv;
    private TextView mContentTv;
    private EditText mInputEt;
    private Button mConfirmBtn;
    private Button mCancelBtn;
    /**
     * When true, the cancel button is shown but disabled and touching outside no longer closes the
     * dialog, so confirm is the only button that responds.
     */
    private boolean mHideLeft = false;
    /**
     * Optional; when it is null, button clicks still dismiss the dialog but nothing else happens.
     */
    private OnDialogClickListener mListener;

    /**
     * This constructor leaves title and content null, so the layout's own texts stay in place.
     */
    public UIHintDialog(Context context) {
        super(context, R.style.ui_hint_dialog_style);
    }

    public UIHintDialog(Context context, String content) {
        this(context);
        this.mContentStr = content;
    }

    public UIHintDialog(Context context, String title, String content, boolean hideLeft) {
        this(context);
        this.mTitleStr = title;
        this.mContentStr = content;
        this.mHideLeft = hideLeft;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_hint_dialog);
        // Passes the stored strings in here, because the TextViews do not exist until
        // setContentView has inflated the layout.
        initCtrls(mTitleStr, mContentStr);
    }

    private void initCtrls(String titleStr, String contentStr) {
        mTitleTv = (TextView) findViewById(R.id.id_title_tv);
        mContentTv = (TextView) findViewById(R.id.id_content_tv);
        mInputEt = (EditText) findViewById(R.id.id_input_et);
        mConfirmBtn = (Button) findViewById(R.id.id_confirm_btn);
        mCancelBtn = (Button) findViewById(R.id.id_cancel_btn);

        // Null or empty strings are skipped, so the layout's default text is kept instead of being
        // blanked.
        if (!ZHStringUtil.isEmpty(titleStr))
            mTitleTv.setText(titleStr);
        if (!ZHStringUtil.isEmpty(contentStr))
            mContentTv.setText(contentStr);

        mConfirmBtn.setOnClickListener(this);
        // In this branch the cancel button gets no click listener, so onClick never sees its id
        // and onCancelClick is never called.
        if (mHideLeft) {
            this.setCanceledOnTouchOutside(false);
            mCancelBtn.setClickable(false);
            mCancelBtn.setBackgroundResource(R.drawable.ui_hint_dialog_unclickable_bg);
            // The color is given as an ARGB int, with full alpha followed by a mid grey, to match
            // the unclickable background.
            mCancelBtn.setTextColor(0xff808080);
        } else {
            mCancelBtn.setOnClickListener(this);
        }


    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are routed here, and the listener decides what each click means.
        switch (v.getId()) {
            case R.id.id_cancel_btn:
                if (mListener != null) {
                    mListener.onCancelClick();
                }
                break;

            case R.id.id_confirm_btn:
                if (mListener != null) {
                    mListener.onConfirmClick();
                }
                break;

            default:
                break;
        }

        // Runs after every click, including the default branch, so a listener callback never has
        // to close the dialog itself.
        dismiss();
    }

    /**
     * This and the other setters below use views assigned in initCtrls, so calling them before
     * onCreate has run hits a null field. Empty input leaves the current text unchanged.
     */
    public void setDialogTitle(String titleStr) {
        if (!ZHStringUtil.isEmpty(titleStr))
            mTitleTv.setText(titleStr);
    }

    public void setDialogContent(String contentStr) {
        if (!ZHStringUtil.isEmpty(contentStr))
            mContentTv.setText(contentStr);
    }

    public void setDialogConfirmBtnText(String textStr) {
        if (!ZHStringUtil.isEmpty(textStr))
            mConfirmBtn.setText(textStr);
    }

    public void setDialogCancelBtnText(String textStr) {
        if (!ZHStringUtil.isEmpty(textStr))
            mCancelBtn.setText(textStr);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        mListener = listener;
    }

    /**
     * Implemented by callers to react to the two buttons; both calls happen just before the dialog
     * dismisses itself.
     */
    public interface OnDialogClickListener {
        void onCancelClick();

        void onConfirmClick();
    }

}
