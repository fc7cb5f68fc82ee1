package com.melsaro.sdk;

import rx.Subscriber;

/**
 * Receives a request's result: onNext with the result, then onCompleted, or onError.
 */
public abstract class BaseObserver<T> extends Subscriber<T> {
}
