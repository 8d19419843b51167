/*
 * Subscriber whose final onError passes exceptions that are already ApiException through unchanged
 * and converts all others through ExceptionEngine, so subclasses only handle ApiException.
 */
package com.calbetor.volunteer.common;

import com.calbetor.volunteer.exception.ApiException;
import com.calbetor.volunteer.exception.ExceptionEngine;

import rx.Subscriber;

/**
 * 把任何异常经 ExceptionEngine 转成 ApiException 后交给子类；HttpResultFunc 已转好的原样交出。
 */
public abstract class RxObserver<T> extends Subscriber<T> {

    @Override
    public final void onError(Throwable e) {
        onError(e instanceof ApiException ? (ApiException) e : ExceptionEngine.handleException(e));
    }

    protected abstract void onError(ApiException ex);
}
