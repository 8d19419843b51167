package com.calbetor.volunteer.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCountUtil extends CountDownTimer {
    private Activity mActivity;

    TextView mTextView;

    /**
     * @param millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.mActivity = activity;

        this.mTextView = textView;

    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Clickable is cleared on every tick, so the view stays disabled until onFinish enables it
        // again.
        mTextView.setClickable(false);
        // Integer division rounds down, e.g. 59999 ms left shows "(59S)".
        mTextView.setText("("+millisUntilFinished / 1000+"S)");
    }


}
