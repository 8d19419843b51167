/*
 * Splash screen that waits two seconds, then asks for six runtime permissions and opens the main
 * screen only if all are granted, otherwise closing itself.
 */
package com.calbetor.volunteer;

import android.util.Log;
import android.view.WindowManager;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.calbetor.volunteer.base.ui.BaseActivity;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.util.RxUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class SplashActivity extends BaseActivity {
    private Subscription mSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash;
    }

    @Override
    public void initView() {
        //draw behind a translucent status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void initData() {
        // The timer fires once after 2000 ms; defaultSchedulers sets its threads, and
        // RxPermissions' ensure turns that emission into a request for the listed permissions,
        // emitting true only when every one is granted. A refusal of any of them finishes the
        // activity without opening the main screen.
        mSubscription = Observable.timer(2000, TimeUnit.MILLISECONDS)
                .compose(RxUtils.<Long>defaultSchedulers())
                .compose(RxPermissions.getInstance(this).ensure(
                        "android.permission.CALL_PHONE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS",
                        "android.permission.CAMERA"))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granded) {
                        Log.i("zl", "SplashActivity granded:" + granded);
                        if (granded) {
                            Router.showMain(SplashActivity.this);
                        } else {
                            finish();
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending timer or permission result from reaching call() after this
        // activity is gone.
        mSubscription.unsubscribe();
    }
}
