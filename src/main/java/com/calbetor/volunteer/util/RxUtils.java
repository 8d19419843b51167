/*
 * Supplies a Transformer for compose that runs subscription work on the io scheduler and delivers
 * results on the Android main thread.
 */
package com.calbetor.volunteer.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtils {

    /**
     * 在 io 线程执行，在主线程回调
     */
    public static <T> Observable.Transformer<T, T> defaultSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // Each call returns a new transformer. subscribeOn picks where the source runs,
                // and observeOn where downstream callbacks run.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
