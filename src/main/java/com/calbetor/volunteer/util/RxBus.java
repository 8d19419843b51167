/*
 * A process-wide event bus: post pushes any object into one serialized PublishSubject, and
 * toObservable filters that stream by class. Subscribers see only events posted after they
 * subscribe.
 */
package com.calbetor.volunteer.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 用 PublishSubject 实现的事件总线，订阅者按事件类型接收
 */
public class RxBus {

    /**
     * volatile makes sure the double-checked lock in getDefault hands other threads a fully built
     * instance.
     */
    private static volatile RxBus mDefaultInstance;

    private final Subject<Object, Object> mBus;

    private RxBus() {
        // Serialization lets post be called from several threads at once without breaking Rx's
        // one-at-a-time delivery rule.
        mBus = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxBus getDefault() {
        if (mDefaultInstance == null) {
            synchronized (RxBus.class) {
                if (mDefaultInstance == null) {
                    mDefaultInstance = new RxBus();
                }
            }
        }
        return mDefaultInstance;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also passes subclasses of eventType, cast to T.
        return mBus.ofType(eventType);
    }
}
