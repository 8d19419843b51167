/*
 * A bottom-anchored comment popup with a text field and a send button. showReveal dims the host
 * activity's window to half alpha, shows the popup and asks for the keyboard shortly after.
 * Sending empty text only shows a toast. Otherwise it shows a progress dialog that cannot be
 * cancelled and passes the emoji-converted text to the LiveCommentSendClick callback, so the
 * caller must call hideProgressdialog when the send finishes. Dismissing the popup restores full
 * window alpha and hides the keyboard.
 */
package com.calbetor.volunteer.ui.dialog;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.util.KeyboardUtils;
import com.calbetor.volunteer.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

public class CommentPopupWindow extends PopupWindow {

    /**
     * Null until the first successful send click; it is created anew on each send.
     */
    private ProgressDialog progressDialog;
    private View contentView;
    private FragmentActivity context;
    private EditText inputDlg;
    private String texthint;
    /**
     * Receives the converted comment text; the caller owns what happens next, including closing
     * the progress dialog.
     */
    private LiveCommentSendClick sendClick;

    public CommentPopupWindow(FragmentActivity context, String texthint, LiveCommentSendClick sendClick) {
        super(context);
        this.context = context;
        this.texthint = texthint;
        this.sendClick = sendClick;
        foundPopup();
    }


    private void foundPopup() {


        contentView = View.inflate(context, R.layout.comment_dialog_layout, null);
        inputDlg = contentView.findViewById(R.id.dialog_comment_content);
        inputDlg.setHint(texthint);
        TextView tv_send = contentView.findViewById(R.id.dialog_comment_send);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText can receive input and the keyboard while the popup is shown.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());


        // Resizes the popup window so it stays above the soft keyboard.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        inputDlg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the send button's look changes here; the click handler still checks for
                // empty text on its own.
                if (s.length() > 0) {
                    tv_send.setBackgroundResource(R.drawable.corners_review_cansend);
                } else {
                    tv_send.setBackgroundResource(R.drawable.corners_review_send);
                }
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text is not empty under TextUtils.isEmpty, so it is sent.
                if (TextUtils.isEmpty(inputDlg.getText().toString())) {
                    Toast.makeText(context, "输入内容为空", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("发送中...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    // Neither touch nor back can close the dialog; only hideProgressdialog does.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    try {
                        // If emojiConvert throws, the stack trace is printed, the callback is not
                        // called, and the progress dialog stays open.
                        sendClick.onSendClick(StringUtils.emojiConvert(inputDlg.getText().toString()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied in showReveal whenever the popup closes, however
                // it was closed.
                setBackgroundAlpha(1f);
                KeyboardUtils.hideKeyboard(inputDlg);

            }
        });
    }

    public void showReveal() {
        if (contentView == null) {
            Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Dims the activity behind the popup before it appears.
        setBackgroundAlpha(0.5f);
        // The keyboard is requested 200 ms later, once the popup is shown and the EditText can
        // take focus; the timer's thread then ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(inputDlg);
                timer.cancel();
            }
        }, 200);
        showAtLocation(contentView, Gravity.BOTTOM, 0, 0);


    }

    /**
     * Requires a prior send click, since progressDialog is only assigned there.
     */
    public void hideProgressdialog() {
        progressDialog.cancel();
    }


    /**
     * Changes the host activity's window, not the popup: a value of exactly 1 clears
     * FLAG_DIM_BEHIND, and any other value, such as 0.5 from showReveal, sets it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    /**
     * Callback for the send button, called with the text after emoji conversion.
     */
    public interface LiveCommentSendClick{
        void onSendClick(String comment);
    }
}
